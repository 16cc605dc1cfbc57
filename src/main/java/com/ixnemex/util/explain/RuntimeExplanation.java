package com.ixnemex.util.explain;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Serializable;

/**
 * The unchecked twin of {@link Explanation}: a RuntimeException that delegates to an
 * {@link Explainer}.
 * @see Explainer
 * @see Explanation
 */
public class RuntimeExplanation extends RuntimeException implements Explained, Serializable {

	/** Every method delegates here, so it must not be null. */
	protected Explainer myImpl = null;

	/** Wraps an existing Explainer. */
	public RuntimeExplanation(Explainer nestedImpl) {
		// The argument is stored as given; every other method dereferences it.
		myImpl = nestedImpl;
	}

	public RuntimeExplanation(Throwable exception, String message) {
		// Nothing is passed to the RuntimeException constructor, so the message comes only from
		// the explainer.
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

	public Explanation toExplanation() {
		// The new Explanation shares this explainer rather than a copy of it.
		return new Explanation(getExplainer());
	}

	/**
	 * Returns a new exception over the same explainer; its own stack trace is not the one this
	 * object captured.
	 */
	public RuntimeExplanation toRuntimeExplanation() {
		return new RuntimeExplanation(getExplainer());
	}
}
