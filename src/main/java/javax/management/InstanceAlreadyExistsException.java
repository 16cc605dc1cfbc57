package javax.management;

/**
 * Thrown when an MBean is registered under a name that is already registered.
 */

public class InstanceAlreadyExistsException extends Exception {

  /**
   * Constructor of the InstanceAlreadyExistsException
   */
  public InstanceAlreadyExistsException( String message ) {
    // MBeanServer passes the canonical name that is already taken.
    super( message );
  }
}
