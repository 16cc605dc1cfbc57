package com.ixnemex.mgmt;

import java.util.Arrays;
import java.util.Vector;

import javax.management.MBeanServer;
import javax.management.Notification;
import javax.management.NotificationBroadcaster;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectName;

/**
 * The single place where the notifications of all broadcasters of this node come together. It
 * listens to every broadcaster registered in the MBean server, and to each one registered later
 * (the MBean server's delegate announces them), and passes every notification on to its own
 * listeners: the agent's loggers and, through the connector, the supervisor's listeners.
 * <p>
 * While the supervisor's concentrator does not listen, the notifications meant for it are kept in
 * a buffer, which is handed to the supervisor's listeners once it listens again.
 */
public class BroadcastersConcentrator extends Broadcaster implements NotificationListener {

	/** The single instance, set by the constructor. */
	protected static BroadcastersConcentrator theInstance;

	/** Notifications kept while the supervisor does not listen, oldest first. */
	protected Vector myBuffer = new Vector();

	/** Does the supervisor's concentrator listen to this one? */
	protected boolean mySuperBroadcastersConcentratorListens;

	/** Types of notification that are never kept in the buffer. */
	protected Vector myUnbufferedTypes = new Vector();

	/**
	 * Creates the concentrator, registers it as the MBean "type=broadcastersConcentrator" and
	 * starts listening to all broadcasters.
	 * @param theDomain the agent's domain
	 * @param connectToSupervisor true if a supervisor is to be told of the notifications, which
	 *        are then buffered until it listens
	 */
	public BroadcastersConcentrator(String theDomain, boolean connectToSupervisor) {
		super();
		// A later instance replaces this one as the instance getInstance returns.
		theInstance = this;
		// Without a supervisor the flag starts true, so nothing is buffered unless the flag is
		// later set to false.
		mySuperBroadcastersConcentratorListens = !connectToSupervisor;

		super.init(new ObjectName(theDomain,
			new StringBuffer().append("type=broadcastersConcentrator, displayName=BroadcastersConcentrator@")
				.append(theDomain).toString()));

		// The MBean server's delegate is among the registered broadcasters, so from here on every
		// new registration is announced to this concentrator as well.
		Vector theMBeans = MBeanServer.getInstance().getMBeanReferences();
		// listenTo skips this concentrator itself and any MBean that is not a broadcaster.
		for (int i = 0; i < theMBeans.size(); i++) {
			listenTo(theMBeans.elementAt(i));
		}
	}

	/**
	 * Keeps a notification for the supervisor until it listens again.
	 */
	public synchronized void addNotificationToBuffer(Notification theNotification) {
		// The buffer is unbounded; it grows until the supervisor listens again.
		myBuffer.addElement(theNotification);
	}

	/**
	 * Passes a notification on to the listeners, and keeps it for the supervisor if it does not
	 * listen now; the supervisor's listeners then get it from the buffer once it listens, not now.
	 */
	public void forwardNotification(Notification theNotification) {
		boolean buffered;
		Vector theListeners;
		synchronized (this) {
			// Deciding and buffering under the same lock as
			// setSuperBroadcastersConcentratorListens means a buffered notification is always in
			// the buffer that gets handed over.
			buffered = !mySuperBroadcastersConcentratorListens
				&& !myUnbufferedTypes.contains(theNotification.getType());
			if (buffered) {
				addNotificationToBuffer(theNotification);
			}
			// The copy lets listeners be added or removed while delivery runs.
			theListeners = (Vector)myNotificationListeners.clone();
		}
		// As in Broadcaster, listeners are called outside the lock.
		for (int i = 0; i < theListeners.size(); i++) {
			// Local listeners always get the notification now. Remote shadows get it now only if
			// it was not buffered, so none gets it twice.
			if (!buffered || !(theListeners.elementAt(i) instanceof RemoteListenerShadow)) {
				deliver((NotificationListener)theListeners.elementAt(i), theNotification);
			}
		}
	}

	/**
	 * Hands a notification to one listener if its filter lets it through.
	 */
	protected void deliver(NotificationListener theListener, Notification theNotification) {
		// A listener without a filter gets every notification.
		NotificationFilter theFilter = (NotificationFilter)myNotificationFilters.get(theListener);
		if (theFilter == null || theFilter.isNotificationEnabled(theNotification)) {
			theListener.handleNotification(theNotification, myHandbackTable.get(theListener));
		}
	}

	/**
	 * Returns the concentrator, or null if none has been created yet.
	 */
	public static BroadcastersConcentrator getInstance() {
		return theInstance;
	}

	public ObjectName getObjectName() {
		return myObjectName;
	}

	/**
	 * Receives the notifications of all broadcasters. A new registration in the MBean server
	 * makes this concentrator listen to the new broadcaster too.
	 */
	public void handleNotification(Notification theNotification, Object theHandback) {
		// The new MBean's name is the first element of the user data. It is listened to before the
		// announcement itself is forwarded.
		if (MBeanServer.theMBeanAdded.equals(theNotification.getType())
			&& theNotification.getUserData() != null
			&& theNotification.getUserData()[0] instanceof ObjectName) {
			listenTo(MBeanServer.getInstance().getMBean((ObjectName)theNotification.getUserData()[0]));
		}
		forwardNotification(theNotification);
	}

	/**
	 * Listens to the given MBean if it is a broadcaster other than this one.
	 */
	protected void listenTo(Object theMBean) {
		// Excluding itself keeps forwarded notifications from coming back into handleNotification.
		if (theMBean instanceof NotificationBroadcaster && theMBean != this) {
			((NotificationBroadcaster)theMBean).addNotificationListener(this, null, null);
		}
	}

	/**
	 * Tells whether the supervisor's concentrator listens to this one. While it does not,
	 * notifications are buffered; when it listens again, the buffer is handed to the remote
	 * listeners that the supervisor registered through the connector.
	 * @param listens true if the supervisor listens
	 * @param theUnbufferedTypes the types of notification never to buffer, e.g. the connector's
	 *        own reports of failing to reach the supervisor; may be null
	 */
	public void setSuperBroadcastersConcentratorListens(boolean listens, String[] theUnbufferedTypes) {
		Vector theBuffered;
		Vector theListeners;
		synchronized (this) {
			mySuperBroadcastersConcentratorListens = listens;
			// Each call replaces the unbuffered types; null clears them.
			myUnbufferedTypes = (theUnbufferedTypes == null) ? new Vector() : new Vector(Arrays.asList(theUnbufferedTypes));
			// When not listening, the buffer is kept and buffering resumes.
			if (!listens) {
				return;
			}
			// The buffer is swapped under the lock, so new notifications go into a fresh one.
			theBuffered = myBuffer;
			myBuffer = new Vector();
			theListeners = (Vector)myNotificationListeners.clone();
		}

		// As in forwardNotification, listeners are called outside the lock.
		for (int i = 0; i < theListeners.size(); i++) {
			// Only remote shadows get the buffer; local listeners had each notification when it
			// was forwarded.
			if (theListeners.elementAt(i) instanceof RemoteListenerShadow) {
				for (int j = 0; j < theBuffered.size(); j++) {
					// Each buffered notification passes the listener's filter again.
					deliver((NotificationListener)theListeners.elementAt(i), (Notification)theBuffered.elementAt(j));
				}
			}
		}
	}
}
