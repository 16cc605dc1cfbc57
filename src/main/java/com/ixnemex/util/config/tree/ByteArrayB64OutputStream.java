package com.ixnemex.util.config.tree;

import com.ixnemex.security.util.Base64;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 * An implementation of {@link OutputStream} that stores the output in a
 * memory buffer. The written bytes are treated as Base64 text, which
 * {@link #getBytes()} decodes.
 */
public class ByteArrayB64OutputStream extends OutputStream
{
	/** The data so far written. */
	protected Vector myData;
	/** The cumulative length of blocks in #myData. */
	int myLength;
	/** The current block of #myData being accumulated. */
	byte[] myBuffer;
	/** The number of bytes in use in #myBuffer. */
	int myOffset;
	/** The length of blocks allocated. */
	protected static final int theBufferLength = 1024;
	/** The constructor. */
	public ByteArrayB64OutputStream()
	{
		myData = new Vector();
		myBuffer = new byte[theBufferLength];
	}
	public byte[] getBytes()
	{
		// The result holds the full blocks plus the used part of the current block; decoding
		// happens only once all text is joined.
		byte[] aResult = new byte[myLength + myOffset];
		//
		// Copy in data blocks.
		//
		Enumeration e = myData.elements();
		int aLength = 0;
		while (e.hasMoreElements())
		{
			byte[] aBlock = (byte[]) e.nextElement();
			System.arraycopy(aBlock, 0, aResult, aLength, aBlock.length);
			aLength += aBlock.length;
		}
		//
		// Copy in the current un-filled block.
		//
		for (int i = 0; i < myOffset; i++)
			aResult[aLength + i] = myBuffer[i];
		// Decoding runs over the whole text at once, so group boundaries need not line up with the
		// 1024-byte blocks.
		return Base64.decode(aResult);
	}
	public void write(int b) throws IOException
	{
		// The buffer is never left full: it is moved into the list as soon as it fills, so the
		// next write always has room.
		myBuffer[myOffset++] = (byte) b;
		if (myOffset >= myBuffer.length)
		{
			// myLength counts only the stored blocks, and getBytes() adds myOffset for the partly
			// filled one.
			myLength += myBuffer.length;
			myData.addElement(myBuffer);
			myBuffer = new byte[theBufferLength];
			myOffset = 0;
		}
	}
}
