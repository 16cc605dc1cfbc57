/*
 * Stand-in: a small replacement for the JDK's removed sun.io converter classes, which
 * com.ixnemex.io.ReaderInputStream and WriterOutputStream use; the work is handed on to
 * java.nio.charset. Only the members those callers use are here.
 */
package sun.io;

import java.io.CharConversionException;

/** Thrown by the converters for a char or byte sequence that the encoding cannot map. */
public class UnknownCharacterException extends CharConversionException
{
	public UnknownCharacterException(String message)
	{
		super(message);
	}
}
