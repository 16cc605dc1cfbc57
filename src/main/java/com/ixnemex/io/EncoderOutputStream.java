package com.ixnemex.io;

import java.io.IOException;
import java.io.OutputStream;

public class EncoderOutputStream
  extends OutputStream
{
  protected Encoder           myEncoder;
  protected OutputStream      myInner;
  protected byte[]            myCached;
  protected int               myPos = 0;
  protected boolean           myInitDone = false;
  
  public EncoderOutputStream (Encoder enc, OutputStream inner)
  {
    myEncoder = enc;
    myInner = inner;
    // The buffer holds exactly one encoding unit; at least one byte even if the encoder reports
    // zero.
    myCached = new byte[Math.max(1, enc.getAtomicEncodingSize())];
  }
  
	public void close()
    throws IOException
	{
		flush();
		
		// pump out the final blocks
		byte[] encoded = myEncoder.encodeFinal();
		if((encoded != null) && (encoded.length > 0))
			myInner.write(encoded);
			
		myInner.flush();
		myInner.close();
	}
  
	public void flush()
    throws IOException
	{
		// is there a meaningful init ?
		if(!myInitDone)
		{
			byte[] encoded = myEncoder.encodeInit();
			if(encoded != null && encoded.length > 0)
				myInner.write(encoded);
			myInitDone = true;
		}
		
		// write the partial block (whenever present)
		if(myPos > 0)
		{  
			byte[] partial = new byte[myPos];
			System.arraycopy(myCached, 0, partial, 0, myPos);
			
			myInner.write(myEncoder.encode(partial));
		}
		
		myInner.flush();
		// The partial block is written as a final one, so later writes start a new block.
		myPos = 0;
	}

	public OutputStream getInnerStream()
	{
		return myInner;
	}
  
	public void write(int ch)
    throws IOException
	{
		// is there a meaningful init ?
		if(!myInitDone)
		{
			byte[] encoded = myEncoder.encodeInit();
			if(encoded != null && encoded.length > 0)
				myInner.write(encoded);
			myInitDone = true;
		}

		// add the char
		myCached[myPos++] = (byte)ch;

		// have we cached enough to encode ?
		if(myPos >= myEncoder.getAtomicEncodingSize())
		{
			// The full buffer is encoded as is; the next write overwrites it from the start.
			myPos = 0;

			// pump out the encoded block(s)
			byte[] encoded = myEncoder.encode(myCached);
			if((encoded != null) && (encoded.length > 0))
				myInner.write(encoded);
		}
	}
}
