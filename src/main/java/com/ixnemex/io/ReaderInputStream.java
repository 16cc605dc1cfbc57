package com.ixnemex.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

import sun.io.CharToByteConverter;

/** Converts a stream of successive utf-16 chars to a stream of bytes according to
  * the selected encoding. */
public class ReaderInputStream extends InputStream
{
	CharToByteConverter myConverter;
	Reader myReader;
	/**
	 * Five bytes hold the longest single-char conversion expected from the converter.
	 */
	byte [] myBuffer = new byte[5];
	protected int myNumberOfBytes;
	protected int myOffset;

	/** Constructs from a given reader using the file.encoding property 
	  * for conversion. */
	public ReaderInputStream(Reader r)
	{
		super();

		myReader = r;

		try
		{			
			setEncoding(System.getProperty("file.encoding"));
		}
		catch (UnsupportedEncodingException uee)
		{
			throw new RuntimeException(uee.toString());
		}
	}

	/** Constructs from a given reader and char encoding. */
	public ReaderInputStream(Reader r, String charSetName)
			throws
				UnsupportedEncodingException
	{
		super();

		myReader = r;

		setEncoding(charSetName);
	}

	/** Reads the input reader and transmutes the read utf-16 char to the 
	  * internal out byte buffer. Before returning this one byte, it first
	  * exhausts the internal out byte buffer. */
	public int read()
		throws
			IOException
	{
		while (myOffset >= myNumberOfBytes)
		{
			// if empty, put more in

			char [] in = new char[1];
			int chRead = myReader.read();
			if (chRead == -1)
			{
				return -1;
			}
			
			in[0] = (char)chRead;

			// The converter output length is read back with nextByteIndex, and the buffer is
			// refilled only after it is drained.
			myConverter.convert(in, 0, 1, myBuffer, 0, myBuffer.length);
			myOffset = 0;
			myNumberOfBytes = myConverter.nextByteIndex();
		}

		// return one
		int b = myBuffer[myOffset++];
		// Maps signed bytes to 0..255 so -1 stays reserved for end of stream.
		return (b < 0 ? (b + 256) : b);
	}

	/** Sets the char converter to another character encoding. This will 
	  * discard unconverted chars. */
	public void setEncoding(String charSetName)
			throws
				UnsupportedEncodingException
	{
		myConverter = CharToByteConverter.getConverter(charSetName);
	}
}
