/*
 * Replaces null elements of an Object[] passed to MessageFormat.format, so each prints as
 * "(null)".
 */
package com.ixnemex.text.format;

public class Null
{
	public String toString()
	{
		return "(null)";
	}
}
