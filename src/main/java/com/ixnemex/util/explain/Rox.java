package com.ixnemex.util.explain;

/**
 * A class that allows a remotely called method to
 * return a value and/or a failure object.
 * <p> Here is some example code for a method ...
 * <pre><code>
	 public ??Rox myMethod(...) {
		Explained failure = null;
		Object result = null;
		try {
			//	... produce result
		} catch (Exception exc) {
			failure = new Explanation(exc, getMethodContext(...));
		}
		return new ??Rox(result, failure);
	}
 * </code></pre>
 * <p> And correspondingly, here is a call to myMethod(a, b) ...
 * <pre><code>
   ??Rox rox = getMyPrivateRemoteStub().myMethod(a, b);
   if (rox.isOk()) {
   //	... use the result
   } else {
   Explained explained = rox.getFailure();
   //	... see {@link Explanation} on how to show the failure.
   }
 * </code></pre>
 */
public abstract class Rox {

	/**
	 * The payload of the API method,
	 * ‘finished-successfully-with-result’ versus ‘failed-to-complete-the-task’,
	 * is distinguished by the non-null-ness of failure.
	 * Protected accessibility simplifies subclassing.
	 */
	protected Object myResult;
	/**
	 * Null means success; the result may still be set alongside a failure.
	 */
	protected Explained myFailure;

	/**
	 * Constructs an OK result.
	 * @param resultObject The result object if applicable - null otherwise.
	 */
	public Rox(Object resultObject) {
		myResult = resultObject;
	}

	/**
	 * Constructs a failed result, showing the reason for failure.
	 * @param resultObject
	 *            The null or un-null result object.
	 * @param failure
	 *            The object that describes the method-failure result.
	 *
	 */
	public Rox(Object resultObject, Explained failure) {
		// A null failure here yields an OK result, which is what the pattern in the class comment
		// relies on when nothing throws.
		myResult = resultObject;
		myFailure = failure;
	}

	/** Gets the failure object, and null if there is no failure */
	public Explained getFailure() {
		return myFailure;
	}

	/** Gets the result object, and null if there is no result */
	public Object getResultObject() {
		return myResult;
	}

	/**
	 * Gets inverse of {@link #isOk()}.
	 * @return True if the result is a failure - false otherwise.
	 */
	public boolean isFailure() {
		return !isOk();
	}

	/**
	 * Returns true if the failure value is null.
	 * @return True if the result is succesful - false otherwise.
	 */
	public boolean isOk() {
		// Only the failure decides this; a null result with no failure still counts as OK.
		return (myFailure == null);
	}

}
