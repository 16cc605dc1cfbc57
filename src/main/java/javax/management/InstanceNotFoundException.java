package javax.management;

/**
 * Thrown when no MBean is registered under the given name.
 */

public class InstanceNotFoundException extends Exception {

  /**
   * Constructor of the InstanceNotFoundException
   */
  public InstanceNotFoundException( String message ) {
    // MBeanServer passes the canonical name it could not find.
    super( message );
  }
}
