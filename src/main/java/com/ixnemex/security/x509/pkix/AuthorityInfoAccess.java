package com.ixnemex.security.x509.pkix;

import com.ixnemex.security.util.AsnArray;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.DerDecode;

public class AuthorityInfoAccess extends AsnArray
{
	
	/** Decode an AuthorityInfoAccess */
	public AuthorityInfoAccess(DerDecode aBuffer) throws AsnException
	{
			// Unlike the byte-array constructor, this passes the buffer to the superclass and does
			// not call decode here.
			super(aBuffer,
			AccessDescription.class,
			0x10000010/*SEQUENCE*/);
	}
	
	/** Creates a AuthorityInfoAccess from byte array 
	* @param aByteArray	Byte array containing AuthorityInfoAccess
	*/
	public AuthorityInfoAccess(byte[] aByteArray) throws AsnException
	{
		super(AccessDescription.class,
			0x10000010/*SEQUENCE*/);
		decode(new DerDecode(aByteArray));
	}
	
	public AuthorityInfoAccess()	{
		super(AccessDescription.class,
			0x10000010/*SEQUENCE*/);
	}
	
	public AuthorityInfoAccess(AccessDescription[] accessDescriptions)	{
		super(accessDescriptions,0x10000010/*SEQUENCE*/);
	}
	
	
}
