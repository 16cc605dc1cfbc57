package javax.management;

/**
 * This defines a minimal form of the MBeanServerDelegate management interface.
 *
 */
public interface MBeanServerDelegateMBean {
  
}
