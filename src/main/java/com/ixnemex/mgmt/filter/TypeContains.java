package com.ixnemex.mgmt.filter;

import java.io.Serializable;

import javax.management.Notification;
import javax.management.NotificationFilter;

/**
 *  An expression that is used to check if the type string of a notification
 *  contains a specific string.
 */
public class TypeContains
implements NotificationFilter, Serializable
{
    /**
     *  String to be used in comparison.
     */
    private String value;

    /**
     *  Creates an expression to test for a string in notification types.
     */
    public TypeContains(
        String theValue)
    {
        value = theValue;
    }

    /**
     *  Is invoked before sending the specified notification to the listener.
     *  This will return true if the specified notification type contains the
     *  specified string, false otherwise.
     *
     * @param theNotification The notification to be sent.
     */
    public boolean isNotificationEnabled(
        Notification theNotification)
    {
        // This is a case-insensitive substring match, so "Log" matches the type "x.log.start". A
        // notification with a null type throws here.
        if (theNotification.getType().toLowerCase().indexOf(value.toLowerCase()) == -1)
            return false;
        else
            return true;
    }

    /**
     * @return The string representing the expression to compare.
     */
    public String toString()
    {
        return "type=" + value;
    }
}
