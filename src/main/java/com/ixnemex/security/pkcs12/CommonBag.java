/*
 * Represents a bag as an object identifier followed by explicitly tagged content. Decoding
 * resolves the identifier through Oid and asks it for a syntax object to decode the content into.
 * If there is none, AsnAny takes the content. Subclasses read and set the two protected fields
 * directly.
 */
package com.ixnemex.security.pkcs12;

import com.ixnemex.security.util.AsnAny;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.AsnObjectIdentifier;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;
import com.ixnemex.security.util.Oid;

public class CommonBag extends AsnObject
{

	protected AsnObjectIdentifier myId;
	protected AsnObject myContent;

	public CommonBag()
	{
		super(0x10000010);
	}

	public CommonBag(AsnObjectIdentifier id, AsnObject content)
	{
		super(0x10000010);
		myId = id;
		myContent = content;
	}

	public CommonBag(DerDecode derdecode)
			throws AsnException
	{
		super(0x10000010);
		decode(derdecode);
	}

	public void decodeInner(DerDecode derdecode)
			throws AsnException
	{
		myId = new AsnObjectIdentifier(derdecode);
		// Swaps the identifier just read for the one registered in Oid, which is what can supply
		// the syntax instance on the next line.
		myId = Oid.getOid(myId);
		myContent = myId.getSyntaxInstance();
		if (null == myContent)
			myContent = new AsnAny();
		// Decoding and encodeInner use the same explicit tag value, so a change to one must be
		// made to the other.
		myContent.decodeExplicit(derdecode, 0x50000000);
	}

	public int encodeInner(DerEncode derencode)
			throws AsnException
	{
		// Both fields must be set before encoding. The returned length is the sum of the two
		// encoded parts.
		return myId.encode(derencode) + myContent.encodeExplicit(derencode, 0x50000000);
	}

	public AsnObject getContent()
	{
		return myContent;
	}

	public AsnObjectIdentifier getId()
	{
		return myId;
	}

	public void setContent(AsnObject content)
	{
		myContent = content;
	}

	public void setId(AsnObjectIdentifier id)
	{
		myId = id;
	}

	public String toString()
	{
		return (new StringBuffer()).append(myId).append("= ").append(myContent).toString();
	}
}
