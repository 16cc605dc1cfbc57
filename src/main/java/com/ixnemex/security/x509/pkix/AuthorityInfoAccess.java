package com.ixnemex.security.x509.pkix;

import com.ixnemex.security.util.AsnArray;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.DerDecode;

public class AuthorityInfoAccess extends AsnArray
{
	
	/**
	 * Cached lazily so the class lookup runs once; concurrent first use may run the lookup twice,
	 * which only repeats the same assignment.
	 */
	static Class accessDescriptionClass;
	
	/** Decode an AuthorityInfoAccess */
	public AuthorityInfoAccess(DerDecode aBuffer) throws AsnException
	{
			// Unlike the byte-array constructor, this passes the buffer to the superclass and does
			// not call decode here.
			super(aBuffer,
			accessDescriptionClass==null ? (accessDescriptionClass=classForName("com.ixnemex.security.x509.pkix.AccessDescription")) : accessDescriptionClass,
			0x10000010/*SEQUENCE*/);
	}
	
	/** Creates a AuthorityInfoAccess from byte array 
	* @param aByteArray	Byte array containing AuthorityInfoAccess
	*/
	public AuthorityInfoAccess(byte[] aByteArray) throws AsnException
	{
		super(accessDescriptionClass==null ? (accessDescriptionClass=classForName("com.ixnemex.security.x509.pkix.AccessDescription")) : accessDescriptionClass,
			0x10000010/*SEQUENCE*/);
		decode(new DerDecode(aByteArray));
	}
	
	public AuthorityInfoAccess()	{
		super(accessDescriptionClass==null ? (accessDescriptionClass=classForName("com.ixnemex.security.x509.pkix.AccessDescription")) : accessDescriptionClass,
			0x10000010/*SEQUENCE*/);
	}
	
	public AuthorityInfoAccess(AccessDescription[] accessDescriptions)	{
		super(accessDescriptions,0x10000010/*SEQUENCE*/);
	}
	
	/**
	 * Turns the checked ClassNotFoundException into an Error, so a missing element class fails at
	 * construction and is not reported as an AsnException.
	 */
	static Class classForName(String className)
	{
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	
}
