package com.ixnemex.mgmt.filter;

import com.ixnemex.mgmt.ID2Notification;
import com.ixnemex.mgmt.NoSuchSeverityLevelException;

import java.io.Serializable;

import javax.management.Notification;
import javax.management.NotificationFilter;

/**
 *  An expression that is used to determine if the status of a notification
 *  is of a better severity level than a specified level.
 */
public class SeverityIsBetterThan
implements NotificationFilter, Serializable
{
    /**
     *  The severity level to be used in the comparison.
     */
    private String threashold;

    /**
     *  Creates an expression to filter notifications based on severity level.
     */
    public SeverityIsBetterThan(
        String theThreashold)
    {
        threashold = theThreashold;
    }

    /**
     *  Filters any notification, only allowing notifications with a severity
     *  level better than the set level to pass the filter.
     *
     * @param theNotification The notification to compare.
     * @return True if the notification is of a better severity, false otherwise.
     */
    public boolean isNotificationEnabled(
        Notification theNotification)
    {
        // Notifications without a severity never pass.
        if (!(theNotification instanceof ID2Notification))
            return false;
        ID2Notification aNotification = (ID2Notification)theNotification;
        try {
            int aLevel = aNotification.getSeverity();
            // The threshold name resolves to a level within the notification's own class, so the
            // same name can mean different numbers for different classes.
            int aThreashold = ID2Notification.getSeverity(aNotification.getNotificationClass(), threashold);
            // "Better" means a strictly lower number: level 2 against threshold 3 passes, while 3
            // against 3 does not.
            return (aLevel >= aThreashold ? false : true);
        }
        catch (NoSuchSeverityLevelException e) {
            // An unknown threshold name for this class rejects the notification and does not raise
            // an error.
            return false;
        }
    }

    /**
     *  @return This filter expression as a string starting with "severity<"
     */
    public String toString()
    {
        return "severity<" + threashold;
    }
}
