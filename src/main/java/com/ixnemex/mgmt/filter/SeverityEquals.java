package com.ixnemex.mgmt.filter;

import com.ixnemex.mgmt.ID2Notification;

import java.io.Serializable;

import javax.management.Notification;
import javax.management.NotificationFilter;

/**
 *  An expression that is used to determine if the severity of a notification
 *  corresponds to a specified severity level, using an equality operator.
 */
public class SeverityEquals
implements NotificationFilter, Serializable
{
    /**
     *  The severity level to be used in the comparison.
     */
    private String threashold;

    /**
     *  Creates a severity equality test to be used when filtering
     *  notifications.
     */
    public SeverityEquals(
        String theThreashold)
    {   // We do not compare to the severity integer, but to the
        // severity string.
        threashold = theThreashold;
    }

    /**
     *  Filters any notification, only allowing notifications with the same
     *  severity as the comparison to pass the filter.
     *
     * @param theNotification The notification to compare.
     * @return True if the notification is of the same severity, false otherwise.
     */
    public boolean isNotificationEnabled(
        Notification theNotification)
    {
        // Only ID2Notification carries a severity; every other notification is rejected.
        if (!(theNotification instanceof ID2Notification))
            return false;
        else{
            ID2Notification aNotification = (ID2Notification)theNotification;
            // Compares the severity name case-insensitively, not its numeric level, so "CRITICAL"
            // matches "critical" but "3" matches only a severity whose name is "3".
            if (aNotification.getSeverityAsString().equalsIgnoreCase(threashold))
                return true;
            else
                return false;
        }
    }

    /**
     *  @return The filter expression as a string starting with "severity="
     */
    public String toString()
    {
        return "severity=" + threashold;
    }
}
