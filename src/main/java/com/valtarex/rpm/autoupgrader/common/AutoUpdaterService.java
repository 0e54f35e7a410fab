/*
 * Starts, stops and restarts the recurring update check as a Quartz job of type UpdateJob, run on
 * the cron expression held in AutoUpdaterFactory.RepositoryCheckSchedule. A static flag guards
 * start, so repeated calls schedule the job once until stop clears the flag.
 */
package com.valtarex.rpm.autoupgrader.common;

import com.valtarex.rpm.autoupgrader.exception.ApplicationRuntimeException;
import com.valtarex.rpm.autoupgrader.scheduler.DefaultScheduler;
import com.valtarex.rpm.autoupgrader.scheduler.UpdateJob;

import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.SchedulerException;

public class AutoUpdaterService {

	/**
	 * Shared by all callers and not synchronized; it reflects only calls made through this class.
	 */
	private static boolean isStarted = false;

	/**
	 * starts update checks according to a schedule
	 */
	public static void start() {
		try {
			if (!isStarted) {
				DefaultScheduler ds = new DefaultScheduler();
				// Called before RepositoryCheckSchedule is read on the lines below.
				ds.getAutoUpdaterConfiguration();
				JobDetail job = JobBuilder
						.newJob(UpdateJob.class)
						.withIdentity("autoUpdateJob", "autoUpdateGroup")
						.build();

				ds.scheduleTask(job, AutoUpdaterFactory.RepositoryCheckSchedule,
						"update_trigger");
				// Set only after scheduleTask returns, so a SchedulerException leaves the flag
				// false and a later start tries again.
				isStarted = true;
			}
		} catch (SchedulerException e) {
			throw new ApplicationRuntimeException("Schedule task failed. ", e);
		}

	}

	/**
	 * stops any scheduled autoupdater activity
	 */
	public static void stop() {
		try {
			new DefaultScheduler().shutdown();
			// Left unchanged if shutdown throws, so a failed stop still counts as started.
			isStarted = false;
		} catch (SchedulerException e) {
			throw new ApplicationRuntimeException("Stop scheduled tasks failed. ", e);
		}
	}

	/**
	 * restarts scheduled update check
	 */
	public static void restart() {
		// If stop throws, the ApplicationRuntimeException propagates and start is not reached.
		stop();
		start();
	}

}
