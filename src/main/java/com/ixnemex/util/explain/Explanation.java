/*
 * Checked exception whose message, stack printing and dialog display all come from a held
 * Explainer rather than from Exception's own fields. The constructors build that Explainer from a
 * message, a Throwable or both; passing an Explained throwable nests its Explainer. toExplanation
 * and toRuntimeExplanation hand the same Explainer instance to the new object.
 */
package com.ixnemex.util.explain;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Serializable;

/**
 * Standard message class that delegates to an {@link Explainer}.
 * @see Explainer
 * @see RuntimeExplanation
 */
public class Explanation extends Exception implements Explained, Serializable {

	protected Explainer myImpl = null;

	/** Wraps an existing Explainer. */
	public Explanation(Explainer nestedImpl) {
		myImpl = nestedImpl;
	}

	public Explanation(String message) {
		myImpl = new Explainer(message);
	}

	public Explanation(Throwable exception) {
		myImpl = new Explainer(exception);
	}

	public Explanation(Throwable exception, String message) {
		myImpl = new Explainer(exception, message);
	}

	public Explainer getExplainer() {
		return myImpl;
	}

	public String getMessage() {
		return myImpl.getMessage();
	}

	public void printStackTrace() {
		myImpl.printStackTrace();
	}

	public void printStackTrace(PrintStream pStream) {
		myImpl.printStackTrace(pStream);
	}

	public void printStackTrace(PrintWriter pWriter) {
		myImpl.printStackTrace(pWriter);
	}

	/** @see Explainer#show(String) */
	public void show(String title) {
		myImpl.show(title);
	}

	/**
	 * The new Explanation shares this one's Explainer, so neither has a separate copy.
	 */
	public Explanation toExplanation() {
		return new Explanation(getExplainer());
	}

	public RuntimeExplanation toRuntimeExplanation() {
		return new RuntimeExplanation(getExplainer());
	}
}
