package com.ixnemex.io;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

// an input stream that fetches bytes from an inner input stream and encodes those bytes
public class EncoderInputStream
  extends InputStream
{
  protected Encoder           myEncoder;
  protected InputStream       myInner;
  protected byte[]            myOutput;
  protected int               myPos = -1;
  protected boolean           myReadDone = false;
  protected boolean           myDone = false;
  
  public EncoderInputStream (Encoder enc, byte[] data)
  {
    this (enc, new ByteArrayInputStream(data));
  }
  
  public EncoderInputStream (Encoder enc, InputStream inner)
  {
    myEncoder = enc;
    myInner = inner;
    
    // start encoding
    myOutput = enc.encodeInit();
    // Any header from encodeInit is returned before the encoded input.
    if (myOutput != null && myOutput.length > 0)
      myPos = 0;
  }
  
	public void close()
    throws IOException
	{
		myInner.close();
	}
  
	public int read()
    throws IOException
	{
		// if there is still encoded output remaining, return it
		if (myPos >= 0)
		{
			byte result = myOutput[myPos++];
			if(myPos >= myOutput.length)
				myPos = -1;
			return result & 0xFF;
		}
    
    // we still have bytes to read
		if (!myDone)
    { 
      // generate new data to encode
      byte[] data = new byte[Math.max (1, myEncoder.getAtomicEncodingSize())];
      int pos = 0, b = -1;

      // accumulate getAtomicEncodingSize() chunks (or less)
      while (!myReadDone && (pos < data.length) && ((b = myInner.read()) >= 0))
        data[pos++] = (byte)b;

      // have we read the whole stream ?
      myReadDone = b < 0;

      // An empty read means the input is exhausted, so only the encoder's trailer is left.
      if (pos == 0)
      { // if there were no bytes put
        myOutput = myEncoder.encodeFinal();
        myDone = true;
      }
      else
      { // there are bytes we have to encode
        // The last block may be short, for example 2 of 3 bytes for Base64, so it is trimmed to
        // the real length before encoding.
        if (pos < data.length)
        {
          byte[] smaller = new byte[pos];
          System.arraycopy (data, 0, smaller, 0, pos);
          data = smaller;
        }

        myOutput = myEncoder.encode (data);
      }
      
      // is it worth reading the output ?
      if (myOutput != null && myOutput.length > 0)
        myPos = 0;
      
      // and read output recursively
      return read();
    }
    else
    { // we are done
      return -1;
    }
	}
}
