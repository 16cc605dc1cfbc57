package com.ixnemex.net.ssl;

/**
 * Checked exception for invalid configuration values, such as a trust store that cannot be loaded.
 */
public class ParameterException extends Exception
{
           
	/*--------------------------- Constructors -----------------------------*/

	/**
	 *  <p>
	 *	Construct a parameter exception without an explanation.
	 *  </p>
	 */
	public ParameterException()
	{
		super();
	}



	/**
	 *  <p>
	 *	Construct a parameter exception with explanation.
	 *  </p>
	 *
	 *  @param  message  String text that explains what went wrong.
	 */
	public ParameterException(String message)
	{
		super(message);
	}
}
