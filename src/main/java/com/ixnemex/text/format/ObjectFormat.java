/*
 * Formats any object by appending its toString result. MessageFormat registers it as the default
 * for Object, so arguments with no closer class factory use it.
 */
package com.ixnemex.text.format;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

public class ObjectFormat extends Format {
	/* (non-Javadoc)
	 * @see java.text.Format#format(java.lang.Object, java.lang.StringBuffer, java.text.FieldPosition)
	 */
	public StringBuffer format(
		Object data,
		StringBuffer buffer,
		FieldPosition position) {
		return buffer.append(data.toString());
	}
	
	/**
	 * @param pattern ignored
	 * @return a new ObjectFormat
	 */
	public static Format getInstance(String pattern) {
		return new ObjectFormat();
	}

	/**
	 * Always returns null without moving the position, which parse callers treat as a failure.
	 */
	public Object parseObject(String arg0, ParsePosition arg1) {
		return null;
	}

}
