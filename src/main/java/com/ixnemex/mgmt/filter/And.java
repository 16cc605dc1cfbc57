package com.ixnemex.mgmt.filter;

import java.io.Serializable;

import javax.management.Notification;
import javax.management.NotificationFilter;

/**
 * The "all parts must match filter" filter.
 * 
 */
public class And implements NotificationFilter, java.io.Serializable {

    /**
     * Both must be non-null; first is always checked, and second only when first accepts.
     */
    private NotificationFilter first, second;

    /** 
     * Construct an filter for matching all together (AND) two filters.
     *
     * @param	first a non-null filter
     * @param	second a non-null filter
     */
    public And(NotificationFilter first,
		NotificationFilter second) {
		
		this.first = first;
		this.second = second;
    }
  
    /** 
     * Returns true if both filters enable the notification.
     * @param theNotification a notification to filter
     * @return true if both filters enable the notification
     */
    public boolean isNotificationEnabled(Notification theNotification) {
        
        // Short-circuit evaluation: second never sees notifications that first rejects.
        if (first.isNotificationEnabled(theNotification) &&
            second.isNotificationEnabled(theNotification)) {
            return true;
        } else {
            return false;
        }
    }
    
    public String toString() {
        return "and( "+first+" , "+second+" )";
    }
}
