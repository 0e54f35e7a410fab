/*
 * Loads the updater's pluggable components from an XML configuration into AutoUpdaterFactory, and
 * drives update jobs on one Quartz scheduler shared through a static factory.
 * getAutoUpdaterConfiguration must run first, because the jobs and the immediate check in
 * scheduleTask read the factory's static fields. scheduleTask and runTaskNow both remove any job
 * with the same key before scheduling, so repeated calls leave one copy of a job. shutdown stops
 * that shared scheduler.
 */
package com.valtarex.rpm.autoupgrader.scheduler;

import com.valtarex.rpm.autoupgrader.common.AutoUpdaterFactory;
import com.valtarex.rpm.autoupgrader.common.UpdateListener;
import com.valtarex.rpm.autoupgrader.exception.ApplicationRuntimeException;
import com.valtarex.rpm.autoupgrader.programinfocheckrelated.InstalledProgramInformationChecker;
import com.valtarex.rpm.autoupgrader.programinfocheckrelated.ProgramInfoRepository;
import com.valtarex.rpm.autoupgrader.programinfocheckrelated.VersionChecker;
import com.valtarex.rpm.autoupgrader.programrepositorycommn.ProgramFetcher;
import com.valtarex.rpm.autoupgrader.programrepositorycommn.ProgramInstaller;

import java.io.IOException;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.quartz.CronScheduleBuilder;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SchedulerFactory;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.quartz.impl.StdSchedulerFactory;

public class DefaultScheduler {
    public static final String CONFIGXML = "/com/valtarex/rpm/autoupgrader/resource/AutoUpdaterConfiguration.xml";
    /**
     * Static, so every DefaultScheduler instance gets the same scheduler from this factory.
     */
    private static SchedulerFactory sf = new StdSchedulerFactory();
    private static String GROUP_NAME = "autoUpdateGroup";

    public void scheduleTask(JobDetail job, String interval, String triggerName) throws SchedulerException {
        Scheduler sched = sf.getScheduler();
        sched.start();

        // The interval is a cron without seconds; e.g. 0/30 * * * ? becomes 0 0/30 * * * ?, which
        // fires every thirty minutes at second zero.
        String cron = adjustCronTime(interval);
        Trigger trigger = TriggerBuilder.newTrigger().withIdentity(triggerName, GROUP_NAME)
                .withSchedule(CronScheduleBuilder.cronSchedule(cron))
                .build();

        //Stop original Job
        if (sched.checkExists(job.getKey())) {
            sched.deleteJob(job.getKey());
        }
        // The delete above is needed because Quartz refuses to schedule a job whose key already
        // exists.
        sched.scheduleJob(job, trigger);
        // Runs one check at once on the calling thread rather than waiting for the first cron
        // firing; it runs the UpdateJob check whatever job was passed in.
        UpdateJob.runNow();
    }

    //Run immediately
    public void runTaskNow(JobDetail job, String triggerName) throws SchedulerException {
        Scheduler sched = sf.getScheduler();
        // With no schedule set, this trigger fires once, as soon as the scheduler picks it up.
        Trigger trigger = TriggerBuilder.newTrigger().withIdentity(triggerName, GROUP_NAME)
                .startNow().build();

        sched.start();
        //Stop original Job
        if (sched.checkExists(job.getKey())) {
            sched.deleteJob(job.getKey());
        }

        sched.scheduleJob(job, trigger);
    }

    //Stop the scheduler, waiting for a running job to finish
    public void shutdown() throws SchedulerException {
        sf.getScheduler().shutdown(true);
    }

    //Quartz wants seconds first: the configured and built crons start at the minute
    public static String adjustCronTime(String interval) {
        return "0 " + interval;
    }

    public void getAutoUpdaterConfiguration() {
        //AutoUpdaterFactory
        SAXBuilder builder = new SAXBuilder();
        Document doc = null;

        try {
            doc = builder.build(getClass().getResourceAsStream(CONFIGXML));
            Element root = doc.getRootElement();
            Element updaterConfiguration = root.getChild("UpdaterConfiguration");
            try {
                // Each component is named by the className attribute of its element under
                // UpdaterConfiguration; a missing element or attribute throws a
                // NullPointerException here, which the inner catch wraps.
                String updateListener = updaterConfiguration.getChild("UpdateListener").getAttribute("className").getValue();
                String programInfoRepository = updaterConfiguration.getChild("ProgramInfoRepository").getAttribute("className").getValue();
                String installedProgramInfoChecker = updaterConfiguration.getChild("InstalledProgramInfoChecker").getAttribute("className").getValue();
                String versionChecker = updaterConfiguration.getChild("VersionChecker").getAttribute("className").getValue();
                String programFetcher = updaterConfiguration.getChild("ProgramFetcher").getAttribute("className").getValue();
                String programInstaller = updaterConfiguration.getChild("ProgramInstaller").getAttribute("className").getValue();

                // Each class needs a public no-argument constructor and must implement the cast
                // type. Fields are set one by one, so if a later class fails to load, the earlier
                // fields keep their new values.
                AutoUpdaterFactory.updateListener = (UpdateListener) Class.forName(updateListener).newInstance();
                AutoUpdaterFactory.programInfoRepository = (ProgramInfoRepository) Class.forName(programInfoRepository).newInstance();
                AutoUpdaterFactory.installedProgramInformationChecker = (InstalledProgramInformationChecker) Class.forName(installedProgramInfoChecker).newInstance();
                AutoUpdaterFactory.versionChecker = (VersionChecker) Class.forName(versionChecker).newInstance();
                AutoUpdaterFactory.programFetcher = (ProgramFetcher) Class.forName(programFetcher).newInstance();
                AutoUpdaterFactory.programInstaller = (ProgramInstaller) Class.forName(programInstaller).newInstance();

                // Stored as the element's raw text, untrimmed and unchecked.
                AutoUpdaterFactory.RepositoryCheckSchedule = updaterConfiguration.getChild("RepositoryCheckSchedule").getText();

            } catch (Exception e) {
                throw new ApplicationRuntimeException("There was a problem in setting value for AutoUpdaterFactory", e);
            }
        } catch (JDOMException e) {
            throw new ApplicationRuntimeException("There was a problem in parse AutoUpdaterConfiguration.xml.", e);
        } catch (IOException e) {
            throw new ApplicationRuntimeException("There was a problem in parse AutoUpdaterConfiguration.xml.", e);
        }

    }
}
