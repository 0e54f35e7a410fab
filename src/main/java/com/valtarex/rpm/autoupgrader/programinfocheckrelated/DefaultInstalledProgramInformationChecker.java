package com.valtarex.rpm.autoupgrader.programinfocheckrelated;

import com.valtarex.dsview.server.util.DsAppInfo;
import com.valtarex.rpm.autoupgrader.info.InstalledProgramInfo;

/**
 *
 * default implementation to find information of installed software
 *
 */
public class DefaultInstalledProgramInformationChecker implements InstalledProgramInformationChecker {

	/**
	 * finalizes object
	 */
	@Override
	public void finalize() throws Throwable {

	}

	/**
	 * gets InstalledProgramInfo object for current software
	 */
	@Override
	public InstalledProgramInfo getInstalledProgramInformation() {
		// A new InstalledProgramInfo is built on every call; nothing is cached between calls.
		InstalledProgramInfo info = new InstalledProgramInfo();
		DsAppInfo dsAppInfo = new DsAppInfo();
		// The installed version string is read from DsAppInfo.
		String rpmVersion = dsAppInfo.getVersion();
		info.setVersion(rpmVersion);

		return info;
	}

}
