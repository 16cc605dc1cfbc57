package com.ixnemex.mgmt.log;

import com.ixnemex.file.FileUtil;
import com.ixnemex.mgmt.ID2Notification;
import com.ixnemex.service.ServiceRunnable;
import com.ixnemex.service.ServiceThread;
import com.ixnemex.util.config.tree.ConfigNode;
import com.ixnemex.util.time.AnchoredTimeSpan;
import com.ixnemex.util.time.Period;
import com.ixnemex.util.time.TimeSpan;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.management.Notification;
import javax.management.NotificationListener;

/**
 *  The file logger is used to listen to notifications of a notification
 *  emitter and writes the text messages of those handled notifications to
 *  a logfile. The file is periodically switched, where the time of switch
 *  and the time between each switch is settable.
 *  Ex. if the logfile and period is set to "file/mylog" and "P1D",
 *  we will get logfiles named (current date obviously...) "file/mylog-061122-120000.log"
 */
public class FileLogger
extends Logger
implements NotificationListener
{
    /**
     *   Prefix file name.
     */
    protected String myPrefix;

    /**
     *  The current filename the logger is writing to.
     */
    protected String myCurrentFile;

    /**
     *  Time span between each log switch.
     */
    protected TimeSpan myPeriod;

    /**
     *  Offset is the time of first log switch.
     *  This value indicates an offset to when the switch should occur
     *  (ex. @ 01:30:00 during a certain day). If left as null, the time
     *  that the logger was initated on will be used as the offset.
     */
    protected TimeSpan myOffset;

    /**
     *  Used for synchronized writes to file.
     */
    protected BufferedWriter myBufferedWriter = null;

    /**
     *  Configuration options for the file logger.
     */
    protected final static String thePrefix = "prefix";
    protected final static String thePeriod = "period"; // time between switches
    protected final static String theOffset = "offset"; // time when switches should take place

    /**
     *  Used to build the names of the switched files.
     *  Ex. mylogfile-yyMMdd-HHmmss
     */
    protected static SimpleDateFormat theFileDateFormat = new SimpleDateFormat("yyMMdd-HHmmss");

    /**
     *  The default log switch period.
     */
    protected static TimeSpan theDefaultPeriod;
    /**
     * "P1D" is a constant expected to parse, so the exception is ignored; if it failed, the
     * default would stay null.
     */
    static
    {
        try{
            theDefaultPeriod = new TimeSpan("P1D");
        }
        catch (ParseException pe){}
    }

    /*
     *  Used to create the following notifications:
     *  theStopLoggingTo: This file logger will stop logging to the specified file (log rollover).
     *  theStartLoggingTo: This file logger will start outputting logfile to the specified file (log rollover).
     *  theFailedToOpenNewLogfile: The file logger could not open a new log file.
     */
    public String theStopLoggingTo;
    public String theStartLoggingTo;
    public String theFailedToOpenNewLogfile;

    /**
     *  Create a new FileLogger object.
     *
     * @param theSettings A ConfigNode containing settings for the logger.
     *
     * @throws Exception Thrown if failed to parse the time period and/or offset.
     */
    public FileLogger(
        ConfigNode theSettings)
    throws Exception
    {
        super(theSettings);
        // Notification type strings are prefixed with this logger's MBean domain.
        String aDomain = myObjectName.getDomain();
        theStopLoggingTo = aDomain + ".log.stopLoggingTo";
        theStartLoggingTo = aDomain + ".log.startLoggingTo";
        theFailedToOpenNewLogfile = aDomain + ".log.failedToOpenNewLogfile";
        myPrefix = theSettings.getMandatoryItem(thePrefix);
        // This applies only if getMandatoryItem can return null; the fallback places logs in
        // "filelog" under the base directory.
        if (myPrefix == null)
            myPrefix = new File(FileUtil.getBaseDirectory(), "filelog").getAbsolutePath();
        myPeriod = parsePeriod(theSettings.getNode(thePeriod));
        if (myPeriod == null)
            myPeriod = theDefaultPeriod;
        // A null offset means switches follow the period starting from startup, with no anchor to
        // a time of day.
        myOffset = parsePeriod(theSettings.getNode(theOffset));
        myObjectName.addProperties("type=fileLogger, prefix=" + myPrefix);
        myNotificationTable.put(theStopLoggingTo, new ID2Notification(this, "oper", 1, theStopLoggingTo,
            "Stop logging to: {0}", myObjectName));
        myNotificationTable.put(theStartLoggingTo, new ID2Notification(this, "oper", 1, theStartLoggingTo,
            "Start logging to {0}.", myObjectName));
        myNotificationTable.put(theFailedToOpenNewLogfile, new ID2Notification(this, "oper", 4, theFailedToOpenNewLogfile,
            "Failed to open new log file {0}.", myObjectName));
        // The first file opens before the scheduler starts, so messages logged right after
        // construction have somewhere to go.
        switchFile();
        new ServiceThread(new Scheduler(), "Periodic file: " + myPrefix + " (period " + myPeriod.toIso8601() + ")").start();
    }

    public void handleNotification(
        Notification theNotification,
        Object theHandback)
    {
        log(formatFullText(theNotification));
    }

    public synchronized void log(
        String theText)
    {
        // Messages are dropped while no file could be opened.
        if (myBufferedWriter == null)
            return;
        try{
            myBufferedWriter.write(theText);
            myBufferedWriter.newLine();
            // Flushing after each line keeps the file current if the process dies.
            myBufferedWriter.flush();
        }
        catch (Exception e){
            // Write failures go to the critical log, never back to the caller.
            CriticalLogger.log("Error when logging to file: " + e.toString() + "  Log message = " + theText);
        }
    }

    /**
     *  Create a TimeSpan object from a string.
     *
     * @param theSetting The string to be parsed.
     * @return The parsed TimeSpan object, or null if the string was empty.
     *
     * @throws Exception Thrown if failed to parse the time string.
     */
    protected TimeSpan parsePeriod(
        ConfigNode theSetting)
    throws Exception
    {
        if (theSetting == null || theSetting.getValue() == null)
            return null;
        String aValue = theSetting.getValue();
        try{
            // A value in Period format is converted to an ISO duration in seconds, e.g. 90 seconds
            // becomes "PT90S"; otherwise the raw text is tried as a TimeSpan.
            Period aPeriod = new Period(aValue);
            aValue = "PT" + aPeriod.asSeconds() + "S";
        }
        catch (Exception e){}
        try{
            return new TimeSpan(aValue);
        }
        catch (Exception e){
            throw new IllegalArgumentException("Failed to parse time period specified in " +
                theSetting.getFullKey());
        }
    }

    /**
     *  Switch file to dump logs to.
     */
    protected void switchFile()
    {
        // A fallback name, used only in the failure notification if an exception occurs before the
        // real name is built.
        String aNewFile = myPrefix + "-" + theFileDateFormat.format(new Date()) + ".log";
        BufferedWriter aNewWriter = null;
        try{
            File aFileDescriptor = new File(myPrefix);
            if (!aFileDescriptor.isAbsolute())
                aFileDescriptor = new File(FileUtil.getBaseDirectory(), myPrefix);
            // If the prefix is a directory, files go inside it, e.g. "dir/061122-120000.log";
            // otherwise the stamp is appended as "prefix-061122-120000.log".
            aNewFile = aFileDescriptor.getAbsolutePath() + (aFileDescriptor.isDirectory() ? File.separator : "-") +
                theFileDateFormat.format(new Date()) + ".log";
            aNewWriter = new BufferedWriter(new FileWriter(aNewFile, true));
        }
        catch (IOException ioe){
            fireNotification(theFailedToOpenNewLogfile, new Object[]{aNewFile});
            // On failure the current writer stays in use, so logging continues to the old file.
            return;
        }
        BufferedWriter anOldMyBufferedWriter = null;
        if (myCurrentFile != null){
            fireNotification(theStopLoggingTo, new Object[]{myCurrentFile});
            anOldMyBufferedWriter = myBufferedWriter;
        }
        // The new writer is installed before the old one is closed, so log() always has an open
        // writer to use.
        myBufferedWriter = aNewWriter;
        fireNotification(theStartLoggingTo, new Object[]{myCurrentFile = aNewFile});
        if (anOldMyBufferedWriter != null){
            try{
                anOldMyBufferedWriter.flush();
                anOldMyBufferedWriter.close();
            }
            catch (IOException ioe){}
        }
    }

    public String toString()
    {
        return "file(" + myPrefix + "," + myPeriod + "," + myOffset + ")";
    }

    /**
     *  The Runnable that is responsible for the switching of log files.
     */
    public class Scheduler
    extends ServiceRunnable
    {
        public void run()
        {   // Insert into a periodic schedule whose end is now.
            Date anEnd = new Date();
            if (myOffset != null){  // We want an end at myOffset past midnight today.
                try{
                    SimpleDateFormat aDateFormatter = new SimpleDateFormat("yyyyMMdd");
                    // Formatting and then reparsing with a date-only pattern truncates the current
                    // time to local midnight.
                    Date anAnchor = aDateFormatter.parse(aDateFormatter.format(new Date()));
                    anEnd = new AnchoredTimeSpan(anAnchor, myOffset).getEnd(); // anEnd is @ 00:00:00 + offset.
                }
                catch (ParseException pe){}
                // Step back while the period ending at anEnd starts in the future.
                Date aStart;
                // Walk back whole periods so that anEnd is the first boundary not more than one
                // period ahead; the loop below moves it forward to the future.
                while ((aStart = new AnchoredTimeSpan(myPeriod, anEnd).getStart()).after(new Date()))
                    anEnd = aStart;
            }
            while (true){
                try{
                    // Skip past any boundaries already passed, such as after a long sleep, so
                    // there is one switch per wake-up rather than a burst.
                    while (!anEnd.after(new Date())){
                        anEnd = new AnchoredTimeSpan(anEnd, myPeriod).getEnd();
                    }
                    ServiceThread.sleep(anEnd);
                }
                catch (InterruptedException e){}
                // The loop checks whether the logger is stopped only after each wake-up, so
                // shutdown is noticed at the next boundary or interrupt.
                if (myRunningState == 0)
                    return;
                switchFile();
            }
        }
    }
}
