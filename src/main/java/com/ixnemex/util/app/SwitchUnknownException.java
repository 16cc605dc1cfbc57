/*
 * Signals a switch that is not in the allowed list, keeping both for the caller; the static
 * assert_ returns quietly when the switch is allowed and throws otherwise.
 */
package com.ixnemex.util.app;

import java.util.Vector;

/**
 * A commandline exception "unknown switch"
 */

public class SwitchUnknownException extends Exception {

/*
    Fields
*/

protected Vector myAllowed= new Vector();
protected String myOffending;

/*
    Lifecycle
*/

public SwitchUnknownException (String offending, Vector allowed) {
    super ("Switch \"" + offending + "\" is unknown. Must be one of " + allowed);
    myOffending = offending;
    myAllowed = allowed;
}

/*
    Operations
*/

public static void assert_ (String offending, Vector allowed)
    throws SwitchUnknownException
{
    // A null list means no restriction, so every switch passes.
    if (allowed == null)
        return;
    if (allowed.contains(offending))
        return;
    throw new SwitchUnknownException (offending, allowed);
}

public Vector getAllowed()
{
    return myAllowed;
}

public String getOffending()
{
    return myOffending;
}

}
