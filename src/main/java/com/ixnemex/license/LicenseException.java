/*
 * Unchecked exception for license errors, such as an unparsable event span.
 */
package com.ixnemex.license;

public class
LicenseException extends java.lang.RuntimeException 
{
	public
	LicenseException () {
		super();
	}

	public
	LicenseException (String msg) {
		super(msg);
	}

}
