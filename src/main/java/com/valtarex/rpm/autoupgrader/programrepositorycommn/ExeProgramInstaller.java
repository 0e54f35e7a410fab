/*
 * Installs a downloaded program by starting its installer through a helper executable kept in the
 * shared installer save directory, under the given local account credentials. The command is built
 * as an argument array and started without waiting, so installProgram returns once the process
 * launches. A launch failure becomes an ApplicationRuntimeException.
 */
package com.valtarex.rpm.autoupgrader.programrepositorycommn;

import com.valtarex.rpm.autoupgrader.common.DefaultUpdateListener;
import com.valtarex.rpm.autoupgrader.exception.ApplicationRuntimeException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ExeProgramInstaller implements ProgramInstaller {
	@Override
	public void finalize() throws Throwable {
	}

	@Override
	public void installProgram(File programInstallerReference,String userName,String password) {
		String commandToBeExecuted = programInstallerReference.getAbsolutePath();
		
		try {
			//in windows,we use cpau.exe to execute command
			List<String> cmdLine = new ArrayList<String>(); 
			cmdLine.add(DefaultUpdateListener.installerSavePath + "/CPAU.exe");//just for exe
			cmdLine.add("-u");
			// Prefixing .\ names an account on the local machine, e.g. admin becomes .\admin.
			cmdLine.add(".\\"+userName);
			cmdLine.add("-p");
			cmdLine.add(password);
			cmdLine.add("-ex");
			cmdLine.add(commandToBeExecuted);
			
			String[] commandString = cmdLine.toArray(new String[]{});
			// the started process is not waited for
			Runtime.getRuntime().exec(commandString);
		} catch (IOException e) {
			throw new ApplicationRuntimeException(
					"Failed to execute command:" + commandToBeExecuted, e);
		}
	}
}
