/*
 * Contract the MBeanServer relies on to attach listeners to a named MBean and to detach one
 * listener from every registered broadcaster.
 */
package javax.management;

/**
 * This interface defines the Notification Broadcaster interface.
 */
public interface NotificationBroadcaster {
  void addNotificationListener(NotificationListener listener
                              ,NotificationFilter filter
                              ,Object handback
                              );

  MBeanNotificationInfo[] getNotificationInfo ();

  void removeNotificationListener (NotificationListener listener);

}
