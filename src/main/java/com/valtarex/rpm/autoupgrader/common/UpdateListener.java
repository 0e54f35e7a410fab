package com.valtarex.rpm.autoupgrader.common;

import com.valtarex.rpm.autoupgrader.info.ProgramInfo;

/**
 * 
 * listener for auto updater events
 * 
 */
public interface UpdateListener {

	/**
	 * called when updates are available
	 * 
	 * @param programInfo - class containing program details
	 */
	public void updatesAvailable(ProgramInfo programInfo);

	/**
	 * called to download/install updates
	 * 
	 * @param updater - the auto updater firing the event
	 * @param scheduleTimeout - in milliseconds from epoch, set 0 for immediate
	 */
	public void downloadAndInstall(AutoUpdater updater, long scheduleTimeout);

	/**
	 * called when requested updates are completed
	 */
	public void installCompleted(AutoUpdater updater);
	
	/**
	 * called when no updates are available
	 */
	public void updatesNotAvailable();
}
