package com.ixnemex.util.log;

/**
 * A logger that writes to the local system's standard error (UNIX) or
 * console (Windoze).
 *
 */
public class StdErrLogger extends Logger {
    public StdErrLogger() {
        super();
    }
    public StdErrLogger(String name) {
        super(name);
    }
    /**
     * Sends logged records to <code>PrintStream</code> of the local system's
     * standard error or console.
     */
    public void log(int severity, String message) {
        // Uses this logger's own name, which is null if none was set.
        System.err.println(formatPlainLogMessage(severity, myLogname, message));
    }
}
