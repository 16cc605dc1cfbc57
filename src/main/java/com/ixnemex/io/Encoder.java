package com.ixnemex.io;

/**
 * An encoding scheme that EncoderInputStream and EncoderOutputStream drive: encodeInit once,
 * encode for each block of getAtomicEncodingSize() bytes (the last one may be shorter), then
 * encodeFinal. Each call may return null when it has nothing to output.
 */
public interface Encoder
{
	/** Returns the number of input bytes encoded together; 0 means any length. */
	public int getAtomicEncodingSize();

	/** Returns any initial output, such as a header. */
	public byte[] encodeInit();

	/** Encodes a block of input. */
	public byte[] encode(byte[] toEncode);

	/** Returns any final remaining output, such as a trailer. */
	public byte[] encodeFinal();
}
