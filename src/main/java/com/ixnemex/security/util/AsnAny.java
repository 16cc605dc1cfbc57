package com.ixnemex.security.util;

/**
 **	The AsnAny class allows the caller to store or retrieve the encoded
 **	form of the data.
 **/

public
class AsnAny
	extends AsnObject
	implements Cloneable
	{
	/**
	 **	Protected fields.
	 **/
	
	protected byte[]		myEncoded;
	
	/**
	 **	Construct an empty AsnAny.
	 **/
	 
	public
	AsnAny
		()
		{
		// Tag 0 stands for a tag not yet known until decode() or the caller sets one.
		super(0);
		}
		
	/**
	 **	Construct an AsnAny with the given tag
	 **	@param	tag	the ASN.1 tag for the object
	 **/
	 
	public
	AsnAny
		(
		int		tag
		)
		{
		super(tag);
		}
	
	/**
	 **	Construct an AsnAny with given tag and value
	 **	@param	tag	the ASN.1 tag for the object
	 **	@param	value	the encoded object body
	 **/
	 
	public
	AsnAny
		(
		int			tag,
		byte[]			value
		)
		{
		super(tag, value);
		}
	
	/**
	 **	Construct an AsnAny by decoding the DerDecode instance.
	 **	@param		decoder		an open DerDecode instance
	 **	@throws		AsnException	if the data cannot be decoded.
	 **/
	
	public
	AsnAny
		(
		DerDecode	decoder
		)
		throws AsnException
		{
		super(0);
		// The tag is read from the stream, so the 0 passed above is replaced.
		decode(decoder);
		}

	/**
	 **	Decode to initialize this object from the data in
	 **	the given DerDecode instance.  The tag is read and the
	 **	value field is filled with the body.
	 **	@param		decoder		an open DerDecode instance
	 **	@throws		AsnException	if the data cannot be decoded.
	 **/
	
	public void
	decode
		(
		DerDecode	decoder
		)
		throws AsnException
		{
		myTag = decoder.tag();
		// Only the body is kept; myEncoded stays null, so encode() rebuilds the encoding from tag
		// and value.
		myValue = decoder.getValue(myTag);
		}
		
	/**
	 **	Re-encode the object into the encoder.  If we have
	 **	an encoded form, we just use that.  Otherwise we create it.
	 **	@param		encoder		an open DerEncode instance
	 **	@return				the amount of data encoded
	 **	@throws		AsnException	if the encoder cannot encode.
	 **/
	 
	public int
	encode
		(
		DerEncode	encoder
		)
		throws AsnException
		{
		if ( null != myEncoded ) {
			// Cached bytes take priority over myTag and myValue, so changes made to those after
			// getEncoded() are not written.
			myLength = encoder.putEncoded(myEncoded,0,myEncoded.length);
		}
		else {
			// With neither encoded bytes nor a value, myValue.length throws NullPointerException.
			myLength = encoder.encodeValue(
				myTag, myValue.length, myValue);
		}
		return myLength;
		}
	
	/**
	 **	If we do not have any encoded form data already, get it
	 **	by calling toByteArray().
	 **	@return 		the encoded object
	 **	@throws		AsnException	if the encoding fails
	 **/
	 
	public byte[]
	getEncoded
		()
		throws AsnException
		{
		// The first result is cached, and later calls return the same array, not a copy.
		if ( null == myEncoded ) myEncoded = toByteArray();
		return myEncoded;
		}
	
}
