package com.ixnemex.mgmt.filter;

import com.ixnemex.mgmt.ID2Notification;

import java.io.Serializable;

import javax.management.Notification;
import javax.management.NotificationFilter;

/**
 * Let pass only notifications of given class.
 * 
 */
public class ClassIs implements NotificationFilter, java.io.Serializable {
    
    // The textual description to match the class-name against.
    private String value =  null;

    /**
     * Construct a filter for matching only specific classes.
     * 
     * @param matchValue a not null value
     */
    public ClassIs(String matchValue) {
	
		this.value = matchValue;
    }
  
    /** 
     * Returns true if the notification's class matches.
     * 
     * @param theNotification a notification to filter
     * @return true if the class matches
     */
    public boolean isNotificationEnabled(Notification theNotification) {
    
    	// Anything that is not an ID2Notification is always rejected.
    	if (theNotification instanceof ID2Notification) {
        
    		// Match against pure class-name OR class-name . sub-class-name  
    		if ( ((ID2Notification)theNotification).getNotificationClass().equals(value) ) {
    			// An exact match on the class alone, e.g. "audit", accepts every subclass of that
    			// class.
    			return true;
    		} else {
    			ID2Notification anID2 = (ID2Notification)theNotification ;
    			// Otherwise "class.subclass" must match exactly, e.g. "audit.journal"; a null
    			// subclass gives the text "audit.null".
    			if ( (anID2.getNotificationClass() + "." + anID2.getNotificationSubClass()).
    				equals(value) ) {
    				return true;
    			}
    		}
    	}
    
    	return false;
    }

    public String toString() {
    	return "class="+value;
    }
}
