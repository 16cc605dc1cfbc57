package com.ixnemex.io;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

// an input stream that fetches bytes from an inner input stream and decodes those bytes
public class DecoderInputStream
  extends InputStream
{
  protected Decoder       myDecoder;
  protected InputStream   myInner;
  protected byte[]        myOutput;
  /**
   * -1 means no decoded bytes are waiting; otherwise it indexes myOutput.
   */
  protected int           myPos = -1;
  protected boolean       myDone = false;
  
  public DecoderInputStream (Decoder dec, byte[] data)
  {
    this (dec, new ByteArrayInputStream(data));
  }
  
  public DecoderInputStream (Decoder dec, InputStream inner)
  {
    myDecoder = dec;
    myInner = inner;
  }
  
	public void close()
    throws IOException
	{
		myInner.close();
	}
  
	public int read()
    throws IOException
	{
		// if there is still decoded input remaining, return it
		if (myPos >= 0)
		{
			byte result = myOutput[myPos++];
			if(myPos >= myOutput.length)
				myPos = -1;
			return result & 0xFF;
		}

		// who is done is well done...
		if(myDone)
			return -1;

		// gather new data to decode
		byte[] data = new byte[Math.max(1, myDecoder.getAtomicDecodeSize())];
		int pos = 0;
    int add = 0;
    
		while((pos < data.length) && ((add = myInner.read()) >= 0))
			data[pos++] = (byte)add;

		// if we have reached end of input and no full data follows
		myDone = (add < 0);
    
		// A clean end, with no leftover bytes, lets the decoder finish before reporting end of
		// stream.
		if(myDone && pos == 0)
		{
			myDecoder.decodeFinal();
			return -1;
		}

		// by now if pos is > 0 then we were not able to fill a whole decoding unit
		if(myDone && pos < myDecoder.getAtomicDecodeSize())
			throw new DecodeException("input stream terminated prematurely");

		// decode the data we have
		myOutput = myDecoder.decode(data);
		if((myOutput != null) && (myOutput.length > 0))
			myPos = 0;

		// Recursion returns the first decoded byte, or reads the next unit when the decoder gave
		// nothing.
		return read();
	}
}
