package com.ixnemex.mgmt.filter;

import com.ixnemex.mgmt.ID2Notification;
import com.ixnemex.mgmt.NoSuchSeverityLevelException;

import java.io.Serializable;

import javax.management.Notification;
import javax.management.NotificationFilter;

/**
 *  An expression that is used to determine if the status of a notification
 *  is of a worse severity level than a specified level.
 */
public class SeverityIsWorseThan
implements NotificationFilter, Serializable
{
    /**
     *  The severity level to be used in the comparison.
     */
    private String threashold;

    /**
     *  Creates an expression to filter notifications based on severity level.
     */
    public SeverityIsWorseThan(
        String theThreashold)
    {
        threashold = theThreashold;
    }

    /**
     *  Filters any notification, only allowing notifications with a severity
     *  level worse than the set level to pass the filter.
     *
     * @param theNotification The notification to compare.
     * @return True if the notification is of a worse severity, false otherwise.
     */
    public boolean isNotificationEnabled(
        Notification theNotification)
    {
        // Notifications without a severity never pass.
        if (!(theNotification instanceof ID2Notification))
            return false;
        else{
            ID2Notification aNotification = (ID2Notification)theNotification;
            try{
                int aLevel = aNotification.getSeverity();
                // The threshold is resolved per notification class, as in SeverityIsBetterThan.
                int aThreashold = ID2Notification.getSeverity(aNotification.getNotificationClass(), threashold);
                // "Worse" means a strictly higher number: level 4 against threshold 3 passes,
                // while 3 against 3 does not.
                return (aLevel <= aThreashold ? false : true);
            }
            catch (NoSuchSeverityLevelException e){
                // An unknown threshold name for this class rejects the notification.
                return false;
            }
        }
    }

    /**
     *  @return This filter expression as a string starting with "severity>"
     */
    public String toString()
    {
        return "severity>" + threashold;
    }
}
