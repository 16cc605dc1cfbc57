package com.ixnemex.io;

import com.ixnemex.security.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Encodes and decodes according to PEM Base64 rules. */
public class PemCodec implements Decoder, Encoder
{
	/**
	 * Used for header lines when the constructor gets null; any given text is upper-cased before
	 * use.
	 */
	protected String myHeaderText = "DIGITAL DATA";  
	protected int myEncodingState = 0;
	protected int myDecodingState = 0;
	protected String myBuffer = "";
	protected ByteArrayOutputStream myEncoded;
	protected OutputStream myOut;

	// state constants
	
	protected final static int theInit = 0;
	protected final static int theHeader = 1;
	protected final static int theMessage = 2;
	
	public PemCodec(String headerText)
	{
		super();

		if (headerText != null)
			myHeaderText = headerText.toUpperCase();
	}

	/** Decodes data. */
	public byte [] decode(byte [] buf)
		throws
			DecodeException
	{
		String more = new String(buf);

		// concatenate to buffer
		myBuffer += more;

		switch (myDecodingState)
			{
				case theInit:
					{
						// Bytes before the BEGIN marker are discarded; the marker may appear anywhere
						// in the buffer and any data after it is kept for the header state.
						int b = myBuffer.indexOf("-----BEGIN ");
						if (b >= 0)
						{
							myBuffer = myBuffer.substring(b + "-----BEGIN ".length());
							myDecodingState = theHeader;
							return decode(new byte[0]);
						}
					}
					break;
				case theHeader:
					{
						// The header is only parsed once a full line is buffered, e.g.
						// "HELLO-----\r\n" gives "HELLO" before the dashes.
						int n = myBuffer.indexOf("\n");
						if (n >= 0)
						{
							String rest = myBuffer.substring(n + 1);
							myBuffer = myBuffer.substring(0, n + 1);
							// parse off first item up to "-----"
							int k = myBuffer.indexOf("-----");
							if (k < 0)
							{
								throw new DecodeException("misconstructed header line");
							}
							
							// A block with a different label is skipped by returning to theInit
							// and waiting for the next BEGIN.
							if (!myHeaderText.equals(myBuffer.substring(0, k)))
							{
								myDecodingState = theInit;
							}
							else
							{
								myDecodingState = theMessage;
							}
							
							myBuffer = rest;
							return decode(new byte[0]);
						}
					}
					break;
				case theMessage:
					{
						// we're in message land
						myBuffer = myBuffer.trim();
						int k = myBuffer.indexOf("-----END");
						if (k >= 0)
						{

							// decode message
							
							byte [] decoded;
							// An empty body yields null, which matches encoding zero bytes.
							if (k == 0)
								decoded = null;
							else
							{
								String base64 = myBuffer.substring(0, k);
								decoded = Base64.decode(base64.getBytes());
							}
							myBuffer = myBuffer.substring(k + "-----END".length());
							
							// reset decoder
							
							myDecodingState = theInit;
							
							// return 
							
							return decoded;
						}
					}
					break;
				default:
					// do nothing
			}			
		return null;
	}

	/** Checks that decoding ended outside of a PEM block. */
	public void decodeFinal()
			throws
				DecodeException
	{
		// Ending inside a header or body means the input was cut off.
		if (myDecodingState != theInit)
			throw new DecodeException(
				"PemCodec: illegal internal state upon decode finalization");
	}

	/** Encodes data. */
	public byte [] encode(byte [] buf)
	{
		// check we're ok
		if (myEncodingState != theMessage)
			throw new RuntimeException("shouldn't call encode() now!");
		
		// Data goes through the Base64 encoder stream; nothing is returned until encodeFinal,
		// which formats the whole body.
		try { myOut.write(buf); } catch (IOException ioe) {}
		return null;
	}

	/** Returns any final remaining encoded output. */
	public byte [] encodeFinal()
	{
		// check we're ok
		if (myEncodingState != theMessage)
			throw new RuntimeException("shouldn't call encodeFinal() now!");

		// flush
		try { myOut.flush(); } catch (IOException ioe) {}

		// get buffer
		String str = new String(myEncoded.toByteArray());

		// fragment into 64 character lines
		String formatted = "";
		// Splits into 64-character lines with CRLF, e.g. 100 characters give lines of 64 and 36.
		while (str.length() > 64)
		{
			formatted += (str.substring(0,64)+"\r\n");
			str = str.substring(64);
		}
		if (str.length() > 0)
		{
			formatted += (str+"\r\n");
		}			

		// reset encoder
		myEncodingState = theInit;

		// return rest		
		formatted += ("-----END "+myHeaderText+"-----\r\n");
		
		return formatted.getBytes();
	}

	/** Returns any initial output. */
	public byte [] encodeInit()
	{
		// check we're ok
		if (myEncodingState != theInit)
			throw new RuntimeException("shouldn't call encodeInit() now!");
		
		// move to message state
		myEncodingState = theMessage;

		// create output buffer and encoder output stream
		myEncoded = new ByteArrayOutputStream();
		// A new buffer and stream per message, so a codec can encode several blocks in sequence.
		myOut = new EncoderOutputStream(new Base64Codec(), myEncoded);

		// header
		String buf = "-----BEGIN "+myHeaderText+"-----\r\n";
		return buf.getBytes();
	}

	/** Returns the decoding atomic size in bytes. */
	public int getAtomicDecodeSize()
	{
		// Zero atomic sizes let the streams pass data of any length.
		return 0;
	}

	/** Returns the encoding atomic size in bytes. */
	public int getAtomicEncodingSize()
	{
		return 0;
	}
}
