/*
 * Represents a DER SEQUENCE of two parts: an object identifier naming the access method, followed
 * by a GeneralName giving the access location. An instance can be decoded from a DerDecode buffer,
 * created empty, or built from both parts. decodeInner reads the two parts in order, and
 * encodeInner writes them back in that same order. Both fields must be set before encoding.
 */
package com.ixnemex.security.x509.pkix;

import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.AsnObjectIdentifier;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;
import com.ixnemex.security.x509.GeneralName;

/** Two mandatory fields:
 *	accessMethod is of type Oid
 *
 * accessLocation is of type GeneralName
 * */
public class AccessDescription extends AsnObject
{
	
	protected AsnObjectIdentifier myAccessMethod;
	protected GeneralName myAccessLocation;
	
	/** Decodes an AccessDescription
	 *
	 * @param aBuffer	A DerDecode object
	 */
	public AccessDescription(DerDecode aBuffer) throws AsnException
	{
		// Constructor initialises and calls decode
		super(0x10000010/*SEQUENCE*/);
		// decodeInner below defines which parts are read and in what order.
		decode(aBuffer);
	}

	public AccessDescription()
	{
		super(0x10000010/*SEQUENCE*/);
	}
	
	public AccessDescription(AsnObjectIdentifier anAccessMethod, GeneralName anAccessLocation)
	{
		super(0x10000010/*SEQUENCE*/);
		myAccessMethod = anAccessMethod;
		myAccessLocation = anAccessLocation;
	}


	/** See AsnObject.decodeInner */
	public void decodeInner(DerDecode aBuffer) throws AsnException
	{
		// Both parts are read one after the other from the same buffer, so the identifier must be
		// read before the location.
		myAccessMethod = new AsnObjectIdentifier(aBuffer);
		myAccessLocation = new GeneralName(aBuffer);
	}
	
	/** See AsnObject.encodeInner */
	public int encodeInner(DerEncode aBuffer) throws AsnException
	{
		// Returns the sum of the byte counts from both encode calls, with the method's bytes
		// written first; neither field may be null here.
		return myAccessMethod.encode(aBuffer)
			+myAccessLocation.encode(aBuffer);
	}
	
	public GeneralName getAccessLocation() { return myAccessLocation; }
	public AsnObjectIdentifier getAccessMethod() { return myAccessMethod; }
	
	public void setAccessLocation(GeneralName anAccessLocation)
	{
		myAccessLocation = anAccessLocation;
	}
	
	public void setAccessMethod(AsnObjectIdentifier anAccessMethod)
	{
		myAccessMethod = anAccessMethod;
	}
	
	public String toString()
	{
		return "AccessMethod="+myAccessMethod
		+", AccessLocation="+myAccessLocation;
	}
}
