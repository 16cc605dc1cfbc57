package com.ixnemex.mgmt.filter;

import com.ixnemex.mgmt.ID2Notification;

import java.io.Serializable;

import javax.management.Notification;
import javax.management.NotificationFilter;

/**
 * Let pass only notifications that originate from the right domain.
 * Uses ID2Notifications.
 * 
 */
public class IsFromDomain implements NotificationFilter, java.io.Serializable {
    
    // The textual description to match the domain-name against.
    private String value =  null;

    /**
     * Construct a filter for matching only specific domains.
     * @param matchValue the domain prefix to compare with
     */
    public IsFromDomain(String matchValue) {
	
		this.value = matchValue;
    }
  
    /** 
     * Returns true if the notification's domain starts with what we are looking for.
     * 
     * @param theNotification a notification to filter
     * @return true if the domain starts with the value
     */
    public boolean isNotificationEnabled(Notification theNotification) {
    
    	if (theNotification instanceof ID2Notification) {
        
    		// The domain is taken from getObjectName(); a null ObjectName would throw
    		// NullPointerException here.
    		String domainNotification = ((ID2Notification)theNotification).getObjectName().getDomain() ;
    		// This is a prefix match, so the value "agent" also accepts the domain "agentX".
    		if ( domainNotification.startsWith(value) ) {
    			return true;
    		}	
    	}
    
    	return false;
    }
    
    public String toString() {
    	return "domain="+value;
    }
}
