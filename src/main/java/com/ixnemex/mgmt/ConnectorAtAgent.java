/*
 * Runs the agent-side end of a link to a remote supervisor: a background contacter opens the
 * connection, then supervisorContacted sends a handshake and starts a receiver thread. Invocation
 * requests arrive through mBeanInvokeMethod and are run against the local MBean server, and
 * results go back through transmitReturnValue. Notifications are pushed through
 * transmitNotification. Both transmit methods share the output stream, the myConnected flag and
 * one failure counter. When the counter reaches the configured limit, the connector drops the
 * link, detaches remote listeners and starts a new contacter, so reconnecting repeats the same
 * cycle.
 */
package com.ixnemex.mgmt;

import com.ixnemex.util.config.tree.ConfigNode;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.Socket;
import java.util.Vector;

import javax.management.MBeanServer;
import javax.management.Notification;
import javax.management.NotificationListener;
import javax.management.ObjectName;

public class ConnectorAtAgent  extends Broadcaster {

	protected MBeanServer myMBeanServer;
	protected ConfigNode myConfiguration;
	protected String myDomain;

	protected BroadcastersConcentrator myBroadcastersConcentrator;

	protected String mySupervisorHost;
	protected int    mySupervisorPort;
	protected SupervisorContacter mySupervisorContacter;
	protected InvokeInfoReciever  myInvokeInfoReciever;
	
	/**
	 * Written to only after supervisorContacted has built it; every write goes through a
	 * synchronized method or the handshake.
	 */
	protected ObjectOutputStream myOutStream;
	/**
	 * Gates both transmit loops: while false, transmitNotification and transmitReturnValue return
	 * at once without writing.
	 */
	protected boolean myConnected;

	/**
	 * Shadow listeners registered for the supervisor, kept so removeRemoteListeners can detach
	 * them all when the supervisor is lost.
	 */
	protected Vector myRemoteListenerShadows;

	/**
	 * Shared by both transmit methods and cleared only when the limit is reached, so failures in
	 * separate calls add up toward it.
	 */
	protected int myNumberOfFailedAttemptsToConnect;
	protected int myMaxNumberOfAttemptsToConnect;

	/**
	 * Each of these holds a notification type prefixed with the domain, and is also the key of its
	 * template in myNotificationTable.
	 */
	protected String myFailedToContactSupervisor;
	protected String myFailedToContactSupervisorSSL;
	protected String myDataRecieveError;
	protected String myFailedToAddSecurityProvider;
	protected String myFailedToRemoveInvokeInfoReciever;
	protected String myNotificationTransmitError;
	protected String myReturnValueTransmitError;
	protected String mySupervisorContacted;
	protected String mySupervisorContactedSSL;
	protected String mySupervisorUnreachable;
	
	private static final String theDefaultSupervisorHost = "localhost";
	private static final int    theDefaultSupervisorPort = 9099;
	private static final String theSupervisor            = "supervisor";
	private static final String theHost                  = "host";
	private static final String thePort                  = "port";
	
	private static final String theConnect               = "connect";
	private static final String theConnectToSupervisor   = "connectToSupervisor";
	private static final String theSupervisorURL         = "supervisorURL";
	private static final String theSupervisorPort        = "supervisorPort";

