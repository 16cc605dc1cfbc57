package com.ixnemex.util.log;

import com.ixnemex.util.time.Period;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This implementation of the <code>Logger</code> class allows
 * information to be logged to files. Records with a severity above
 * the threshold are written to a transaction file, while records at
 * or below the threshold are written to an error file. Both files use
 * the prefix plus the renewal time for their rotation scheme. I.e., Given a prefix
 * of <CODE>C:\ids\test\servant</CODE> and a period of 60 seconds from
 * 2003-8-1 at 4:35:04 pm, this logger will attempt to create logs
 * names: <CODE>C:\ids\test\servant-030801163504.log</CODE> for
 * transaction logs, and
 * <CODE>C:\ids\test\servant-030801163504.err</CODE> for error logs.
 *
 * Parameters for this logger are:
 *
 * <DL>
 *
 * <DT>Period</DT>
 *
 * <DD>
 * The number of seconds between renewals of the file(s).
 * </DD>
 *
 * <DT>Prefix</DT>
 *
 * <DD>
 * The pathname, including drive letter and path information, if
 * any. If no drive letter/path is set, it will default to the current
 * working directory.
 * </DD>
 *
 * <DT>Threshold</DT>
 *
 * <DD>
 * What severity level determines what should go to which file. The
 * default setting is <CODE>Notice</CODE>, although it can be set to
 * any <code>Loggable</code> severity level. Records at or below the
 * threshold are written to .err files. </DD>
 *
 * </DL>
 */
public class FileLogger extends Logger {
    /**
     * All writers, the prefix, period and threshold are static, so every FileLogger instance
     * shares the same pair of files and settings.
     */
    protected static String ourPrefix = "." + File.separator + "servant";
    protected static PrintWriter ourTransactionWriter;
    protected static PrintWriter ourErrorWriter;
    protected static int ourSeverityThreshold = Logger.theNotice;
    protected static final int theDefaultPeriod = 86400;
    protected static int ourPeriod = theDefaultPeriod;
    protected static Date ourLastRenewal;
    /**
     * Once set, every record goes to standard error until the next renewal opens new files and
     * clears it.
     */
    protected static boolean myErrorHasOccurred = false;

