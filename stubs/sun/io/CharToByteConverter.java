/*
 * Stand-in: a small replacement for the JDK's removed sun.io converter classes, which
 * com.ixnemex.io.ReaderInputStream and WriterOutputStream use; the work is handed on to
 * java.nio.charset. Only the members those callers use are here.
 */
package sun.io;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;

/**
 * Converts chars to bytes in a given encoding, call after call: a high surrogate at the end of a
 * call is held until its low surrogate comes.
 */
public class CharToByteConverter
{
	protected CharsetEncoder myEncoder;
	/** A char taken in that does not form a whole character yet. */
	protected char[] myHeld = new char[0];
	protected int myNextByteIndex = 0;

	protected CharToByteConverter(Charset charset)
	{
		myEncoder = charset.newEncoder();
	}

	/** Returns a converter for the named encoding. */
	public static CharToByteConverter getConverter(String encoding)
		throws UnsupportedEncodingException
	{
		return new CharToByteConverter(charsetFor(encoding));
	}

	static Charset charsetFor(String encoding)
		throws UnsupportedEncodingException
	{
		try
		{
			return Charset.forName(encoding);
		}
		catch (IllegalArgumentException e) // illegal, unsupported or null name
		{
			throw new UnsupportedEncodingException(String.valueOf(encoding));
		}
	}

	/**
	 * Converts the chars from inStart up to inEnd into bytes from outStart up to outEnd.
	 * @return the number of bytes written
	 */
	public int convert(char[] in, int inStart, int inEnd, byte[] out, int outStart, int outEnd)
		throws MalformedInputException, UnknownCharacterException, ConversionBufferFullException
	{
		CharBuffer input = CharBuffer.allocate(myHeld.length + inEnd - inStart);
		input.put(myHeld).put(in, inStart, inEnd - inStart).flip();
		ByteBuffer output = ByteBuffer.wrap(out, outStart, outEnd - outStart);
		CoderResult result = myEncoder.encode(input, output, false);
		myNextByteIndex = output.position();
		if (result.isMalformed())
			throw new MalformedInputException(ByteToCharConverter.describe(result));
		if (result.isUnmappable())
			throw new UnknownCharacterException(ByteToCharConverter.describe(result));
		if (result.isOverflow())
			throw new ConversionBufferFullException("CharToByteConverter: output buffer full");
		myHeld = new char[input.remaining()];
		input.get(myHeld);
		return myNextByteIndex - outStart;
	}

	/** Returns the index in the last output after the bytes written. */
	public int nextByteIndex()
	{
		return myNextByteIndex;
	}
}
