package com.valtarex.dsview.server.util;

/**
 * Stand-in for the host server program's DsAppInfo, which is not part of this library:
 * the installed version is the system property dsview.version.
 */
public class DsAppInfo {

	public String getVersion() {
		return System.getProperty("dsview.version");
	}
}
