package javax.management;

/**
 *
 * This defines the class for MBean info. This is a stub. TBD.
 *
 */
public class MBeanInfo {
  
}
