package com.ixnemex.net.ldap;

import com.ixnemex.mgmt.Broadcaster;
import com.ixnemex.mgmt.ID2Notification;

import javax.management.ObjectName;

/**
	MBean that represents info and problems about the LdapSession
	
	Notifications:
		theLdapConnectionInfo -	True when an LdapSession is properly created
		theLdapWithoutBinarySearch - True when binary search was used in a compat mode connect but was not supported
		theLdapWithoutBinaryOps	- True when binary operations was used in a compat mode connect but was not supported
		
		theLdapListingFailed		- There was a problem listing the contents of an ldap entry (possibly a missing entry)
		theLdapSearchFailed			- There was a problem searching the contents of an ldap entry	 
		
		theOperationWasInterrupted	- Client-imposed time out

		theLdapOpFailedWillRetry		- Indicates the ldap connection has failed and we will retry.
*/

public class LdapSessionRepresentative extends Broadcaster
{
	public final static String theLdapWithoutBinarySearch = "id2.ldap.withoutbinarysearch";
	public final static String theLdapWithoutBinaryOps = "id2.ldap.withoutbinaryops";
	public final static String theLdapConnectionInfo = "id2.ldap.connectioninfo";
	public final static String theLdapListingFailed = "id2.ldap.listingfailed";
	public final static String theLdapSearchFailed = "id2.ldap.searchfailed";

	public final static String theOperationWasInterrupted = "id2.ldap.operationWasInterrupted";
	public final static String theLdapOpFailedWillRetry = "id2.ldap.ldapOpFailedWillRetry";
	
	public LdapSessionRepresentative( String url )
	{
		// Various notification Groups
		String traceGroup = "trace";
		String operGroup = "oper";
		
		// Various severities
		int informational = 2;
		int trace = 1;
		int error = 4;
		
		// Register the management bean
		myObjectName = new ObjectName( "id2.ldap",
										"type=LdapSessionRepresentative"
											+ ",url=" + url
											+ ",displayName=LDAP session for " + url );
		// The url is built into the ObjectName unescaped, so characters such as ',' '=' ':' or
		// quotes in it could make the name invalid.
		init( myObjectName );

		// The url is fixed into each message when the session is made; only the numbered
		// placeholders are filled when a notification fires.
		myNotificationTable.put(
			theLdapConnectionInfo,
			new ID2Notification( this,
									traceGroup,
									trace,
									theLdapConnectionInfo,
									"LDAP connection to " + url + " established, version={0}, base DN=\"{1}\"",
									myObjectName ));

		// The two binary-support notices are the only operator-group messages here, sent at
		// informational severity.
		myNotificationTable.put(
			theLdapWithoutBinarySearch,
			new ID2Notification( this,
									operGroup,
									informational,
									theLdapWithoutBinarySearch,
									"Looks like LDAP server at " + url + " doesn't support the ;binary control when listing attributes.",
									myObjectName ));

		myNotificationTable.put(
			theLdapWithoutBinaryOps,
			new ID2Notification( this,
									operGroup,
									informational,
									theLdapWithoutBinaryOps,
									"Looks like LDAP server at " + url + " doesn't support the ;binary control when modifying data.",
									myObjectName ));

		// Failed listings and searches go to the trace group at error severity, so operators
		// watching the "oper" group will not see them.
		myNotificationTable.put(
			theLdapListingFailed,
			new ID2Notification( this,
									traceGroup,
									error,
									theLdapListingFailed,
									"Unable to retrieve data for path \"{0}\", attribute filter \"{1}\" from LDAP server at " + url + ", message : {2}",
									myObjectName ));
		myNotificationTable.put(
			theLdapSearchFailed,
			new ID2Notification( this,
									traceGroup,
									error,
									theLdapSearchFailed,
									"Unable to retrieve data for path \"{0}\", search filter \"{1}\" from LDAP server at " + url + ", message : {2}",
									myObjectName ));
		// This message uses only {0}, so callers need to pass only the failure text.
		myNotificationTable.put(
			theLdapOpFailedWillRetry,
			new ID2Notification( this,
									traceGroup,
									error,
									theLdapOpFailedWillRetry,
									"Unable to talk to LDAP server, will retry. Message: {0}",
									myObjectName ));									
		// {2} is the time-out length in seconds; {0} names the operation and {1} the path.
		myNotificationTable.put(
			theOperationWasInterrupted,
			new ID2Notification( this,
									traceGroup,
									error,
									theOperationWasInterrupted,
									"LDAP {0} operation on \"{1}\" at " + url + " triggered client time out after {2} seconds",
									myObjectName ));

	}

}