	public ConnectorAtAgent(String theDomain, ConfigNode theConfiguration, 
			String theSupervisorHost, int theSupervisorPort) {
		super();
		myDomain = theDomain;
		myConfiguration = theConfiguration;
		mySupervisorHost = theSupervisorHost;
		mySupervisorPort = theSupervisorPort;
		myMBeanServer    = MBeanServer.getInstance();

		myBroadcastersConcentrator = BroadcastersConcentrator.getInstance();

		super.init(new ObjectName(myDomain + ".agent", 
			new StringBuffer().append("type=AgentConnector, displayName=AgentConnector@")
				.append(myDomain).toString()));

		ConfigNode cn = myConfiguration.getNode("connector");

		// Retry limit falls back to 3 when there is no connector node, and 3 is also the default
		// passed to getInt.
		myMaxNumberOfAttemptsToConnect = cn != null ? cn.getInt("AgentSupervisorTransmitRetries", 3) : 3; 

		myRemoteListenerShadows = new Vector();

		myFailedToContactSupervisor = myDomain + ".connector.failedToContactSupervisor";
		myFailedToContactSupervisorSSL = myDomain + ".connector.failedToContactSupervisorSSL";
		myDataRecieveError = myDomain + ".connector.dataRecieveError";
		myFailedToAddSecurityProvider = myDomain + ".connector.failedToAddSecurityProvider";
		myFailedToRemoveInvokeInfoReciever = myDomain + ".connector.failedToRemoveInvokeInfoReciever";
		myNotificationTransmitError = myDomain  + ".connector.notificationValueTransmitError";
		myReturnValueTransmitError = myDomain + ".connector.returnValueTransmitError";
		mySupervisorContacted = myDomain + ".connector.supervisorContactedOper";
		mySupervisorContactedSSL = myDomain + ".connector.supervisorContactedSSLOper";
		mySupervisorUnreachable = myDomain + ".connector.supervisorUnreachable";

		// Templates use class "trace" or "oper"; under the oper severity names, 1 is info, 4 is
		// error and 5 is critical, and {0}, {1} are filled from the arguments each fire method
		// passes.
		myNotificationTable.put(myFailedToContactSupervisor, 
			new ID2Notification(this, "trace", 1, myFailedToContactSupervisor, 
				"Failed to contact supervisor at {0}, {1}.", myObjectName));

		myNotificationTable.put(myFailedToContactSupervisorSSL, 
			new ID2Notification(this, "trace", 1, myFailedToContactSupervisorSSL, 
				"Failed to contact supervisor with SSL at {0}, {1}.", myObjectName));

		myNotificationTable.put(myDataRecieveError, 
			new ID2Notification(this, "oper", 4, myDataRecieveError, 
				"Could not recieve data from the supervisor, {0}.", myObjectName));

		myNotificationTable.put(myFailedToAddSecurityProvider, 
			new ID2Notification(this, "oper", 5, myFailedToAddSecurityProvider, 
				"Failed to add security provider for SSL connection, {0}.", myObjectName));
		
		myNotificationTable.put(myFailedToRemoveInvokeInfoReciever, 
			new ID2Notification(this, "oper", 4, myFailedToRemoveInvokeInfoReciever, 
				"Failed to remove the invokeInfoReciever when removing traces of a supervisor that has become unreachable.", 
				myObjectName));
		
		myNotificationTable.put(myNotificationTransmitError, 
			new ID2Notification(this, "oper", 4, myNotificationTransmitError, 
				"Could not transmit a notification to the supervisor, {0}.", myObjectName));
		
		myNotificationTable.put(myReturnValueTransmitError, 
			new ID2Notification(this, "oper", 4, myReturnValueTransmitError, 
				"Could not transmit a return value to the supervisor, {0}.", myObjectName));
		
		myNotificationTable.put(mySupervisorContacted, 
			new ID2Notification(this, "oper", 1, mySupervisorContacted, 
				"Connection established with supervisor.", myObjectName));

		myNotificationTable.put(mySupervisorContactedSSL, 
			new ID2Notification(this, "oper", 1, mySupervisorContactedSSL, 
				"SSL connection established with supervisor.", myObjectName));

		myNotificationTable.put(mySupervisorUnreachable, 
			new ID2Notification(this, "oper", 4, mySupervisorUnreachable, 
				"The connector at " + myDomain + " has repeatedly failed to transmit data to the Supervisor and considers it unavailable.", 
				myObjectName));


		// Called with the two failed-contact types, the same call transmitNotification makes after
		// the supervisor is declared unreachable.
		myBroadcastersConcentrator.
			setSuperBroadcastersConcentratorListens(
					false,
					new String[]{ myFailedToContactSupervisor, myFailedToContactSupervisorSSL });

		// Runs last, so the contacter thread only starts after the templates and retry limit are
		// set up.
		startANewSupervisorContacter();

	}

	public void fireDataRecieveError(String theExceptionMessage) {
		fireNotification(myDataRecieveError, new Object[] {theExceptionMessage});
	}

	public void fireFailedToAddSecurityProvider(String theMessage) {
		fireNotification(myFailedToAddSecurityProvider, new Object[] {theMessage});
	}

	/**
	 * Supplies the supervisor host as {0} and the failure message as {1} of the template.
	 */
	public void fireFailedToContactSupervisor(String theMessage) {
		fireNotification(myFailedToContactSupervisor, 
				new Object[] {mySupervisorHost, theMessage});
	}

	public void fireFailedToContactSupervisorSSL(String theMessage) {
		fireNotification(myFailedToContactSupervisorSSL, 
				new Object[] {mySupervisorHost, theMessage});
	}

	public void fireSupervisorContacted() {
		fireNotification(mySupervisorContacted, null);
	}

