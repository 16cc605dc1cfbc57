/*
 * Expiry event: when it fires, it reports the item's description and event date through the relay,
 * if one was given. It then tells each licensee registered with the license manager for the item's
 * id that the license has expired.
 */
package com.ixnemex.license;

import java.util.ArrayList;

public class 
LicenseExpireEvent extends LicenseEvent 
{

	public
	LicenseExpireEvent (LicenseItem aLicenseItem, String anAction) {
		super(aLicenseItem, anAction);
	}

	public
	LicenseExpireEvent (LicenseItem aLicenseItem, 
						String anAction, 
						LicenseManagerRepresentative aRelay)
	{
		super(aLicenseItem, anAction, aRelay);
	}

	public void
	action () {
		if (myRelay != null) {
			String licId = myLicenseItem.getDescription();
			Object [] args = { licId, myEventDate };
			String severity = "com.id2.license.expired";
			myRelay.relayNotification(myRelay, severity, args);
		}
		LicenseManager manager = LicenseManager.getInstance();
		ArrayList id2Licensees = 
			manager.getRegisteredLicensees(myLicenseItem.getId());
		// The manager may return null when no licensee is registered for the id; nothing is
		// notified then.
		if (id2Licensees != null) {
			for (int i = 0; i < id2Licensees.size(); i++) {
				((Licensee)(id2Licensees.get(i))).licenseExpired(myLicenseItem.getId());
			}
		}
	}

} // LicenseExpireEvent
