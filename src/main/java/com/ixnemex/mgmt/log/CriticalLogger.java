package com.ixnemex.mgmt.log;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *  Used for logging critical errors to a file.
 */
public class CriticalLogger
{
    /**
     *  Name of the logfile.
     */
    private static final String myFilename = "Critical.log";

    /**
     *  Dumps the specified string to the logfile.
     *
     * @param theMessage The message to log.
     */
    public static synchronized void log(
        String theMessage)
    {
        // A new writer opens in append mode on every call, so no file handle stays open between
        // messages; the synchronized method keeps lines from interleaving.
        try{    // To dump the messasge to the log.
            BufferedWriter myBuffer = new BufferedWriter(
                new FileWriter(myFilename, true));
            // The timestamp has two-digit year and no separators, e.g. 061122120000.
            SimpleDateFormat out = new SimpleDateFormat("yyMMddHHmmss");
            Date aWhen = new Date();
            myBuffer.write(out.format(aWhen) + "   " + theMessage);
            myBuffer.newLine();
            myBuffer.close();
        }
        catch (IOException ioe){    // In case logging to file failed too.
            // If the file cannot be written, the message still reaches stderr so it is not lost.
            SimpleDateFormat out = new SimpleDateFormat("yyMMddHHmmss");
            Date aWhen = new Date();
            System.err.println("Could not write to critical error log: " + out.format(aWhen) + "   " + theMessage);
        }
    }
}
