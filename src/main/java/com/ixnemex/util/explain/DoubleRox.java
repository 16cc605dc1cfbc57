package com.ixnemex.util.explain;

/**
	* @see Rox
	*/
public class DoubleRox extends Rox {

	/**
	* Constructs an OK result with Double value.
	* @see Rox
	*/
	public DoubleRox(Double resultObject) {
		// An OK result, with no failure set.
		super(resultObject);
	}

	/**
	* Constructs a failed result that shows the reason for failure.
	* @see Rox
	*/
	public DoubleRox(Double resultObject, Explained failure) {
		super(resultObject, failure);
	}

	/** Gets the Double result object. @see Rox */
	public Double getResult() {
		// The cast holds because the constructors accept only Double.
		return (Double) myResult;
	}
}