	public void fireSupervisorContactedSSL() {
		fireNotification(mySupervisorContactedSSL, null);
	}

	/**
	 * Chooses the supervisor endpoint from configuration and builds a connector, or returns null
	 * when no host results. For example, connectToSupervisor=true with no supervisorURL and no
	 * supervisor node leaves the host null, so null is returned.
	 */
	public static ConnectorAtAgent init(String theDomain, ConfigNode theConfiguration) {

		String aSupervisorHost = null;
		int    aSupervisorPort = 0;
		if (theConfiguration.getBoolean(theConnectToSupervisor, false)) {
			aSupervisorHost =  theConfiguration.get(theSupervisorURL);
			aSupervisorPort = theConfiguration.getInt(theSupervisorPort, theDefaultSupervisorPort);
		}
		
		ConfigNode cn = theConfiguration.getNode(theSupervisor);
		// A supervisor node with connect=true replaces any earlier host and port. With no host or
		// port keys under it, the result is localhost:9099.
		if (cn != null && cn.getBoolean(theConnect, false)) {
			// these two below could override the above two but that's probably OK.
			aSupervisorHost = cn.get(theHost);
			if (aSupervisorHost == null) {
				aSupervisorHost = theDefaultSupervisorHost;
			}
			aSupervisorPort = cn.getInt(thePort, theDefaultSupervisorPort);
		}

		ConnectorAtAgent aConnectorAtAgent = null;

		if (aSupervisorHost != null) {
			aConnectorAtAgent = new ConnectorAtAgent(theDomain, theConfiguration, aSupervisorHost, aSupervisorPort);
		}

		return aConnectorAtAgent;
	}

	/**
	 * Stops the receiver thread's side of the link; an IOException is reported as a notification
	 * rather than thrown.
	 */
	protected void internalKillMyInvokeInfoReciever() {
		try {
			myInvokeInfoReciever.shutDown();
		} catch (IOException e) {
			fireNotification(myFailedToRemoveInvokeInfoReciever, new Object[] {});
		}
	}

	/**
	 * Sends a count followed by the registered object names, leaving out any whose type is
	 * broadcastersConcentrator. The count is one less than the registered total: with 5 names, 4
	 * is written first.
	 */
	private void internalTransmitObjectNames() throws IOException {
		Vector anMBeanObjectNames = MBeanServer.getInstance().getMBeanObjectNames();
		myOutStream.writeObject(new Integer(anMBeanObjectNames.size()-1));
		for (int i=0; i<anMBeanObjectNames.size(); i++) {
			if (!(((ObjectName)anMBeanObjectNames.elementAt(i)).containsKeyValuePair("type", "broadcastersConcentrator"))) {
				myOutStream.writeObject(anMBeanObjectNames.elementAt(i));
			}
		} 
	}

	/**
	 * Runs a supervisor request on the local MBean server. A returnValueNumber of -1 means no
	 * reply is expected.
	 */
	public void mBeanInvokeMethod(ObjectName theObjectName, String theMethod, Object[] theArgs, 
			Class[] theArgsClasses, Integer theReturnValueNumber) {

		// The remote listener arrives as the first argument; it is swapped for a local shadow, and
		// its declared class set to NotificationListener, so the server can call it. The shadow is
		// recorded for later removal.
		if (theMethod.equals("addNotificationListener")) {
			RemoteListenerShadow aRemoteListenerShadow = new RemoteListenerShadow(this, theArgs);
			myRemoteListenerShadows.addElement(aRemoteListenerShadow);
			theArgs[0] = aRemoteListenerShadow;
			theArgsClasses[0] = NotificationListener.class;
		}

		Object anObject = null;
		try {
			anObject = myMBeanServer.invoke(theObjectName, theMethod, theArgs, theArgsClasses);
		}  catch (NoSuchMethodException e) {
			anObject = e;
		} catch (InvocationTargetException e) {
			anObject = e;
		} 

		if (theReturnValueNumber.intValue() != -1) {
			transmitReturnValue(theReturnValueNumber, anObject);
		}


	}

	/**
	 * Detaches every recorded shadow from all MBeans, then starts a fresh list so the same shadows
	 * are not removed twice.
	 */
	public void removeRemoteListeners() {
		for (int i=0; i<myRemoteListenerShadows.size(); i++) {
			myMBeanServer.removeNotificationListenerFromAllMBeans(
					(NotificationListener)myRemoteListenerShadows.elementAt(i));
		}  
		myRemoteListenerShadows = new Vector();
	}

