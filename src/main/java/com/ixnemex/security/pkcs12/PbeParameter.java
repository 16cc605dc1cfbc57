/*
 * Holds the salt and iteration count for password-based encryption, read and written as two
 * consecutive elements. Unlike MacData, the count is always encoded, and getIterations returns 0
 * rather than 1 when no count is set.
 */
package com.ixnemex.security.pkcs12;

import com.ixnemex.security.util.AsnEnumInteger;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.AsnOctetString;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;

public class PbeParameter extends AsnObject
{

	protected AsnOctetString mySalt;
	protected AsnEnumInteger myIterations;

	public PbeParameter()
	{
		super(0x10000010);
	}

	public PbeParameter(byte salt[], int iterations)
	{
		super(0x10000010);
		// A null salt leaves the field unset. encodeInner uses mySalt without a null check, so a
		// salt must be set before encoding.
		mySalt = null != salt ? new AsnOctetString(salt) : null;
		myIterations = new AsnEnumInteger(iterations);
	}

	public PbeParameter(DerDecode derdecode)
			throws AsnException
	{
		super(0x10000010);
		decode(derdecode);
	}

	public void decodeInner(DerDecode derdecode)
			throws AsnException
	{
		mySalt = new AsnOctetString(derdecode);
		// Both elements are required on decode, with no optional-element check as in MacData.
		myIterations = new AsnEnumInteger(derdecode);
	}

	public int encodeInner(DerEncode derencode)
			throws AsnException
	{
		return mySalt.encode(derencode) + myIterations.encode(derencode);
	}

	public int getIterations()
	{
		return null != myIterations ? myIterations.getInt() : 0;
	}

	public byte[] getSalt()
	{
		// Null until a salt is given through the constructor, setSalt or decoding.
		return null != mySalt ? mySalt.getValue() : null;
	}

	public void setIterations(int iterations)
	{
		myIterations = new AsnEnumInteger(iterations);
	}

	public void setSalt(byte salt[])
	{
		mySalt = new AsnOctetString(salt);
	}

	public String toString()
	{
		return (new StringBuffer()).append(mySalt).append(", ").append(myIterations).toString();
	}
}
