/*
 * Quartz job that downloads the latest program's installer and runs it. It takes the fetcher,
 * repository and installer from AutoUpdaterFactory and picks the Windows or non-Windows binary URL
 * from the latest ProgramInfo. It saves the file under the shared installer save path, then passes
 * the file and this job's credentials to the installer.
 */
package com.valtarex.rpm.autoupgrader.scheduler;

import com.valtarex.rpm.autoupgrader.common.AutoUpdaterFactory;
import com.valtarex.rpm.autoupgrader.common.DefaultUpdateListener;
import com.valtarex.rpm.autoupgrader.info.ProgramInfo;
import com.valtarex.rpm.autoupgrader.programinfocheckrelated.ProgramInfoRepository;
import com.valtarex.rpm.autoupgrader.programrepositorycommn.ProgramFetcher;
import com.valtarex.rpm.autoupgrader.programrepositorycommn.ProgramInstaller;

import java.io.File;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class DownloadAndInstallJob implements Job {
    /**
     * Handed to the installer unchanged; they stay null unless set through the setters.
     */
    String userName;
    String password;

    public void execute(JobExecutionContext context) throws JobExecutionException {
        ProgramFetcher fetcher = AutoUpdaterFactory.programFetcher;
        ProgramInfoRepository programInfoRepository = AutoUpdaterFactory.programInfoRepository;
        ProgramInfo programInfo = programInfoRepository.getLatestProgramInfo();
        ProgramInstaller programInstaller = AutoUpdaterFactory.programInstaller;

        File installer;
        String osName = System.getProperty("os.name");
        long start_download_time = System.currentTimeMillis();
        // The os.name prefix is matched without regard to case, e.g. Windows 10 picks the exe URL
        // and Linux picks the bin URL.
        if (osName != null && osName.toUpperCase().startsWith("WINDOWS")) {
            installer = fetcher.fetchProgram(programInfo.getExeBinaryURL(), DefaultUpdateListener.installerSavePath);
        } else {
            installer = fetcher.fetchProgram(programInfo.getBinBinaryURL(), DefaultUpdateListener.installerSavePath);
        }

        long end_download_time = System.currentTimeMillis();
        // Integer division truncates to whole seconds: 2500 ms prints 2s.
        System.out.print("Installer download time : " + (end_download_time - start_download_time) / 1000 + "s.");
        // When the fetcher returns null, nothing is installed and no error is raised.
        if (installer != null) {
            programInstaller.installProgram(installer, this.userName, this.password);
        }
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
