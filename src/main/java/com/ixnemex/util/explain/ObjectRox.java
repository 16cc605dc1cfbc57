package com.ixnemex.util.explain;

/**
 * Allows a remotely called method to return a value, or
 * an {@link Explained} failure.
 * <p> Here is some example code for a method ...
 * <pre><code>
	 public ObjectRox myMethod(Object inParameterOne, Object inParameterTwo) {
		Explained failure = null;
		Object result = null;
		try {
			//	... produce result
		} catch (Exception exc) {
			failure = new Explanation(exc, getMethodContext(...));
		}
		return new ObjectRox(result, failure);
	}
 * </code></pre>
 * <p> And correspondingly, here is a call to myMethod(a, b) ...
 * <pre><code>
   ObjectRox rox = getMyPrivateRemoteStub().myMethod(a, b);
   if (rox.isOk()) {
   //	... use the result
   } else {
   Explained explained = rox.getFailure();
   //	... see {@link Explanation} on how to show the failure.
   }
 * </code></pre>
 * @see Rox
 */
public class ObjectRox extends Rox {

	/**
	 * Constructs an OK result with Object value.
	 * @see Rox
	 */
	public ObjectRox(Object resultObject) {
		// An OK result; the value may be null when a method has nothing to return.
		super(resultObject);
	}

	/**
	 * Constructs a failed result that shows the reason for failure.
	 * @see Rox
	 */
	public ObjectRox(Object resultObject, Explained failure) {
		// Whether this counts as failed depends only on failure being non-null; passing null
		// builds an OK result.
		super(resultObject, failure);
	}

	/** Gets the Object result object. @see Rox */
	public Object getResult() {
		// No cast is needed, since any object is allowed; this returns the same value as
		// getResultObject.
		return myResult;
	}
}
