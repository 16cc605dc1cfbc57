package com.ixnemex.util.explain;

/**
 * @see Rox
 */
public class FloatRox extends Rox {

	/**
	 * Constructs an OK result with Float value.
	 * @see Rox
	 */
	public FloatRox(Float resultObject) {
		// An OK result, with no failure set.
		super(resultObject);
	}

	/**
	 * Constructs a failed result that shows the reason for failure.
	 * @see Rox
	 */
	public FloatRox(Float resultObject, Explained failure) {
		super(resultObject, failure);
	}

	/** Gets the Float result object. @see Rox */
	public Float getResult() {
		// The cast holds because the constructors accept only Float.
		return (Float) myResult;
	}
}
