package com.ixnemex.text.format;

import com.ixnemex.util.types.ByteArray;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.Set;

public class SetFormat extends Format
{
	/* (non-Javadoc)
	 * @see java.text.Format#format(java.lang.Object, java.lang.StringBuffer, java.text.FieldPosition)
	 */
	public StringBuffer format(
		Object data,
		StringBuffer buffer,
		FieldPosition position)
	{
		// A null Set, or data that isn't a Set, throws here. The element order follows the set's
		// own iteration order.
		Object[] array = ((Set) data).toArray();
		return buffer.append(MessageFormat.format(makeFormat(array), array));
	}

	/**
	 * @param pattern ignored
	 * @return a new SetFormat
	 */
	public static Format getInstance(String pattern) {
		return new SetFormat();
	}
	protected String makeFormat(Object data)
	{
		if (data instanceof Object[])
			{
				int len = ((Object[]) data).length;
				String fmt = "";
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
