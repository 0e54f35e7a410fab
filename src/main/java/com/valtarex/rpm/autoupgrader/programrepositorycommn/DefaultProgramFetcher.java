package com.valtarex.rpm.autoupgrader.programrepositorycommn;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * fetches a file from a URL (http, https or file) into a local directory
 */
public class DefaultProgramFetcher implements ProgramFetcher {

	private static final Logger M_LOGGER = Logger.getLogger("com.valtarex.rpm.autoupgrader");

	/**
	 * saves the file under the last segment of the URL's path; returns null on failure
	 */
	@Override
	public File fetchProgram(String locationURL, String localDirectoryName) {
		try {
			URL url = new URL(locationURL);
			String path = url.getPath();
			File file = new File(localDirectoryName, path.substring(path.lastIndexOf('/') + 1));
			try (InputStream in = url.openStream()) {
				Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			return file;
		} catch (Exception e) {
			M_LOGGER.log(Level.SEVERE, "Failed to fetch " + locationURL + " into " + localDirectoryName, e);
			return null;
		}
	}
}
