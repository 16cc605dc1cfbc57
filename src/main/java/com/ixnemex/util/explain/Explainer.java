package com.ixnemex.util.explain;

import java.awt.Component;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.rmi.RemoteException;

/**
 * <p> Holds a message and an originating Throwable, handling the
 * creation of nested Explainers for better printing of embedded stacks.
 * <p> On serialization the origin is replaced by an {@link ExceptionLite}.
 * @see Explanation
 * @see RuntimeExplanation
 */
public class Explainer implements Serializable {

	protected String myMessage = null;

	protected Explainer myNested = null;

	protected Throwable myOrigin;

	public Explainer(String message) {
		myMessage = message;
		setCatch(null);
	}

	public Explainer(Throwable exception) {
		setCatch(exception);
	}

	/**
	 * If exception is itself Explained, its explainer becomes the nested one and its origin is
	 * shared.
	 */
	public Explainer(Throwable exception, String message) {
		myMessage = message;
		setCatch(exception);
	}

	public String getMessage() {
		StringWriter strWriter = new StringWriter();
		PrintWriter pWriter = new PrintWriter(strWriter);
		printMessages(pWriter, false);
		pWriter.flush();
		String str = strWriter.toString();
		// Drops the trailing line separator; text of one character or less gives an empty string.
		if (str.length() > 1)
			str = str.substring(0, str.length() - System.lineSeparator().length());
		else
			str = "";
		return str;
	}

	public Explainer getNested() {
		return myNested;
	}

	public Throwable getOrigin() {
		return myOrigin;
	}

	public String getStackTrace() {
		StringWriter strWriter = new StringWriter();
		PrintWriter pWriter = new PrintWriter(strWriter);
		printStackTrace(pWriter);
		pWriter.flush();
		String str = strWriter.toString();
		if (str.length() > 1)
			str = str.substring(0, str.length() - System.lineSeparator().length());
		else
			str = "";
		return str;
	}

	/**
	 * Prints this message and then the nested ones, outermost first; returns true if any level had
	 * a message.
	 */
	public boolean printMessages(PrintWriter pWriter, boolean tabFirst) {
		boolean thisHasMessage = myMessage != null;
		if (thisHasMessage) {
			if (tabFirst)
				pWriter.print('\t');
			pWriter.println(myMessage);
		}
		// The nested call runs before thisHasMessage is tested, so nested messages print even when
		// this level has one.
		return (myNested != null && myNested.printMessages(pWriter, tabFirst))
			|| thisHasMessage;
	}

	public void printStackTrace() {
		printStackTrace(System.err);
	}

	public void printStackTrace(PrintStream pStream) {
		printStackTrace(new PrintWriter(pStream));
	}

	public void printStackTrace(PrintWriter pWriter) {
		pWriter.println("Explanation:");
		if (!printMessages(pWriter, true)) {
			pWriter.print('\t');
			pWriter.println("--none available--");
		}
		pWriter.println();
		// Prints the origin block only when the origin has a message; a bare origin without one
		// goes straight to the stack.
		if (myOrigin.getMessage() != null) {
			pWriter.println("Origin:");
			pWriter.print('\t');
			pWriter.println(myOrigin.getLocalizedMessage());
			pWriter.println();
		}
		pWriter.println("Stack:");
		pWriter.print('\t');
		printStackTraceOfOrigin(pWriter);
		pWriter.flush();
	}

	public void printStackTraceOfOrigin(PrintWriter pWriter) {
		// For remote exceptions that wrap a detail, the stack of the detail is printed instead of
		// the remote wrapper's own.
		if (getOrigin() instanceof RemoteException) {
			/* print the message split at its first newline,
			 * then a tab before the detail's stack          */
			String msg = getOrigin().getMessage();
			if (msg != null) {
				int i = msg.indexOf((int) '\n');
				if (i != -1) {
					pWriter.println(msg.substring(0, i));
					pWriter.println(msg.substring(i + 1));
				} else {
					pWriter.println(msg);
				}
				pWriter.print("\t");
			}
			Throwable detail = ((RemoteException) getOrigin()).detail;
			(detail != null ? detail : getOrigin()).printStackTrace(pWriter);
		} else {
			getOrigin().printStackTrace(pWriter);
		}
	}

	public void setCatch(Throwable thr) {
		// Without a cause an empty Exception is created here, so the origin is never null and the
		// stack printers can use it.
		if (thr == null)
			myOrigin = new Exception();
		else if (thr instanceof Explained) {
			myNested = ((Explained) thr).getExplainer();
			myOrigin = myNested.getOrigin();
		} else
			myOrigin = thr;
	}

	public void show(Component parent, String title) {
		new ExplainerView(parent, this, title);
	}

	/** Uses parent-less viewer */
	public void show(String title) {
		show(null, title);
	}

	/**
	 * Overrides the default serialization because the (myNested-myOrigin)
	 * pair may have any Throwable as myOrigin, not only Serializable ones.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		// Replaces the origin in place; after serializing, this object itself holds the
		// ExceptionLite. An origin that already is one (relayed) stays as it is.
		if (null != myOrigin && !(myOrigin instanceof ExceptionLite)) {
			myOrigin = new ExceptionLite(myOrigin);
		}
		out.defaultWriteObject();
	}
}
