package com.ixnemex.mgmt;

import javax.management.Notification;
import javax.management.NotificationListener;

/**
 * Stands in locally for a remote listener and forwards each notification through the connector,
 * tagged with the remote listener's id.
 */
public class RemoteListenerShadow implements NotificationListener {

	protected ConnectorAtAgent	myConnectorAtAgent			= null ;
	protected Integer			myOriginalListener			= null ;
  

	/**
	 * Create the shadow.
	 *
	 * @param	connectorAtAgent	the Connector at the Agent
	 * @param	o					its first element identifies the original listener.
	 */
	public RemoteListenerShadow (ConnectorAtAgent connectorAtAgent, Object [] o) {

		myConnectorAtAgent = connectorAtAgent ;
		
		// Only o[0] is read; an empty array throws ArrayIndexOutOfBoundsException, and a
		// non-Integer throws ClassCastException.
		myOriginalListener = (Integer)o[0] ;
	}


	public void handleNotification(Notification notif, Object handback) {

		// The handback is passed through as is, along with the id of the original listener.
		myConnectorAtAgent.transmitNotification(notif, handback, myOriginalListener) ;
	}
}
