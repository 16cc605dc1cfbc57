package com.ixnemex.io;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

import sun.io.ByteToCharConverter;
import sun.io.ConversionBufferFullException;
import sun.io.MalformedInputException;
import sun.io.UnknownCharacterException;

/** Converts a stream of successive bytes into chars according to the
  * selected encoding and writes them to a writer. */
public class WriterOutputStream extends OutputStream
{
	ByteToCharConverter myConverter;
	Writer myWriter;

	/** Constructs from a writer using the file.encoding property for conversion.*/
	public WriterOutputStream(Writer writer)
	{
		super();

		myWriter = writer;
		try
		{
			// If the default encoding is unsupported the converter stays null and every write or
			// flush fails.
			setEncoding(System.getProperty("file.encoding"));
		}
		catch (UnsupportedEncodingException uee)
			{
				// do nothing
			}
	}

	/** Constructs from a writer and char encoding.*/
	public WriterOutputStream(Writer writer, String charSetName)
		throws
			UnsupportedEncodingException
	{
		super();

		myWriter = writer;
		setEncoding(charSetName);
	}

	/** Fails if bytes are left in the converter that did not form a char. */
	public void flush()
		throws
			IOException
	{
		// Any byte still held without producing a char is treated as an error.
		if (myConverter.nextByteIndex() != 0)
		{
			throw new IOException("Stray unconverted bytes in buffer");
		}
		myWriter.flush();
	}

	/** Sets the char encoding. */
	protected void setEncoding(String charSetName)
		throws
			UnsupportedEncodingException
	{
		myConverter = ByteToCharConverter.getConverter(charSetName);
	}

	/** Converts the byte and writes the resulting char, if any. */
	public void write(int b)
		throws
			IOException
	{
		try
		{
			myConverter.nextByteIndex();
			byte [] inBuf = new byte[1];
			inBuf[0] = (byte)b;
			char [] outBuf = new char[1];
			// A multi-byte char produces output only once its last byte arrives; the converter
			// holds the earlier bytes.
			int n = myConverter.convert(inBuf, 0, 1, outBuf, 0, 1);
			if (n > 0)
			{
				myWriter.write(outBuf[0]);
				// Reset after each emitted char so the next byte starts a new sequence.
				myConverter.reset();
			}
		}
		catch (MalformedInputException mie)
		{
			throw new IOException(mie.toString());
		}	
		catch (UnknownCharacterException mie)
		{
			throw new IOException(mie.toString());
		}	
		catch (ConversionBufferFullException mie)
		{
			throw new IOException(mie.toString());
		}	
	}
}
