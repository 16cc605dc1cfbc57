package javax.management;

/**
 * This interface defines a notification filter: a broadcaster hands each notification to the
 * filter given with a listener, and passes it on to that listener only when the filter enables it.
 */
public interface NotificationFilter {
  /**
   * Returns true when the notification is to be sent to the listener.
   */
  public boolean isNotificationEnabled(Notification notification);

}
