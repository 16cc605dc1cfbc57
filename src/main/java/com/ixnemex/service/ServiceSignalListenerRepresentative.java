package com.ixnemex.service;

import com.ixnemex.mgmt.Broadcaster;
import com.ixnemex.mgmt.ID2Notification;

import javax.management.ObjectName;

//-----------------------------------------------------------------------------------------  
/**
 * The representative for the {@link ServiceSignalListener}.
 * <p>
 * The following notifications are supported:
 * <ol>
 *   <li>{@link #theGotErronousCommand}. Fires when an unrecognized command has been received. This command will simply be ignored.
 *   </li>
 *   <li>{@link #theFailedToRead}. this event will be fired if the {@link ServiceSignalListener} was unable to read the
 * source pointed to by the command line parameter "service".
 *   </li>
 * </ol>
 */
public class ServiceSignalListenerRepresentative extends Broadcaster {
  
  //-----------------------------------------------------------------------------------------  
  public static final String theGotErronousCommand = "id2.service.gotErronousCommand";
  /**
   * These names are the keys used both in myNotificationTable and in fireNotification calls, so
   * they must match exactly.
   */
  public static final String theFailedToRead = "id2.service.failedToRead";

  /**
   * Initializes the broadcaster and registers the supported notifications.
   */

  public ServiceSignalListenerRepresentative() {
    // If the name is rejected it stays null, and null is then passed to init and to both
    // notifications.
    ObjectName nameOfMe = null;
    try {
      nameOfMe = new ObjectName(":type=ServiceSignalListener, displayName=Service Signal Listener"); 
    } // end try
    catch (javax.management.MalformedObjectNameException exc) {
      // ignore
    } // end catch
    super.init(nameOfMe);

    // {0} is the trimmed command text that matched no known command.
    myNotificationTable.put(theGotErronousCommand, new ID2Notification(
      this,
      "oper",
      3,
      theGotErronousCommand,
      "Got erronous state change command {0}. Ignored",
      nameOfMe));

    // {0} is the exception message, or the exception text when the message is empty.
    myNotificationTable.put(theFailedToRead, new ID2Notification(
      this,
      "oper",
      4,
      theFailedToRead,
      "Failed to read from the source pointed to by the \"service\" command line parameter: {0}",
      nameOfMe));
  } // end ServiceSignalListenerRepresentative
    
} // end class
