package com.ixnemex.net.ldap;

import com.ixnemex.mgmt.Broadcaster;
import com.ixnemex.mgmt.ID2Notification;

import javax.management.ObjectName;

/**
	MBean that represents info and problems about the LdapSessionFactory
								
	Notifications:
		theConnectionFailedWillRetry	- The connection has failed with given reason, but we will retry with the alternative version
		theConnectionFailed						- The connection has failed with give reason, and we have no more options to try
		theAuthenticationFailed				- The connection could not be authenticated, check bindname/pwd or runtime config
		theNonHandledException				- LDAP communication exception not handled by the error traps
*/

public class LdapSessionFactoryRepresentative extends Broadcaster
{
	/**
	 * These strings are both the keys into the notification table and the notification types;
	 * fireNotification in the factory looks them up by these exact values.
	 */
	public final static String theConnectionFailedWillRetry = "id2.ldap.connectionfailedwillretry";
	public final static String theConnectionFailed = "id2.ldap.connectionfailed";
	public final static String theAuthenticationFailed = "id2.ldap.authenticationfailed";
	public final static String theNonHandledException = "id2.ldap.nonhandledexception";
	
	// Ctor
	public LdapSessionFactoryRepresentative()
	{
		// Various notification Groups
		String traceGroup = "trace";
		String operGroup = "oper";
		
		// Various severities
		int informational = 2;
		// The number grows with severity: trace 1, informational 2, error 4.
		int error = 4;
		int trace = 1;
		
		// Register the management bean
		myObjectName = new ObjectName( "id2.ldap", "type=LdapSessionFactoryRepresentative,displayName=LDAP Session Factory" );
		// init must run before the table is filled, because each notification is tied to
		// myObjectName.
		init( myObjectName );

		// The {0} and {1} placeholders are filled from the Object array passed to
		// fireNotification: base URL, then message.
		myNotificationTable.put(
			theConnectionFailedWillRetry,
			new ID2Notification( this,
									operGroup,
									informational,
									theConnectionFailedWillRetry,
									"LDAP connection to {0} failed with message \"{1}\". Will retry...",
									myObjectName ));
		myNotificationTable.put(
			theConnectionFailed,
			new ID2Notification( this,
									operGroup,
									error,
									theConnectionFailed,
									"LDAP connection to {0} failed with message \"{1}\"",
									myObjectName ));
									
		// This message has only {0}, and the factory passes just the base URL for it.
		myNotificationTable.put(
			theAuthenticationFailed,
			new ID2Notification( this,
									operGroup,
									error,
									theAuthenticationFailed,
									"Could not authenticate to {0} : check bindname and password",
									myObjectName ));
									
		myNotificationTable.put(
			theNonHandledException,
			new ID2Notification( this,
									operGroup,
									error,
									theNonHandledException,
									"LDAP connection to {0} failed for an unexpected reason: \"{1}\"",
									myObjectName ));

	}

}
