package com.valtarex.rpm.autoupgrader.programinfocheckrelated;

import com.valtarex.rpm.autoupgrader.info.InstalledProgramInfo;

/**
 * 
 * implements a method to check for information for a program
 * 
 * 
 */
public interface InstalledProgramInformationChecker {

	/**
	 * gets InstalledProgramInfo object for the current software
	 */
	public InstalledProgramInfo getInstalledProgramInformation();
	
}
