package com.ixnemex.util.log;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Defines an abstract <code>Logger</code> object.
 *
 */
abstract public class Logger {
    /*
      Severity levels, from most severe (theEmergency) to least
      severe (theDebug).
     */
    public static final int theEmergency = 0;
    public static final int theAlert     = 1;
    public static final int theCritical  = 2;
    public static final int theError     = 3;
    public static final int theWarning   = 4;
    public static final int theNotice    = 5;
    public static final int theInfo      = 6;
    public static final int theDebug     = 7;

    /*
      Order of names corresponds to order of values above.
     */
    protected static final String theSeverityNames[] = {
        "Emergency", "Alert",    "Critical",
        "Error",     "Warning",  "Notice",
        "Info",      "Debug"
    };
    /**
     * Because this value may be changed after creation time it
     * can't be final.
     */
    String myLogname;

    /**
     * SimpleDateFormat is not thread safe, so this shared instance is used by every logger
     * while holding its lock.
     */
    protected static final SimpleDateFormat
    theLogDateFormat = new SimpleDateFormat("yy-MM-dd HH:mm:ss z");
    protected static final String theTab = "\t";

    public Logger() {
    }

    public Logger(String name) {
        super();
        setLogname(name);
    }
    /**
     * Format a log line as date and time, log name, severity name and
     * message, separated by tabs.
     */
    protected String formatPlainLogMessage(int severity, String logName,
        String message
    ) {
        // Example line: "03-08-01 16:35:04 PDT<TAB>servant<TAB>Notice<TAB>text".
        StringBuffer logText;
        synchronized (theLogDateFormat) {
            logText =
                new StringBuffer(theLogDateFormat.format(new java.util.Date()));
        }
        logText.append(theTab).append(logName).append(theTab);
        // The severity must be 0 to 7; any other value throws ArrayIndexOutOfBoundsException.
        logText.append(theSeverityNames[severity]).append(theTab);
        logText.append(message);

        return logText.toString();
    }
    /**
     * Interface method for actual logging. Its first parameter is a
     * severity level.
     */
    abstract public void log(int severity, String message);
    /**
     * Logs a <code>Loggable</code> object with its severity and its
     * string form.
     */
    public void log(Loggable loggable) {
        log(loggable.getSeverity(), loggable.toString());
    }
    /**
     * Set the log name for this logger. The log name is the way
     * that rows of log file or server output can be correlated with
     * each other. The name is stored in lower case; null is ignored.
     */
    public void setLogname(String name) {
        if (name == null)
        	return;
        myLogname = name.toLowerCase();
    }
    /**
     * By default a logger has no settable parameters.
     */
    public void setParameter(String name, String value)
    throws ParameterException {
        throw new ParameterException("No settable parameters.");
    }
    /**
     * Returns the stack trace of the given throwable as a string.
     *
     * @param thrown The throwable whose stack trace is wanted.
     *
     * @return A string showing where the error occurred and the text of
     * the error's original stack trace.
     */
    public static String stackTraceOf(Throwable thrown) {
        // The stream uses the platform default encoding both when printing and in toString, so the
        // two match.
        ByteArrayOutputStream stdErrBuffer = new ByteArrayOutputStream();
        PrintStream buffWriter = new PrintStream(stdErrBuffer);
        thrown.printStackTrace(buffWriter);
        buffWriter.flush();

        return stdErrBuffer.toString();
    }
}
