package com.ixnemex.security.util;

/**
 **	The Asn class defines the constants that are used when encoding
 **	and decoding ASN values.
 **/

public
class Asn
	{ 
	/**	The mask to get the tag bits excluding the class bits.	**/
	public static final int	theTagBits = 0x0FFFFFFF;

	/**	The mask to determine if the value is constructed.	**/
	public static final int	theConstructed = 0x10000000;

	/**	The mask to get the application class bits.		**/
	public static final int	theClassApplication = 0x20000000;

	/**	The mask to get the context specific class bits.	**/
	public static final int	theClassContext = 0x40000000;

	/**	The mask to get the private class bits.			**/
	public static final int	theClassPrivate = 0x60000000;
	
	/**	The mask to get the tag if the class is context specific
	 **	and the value is constructed.
	 **/
	public static final int	theConstructedContext = theConstructed 
		| theClassContext;
	
	/**	The mask to get the class information.			**/
	protected static final int	theClassBits = theClassApplication |
		theClassContext | theClassPrivate;

	/**
	 * Shift that moves the class bits, held at bit 29 and 30 here, down to the encoded tag's class
	 * bits at bit 6 and 7.
	 */
	protected static final int	theClassShift = 23;
	
	public static final int theTagBoolean		= 1;
	public static final int theTagInteger		= 2;
	public static final int theTagBitString		= 3;
	public static final int theTagOctetString	= 4;
	public static final int theTagNull		= 5;
	public static final int theTagObjectIdentifier	= 6;
	public static final int theTagInstanceOf	= 8;
	public static final int theTagEnumerated	= 10;
	public static final int theTagUtf8String	= 12;
	/**
	 * SEQUENCE and SET carry the constructed flag in their tag constant, which matches the encoded
	 * 0x30 and 0x31.
	 */
	public static final int theTagSequence		= theConstructed | 16;
	public static final int theTagSet		= theConstructed | 17;
	public static final int theTagNumericString 	= 18;
	public static final int theTagPrintableString 	= 19;
	public static final int theTagT61String 	= 20;
	public static final int theTagVideotexString 	= 21;
	public static final int theTagIa5String 	= 22;
	public static final int theTagUtcTime 		= 23;
	public static final int theTagGeneralizedTime 	= 24;
	public static final int theTagGraphicString 	= 25;
	public static final int theTagVisibleString 	= 26;
	public static final int theTagGeneralString 	= 27;
	public static final int theTagUniversalString 	= 28;
	public static final int theTagBmpString		= 30;

	/**
	 * The constants from here on apply to the encoded tag and length octets, not to the internal
	 * tag form above.
	 */
	protected static final int theEncodedClassBits		= 0xC0;
	protected static final int theEncodedConstructed	= 0x20;
	protected static final int theEncodedShiftBits		= 0xE0;
	protected static final int theEncodedSequence		= 0x30;
	protected static final int theEncodedSet		= 0x31;
	/**
	 * A tag number of 31 in these low bits means the number follows in later octets.
	 */
	protected static final int theLowTagBits		= 0x1F;
	/**
	 * Lengths up to 127 fit in one octet; longer lengths set the top bit and give the count of
	 * following length octets in the low seven bits.
	 */
	protected static final int theShortLength		= 0x7F;
	protected static final int theLongLengthForm		= 0x80;
	protected static final int theLongLengthOctets		= 0x7F;
	/**
	 * 0x80 alone as the length octet means indefinite length.
	 */
	protected static final int theIndefiniteLength		= 0x80;
	
	/**
	 * Indexed by universal tag number; a null means that tag number has no name here.
	 */
	protected static final String[] theStrings = {
		null, "BOOLEAN", "INTEGER", "BIT_STRING", "OCTET_STRING", "NULL",
		"OBJECT_IDENTIFIER", null, "INSTANCE_OF", null, "ENUMERATED", null,
		"Utf8String", null, null, null, 
		"SEQUENCE", "SET", "NumericString", "PrintableString", "T61String",
		"VideotexString", "IA5String", "UTCTime", "GeneralizedTime",
		"GraphicString", "VisibleString", "GeneralString", 
		"UniversalString", null, "BMPString"
		};
		
	/**	Implementing classes indexed by universal tag number.	**/
	protected static final Class[] theClasses = {
		null,
		AsnBoolean.class,
		AsnInteger.class,
		AsnBitString.class,
		AsnOctetString.class,
		null,
		AsnObjectIdentifier.class,
		null,
		AsnInstanceOf.class,
		null,
		AsnEnumerated.class,
		null,
		AsnUtf8String.class,
		null,null,null,null,null,
		AsnNumericString.class,
		AsnPrintableString.class,
		AsnT61String.class,
		null,
		AsnIa5String.class,
		AsnUtcTime.class,
		AsnGeneralizedTime.class,
		null,null,null,null,null,
		AsnBmpString.class
		};
	}
