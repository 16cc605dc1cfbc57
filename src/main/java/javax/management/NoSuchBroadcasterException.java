package javax.management;

/**
 * This defines an MBean notification exception.
 */

public class NoSuchBroadcasterException extends Exception {
  
  /**
   * Constructor of the NoSuchBroadcasterException
   */
  public NoSuchBroadcasterException() {
    super();
  }

  /**
   * Constructor of the NoSuchBroadcasterException
   */
  public NoSuchBroadcasterException( String message ) {
    // MBeanServer passes the canonical name of the broadcaster it could not find.
    super( message );
  }
}
