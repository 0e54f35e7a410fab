/*
 * Contract for downloading a program from a URL into a local directory and returning the saved
 * file.
 */
package com.valtarex.rpm.autoupgrader.programrepositorycommn;

import java.io.File;

public interface ProgramFetcher {
    public File fetchProgram(String locationURL, String localDirectoryName);
}
