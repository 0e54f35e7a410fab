/*
 * Logs update events through the shared package logger, and turns an install request into a
 * scheduled installation on the given updater. installerSavePath is static state shared by every
 * user of this class, so hosts set it before triggering an installation.
 */
package com.valtarex.rpm.autoupgrader.common;

import com.valtarex.rpm.autoupgrader.exception.ApplicationRuntimeException;
import com.valtarex.rpm.autoupgrader.info.ProgramInfo;

import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.quartz.SchedulerException;

/**
 * 
 * default listener for auto updater events, logs each event
 * 
 */
public class DefaultUpdateListener implements UpdateListener {

	/**
	 * The name is the package root, so a handler added to this logger, as the tests add one,
	 * receives the exact message strings below.
	 */
	private static final Logger M_LOGGER = Logger.getLogger("com.valtarex.rpm.autoupgrader");

	/**
	 * folder where fetched files are saved and where CPAU.exe lies; hosts may set it
	 */
	public static String installerSavePath = System.getProperty("java.io.tmpdir");

	@Override
	public void updatesAvailable(ProgramInfo programInfo) {
		M_LOGGER.log(Level.INFO, "Updates available: " + programInfo.getName() + " " + programInfo.getVersion());
	}

	@Override
	public void downloadAndInstall(AutoUpdater updater, long scheduleTimeout) {
		try {
			// scheduleTimeout is used as an absolute time in epoch milliseconds, not as a delay,
			// so 0 becomes the epoch instant.
			updater.scheduleInstallation(new Date(scheduleTimeout));
		} catch (SchedulerException e) {
			// The checked SchedulerException is wrapped so this interface method need not declare
			// it, and the cause is kept.
			throw new ApplicationRuntimeException("Schedule installation failed. ", e);
		}
	}

	@Override
	public void installCompleted(AutoUpdater updater) {
		M_LOGGER.log(Level.INFO, "Install completed.");
	}

	@Override
	public void updatesNotAvailable() {
		M_LOGGER.log(Level.INFO, "Updates not available.");
	}
}
