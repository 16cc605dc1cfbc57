/*
 * Relays a license warning through the representative, carrying the item's description and a
 * TimeSpan built from myAction.
 */
package com.ixnemex.license;

import com.ixnemex.util.time.TimeSpan;

public class LicenseWarnEvent extends LicenseEvent{
    
    public LicenseWarnEvent(LicenseItem myLicenseItem, String schedulerName) {
        super(myLicenseItem, schedulerName);
    }

    public LicenseWarnEvent(LicenseItem myLicenseItem, String schedulerName, LicenseManagerRepresentative theRepresentative) {
        super(myLicenseItem, schedulerName, theRepresentative);
    }

    public void action() {
		
		// Without a relay the warning is silently dropped.
		if(myRelay != null){
	        try{
	            // Any relay failure is swallowed.
	            myRelay.relayNotification(myRelay, "com.id2.license.licenseWarn", new Object [] {myLicenseItem.getDescription(), new TimeSpan(myAction)});
	        }catch(Exception e){
	            // not much we can do if the relay does not work
	        }	
		}
    }
    
}
