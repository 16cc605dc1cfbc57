package com.ixnemex.io;

/**
 * A decoding scheme that DecoderInputStream and DecoderOutputStream drive: decode for each block
 * of getAtomicDecodeSize() bytes, then decodeFinal once the input has ended.
 */
public interface Decoder
{
	/** Returns the number of input bytes decoded together; 0 means any length. */
	public int getAtomicDecodeSize();

	/** Decodes a block of input; returns null when it has nothing to output yet. */
	public byte[] decode(byte[] toDecode)
		throws DecodeException;

	/** Checks that the input did not end in the middle of an encoded unit. */
	public void decodeFinal()
		throws DecodeException;
}
