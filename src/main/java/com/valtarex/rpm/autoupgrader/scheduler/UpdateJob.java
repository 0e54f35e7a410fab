/*
 * Quartz job that checks whether an update is available and reports the result to the configured
 * UpdateListener. The work lives in the static runNow, so DefaultScheduler.scheduleTask can also
 * run the check directly, outside Quartz. Both paths read their components from
 * AutoUpdaterFactory's static fields.
 */
package com.valtarex.rpm.autoupgrader.scheduler;

import com.valtarex.rpm.autoupgrader.common.AutoUpdaterFactory;
import com.valtarex.rpm.autoupgrader.common.UpdateListener;
import com.valtarex.rpm.autoupgrader.info.InstalledProgramInfo;
import com.valtarex.rpm.autoupgrader.info.ProgramInfo;
import com.valtarex.rpm.autoupgrader.programinfocheckrelated.InstalledProgramInformationChecker;
import com.valtarex.rpm.autoupgrader.programinfocheckrelated.ProgramInfoRepository;
import com.valtarex.rpm.autoupgrader.programinfocheckrelated.VersionChecker;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class UpdateJob implements Job {
    public static int count = 0;
    String locationURL;
    String saveFilePath;

    public void execute(JobExecutionContext context) throws JobExecutionException {
        context.getMergedJobDataMap();
        runNow();
    }

    public static void runNow() {
        ProgramInfoRepository programInfoRepository = AutoUpdaterFactory.programInfoRepository;
        ProgramInfo info = programInfoRepository.getLatestProgramInfo();
        InstalledProgramInformationChecker installedInfoChecker = AutoUpdaterFactory.installedProgramInformationChecker;
        VersionChecker versionChecker = AutoUpdaterFactory.versionChecker;
        UpdateListener listener = AutoUpdaterFactory.updateListener;

        InstalledProgramInfo installedProgramInfo = installedInfoChecker.getInstalledProgramInformation();

        // A missing installed record or missing repository info counts as no update rather than as
        // an error.
        if (installedProgramInfo == null || info == null) {
            listener.updatesNotAvailable();
        } else if (versionChecker.compare(installedProgramInfo.getVersion(), info.getVersion()) > 0) {
            listener.updatesAvailable(info);
        } else {
            listener.updatesNotAvailable();
        }
    }

    public void setLocationURL(String locationURL) {
        this.locationURL = locationURL;
    }

    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }


}
