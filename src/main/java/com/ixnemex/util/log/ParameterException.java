package com.ixnemex.util.log;

/**
* Exceptions thrown when a parameter cannot be set.
*/
public class ParameterException extends Exception {
	public ParameterException() {
		super();
	}
	/**
	 * The message is what callers see, for example the rejected threshold name.
	 */
	public ParameterException(String errorMessage) {
		super(errorMessage);
	}
}
