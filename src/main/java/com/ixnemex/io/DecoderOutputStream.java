/*
 * Decodes bytes as they are written. Each byte is buffered until a full unit of the decoder's
 * atomic decode size is collected, and then that unit is decoded and written to the inner stream.
 * Close demands an empty buffer: with a size of 4, writing 10 bytes decodes two units and close
 * fails with 2 bytes left.
 */
package com.ixnemex.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class DecoderOutputStream
  extends OutputStream
{
  protected Decoder           myDecoder;
  protected OutputStream      myInner;
  protected ByteArrayOutputStream  myCached;

  public DecoderOutputStream (Decoder enc, OutputStream inner)
  {
    myDecoder = enc;
    myInner = inner;
    myCached = new ByteArrayOutputStream();
  }
  
	public void close()
    throws IOException
	{
		flush();
		if(myCached.size() > 0)
			throw new DecodeException("Insufficient data to decode last " + myCached.size() + " bytes");
		myDecoder.decodeFinal();
		myInner.close();
	}
  
	/**
	 * Only the inner stream is flushed, and a partial unit stays buffered because it cannot be
	 * decoded alone.
	 */
	public void flush()
    throws IOException
	{
		myInner.flush();
	}

	public OutputStream getInnerStream()
	{
		return myInner;
	}
  
	public void write(int ch)
    throws IOException
	{
		myCached.write(ch);

		// have we cached enough to decode ?
		if(myCached.size() >= myDecoder.getAtomicDecodeSize())
		{
			byte[] decoded = myDecoder.decode(myCached.toByteArray());
			if((decoded != null) && (decoded.length > 0))
				myInner.write(decoded);

			myCached = new ByteArrayOutputStream();
		}
	}
}
