/*
 * Checks single rules without starting the service: how the latest program info collects bugs,
 * numeric version comparison, falling back to "no updates" when the repository file is missing,
 * and how exception messages join a cause. Repository files and the log handler are borrowed from
 * AutoUpdaterServiceTest.
 */
package com.valtarex.rpm.autoupgrader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valtarex.rpm.autoupgrader.common.AutoUpdaterFactory;
import com.valtarex.rpm.autoupgrader.common.DefaultUpdateListener;
import com.valtarex.rpm.autoupgrader.exception.ApplicationException;
import com.valtarex.rpm.autoupgrader.exception.ApplicationRuntimeException;
import com.valtarex.rpm.autoupgrader.info.ProgramInfo;
import com.valtarex.rpm.autoupgrader.programinfocheckrelated.DefaultVersionChecker;
import com.valtarex.rpm.autoupgrader.scheduler.DefaultScheduler;
import com.valtarex.rpm.autoupgrader.scheduler.UpdateJob;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.logging.Logger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RulesTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void latestProgramInfoIsTheNewestWithBugsOfNewerVersions() throws Exception {
		// The versions are written out of order; a numeric comparison ranks 1.10 highest, while a
		// plain string order would pick 1.9.
		AutoUpdaterServiceTest.writeRepository(folder.getRoot(), "1.9", "1.10", "1.2");
		DefaultUpdateListener.installerSavePath = folder.newFolder().getPath();
		// Called before reading programInfoRepository, which the test expects to reflect the
		// repository just written.
		new DefaultScheduler().getAutoUpdaterConfiguration();
		ProgramInfo latest = AutoUpdaterFactory.programInfoRepository.getLatestProgramInfo();

		assertEquals("1.10", latest.getVersion());
		assertEquals(3, latest.getAllFixedBugsMap().size());
		// The bugs for 1.2 are those of the newer versions 1.9 and 1.10. They are compared as sets
		// so order does not matter, and 1.10 has nothing newer.
		assertEquals(new HashSet<Object>(Arrays.asList("bug 1.10", "bug 1.9")), new HashSet<Object>(latest.getFixedBugs("1.2")));
		assertTrue(latest.getFixedBugs("1.10").isEmpty());
	}

	@Test
	public void versionsCompareByNumericParts() {
		DefaultVersionChecker checker = new DefaultVersionChecker();
		assertTrue(checker.compare("1.9", "1.10") > 0);
		assertTrue(checker.compare("1.10", "1.9") < 0);
		// The missing third part counts as 0, and 0 < 1, so the result is positive.
		assertTrue(checker.compare("2.0", "2.0.1") > 0);
		assertEquals(0, checker.compare("2.0", "2.0.0"));
	}

	@Test
	public void missingRepositoryMeansNoUpdates() throws Exception {
		// none.xml is never written, so the location points at a missing file.
		AutoUpdaterServiceTest.writeRepositoryDetails(folder.getRoot(), folder.getRoot().toURI() + "none.xml");
		System.setProperty("dsview.version", "1.0");
		Logger logger = Logger.getLogger("com.valtarex.rpm.autoupgrader");
		// This class has no setUp, so the handler is attached here and removed in finally.
		logger.addHandler(AutoUpdaterServiceTest.handler);
		AutoUpdaterServiceTest.logged.clear();
		try {
			new DefaultScheduler().getAutoUpdaterConfiguration();
			UpdateJob.runNow();
		} finally {
			logger.removeHandler(AutoUpdaterServiceTest.handler);
		}
		assertEquals("Updates not available.", AutoUpdaterServiceTest.logged.get(AutoUpdaterServiceTest.logged.size() - 1));
	}

	@Test
	public void exceptionMessagesJoinTheCause() {
		String sep = System.getProperty("line.separator");
		assertEquals("message", new ApplicationRuntimeException("message").getMessage());
		// The expected text is the message, a line separator, "BECAUSE", a line separator and then
		// the cause's message.
		assertEquals("message" + sep + "BECAUSE" + sep + "cause",
				new ApplicationRuntimeException("message", new IOException("cause")).getMessage());
		assertEquals("message" + sep + "BECAUSE" + sep + "cause",
				new ApplicationException("message", new IOException("cause")).getMessage());
	}
}
