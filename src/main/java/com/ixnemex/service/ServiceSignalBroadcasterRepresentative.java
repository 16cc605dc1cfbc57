package com.ixnemex.service;

import com.ixnemex.mgmt.Broadcaster;
import com.ixnemex.mgmt.ID2Notification;

import javax.management.ObjectName;

//-----------------------------------------------------------------------------------------  
/**
 * The representative for the {@link ServiceSignalBroadcaster}.
 * <p>
 * The following notifications are supported:
 * <ol>
 *   <li>{@link #theGotSignal}. Fires when a state change has been obtained.</li>
 * </ol>
 */
public class ServiceSignalBroadcasterRepresentative extends Broadcaster {

  //-----------------------------------------------------------------------------------------  
  /**
   * The following event will be fired with the new service state whenever
   * a service state has been received (and broadcasted).
   */
  public static final String theGotSignal = "id2.service.gotSignal";
  /**
   * Initializes the broadcaster and registers the supported notifications.
   */

  public ServiceSignalBroadcasterRepresentative() {
    // If the name is rejected it stays null, and null is then passed to init and to the
    // notification.
    ObjectName nameOfMe = null;
    try {
      nameOfMe = new ObjectName(":type=ServiceSignalBroadcaster, displayName=Program State Signal Receiver"); 
    } // end try
    catch (javax.management.MalformedObjectNameException exc) {
      // ignore
    } // end catch
    super.init(nameOfMe);

    // Registers the state change notification; {0} is filled with the state text, e.g. "Paused".
    myNotificationTable.put(theGotSignal, new ID2Notification(
      this,
      "oper",
      1,
      theGotSignal,
      "Received state change signal: New state is {0}",
      nameOfMe));

  } // end ServiceSignalBroadcasterRepresentative
  
} // end class
