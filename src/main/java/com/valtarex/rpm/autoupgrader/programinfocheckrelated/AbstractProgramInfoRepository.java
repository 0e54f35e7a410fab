/*
 * Loads repository connection settings from a properties file whose path comes from the system
 * property autoupdater.rep.details, and caches the loaded Properties for later calls. Subclasses
 * supply the program lookups and call this to find where the repository lives.
 */
package com.valtarex.rpm.autoupgrader.programinfocheckrelated;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *
 * implements a simple configurable removable programInfoRepository (InfoSystem)
 * 
 * - maintains info records for each program or software release date stored in the repository - uses configuration file
 * which contains definition of and access information to the info repository
 *
 */
public abstract class AbstractProgramInfoRepository implements ProgramInfoRepository {

	private static final Logger M_LOGGER = Logger.getLogger("com.valtarex.rpm.autoupgrader");
	
	/**
	 * Stays null until the path is valid; once set it is never reloaded.
	 */
	private Properties properties = null;

	@Override		
	public Properties getInfoRepositoryConnectionParams() {
		
		String infoRepositoryParamsFilePath = System.getProperty("autoupdater.rep.details");
		if(properties == null){
			
			// An empty, blank or nonexistent path only logs and returns null, and the next call
			// checks again.
			if(infoRepositoryParamsFilePath == null ||infoRepositoryParamsFilePath.trim().length() <= 0 || !new File(infoRepositoryParamsFilePath).exists()){
				M_LOGGER.log(Level.SEVERE, "autoupdater.rep.details not found or has an incorrect value. Without this file, the autoupdater framework cannot be initialized!");
			}
			else{

				// Created before loading, so if load throws IOException this partly filled or
				// empty object is still cached and returned from then on.
				properties = new Properties();
	
				try (FileInputStream in = new FileInputStream(new File(infoRepositoryParamsFilePath))) {
					properties.load(in);
				
				} catch (FileNotFoundException e) {
					M_LOGGER.log(Level.SEVERE, "autoupdater.rep.details points to a file that cannot be located. Without this file, the autoupdater framework cannot be initialized!", e);
				
				} catch (IOException e) {
					M_LOGGER.log(Level.SEVERE, "There was a problem in loading the file pointed by autoupdater.rep.details. Without this file, the autoupdater framework cannot be initialized!", e);
				}
			}

		}
		
		return properties;
	}

}
