package com.ixnemex.util.log;

/**
 * A logger that doesn't log.
 */
public class NullLogger extends Logger {
	public NullLogger() {
		super();
	}
	public NullLogger(String name) {
		super(name);
	}
	/**
	 * Does not log.
	 */
	public void log(int severity, String message) {
	}
}