	/**
	 * Creates and starts a new contacter thread each time; used both at construction and after the
	 * supervisor is declared unreachable.
	 */
	public void startANewSupervisorContacter() {

		mySupervisorContacter =
			new SupervisorContacter(this, mySupervisorHost, mySupervisorPort, myConfiguration);
		(new Thread(mySupervisorContacter, "SupervisorContacter")).start();

	}

	/**
	 * The receiver thread is started before the output stream exists. The handshake order is
	 * domain, concentrator name, then object names. myConnected is set only after all of it, so
	 * transmits before then write nothing.
	 */
	public void supervisorContacted(Socket theListeningSocket) throws IOException {

		myInvokeInfoReciever = new InvokeInfoReciever(this, theListeningSocket);
		(new Thread(myInvokeInfoReciever, "InvokeInfoReciever")).start();

		// The output stream is built while holding the socket's monitor.
		synchronized(theListeningSocket) {
			myOutStream =
				new ObjectOutputStream(theListeningSocket.getOutputStream());
		}

		myOutStream.writeObject(myDomain);

		myOutStream.writeObject(myBroadcastersConcentrator.getObjectName());

		internalTransmitObjectNames();
		myConnected = true;

	}

	/**
	 * Frames a notification as the header "notification", then the notification, return value and
	 * return number. It loops until one attempt succeeds or the link is given up. With a limit of
	 * 3 and a fresh counter, the first failure fires the transmit-error notification, the second
	 * retries silently, and the third clears myConnected, which ends the loop.
	 */
	public synchronized void transmitNotification(Notification theNotification, Object theReturnValue, 
			Integer theReturnValueNumber) {
		boolean anExceptionCaught = true;
		while (myConnected && anExceptionCaught) {
			try {
				myOutStream.writeObject("notification");
				myOutStream.flush();
				myOutStream.writeObject(theNotification);
				myOutStream.writeObject(theReturnValue);
				myOutStream.writeObject(theReturnValueNumber);
				myOutStream.flush();
				anExceptionCaught = false;
				// reset makes the next writes serialize objects again instead of referring back to
				// ones already sent.
				myOutStream.reset();
			}
			catch(IOException e){

				myNumberOfFailedAttemptsToConnect ++;

				if (myNumberOfFailedAttemptsToConnect >= myMaxNumberOfAttemptsToConnect) {
					myConnected = false;
					removeRemoteListeners();
					internalKillMyInvokeInfoReciever();
					myNumberOfFailedAttemptsToConnect = 0;
					// Before the contacter restarts, the undelivered notification is handed to the
					// concentrator's buffer.
					myBroadcastersConcentrator.addNotificationToBuffer(theNotification);
					myBroadcastersConcentrator.
						setSuperBroadcastersConcentratorListens(
								false,
								new String[]{myFailedToContactSupervisor, myFailedToContactSupervisorSSL});
					fireNotification(mySupervisorUnreachable, null);
					startANewSupervisorContacter();
				} else if (1 == myNumberOfFailedAttemptsToConnect) {
					fireNotification(myNotificationTransmitError, new Object[] {e.getMessage()});
				}

			}
		}

	}

	/**
	 * Frames a reply as "returnValue", the return number, then the value, with the same shared
	 * retry counting as transmitNotification. On reaching the limit it clears the connection,
	 * removes listeners, fires the unreachable notification and restarts the contacter.
	 */
	public synchronized void transmitReturnValue(Integer theReturnValueNumber, Object theObject) {
		boolean anExceptionCaught = true;
		while (myConnected && anExceptionCaught) {
			try {
				myOutStream.writeObject("returnValue");
				myOutStream.flush();
				myOutStream.writeObject(theReturnValueNumber);
				myOutStream.flush();
				myOutStream.writeObject(theObject);
				myOutStream.flush();
				anExceptionCaught = false;
				myOutStream.reset();
			}
			catch(IOException e){

				myNumberOfFailedAttemptsToConnect ++;

				if (myNumberOfFailedAttemptsToConnect >= myMaxNumberOfAttemptsToConnect) {
					myConnected = false;
					removeRemoteListeners();
					myNumberOfFailedAttemptsToConnect = 0;

					fireNotification(mySupervisorUnreachable, null);
					startANewSupervisorContacter();
				} else if (1 == myNumberOfFailedAttemptsToConnect) {
					fireNotification(myReturnValueTransmitError, new Object[] {e.getMessage()});
				}

			}
		}

	}

}
