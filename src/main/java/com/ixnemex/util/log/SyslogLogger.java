/*
 * Sends each record to a syslog service through a lazily built Syslog object, and prints the
 * formatted line to standard error when building or sending throws. The setHost and setPort
 * methods drop the cached Syslog, so the next log call builds a new one for the new target.
 */
package com.ixnemex.util.log;

import com.ixnemex.util.log.syslog.Syslog;

import java.net.SocketException;

/**
 * A logging implementation which writes to the local-system or
 * remote-system syslog service.
 *
 */
public class SyslogLogger extends Logger {
	protected Syslog mySyslog;
	protected int mySyslogFacility = Syslog.LOG_LOCAL7;
	protected String myHost = "localhost";
	protected int myPort = 0;

	/**
	 * Default is to log to local system.
	 */
	public SyslogLogger() {
		this(null);
	}
	public SyslogLogger(String logName) {
		super(logName);
		try {
			// The no-argument constructor passes null, so the Syslog is not built until the first
			// log call.
			if (logName != null)
				getSyslog();
		} catch (SocketException noSocket) {
			System.err.println(
				"SyslogLogger failed to create socket. "
				+ noSocket.getMessage()
				+ " Will log to standard error."
			);
		}
	}
	protected Syslog getSyslog() throws SocketException {
		if (mySyslog == null)
			mySyslog = new Syslog(myHost, myPort, myLogname, 0);
		return mySyslog;
	}
	public void log(int severity, String message) {
		try {
			getSyslog().syslog(mySyslogFacility, severity, message);
		} catch (Exception noNetwork) {
			System.err.println(formatPlainLogMessage(severity, myLogname, message) );
		}
	}
	public void setFacility(String facility) {
		try {
			// Running past the end of the names signals an unknown facility.
			for (int i = 0; i <= Syslog.theFacilityNames.length; i++)
				if (Syslog.theFacilityNames[i].equals(facility)) {
					// The facility code is the name's position in the list.
					mySyslogFacility = i;
					break;
				}
		} catch (ArrayIndexOutOfBoundsException illegalValue) {
			throw new IllegalArgumentException(
				"Facility " + facility + " is not a valid choice."
				);
		}
	}
	public void setHost(String host) {
		myHost = host;
		mySyslog = null;
	}
	public void setPort(int port) {
		myPort = port;
		mySyslog = null;
	}
	public void setPort(String port) throws NumberFormatException {
		// Non-numeric text throws before the port or cached Syslog changes.
		setPort(Integer.parseInt(port));
	}
}
