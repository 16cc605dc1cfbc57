package com.ixnemex.mgmt.filter;

import java.io.Serializable;

import javax.management.Notification;
import javax.management.NotificationFilter;

/**
 *  An OR expression.
 *  This filter "combines" two filter expressions, letting a notification
 *  pass if it passes EITHER of the filter expressions.
 *
 * @see NotificationFilter
 * @see FilterFactory
 */
public class Or
implements NotificationFilter, Serializable
{
    /**
     * Both operands must be non-null; there is no null check when filtering.
     */
    private NotificationFilter f1, f2;

    /**
     *  Create a new OR expression.
     *
     * @param theF1 First expression.
     * @param theF2 Second expression.
     */
    public Or(
        NotificationFilter theF1,
        NotificationFilter theF2)
    {
        f1 = theF1;
        f2 = theF2;
    }

    public boolean isNotificationEnabled(
        Notification theNotification)
    {
        // Short-circuits: f2 is not consulted when f1 already accepts.
        if ((f1.isNotificationEnabled(theNotification)) ||
            (f2.isNotificationEnabled(theNotification)))
            return true;
        else
            return false;
    }

    /**
     *  Used to pretty print the expression, always starting with "or("
     */
    public String toString()
    {
        // Nested expressions print recursively, e.g. "or( class=a , and( ... ) )".
        return "or( " + f1 + " , " + f2 + " )";
    }
}
