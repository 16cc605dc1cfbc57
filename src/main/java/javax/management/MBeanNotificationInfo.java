package javax.management;

/**
 *
 * This defines the MBean info class for notifications. This is a stub. TBD.
 *
 */
public class MBeanNotificationInfo extends MBeanFeatureInfo {
  
}
