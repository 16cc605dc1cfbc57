package com.ixnemex.util.config.tree;

import com.ixnemex.security.util.Base64;

import java.io.IOException;
import java.io.InputStream;

/**
 * Streams the Base64 text of a byte array, encoding three input bytes at a time on demand, so the
 * whole encoded form is never held at once.
 */
public class ByteArrayB64InputStream extends InputStream
{
	/** The data to be read. */
	protected byte[] myData;
	/** The offset to be read from in #myData. */
	int myOffset;
	/** The current block of #myData that has been transformed to Base64 format. */
	byte[] myCurrentTransformed;
	/** The current as-yet-unread byte within #myCurrentTransformed. */
	int myCurrentOffset;
	/** The constructor. */
	public ByteArrayB64InputStream(byte[] theData)
	{
		myData = theData;
		myOffset = 0; // First byte not read yet
		// Any offset above the length of the empty block makes the first read() fetch a block,
		// even when that block is empty.
		myCurrentOffset = 1; // force get of a new block
		myCurrentTransformed = new byte[0]; // in case of zero-length input.
	}
	/**
	 * Read the next byte.
	 * @exception IOException if the underlying stream cannot be read.
	 */
	public int read() throws IOException
	{
		if (myCurrentOffset >= myCurrentTransformed.length)
		{
			if (myOffset >= myData.length)
				return -1;
			// Three input bytes map to one whole Base64 group, so only the last block can be
			// short, e.g. 7 bytes give blocks of 3, 3 and 1.
			myCurrentTransformed = Base64.encode(myData, myOffset, Math.min(3, myData.length-myOffset));
			myCurrentOffset = 0;
			// Stepping past the end on the final short block is harmless, since the check above
			// uses >= against the data length.
			myOffset += 3;
		}
		// Base64 output is ASCII, so the byte cast never yields a negative value that could be
		// mistaken for end of stream.
		return (int) myCurrentTransformed[myCurrentOffset++];
	}
}
