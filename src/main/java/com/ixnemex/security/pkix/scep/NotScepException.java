package com.ixnemex.security.pkix.scep;

/** NotScepException.  This exception occurs upon parsing a non-SCEP message as a SCEP message.
 */

public class NotScepException extends Exception {

    /** Constructor. */
    public NotScepException() {
        // No message; getMessage() returns null.
        super();
    }

    /** Constructor.
     * @param str Error message
     */
    public NotScepException(String str) {
        super(str);
    }
}