    public FileLogger() {
        super();
    }
    public FileLogger(String logName) {
        super(logName);
    }
    public void log(int severity, String message) {
        synchronized (FileLogger.class) {
        // Renewal happens lazily on the next record once more than ourPeriod whole seconds have
        // passed; with the default 86400, a logger idle for two days renews only when it next
        // logs.
        if (ourLastRenewal == null || ((System.currentTimeMillis() - ourLastRenewal.getTime()) / 1000) > ourPeriod)
            openFiles();
        if (myErrorHasOccurred) {
            System.err.println(formatPlainLogMessage(severity, myLogname, message));
            return;
        }
        PrintWriter writer = ourTransactionWriter;
        // Lower numbers are more severe, so with the default Notice (5) levels Emergency to Notice
        // go to the .err file and Info and Debug to the .log file.
        if (severity <= ourSeverityThreshold)
            writer = ourErrorWriter;
        writer.println(formatPlainLogMessage(severity, myLogname, message));
        // The flag is set before the nested call, so the recursive log goes straight to standard
        // error instead of retrying the failed writer.
        if (!myErrorHasOccurred
            && (myErrorHasOccurred = writer.checkError()))
            log("FileLogger", Logger.theError, "An error occured while writing to file.");
        writer.flush();
        }
    }
    public void log(String logName, int severity, String message) {
        synchronized (FileLogger.class) {
        if (ourLastRenewal == null
            || ((System.currentTimeMillis() - ourLastRenewal.getTime()) / 1000) > ourPeriod)
            openFiles();
        if (myErrorHasOccurred) {
            System.err.println(formatPlainLogMessage(severity, logName, message));
            return;
        }
        PrintWriter writer = ourTransactionWriter;
        if (severity <= ourSeverityThreshold)
            writer = ourErrorWriter;
        writer.println(formatPlainLogMessage(severity, logName, message));
        if (!myErrorHasOccurred
            && (myErrorHasOccurred = writer.checkError()))
            log("FileLogger", Logger.theError, "An error occured while writing to file.");
        writer.flush();
        }
    }
    /**
     * The close notice is logged before the writers are closed, and ourLastRenewal is set first so
     * that nested log call does not trigger another renewal.
     */
    protected void openFiles() {
        synchronized (FileLogger.class) {
        try {
            Date timeBefore = ourLastRenewal;
            ourLastRenewal = new Date();
            if (ourTransactionWriter != null) {
                log(Logger.theNotice, "FileLogger: Closing logs.");
                ourTransactionWriter.close();
            }
            if (ourErrorWriter != null)
                ourErrorWriter.close();
            SimpleDateFormat formatter = new SimpleDateFormat("yyMMddHHmmss");
            // Both file names use this same timestamp, so a .log and its .err always pair up; two
            // renewals within one second would reuse the same names.
            ourLastRenewal = new Date();
            File outFile = new File(ourPrefix + '-' + formatter.format(ourLastRenewal) + ".log");
            // Ensure that the directory exists. If not, try to create
            // it. Otherwise, just log errors to stderr
            File directory = null;
            try {
                // A prefix with no parent path gives a null parent, which the File constructor
                // rejects; the directory then stays null and the files go in the working
                // directory.
                directory = new File(outFile.getParent());
            } catch (NullPointerException oops) {;}
            if (directory != null && directory.exists() && !directory.isDirectory()) {
                System.err.println("FileLogger: "
                    + directory.toString()
                    + " is not a directory. Logging to standard error instead.");
                // These writers are not files, so myErrorHasOccurred stays unchanged and the
                // period still schedules a retry at the next renewal.
                ourTransactionWriter = stdErrWriter();
                ourErrorWriter = stdErrWriter();
                return;
            } else if (directory != null && !directory.exists())
                // Create an empty directory.
                directory.mkdirs();
            File errFile = new File(ourPrefix + '-' + formatter.format(ourLastRenewal) + ".err");
            ourTransactionWriter = new PrintWriter(new FileOutputStream(outFile));
            ourErrorWriter = new PrintWriter(new FileOutputStream(errFile));
            myErrorHasOccurred = false;
            // This runs after the writers are set and ourLastRenewal is fresh, so it is written to
            // the new file without recursing into openFiles.
            log(Logger.theNotice, "FileLogger: Starting new logs.");
        } catch (java.io.IOException oops) {
            System.err.println("Problem writing to file.\n"
                + oops.getMessage()
                + "\nLogging to standard error instead.");
                ourTransactionWriter = stdErrWriter();
                ourErrorWriter = stdErrWriter();
        }
        }
    }
    private static PrintWriter stdErrWriter() {
        return new PrintWriter(new FilterOutputStream(System.err) {
            public void close() throws IOException {
                flush();
            }
        });
    }
    /**
     * <Code>setPeriod</code> is the programmatic interface for
     * changing the default period. The period is the amount of time in
     * seconds between file renewal, or the old file is closed and a
     * new file opened.
     *
     * @param period The new period in seconds.
     */
    static public void setPeriod(int period) {
        ourPeriod = period;
    }
    /**
     * <CODE>setPeriod</CODE> allows the period between file renewals
     * to be changed from its text form. Invalid text falls back to the
     * default period.
     *
     * @param periodText The new period. User friendly time values are
     * supported. The period is the time in seconds between two file renewals
     * */
    public void setPeriod(String periodText) {
        try {
            // Text such as a user friendly duration is converted to seconds; anything Period
            // rejects with IllegalArgumentException falls back to 86400.
            setPeriod(new Period(periodText).asSeconds());
        } catch (IllegalArgumentException oops) {
            log(Logger.theError, "FileLogger: " + oops.getMessage()
                + ". Defaulting to " + theDefaultPeriod + " secs.");
            setPeriod(theDefaultPeriod);
        }
    }
    /**
     * Set the filename prefix for output files. It must meet various
     * Windoze and Un*x restrictions, e.g., doesn't contain
     * /,*,:,\,",<,>,|. An example would be <CODE>C:\temp\muskie</CODE>
     * in Windoze or <CODE>/tmp/muskie</CODE> under Un*x.
     *
     * @param prefix The prefix to use before the file renewal logic
     * adds a date/time stamp on each renewal.
     * When both the transaction and error files are opened they will,
     * for example, be a name like <CODE>/tmp/muskie-990921175539.log
     * </CODE> and <CODE>/tmp/muskie-990921175539.err</CODE>.
     * The date/time stamp format is
     * <CODE>yyMMddHHmmss</CODE>, and is not currently customizable.
     */
    static public void setPrefix(String prefix) {
        ourPrefix = prefix;
    }
    /**
     * Set the minimum severity level for what constitutes an error
     * and what is "transactional". In the log lines our convention is
     * severity levels are &le; <CODE>Notice</CODE> are errors.
     */
    public void setThreshold(int threshold) {
        ourSeverityThreshold = threshold;
    }
    public void setThreshold(String levelName) throws ParameterException {
        try {
            // Running past the end of the names signals an unknown level.
            for (int i = 0; i <= Logger.theSeverityNames.length; i++)
                if (Logger.theSeverityNames[i].equalsIgnoreCase(levelName)) {
                    setThreshold(i);
                    break;
                }
        } catch (ArrayIndexOutOfBoundsException oops) {
            throw new ParameterException("Illegal value for file logger threshold "
                + levelName);
        }
    }
}
