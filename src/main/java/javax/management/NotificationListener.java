package javax.management;

/**
 * This interface defines a notification listener.
 */
public interface NotificationListener {
  /**
   * Receives the handback object given when the listener was added.
   */
  public void handleNotification(Notification notification
                                ,Object handback
                                );

}
