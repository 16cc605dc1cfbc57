package com.ixnemex.util.explain;

/**
* @see Rox
*/
public class BooleanRox extends Rox {

	/**
	 * Constructs an OK result with Boolean value.
	 * @see Rox
	 */
	public BooleanRox(Boolean resultObject) {
		// An OK result: no failure is set, so isOk is true.
		super(resultObject);
	}

	/**
	 * Constructs a failed result that shows the reason for failure.
	 * @see Rox
	 */
	public BooleanRox(Boolean resultObject, Explained failure) {
		super(resultObject, failure);
	}

	/** Gets the Boolean result object. @see Rox */
	public Boolean getResult() {
		// The cast cannot fail because both constructors accept only Boolean.
		return (Boolean) myResult;
	}
}
