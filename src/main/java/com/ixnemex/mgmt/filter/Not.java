package com.ixnemex.mgmt.filter;

import java.io.Serializable;

import javax.management.Notification;
import javax.management.NotificationFilter;

/**
 *  Used to inverse the result of a filter expression.
 */

public class Not
implements NotificationFilter, Serializable
{
    /**
     * The wrapped filter; it must not be null, or isNotificationEnabled throws.
     */
    private NotificationFilter f;

    /**
     *  Create a new Not expression. The result of filter expression will be
     *  inversed when filtering.
     *
     * @param theFilter The filter expression to be evaluated.
     */
    public Not(
        NotificationFilter theFilter)
    {
        f = theFilter;
    }

    /**
     *  Is invoked before sending the specified notification to the listener for filter.
     *
     * @param theNotification The notification to be sent.
     * @return true if the notification should be sent, false otherwise.
     */
    public boolean isNotificationEnabled(
        Notification theNotification)
    {
        // Returns the opposite of the wrapped filter, so a notification that f rejects will pass.
        if (!f.isNotificationEnabled(theNotification))
            return true;
        else
            return false;
    }

    /**
     *  @return The string representing the filter expression.
     */
    public String toString()
    {
        // The inner filter's own text is nested inside, e.g. "not( class=oper )"; the tests strip
        // the spaces.
        return "not( " + f + " )";
    }
}
