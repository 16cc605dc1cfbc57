/*
 * Signals a switch found among a command line's non-switch arguments, keeping the switch text and
 * the whole CommandLine for the caller. The static assert_ walks those arguments in order and
 * throws for the first one that looks like a switch.
 */
package com.ixnemex.util.app;

import java.util.Enumeration;

/**
 * A commandline exception "switch not before non-switch"
 */

public class SwitchMisplacedException extends Exception {

/*
    Fields
*/

protected CommandLine myCommandLine;
protected String myMisplacedSwitch;

/*
    Lifecycle
*/

public SwitchMisplacedException (String ms, CommandLine cl) {
    super ("Switch \"" + ms + "\" is misplaced in " + cl.toString());
    myMisplacedSwitch = ms;
    myCommandLine = cl;
}

/*
    Oper ations
*/

public static void assert_ (String switchChars, CommandLine cl)
    throws SwitchMisplacedException
{
    for (Enumeration e= cl.getArguments().elements();  e.hasMoreElements();) {
        String s= (String)e.nextElement();
           // Only the leading character is tested, so with switchChars "-/" any argument starting
           // with '-' or '/' counts as a switch.
           if (switchChars.indexOf(s.charAt(0)) != -1)
               throw new SwitchMisplacedException (s, cl);
    }
}

public CommandLine getCommandLine()
{
    return myCommandLine;
}

public String getMisplacedSwitch()
{
    return myMisplacedSwitch;
}

}
