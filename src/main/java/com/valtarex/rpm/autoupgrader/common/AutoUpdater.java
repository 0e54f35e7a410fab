package com.valtarex.rpm.autoupgrader.common;

import com.valtarex.rpm.autoupgrader.info.EmailConfigInfo;

import java.util.Date;

import org.quartz.SchedulerException;

/**
 * observes software providers for latest releases
 * controls downloading and installation
 */

public interface AutoUpdater {
	
    /**
     * schedule the background installation for program
     */
    public void scheduleInstallation(final Date scheduledDateAndTime) throws SchedulerException;
    
    /**
     * get instance of the updater for name
     */	
    public void getInstance(final String nameOfUpdater);
    
    /**
     * specifies the email configuration of SMTP server
     */	    
    public void configureEmailNotification(final EmailConfigInfo emailConfigInfo);    
    
}
