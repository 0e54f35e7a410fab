/*
 * Holds the version string of the installed software, as filled in by the installed-program
 * checker.
 */
package com.valtarex.rpm.autoupgrader.info;

public class InstalledProgramInfo {

	private String version;
	
	/**
	 * finalizes object
	 */
	@Override
	public void finalize() throws Throwable {

	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
