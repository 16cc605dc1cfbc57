package com.ixnemex.text.format;

import com.ixnemex.util.types.ByteArray;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

public class ObjectArrayFormat extends Format
{
	/* (non-Javadoc)
	 * @see java.text.Format#format(java.lang.Object, java.lang.StringBuffer, java.text.FieldPosition)
	 */
	public StringBuffer format(
		Object data,
		StringBuffer buffer,
		FieldPosition position)
	{
		// Each element is formatted with the default formats for its class and joined with single
		// spaces. Null elements show as "(null)", and the output ends with a trailing space.
		return buffer.append(MessageFormat.format(makeFormat(data),
												  (Object[]) data));
	}

	/**
	 * @param pattern ignored
	 * @return a new ObjectArrayFormat
	 */
	public static Format getInstance(String pattern) {
		return new ObjectArrayFormat();
	}
	protected String makeFormat(Object data)
	{
		if (data instanceof Object[])
			{
				int len = ((Object[]) data).length;
				String fmt = "";
				// For 3 elements this builds "{0} {1} {2} ".
				for (int i = 0; i < len; ++i)
					fmt += "{" + i + "} ";
				return fmt;
			}
		return "{0}";
	}
	public Object parseObject(String arg0, ParsePosition arg1)
	{
		return null;
	}

	/**
	 * Transform method
	 * Gives back a HEX string representation
	 *   of the byte array that is given.
	 */
	public String transform(Object value)
		{
			if (!(value instanceof byte[])) {
				throw new IllegalArgumentException("HexStringFormat expects byte[] value");
			}
			String s = ByteArray.bin2hex((byte[])value).toUpperCase();
			if (s.length() % 2 != 0)   return "0" + s;
			return s;
		}
}
