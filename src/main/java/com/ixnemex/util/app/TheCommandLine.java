/*
 * Holds one CommandLine for the whole process, created once through setArgs and read through
 * getInstance, with switch lookups passed on to it. Creation also takes a home directory from the
 * switches; a locale directory can be set later.
 */
package com.ixnemex.util.app;

import java.io.File;

/**
 * Process-wide holder of the application's command line.
 * The "p" or "home" switch sets the home directory and "user.dir".
 */

public class TheCommandLine {

/*
    Fields
*/

protected static TheCommandLine mySelf;

protected CommandLine myCommandLine;
protected File myHomeDir= new File("");
protected File myLocaleDir= new File("");

/*
    Lifecycle
*/

public TheCommandLine (CommandLine cl) {
    myCommandLine = cl;
    // The "p" switch wins over "home"; with neither, the home directory stays the empty File and
    // user.dir is left alone.
    String s= cl.get("p");
    if (s == null)
        s= cl.get("home");
    if (s == null)
        return;
    myHomeDir= new File(s);
    System.getProperties().put("user.dir", s);
}

/*
    Commandline
*/

public boolean  containsSwitch  (String s)  {return myCommandLine.containsSwitch(s);}
public String get (String s)                {return myCommandLine.get(s);}

public static TheCommandLine getInstance()
{
    return mySelf;
}

public File getLocaleDir()
{
    return myLocaleDir;
}

public static void setArgs (CommandLine cl)
{
    // A second setArgs call throws, so the first command line stays in place.
    if (mySelf != null)
        throw new IllegalStateException();
    mySelf= new TheCommandLine(cl);
}

public static void setArgs (String[] args)
{
    try
    {
        // If the CommandLine constructor throws SwitchMisplacedException, it is dropped and no
        // instance is made, so getInstance keeps returning null.
        TheCommandLine.setArgs (new CommandLine(args));
    }
    catch (SwitchMisplacedException e)
    {
        // ignore
    }
}

public void setLocaleDir (File f)
{
    myLocaleDir= f;
}

}
