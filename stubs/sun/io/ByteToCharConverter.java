/*
 * Stand-in: a small replacement for the JDK's removed sun.io converter classes, which
 * com.ixnemex.io.ReaderInputStream and WriterOutputStream use; the work is handed on to
 * java.nio.charset. Only the members those callers use are here.
 */
package sun.io;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;

/**
 * Converts bytes in a given encoding to chars, call after call: the bytes of a char that is not
 * complete at the end of a call are held for the next one, until reset.
 */
public class ByteToCharConverter
{
	protected CharsetDecoder myDecoder;
	/** Bytes taken in that do not form a whole char yet. */
	protected byte[] myHeld = new byte[0];
	protected int myNextByteIndex = 0;

	protected ByteToCharConverter(Charset charset)
	{
		myDecoder = charset.newDecoder();
	}

	/** Returns a converter for the named encoding. */
	public static ByteToCharConverter getConverter(String encoding)
		throws UnsupportedEncodingException
	{
		return new ByteToCharConverter(CharToByteConverter.charsetFor(encoding));
	}

	/**
	 * Converts the bytes from inStart up to inEnd into chars from outStart up to outEnd.
	 * @return the number of chars written
	 */
	public int convert(byte[] in, int inStart, int inEnd, char[] out, int outStart, int outEnd)
		throws MalformedInputException, UnknownCharacterException, ConversionBufferFullException
	{
		int held = myHeld.length;
		ByteBuffer input = ByteBuffer.allocate(held + inEnd - inStart);
		input.put(myHeld).put(in, inStart, inEnd - inStart).flip();
		CharBuffer output = CharBuffer.wrap(out, outStart, outEnd - outStart);
		CoderResult result = myDecoder.decode(input, output, false);
		myNextByteIndex = inStart + Math.max(0, input.position() - held);
		if (result.isMalformed())
			throw new MalformedInputException(describe(result));
		if (result.isUnmappable())
			throw new UnknownCharacterException(describe(result));
		if (result.isOverflow())
			throw new ConversionBufferFullException("ByteToCharConverter: output buffer full");
		// underflow: what is left is the start of a char still to come
		myHeld = new byte[input.remaining()];
		input.get(myHeld);
		myNextByteIndex = inEnd;
		return output.position() - outStart;
	}

	/** Returns the index in the last input after the bytes taken in, held ones included. */
	public int nextByteIndex()
	{
		return myNextByteIndex;
	}

	/** Drops any held bytes and starts afresh. */
	public void reset()
	{
		myDecoder.reset();
		myHeld = new byte[0];
		myNextByteIndex = 0;
	}

	static String describe(CoderResult result)
	{
		try
		{
			result.throwException();
		}
		catch (CharacterCodingException e)
		{
			return e.toString();
		}
		return result.toString();
	}
}
