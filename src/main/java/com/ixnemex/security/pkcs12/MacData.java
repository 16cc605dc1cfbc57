/*
 * Holds a MAC check as a DigestInfo carrying the MAC value, the salt for deriving the MAC key, and
 * an optional iteration count. A count of 1 is the default and is kept as null: the setter does
 * not store it, and getIterations reports 1 when the field is absent.
 */
package com.ixnemex.security.pkcs12;

import com.ixnemex.security.util.AsnEnumInteger;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.AsnOctetString;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;
import com.ixnemex.security.util.DigestInfo;

public class MacData extends AsnObject
{

	protected DigestInfo myMac;
	protected AsnOctetString mySalt;
	protected AsnEnumInteger myIterations;

	public MacData()
	{
		super(0x10000010);
	}

	public MacData(DerDecode derdecode)
			throws AsnException
	{
		super(0x10000010);
		decode(derdecode);
	}

	public MacData(DigestInfo digestinfo, byte salt[])
	{
		super(0x10000010);
		myMac = digestinfo;
		mySalt = new AsnOctetString(salt);
	}

	public MacData(DigestInfo digestinfo, byte salt[], int iterations)
	{
		super(0x10000010);
		myMac = digestinfo;
		mySalt = new AsnOctetString(salt);
		setIterations(iterations);
	}

	public void decodeInner(DerDecode derdecode)
			throws AsnException
	{
		myMac = new DigestInfo(derdecode);
		mySalt = new AsnOctetString(derdecode);
		// Cleared first so that an object decoded twice does not keep a count from the earlier
		// input.
		myIterations = null;
		// The count is the optional last element. A tag of 0 is taken as the end of the input, and
		// the default of 1 then applies.
		if (0 != derdecode.tag())
			myIterations = new AsnEnumInteger(derdecode);
	}

	public int encodeInner(DerEncode derencode)
			throws AsnException
	{
		int length = myMac.encode(derencode) + mySalt.encode(derencode);
		// A count of 1 is left out even when it was decoded explicitly, so decoding and
		// re-encoding such input drops that element.
		if (null != myIterations && 1 != myIterations.getInt())
			length += myIterations.encode(derencode);
		return length;
	}

	public int getIterations()
	{
		return null != myIterations ? myIterations.getInt() : 1;
	}

	public DigestInfo getMac()
	{
		return myMac;
	}

	public byte[] getSalt()
	{
		return null != mySalt ? mySalt.getValue() : null;
	}

	public void setIterations(int iterations)
	{
		// For example, setIterations(1) clears the field and setIterations(2048) stores 2048.
		myIterations = 1 != iterations ? new AsnEnumInteger(iterations) : null;
	}

	public void setMac(DigestInfo digestinfo)
	{
		myMac = digestinfo;
	}

	public void setSalt(byte salt[])
	{
		mySalt = new AsnOctetString(salt);
	}

	public String toString()
	{
		return (new StringBuffer()).append(myMac).append("\n Salt=").append(mySalt).append(", Iterations=").append(myIterations).toString();
	}
}
