package com.valtarex.rpm.autoupgrader.programinfocheckrelated;

import com.valtarex.rpm.autoupgrader.info.ProgramInfo;

import java.util.List;
import java.util.Properties;

/**
 *
 * implements a simple configurable removable programInfoRepository (InfoSystem)
 * 
 * - maintains info records for each program or software release date stored in the repository - uses configuration file
 * which contains definition of and access information to the info repository
 *
 */

public interface ProgramInfoRepository {

	/**
	 * retrieves programInfo items
	 */
	public List<ProgramInfo> getAllProgramInfo();

	/**
	 * retrieves latest programInfo item
	 */
	public ProgramInfo getLatestProgramInfo();


	/**
	 * get the connections parameter for the info repository
	 */
	public Properties getInfoRepositoryConnectionParams();

}
