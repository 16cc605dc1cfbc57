/*
 * Represents a DER SEQUENCE holding an organization DisplayText and a nested SEQUENCE of
 * AsnEnumInteger notice numbers. Callers work with a String and an int[], which the constructor
 * and setters convert to and from the ASN.1 objects. decodeInner and encodeInner handle the two
 * parts in the same order. The empty constructor leaves both fields null until they are set or
 * decoded.
 */
package com.ixnemex.security.x509.pkix;

import com.ixnemex.security.util.AsnArray;
import com.ixnemex.security.util.AsnEnumInteger;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;

/** NoticeReference : used in Certificate Policies Extension 
 */
 
public class NoticeReference extends AsnObject
{
	
	protected DisplayText myOrganization;
	/**
	 * getNoticeNumbers casts every element to AsnEnumInteger, so no other element type may be
	 * added.
	 */
	protected AsnArray myNoticeNumbers;
	
	/** Creates an empty NoticeReference */
	public NoticeReference()
	{
		super(0x10000010/*SEQUENCE*/);
	}
	
	/** Decodes an NoticeReference
	 *
	 * @param aBuffer	A DerDecode object
	 */
	public NoticeReference(DerDecode aBuffer) throws AsnException
	{
		// Constructor initialises and calls decode
		super(0x10000010/*SEQUENCE*/);
		decode(aBuffer);
	}
	
	/** Creates a NoticeReference from notice numbers and a textual organization */
	public NoticeReference(String anOrganization, int[] theNoticeNumbers)
	{
		super(0x10000010/*SEQUENCE*/);
		// DisplayText(String) uses tag 26 (VisibleString) when the text qualifies, otherwise tag
		// 30 (BMPString).
		myOrganization = new DisplayText(anOrganization);
		setNoticeNumbers(theNoticeNumbers);
	}

	/** See AsnObject.decodeInner */
	public void decodeInner(DerDecode aBuffer) throws AsnException
	{
		myOrganization = new DisplayText(aBuffer);
		// Passing AsnEnumInteger.class makes each entry of the inner SEQUENCE decode as that type.
		myNoticeNumbers = new AsnArray(aBuffer,
			AsnEnumInteger.class,
			0x10000010/*SEQUENCE*/);
	}
	
	/** See AsnObject.encodeInner */
	public int encodeInner(DerEncode aBuffer) throws AsnException
	{
		return myOrganization.encode(aBuffer)
			+myNoticeNumbers.encode(aBuffer);
	}
	
	public int[] getNoticeNumbers() 
	{
		// The array is copied index by index, so the order is kept; for example, elements 1 and 3
		// give {1, 3}.
		int[] retVal = new int[myNoticeNumbers.size()];
		for (int i = 0; i<retVal.length; i++)
		{
			retVal[i] = ((AsnEnumInteger)myNoticeNumbers.elementAt(i)).getInt();
		}
		return retVal;
	}
	public String getOrganization() 
	{
		return myOrganization.getString();
	}
	
	public void setNoticeNumbers(int[] someNoticeNumbers)
	{
		// Replaces any existing list instead of appending to it; an empty array gives an empty
		// SEQUENCE, and the argument must not be null.
		myNoticeNumbers = new AsnArray(
			AsnEnumInteger.class,
			0x10000010/*SEQUENCE*/);
		for (int i = 0; i<someNoticeNumbers.length; i++)
		{
			myNoticeNumbers.addElement(new AsnEnumInteger(someNoticeNumbers[i]));
		}
	}
	
	public void setOrganization(String anOrganization)  { myOrganization = new DisplayText(anOrganization); }
	
	public String toString()
	{
		return "Organization="+myOrganization
		+", NoticeNumbers="+myNoticeNumbers;
	}
}
