package com.ixnemex.util.explain;

import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Serializable;

/**
 * An Exception class that keeps a String rendition of a
 * Throwable's message and stack trace, and so is Serializable
 * even when the original Throwable is not.
 * <p> See {@link Explainer#writeObject(java.io.ObjectOutputStream)}.
 */
public class ExceptionLite extends Exception implements Serializable {

	/**
	 * The message and trace are kept as plain strings so that this object serializes even when the
	 * source Throwable does not.
	 */
	String myMessage;
	String myStackTrace;

	public ExceptionLite() {
		super();
	}

	public ExceptionLite(Exception inner) {
		myMessage = inner.getMessage();
		// Captures the printed trace in memory; each byte becomes one char, so non-ASCII text in
		// the trace is not decoded.
		MemoryStream os = new MemoryStream(this);
		PrintStream stream = new PrintStream(os);
		inner.printStackTrace(stream);
		myStackTrace = os.getString();
	}

	public ExceptionLite(String msg) {
		super(msg);
		myMessage = msg;
	}

	public ExceptionLite(Throwable inner) {
		myMessage = inner.getMessage();
		MemoryStream os = new MemoryStream(this);
		PrintStream stream = new PrintStream(os);
		inner.printStackTrace(stream);
		myStackTrace = os.getString();
	}

	public String getMessage() {
		return myMessage;
	}

	/**
	 * Only the PrintWriter form is overridden; the other printStackTrace overloads keep the
	 * inherited behaviour.
	 */
	public void printStackTrace(PrintWriter writer) {
		synchronized (writer) {
			writer.print(myStackTrace);
		}
	}

	/** Collects written bytes as characters in memory. */
	class MemoryStream extends OutputStream {
		StringBuffer buf;

		MemoryStream(ExceptionLite outer) {
			buf = new StringBuffer();
		}

		public void write(int b) {
			buf.append((char) b);
		}

		String getString() {
			return buf.toString();
		}
	}
}
