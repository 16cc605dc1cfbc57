package com.ixnemex.io;

import com.ixnemex.security.util.Base64;

// aim is to supply a Base64 scheme codec
public class Base64Codec
  implements Decoder, Encoder
{
  // Encoder implementation
	public int getAtomicEncodingSize()
	{
		// Three input bytes make one four-character Base64 group.
		return 3;
	}
  
	public byte[] encodeInit()
	{
		// No header or trailer is produced, so init and final both return nothing.
		return null;
	}
  
	public byte[] encode(byte[] toEncode)
	{
		return Base64.encode(toEncode);
	}
  
	public byte[] encodeFinal()
	{
		return null;
	}

  // Decoder implementation
	public int getAtomicDecodeSize()
	{
		// Four Base64 characters decode back into up to three bytes.
		return 4;
	}
  
	public byte[] decode(byte[] toDecode)
	{
		return Base64.decode(toDecode);
	}
  
	public void decodeFinal()
    throws DecodeException
	{
	}
}
