/*
 * Contract for running a fetched installer file under a given account name and password.
 */
package com.valtarex.rpm.autoupgrader.programrepositorycommn;

import java.io.File;

public interface ProgramInstaller {
	public void installProgram(File programInstallerReference, String userName, String password);
}
