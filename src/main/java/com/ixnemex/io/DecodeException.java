package com.ixnemex.io;

import java.io.IOException;

/**
 * Thrown when encoded input is malformed or ends too early; an IOException, so the decoder
 * streams throw it from read and close.
 */
public class DecodeException extends IOException
{
	/**
	 * Only a message is carried; no cause is kept.
	 */
	public DecodeException(String message)
	{
		super(message);
	}
}
