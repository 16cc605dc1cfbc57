package javax.management;

/**
 *
 * This defines the base class for MBean info. This is a stub. TBD.
 *
 */
public class MBeanFeatureInfo {
  
}
