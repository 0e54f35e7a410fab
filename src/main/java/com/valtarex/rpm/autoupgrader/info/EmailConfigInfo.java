package com.valtarex.rpm.autoupgrader.info;

/**
 * 
 * This class is a DTO for email configuration.
 *
 */
public class EmailConfigInfo {

	/**
	 * finalizes object
	 */
	@Override
	public void finalize() throws Throwable {

	}

}
