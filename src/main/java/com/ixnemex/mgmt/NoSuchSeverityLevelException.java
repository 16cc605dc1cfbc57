package com.ixnemex.mgmt;

/**
 * Thrown when an attempt to set or read a severity-level of an operational request (ID2Notification)
 * is made.
 * 
 */
public class NoSuchSeverityLevelException extends Exception {

    /**
     * Takes no message; the cause can only be read from the exception type.
     */
    public NoSuchSeverityLevelException() {
        super();
    }
 
    public NoSuchSeverityLevelException(String theErrorMessage) {
        super(theErrorMessage);
    }
}
