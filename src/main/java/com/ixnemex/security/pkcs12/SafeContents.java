/*
 * Keeps an ordered list of SafeBag elements. The list can start empty or be decoded from a
 * DerDecode stream, and it has a typed add and a typed indexed lookup.
 */
package com.ixnemex.security.pkcs12;

import com.ixnemex.security.util.AsnArray;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.DerDecode;

/**
 * Sequence of safe bags.
 */
public class SafeContents extends AsnArray
{

	public SafeContents()
	{
		// This tag value is the one that ContentInfo marks as a constructed SEQUENCE.
		super(SafeBag.class, 0x10000010);
	}

	public SafeContents(DerDecode derdecode)
			throws AsnException
	{
		super(derdecode, SafeBag.class, 0x10000010);
	}

	public void addBag(SafeBag safebag)
	{
		addElement(safebag);
	}

	public SafeBag bagAt(int index)
	{
		return (SafeBag) elementAt(index);
	}

	public String toString()
	{
		return toString("\n");
	}
}
