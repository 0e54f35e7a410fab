/*
 * Holds the updater's shared components and the repository-check schedule in public static fields,
 * so any class can read or replace them without an instance. Nothing here sets them; each stays
 * null until assigned, and readers such as the XML repository (programFetcher) and the service
 * (RepositoryCheckSchedule) expect them filled first.
 */
package com.valtarex.rpm.autoupgrader.common;

import com.valtarex.rpm.autoupgrader.programinfocheckrelated.InstalledProgramInformationChecker;
import com.valtarex.rpm.autoupgrader.programinfocheckrelated.ProgramInfoRepository;
import com.valtarex.rpm.autoupgrader.programinfocheckrelated.VersionChecker;
import com.valtarex.rpm.autoupgrader.programrepositorycommn.ProgramFetcher;
import com.valtarex.rpm.autoupgrader.programrepositorycommn.ProgramInstaller;

/**
 * Holds the components and settings used by the auto updater.
 */
public class AutoUpdaterFactory {
    public static UpdateListener updateListener;
    public static ProgramInfoRepository programInfoRepository;
    public static InstalledProgramInformationChecker installedProgramInformationChecker;

    public static VersionChecker versionChecker;
    public static ProgramFetcher programFetcher;
    public static ProgramInstaller programInstaller;
    public static String RepositoryCheckSchedule;
}
