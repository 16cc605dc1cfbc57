package com.ixnemex.util.explain;

/**
 * @see Rox
 */
public class IntegerRox extends Rox {

	/**
	 * Constructs an OK result with Integer value.
	 * @see Rox
	 */
	public IntegerRox(Integer resultObject) {
		// An OK result, with no failure set.
		super(resultObject);
	}

	/**
	 * Constructs a failed result that shows the reason for failure.
	 * @see Rox
	 */
	public IntegerRox(Integer resultObject, Explained failure) {
		super(resultObject, failure);
	}

	/** Gets the Integer result object. @see Rox */
	public Integer getResult() {
		// The cast holds because the constructors accept only Integer.
		return (Integer) myResult;
	}
}
