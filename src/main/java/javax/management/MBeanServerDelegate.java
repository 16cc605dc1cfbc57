package javax.management;

import com.ixnemex.mgmt.Broadcaster;
import com.ixnemex.mgmt.ID2Notification;

/**
 * This MBean is used to delegate functions that really should be handled by the server but really would fit more
 * comfortably into a managed object.
 *
 */
public class MBeanServerDelegate extends Broadcaster implements MBeanServerDelegateMBean {
 
  /**
   * theMBeanServerId: The identifier of this MBean server.
   */
  protected static final String theMBeanServerId = "MBS2000";

  /**
   * theMBeanServerVersion: The version of the MBean server.
   */
  protected static final String theMBeanServerVersion = "1.0";

  /**
   * theObjectName: The object name of this delegate.
   */
  public static final ObjectName theObjectName = new ObjectName( "JMImplementation", "type=MBeanServerDelegate, displayName=MBeanServerDelegate" );

  /**
   * Constructor of the MBeanServerDelegate
   *
   */
  public MBeanServerDelegate() {
    // Must be set before the notifications below, which take myObjectName as their source name.
    myObjectName = theObjectName;
    // In the message, {1} refers to the second element of the user data that MBeanServer fires,
    // the MBean's "type" property.
    myNotificationTable.put( MBeanServer.theMBeanAdded, new ID2Notification( this, "trace", 1, MBeanServer.theMBeanAdded, "MBean of type {1} added to the MBean server", myObjectName ) );
    myNotificationTable.put( MBeanServer.theMBeanDeleted, new ID2Notification( this, "trace", 1, MBeanServer.theMBeanDeleted, "MBean of type {1} deleted from the MBean server", myObjectName ) );
  }

  /**
   * Returns the MBean server id.
   *
   */
  public String getMBeanServerId() {
    // Fixed values that are the same for every server instance.
    return theMBeanServerId;
  }

  /**
   * Returns the MBean server version.
   *
   */
  public String getMBeanServerVersion() {
    return theMBeanServerVersion;
  }
}
