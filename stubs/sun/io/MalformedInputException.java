/*
 * Stand-in: a small replacement for the JDK's removed sun.io converter classes, which
 * com.ixnemex.io.ReaderInputStream and WriterOutputStream use; the work is handed on to
 * java.nio.charset. Only the members those callers use are here.
 */
package sun.io;

import java.io.CharConversionException;

/** Thrown by the converters for input bytes or chars that do not form a valid sequence in the encoding. */
public class MalformedInputException extends CharConversionException
{
	public MalformedInputException(String message)
	{
		super(message);
	}
}
