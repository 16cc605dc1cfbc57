package com.ixnemex.security.x509.pkix;

import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnString;
import com.ixnemex.security.util.DerDecode;

/** 
 * DisplayText is a string (of choice) type
 */
public class DisplayText extends AsnString
{
	/** Decodes a DisplayText from a buffer */
	public DisplayText(DerDecode aBuffer) throws AsnException
	{
		// Tag 0 is a placeholder; decode takes the real string tag from the buffer.
		super(0);
		decode(aBuffer);
	}
	
	/** Creates an empty DisplayText */
	public DisplayText()
	{
		super(0);
	}
	
	/** Creates an DisplayText from a String.
	 *	The data field associated with the String is the value byte array.
	 */
	public DisplayText(String aString)
	{
		// The tag is chosen from the content, so for example "abc" is encoded as VisibleString.
		super(tagString(aString), aString);
	}

	/** Supports the four allowed types in DisplayText */
	public void decode(DerDecode aBuffer) throws AsnException
	{
		// Accepts only UTF8String (12), IA5String (22), VisibleString (26) and BMPString (30); any other tag
		// throws before anything is read.
		switch (aBuffer.tag()) {
		case 12 : // utf8 string
		case 22 : // ia5 string
		case 26 : // visible string
		case 30 : // bmp string
			super.decode(aBuffer);
			break;
		default :
			throw new AsnException("Invalid DisplayText type, "+aBuffer.tag());
			
		}
	}
	
	/** Picks the visible string tag when possible, otherwise the bmp string tag
	 * @param aString String to be tagged
	 */
	public static int tagString(String aString)
	{
		// Strings that are not visible strings fall back to BMPString, never UTF8String.
		return isVisibleString(aString) ? 26 : 30;
	}
}
