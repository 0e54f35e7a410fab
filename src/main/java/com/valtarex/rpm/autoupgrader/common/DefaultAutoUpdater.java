/*
 * Builds a Quartz DownloadAndInstallJob that carries the stored user name and password as job
 * data, then either fires it at once or schedules it by a cron string formed from the requested
 * date. The email and instance methods do nothing.
 */
package com.valtarex.rpm.autoupgrader.common;

import com.valtarex.rpm.autoupgrader.info.EmailConfigInfo;
import com.valtarex.rpm.autoupgrader.scheduler.DefaultScheduler;
import com.valtarex.rpm.autoupgrader.scheduler.DownloadAndInstallJob;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.SchedulerException;

/**
 * AutoUpdater implementation that schedules downloading and installation
 * of one software package
 */

public class DefaultAutoUpdater implements AutoUpdater {

	/**
	 * Put into each job's data map under the keys userName and password.
	 */
	private String userName;
	private String password;

	public DefaultAutoUpdater(final String userName, final String password) {
		this.userName = userName;
		this.password = password;
	}

	/**
	 * finalizes object
	 */
	@Override
	public void finalize() throws Throwable {

	}

	/**
	 * schedule the background installation for program; a time of 0 runs it immediately
	 */
	@Override
	public void scheduleInstallation(final Date scheduledDateAndTime)
			throws SchedulerException {
		DefaultScheduler ds = new DefaultScheduler();
		ds.getAutoUpdaterConfiguration();
		// Computed even on the immediate path, where it goes unused; a null date yields null here
		// but then fails at getTime below with a NullPointerException.
		String cron = getCron(scheduledDateAndTime);
		JobDetail job = JobBuilder
				.newJob(DownloadAndInstallJob.class)
				.withIdentity("dowloadAndInstall_job", "autoUpdateGroup")
				.usingJobData("userName", userName)
				.usingJobData("password", password)
				.build();
		String triggerName = "dowloadAndInstall_trigger";
		// Only a Date at exactly epoch millisecond 0 counts as immediate; any other value, even
		// one already past, goes through the cron schedule.
		if (scheduledDateAndTime.getTime() == 0) {
			ds.runTaskNow(job, triggerName);
		} else {
			ds.scheduleTask(job, cron, triggerName);
		}
	}

	public static String formatDateByPattern(Date date, String dateFormat) {
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
		String formatTimeStr = null;
		// A null date skips formatting and returns null rather than throwing.
		if (date != null) {
			formatTimeStr = sdf.format(date);
		}
		return formatTimeStr;
	}

	public static String getCron(Date date) {
		// Each call builds a new SimpleDateFormat in the default time zone; for example 9:05 on
		// day 14 of month 3 formats as 05 09 14 03 ? followed by the four-digit year.
		String dateFormat = "mm HH dd MM ? yyyy";
		return formatDateByPattern(date, dateFormat);
	}

	@Override
	public void getInstance(String nameOfUpdater) {
	}

	@Override
	public void configureEmailNotification(EmailConfigInfo emailConfigInfo) {
	}

}
