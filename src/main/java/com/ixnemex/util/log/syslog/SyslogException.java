package com.ixnemex.util.log.syslog;

/**
 * Exceptions thrown when the Syslog object is unable to deliver a
 * record.
 *
 */
public class SyslogException extends Exception {
	public SyslogException() {
	}
	/**
	 * Carries the text already printed under LOG_CONS.
	 */
	public SyslogException(String message) {
		super(message);
	}
}
