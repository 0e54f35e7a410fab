package com.valtarex.rpm.autoupgrader.programinfocheckrelated;

/**
 *
 * implements a method to compare versions for upgrade or download decisions
 *
 */

public interface VersionChecker {
	
	/**
	 * compare version1 and version2
	 */
	public int compare(String version1, String version2);
			
}
