/*
 * Drives the updater service end to end against a repository written into a temporary folder.
 * setUp attaches a log-capturing handler, sets the installed version to 1.9 and writes a
 * repository holding 1.9 and 1.10. The tests then check the logged availability message, stop and
 * restart of the default Quartz scheduler, an immediate install of the newest version, and the
 * installation trigger time. tearDown stops the service and detaches the handler so that no
 * scheduler or handler carries into the next test.
 */
package com.valtarex.rpm.autoupgrader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.valtarex.rpm.autoupgrader.common.AutoUpdaterFactory;
import com.valtarex.rpm.autoupgrader.common.AutoUpdaterService;
import com.valtarex.rpm.autoupgrader.common.DefaultAutoUpdater;
import com.valtarex.rpm.autoupgrader.common.DefaultUpdateListener;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.TriggerKey;
import org.quartz.impl.StdSchedulerFactory;

public class AutoUpdaterServiceTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Static and shared with RulesTest; entries append in logging order, so tests read the last
	 * one.
	 */
	static final List<String> logged = new ArrayList<String>();
	/**
	 * Stores only the raw message text, unformatted, so assertions can compare literal strings
	 * such as "Updates available: Program 1.10".
	 */
	static final Handler handler = new Handler() {
		public void publish(LogRecord record) { logged.add(record.getMessage()); }
		public void flush() { }
		public void close() { }
	};

	/**
	 * writes a repository of the given versions, each with a bin installer that leaves
	 * "installed VERSION" in installed.txt beside itself, and points autoupdater.rep.details at it
	 */
	static void writeRepository(File dir, String... versions) throws Exception {
		// Each Program gets minimum version 1.0, one bin binary at its script's file URI and one
		// bug "bug VERSION"; RulesTest counts on that single bug per version.
		StringBuilder xml = new StringBuilder("<Programs>");
		for (String version : versions) {
			File installer = new File(dir, "installer-" + version + ".sh");
			// $(dirname "$0") is the folder the running copy of the script sits in, so
			// installed.txt lands beside whichever copy is executed, not necessarily in the
			// repository folder.
			write(installer, "echo installed " + version + " > \"$(dirname \"$0\")/installed.txt\"\n");
			xml.append("<Program><Name>Program</Name><Description>d</Description><Version>").append(version)
					.append("</Version><MinimumInstalledVersionRequired>1.0</MinimumInstalledVersionRequired>")
					.append("<ReleaseDate>2026-12-01</ReleaseDate><ReleaseNotesURL>n</ReleaseNotesURL><KIAURL>k</KIAURL>")
					.append("<ProgramBinaries><ProgramBinary><BinaryType>bin</BinaryType><BinaryURL>")
					.append(installer.toURI()).append("</BinaryURL></ProgramBinary></ProgramBinaries>")
					.append("<FixedBugs><Bug>bug ").append(version).append("</Bug></FixedBugs></Program>");
		}
		File repository = new File(dir, "repository.xml");
		write(repository, xml.append("</Programs>").toString());
		writeRepositoryDetails(dir, repository.toURI().toString());
	}

	static void writeRepositoryDetails(File dir, String locationURL) throws Exception {
		File details = new File(dir, "repository.properties");
		write(details, "locationURL=" + locationURL + "\n");
		// This is a JVM-wide property, so each call redirects every later reader in the same JVM
		// to this folder's details file.
		System.setProperty("autoupdater.rep.details", details.getPath());
	}

	static void write(File file, String text) throws Exception {
		Files.write(file.toPath(), text.getBytes("UTF-8"));
	}

	@Before
	public void setUp() throws Exception {
		Logger.getLogger("com.valtarex.rpm.autoupgrader").addHandler(handler);
		// Cleared after attaching so messages from earlier tests are dropped.
		logged.clear();
		// The installed version is 1.9 against the newest, 1.10, which compares higher
		// numerically, so updates are available.
		System.setProperty("dsview.version", "1.9");
		File work = folder.newFolder("work");
		DefaultUpdateListener.installerSavePath = work.getPath();
		// No REPLACE_EXISTING is needed because each test gets a fresh temporary folder.
		Files.copy(Paths.get("stubs", "CPAU.exe"), new File(work, "CPAU.exe").toPath());
		writeRepository(folder.newFolder("repository"), "1.9", "1.10");
	}

	@After
	public void tearDown() {
		// Runs even when a test fails partway, so a running scheduler never leaks into the next
		// test.
		AutoUpdaterService.stop();
		Logger.getLogger("com.valtarex.rpm.autoupgrader").removeHandler(handler);
	}

	@Test
	public void startTellsWhetherUpdatesAreAvailable() {
		AutoUpdaterService.start();
		assertEquals("Updates available: Program 1.10", logged.get(logged.size() - 1));

		AutoUpdaterService.stop();
		// Equal versions compare as 0, so the check must report no updates.
		System.setProperty("dsview.version", "1.10");
		AutoUpdaterService.start();
		assertEquals("Updates not available.", logged.get(logged.size() - 1));
	}

	@Test
	public void stopUnschedulesAndRestartSchedulesAgain() throws Exception {
		AutoUpdaterService.start();
		Scheduler scheduler = StdSchedulerFactory.getDefaultScheduler();
		JobKey updateJob = new JobKey("autoUpdateJob", "autoUpdateGroup");
		assertTrue(scheduler.checkExists(updateJob));

		AutoUpdaterService.stop();
		assertTrue(scheduler.isShutdown());

		AutoUpdaterService.restart();
		assertTrue(StdSchedulerFactory.getDefaultScheduler().checkExists(updateJob));
	}

	@Test
	public void downloadAndInstallRunsTheNewestInstaller() throws Exception {
		AutoUpdaterService.start();
		AutoUpdaterFactory.updateListener.downloadAndInstall(new DefaultAutoUpdater("user", "pw"), 0);

		File installed = new File(DefaultUpdateListener.installerSavePath, "installed.txt");
		// Polls at most 100 times at 100 ms, about 10 s; length() is 0 both while the file is
		// missing and while it is empty.
		for (int i = 0; i < 100 && installed.length() == 0; i++) {
			Thread.sleep(100);
		}
		// The trailing newline comes from echo, and "1.10" shows the newest, not the installed,
		// version was run.
		assertEquals("installed 1.10\n", new String(Files.readAllBytes(installed.toPath()), "UTF-8"));
	}

	@Test
	public void scheduleInstallationFiresAtThatMinuteAndRefusesThePast() throws Exception {
		Calendar calendar = Calendar.getInstance();
		// The time is five minutes ahead and truncated to the whole minute, so the trigger's next
		// fire time can equal it exactly.
		calendar.add(Calendar.MINUTE, 5);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		new DefaultAutoUpdater("user", "pw").scheduleInstallation(calendar.getTime());
		// The key must match the scheduler's trigger name and group verbatim.
		TriggerKey trigger = new TriggerKey("dowloadAndInstall_trigger", "autoUpdateGroup");
		assertEquals(calendar.getTime(), StdSchedulerFactory.getDefaultScheduler().getTrigger(trigger).getNextFireTime());

		try {
			// 3600000 ms is one hour in the past.
			new DefaultAutoUpdater("user", "pw").scheduleInstallation(new Date(System.currentTimeMillis() - 3600000));
			fail("a past date was scheduled");
		} catch (SchedulerException expected) {
		}
	}
}
