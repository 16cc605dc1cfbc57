/*
 * Provides a hex codec: each single input byte encodes to lowercase hex text, each two characters
 * decode back to one byte, and there is no init or final output.
 */
package com.ixnemex.io;

import com.ixnemex.security.util.HexConv;

// aim is to supply a Hex scheme codec
public class HexCodec
  implements Decoder, Encoder
{
  // Encoder implementation
	public int getAtomicEncodingSize()
	{
		return 1;
	}
  
	public byte[] encodeInit()
	{
		return null;
	}
  
	public byte[] encode(byte[] toEncode)
	{
		return HexConv.toHexString(toEncode).toLowerCase().getBytes();
	}
  
	public byte[] encodeFinal()
	{
		return null;
	}
  
  // Decoder implementation
	public int getAtomicDecodeSize()
	{
		return 2;
	}
  
	public byte[] decode(byte[] toDecode)
	{
		// Lowercasing first means HexConv receives the same text whatever the case of the input.
		return HexConv.toByteArray(new String(toDecode).toLowerCase());
	}
  
	public void decodeFinal()
    throws DecodeException
	{
	}
}
