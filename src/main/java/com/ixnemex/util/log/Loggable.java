package com.ixnemex.util.log;

/**
 * Defines a loggable object used by the <code>Logger</code> object.
 *
 * @see Logger#log    
 */
public class Loggable {
    protected int mySeverityCode;
    protected String myMessage;

    public Loggable() {
    }

    public Loggable(int severityCode) {
        mySeverityCode = severityCode;
    }

    /**
     * @return This loggable's message String. 
     */
    public String getMessage() {
        return myMessage;
    }

    /**
     * @return The loggable's severity code, defined in the implementing
     * Logger object 
     */
    public int getSeverity() {
        return mySeverityCode;
    }


    /**
     * Set the loggable's message String
     * 
     * @param originalMessage the new messge for this loggable
     */
    public void setMessage(String originalMessage) {
        myMessage = originalMessage;
    }

    /**
     * Set the loggable's severity 
     * 
     * @param severityCode The loggable's severity code, defined in the implementing
     * Logger object
     */
    public void setSeverity(int severityCode) {
        this.mySeverityCode = severityCode;
    }

    /**
     * Returns the message itself, so log(Loggable) logs exactly the message text, which may be
     * null.
     */
    public String toString() {
        return myMessage;
    }
}
