/*
 * Registers a management broadcaster for one PKCS#10 renewal and fills its notification table with
 * one message template per event key, each quoting the certificate subject. Pkcs10RenewalKeyKeeper
 * creates one in setConfig and calls fireNotification with these keys and an argument array that
 * fills the {0} and {1} slots; for theCommunicationFailure it passes the CA URL and then the
 * exception message.
 */
package com.ixnemex.security.keymgmt;

import com.ixnemex.mgmt.Broadcaster;
import com.ixnemex.mgmt.ID2Notification;

import java.net.InetAddress;
import java.util.Hashtable;

import javax.management.ObjectName;

/**
 * An object that represents a pkcs10 renewal process (and thereby a workflow)
 * <br>
 **/

public class Pkcs10RenewalRepresentative extends Broadcaster {

	// notification types
	public static final String theThreadStarted =                        "id2.keymgmt.pkcs10.threadStarted";
	/**
	 * The keeper reads these keys through its representative, as myRep.theSuccess, and each key it
	 * uses has its entry in the table below.
	 */
	public static final String theSuccess =                              "id2.keymgmt.pkcs10.success";
	public static final String theNoCertFoundFailure =                   "id2.keymgmt.pkcs10.noCertFoundFailure";
	public static final String theRequestFailure =                       "id2.keymgmt.pkcs10.requestFailure";
	public static final String theCommunicationFailure =                 "id2.keymgmt.pkcs10.communicationFailure";
	public static final String theResponseFailure =                      "id2.keymgmt.pkcs10.responseFailure";
	public static final String theCertReplacementFailure =               "id2.keymgmt.pkcs10.certReplacementFailure";
	public static final String theNextRenewalDate =                      "id2.keymgmt.pkcs10.nextRenewalDate";
	public static final String theBeginRenewalProcess =                  "id2.keymgmt.pkcs10.beginRenewalProcess";

	/**
	 * Creates a pkcs#10 renewal representative for the given certificate subject
	 * @param in_subject the subject of the certificate to renew
	 **/

	public Pkcs10RenewalRepresentative(String in_subject) {
		// our basic info
		String quotedSubject = "\""+in_subject+"\"";
		// Any failure here, from the host lookup or from building the name, is swallowed, so init
		// is skipped but the notification table below is still filled.
		try {
			// getHostAddress gives the local address as numeric text, not as a host name.
			String host = (InetAddress.getLocalHost()).getHostAddress();
			// now make up the hastable
			Hashtable h = new Hashtable();
			h.put("type", "Pkcs10Renewal");
			h.put("host", host);
			h.put("subject", quotedSubject);
			// Hashtable.put replaces the earlier "type" value, so the name carries this
			// descriptive string rather than "Pkcs10Renewal".
			h.put("type", "PKCS#10 renewal for "+quotedSubject);
			h.put("displayName", "PKCS#10 renewal for "+quotedSubject);
			super.init(new ObjectName(null, h));
		} catch(Exception e) {}
		// event levels
		int faultLevel = 5;
		// Only theThreadStarted and theSuccess use the operational level 2; the begin and
		// next-date traces use 1, and every failure uses 5.
		int operLevel = 2;
		int traceLevel = 1;
		// populate the table
		myNotificationTable.put(theThreadStarted, new ID2Notification(this, "oper", operLevel, theThreadStarted, "Certificate "+quotedSubject+" marked for periodic renewal using PKCS#10", myObjectName));
		myNotificationTable.put(theBeginRenewalProcess, new ID2Notification(this, "trace", traceLevel, theBeginRenewalProcess, "Starting PKCS#10 renewal process for "+quotedSubject, myObjectName));
		// {0} is the KeyMaster exception message, passed by the keeper's getCertificate.
		myNotificationTable.put(theNoCertFoundFailure, new ID2Notification(this, "trace", faultLevel, theNoCertFoundFailure, "Could not find certificate for "+quotedSubject+". Message from underlying system: {0}", myObjectName));
		// The keeper passes the planned renewal Date's toString() as {0}, recomputed on each pass
		// of its loop.
		myNotificationTable.put(theNextRenewalDate, new ID2Notification(this, "trace", traceLevel, theNextRenewalDate, "Next estimated certificate renewal: {0}", myObjectName));
		myNotificationTable.put(theCertReplacementFailure, new ID2Notification(this, "trace", faultLevel, theCertReplacementFailure, "Could not replace old certificate "+quotedSubject+" with renewed copy : {0}", myObjectName));
		myNotificationTable.put(theCommunicationFailure, new ID2Notification(this, "trace", faultLevel, theCommunicationFailure, "Unable to renew certificate for "+quotedSubject+" when talking to {0} : {1}", myObjectName));
		myNotificationTable.put(theRequestFailure, new ID2Notification(this, "trace", faultLevel, theRequestFailure, "Unable to create PKCS#10 request for "+quotedSubject+" : {0}", myObjectName));
		myNotificationTable.put(theResponseFailure, new ID2Notification(this, "trace", faultLevel, theResponseFailure, "No matching certificate for "+quotedSubject+" in response from {0}", myObjectName));
		myNotificationTable.put(theSuccess, new ID2Notification(this, "trace", operLevel, theSuccess, "Successfully renewed "+quotedSubject+" using PKCS#10", myObjectName));
	}

}
