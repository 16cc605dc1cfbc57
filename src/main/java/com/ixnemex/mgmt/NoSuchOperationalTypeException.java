package com.ixnemex.mgmt;

/**
 * Thrown when an attempt to execute a non-supported operational request (ID2Notification)
 * is made.
 * 
 */
public class NoSuchOperationalTypeException extends Exception {

    /**
     * Takes no message; the cause can only be read from the exception type.
     */
    public NoSuchOperationalTypeException() {
        super();
    }
 
    public NoSuchOperationalTypeException(String theErrorMessage) {
        super(theErrorMessage);
    }
}
