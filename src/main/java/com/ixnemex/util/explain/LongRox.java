package com.ixnemex.util.explain;

/**
 *
 * @see Rox
 */
public class LongRox extends Rox {

	/**
	 * Constructs an OK result with Long value.
	 * @see Rox
	 */
	public LongRox(Long resultObject) {
		// An OK result, with no failure set.
		super(resultObject);
	}

	/**
	 * Constructs a failed result that shows the reason for failure.
	 * @see Rox
	 */
	public LongRox(Long resultObject, Explained failure) {
		super(resultObject, failure);
	}

	/** Gets the Long result object. @see Rox */
	public Long getResult() {
		// The cast holds because the constructors accept only Long.
		return (Long) myResult;
	}
}
