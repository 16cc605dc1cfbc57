/*
 * Base for scheduled license events: each constructor turns an action string into the date the
 * event is due, counted back from the item's end of validity, and subclasses supply what happens
 * in action(). The action "expired", in any letter case, puts the event on the end date itself and
 * is stored in lower case. Any other action is parsed as a time span that ends at the end date,
 * and the event date is that span's start.
 */
package com.ixnemex.license;

import com.ixnemex.util.time.AnchoredTimeSpan;
import com.ixnemex.util.time.TimeSpan;

import java.text.ParseException;
import java.util.Date;

public abstract class
LicenseEvent {

	public static final String theWarn = "warn";
	public static final String theExpired = "expired";

	protected LicenseItem  myLicenseItem;
	protected String	   myAction;
	protected Date		   myEventDate;
	/**
	 * Set only by the three-argument constructor, so action() implementations must allow it to be
	 * null.
	 */
	protected LicenseManagerRepresentative myRelay;

	public                 
	LicenseEvent (LicenseItem aLicenseItem, String anAction) {
		myLicenseItem = aLicenseItem;
		myAction = anAction;
		// A null action fails here with a NullPointerException.
		if (myAction.equalsIgnoreCase(theExpired)) {
			myEventDate = aLicenseItem.getNotAfter();
			myAction = theExpired;
		} else {
			try {
				AnchoredTimeSpan timeSpan = new
					AnchoredTimeSpan(new TimeSpan(myAction), 
									 aLicenseItem.getNotAfter());
				myEventDate = timeSpan.getStart();
			} catch (ParseException pe) {
				// An unparsable span is turned into the unchecked LicenseException, so callers
				// need no throws clause.
				throw new LicenseException
					("Invalid configuration for license.warn.");
			}
		}
	}

	public                 
	LicenseEvent (LicenseItem aLicenseItem, 
				  String anAction, 
				  LicenseManagerRepresentative aRelay) 
	{
		myLicenseItem = aLicenseItem;
		myAction = anAction;
		myRelay = aRelay;
		if (myAction.equalsIgnoreCase(theExpired)) {
			myEventDate = aLicenseItem.getNotAfter();
			myAction = theExpired;
		} else {			
			try {
				// An item with no end date gets a null event date instead of a span anchored at
				// null.
				if (aLicenseItem.getNotAfter() != null) {
					AnchoredTimeSpan timeSpan = new
						AnchoredTimeSpan(new TimeSpan(myAction), 
										 aLicenseItem.getNotAfter());
					myEventDate = timeSpan.getStart();
				} else {
					myEventDate = null;
				}
			} catch (ParseException pe) {
				throw new LicenseException
					("Invalid configuration for license.warn.");
			}
		}	
	}

	public abstract void action();

	public String
	getAction()	{ return myAction; }

	public Date
	getEventDate()	{ return myEventDate; }


	public LicenseItem
	getLicenseItem() { return myLicenseItem; }

} // LicenseEvent
