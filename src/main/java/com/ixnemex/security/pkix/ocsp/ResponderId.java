/*
 * Models the ResponderID CHOICE, which identifies the responder either by a directory name or by a
 * key hash, each stored under its own explicit context tag. Only one alternative is meant to be
 * held at a time, and the setters clear the other field. decode picks the alternative from the tag
 * it reads, and encode picks it from whichever field is set.
 */
package com.ixnemex.security.pkix.ocsp;

import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.AsnOctetString;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;
import com.ixnemex.security.x509.Name;
import com.ixnemex.security.x509.PublicKeyInfo;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;

public class ResponderId extends AsnObject
{
	protected Name myByName;
	protected AsnOctetString myByKey;

    public ResponderId()
	{
        // The default tag is the one used for the name alternative.
        super(1342177281);
	}

	public ResponderId(byte[] aKeyHash)
	{
		this();
		setKeyHash(aKeyHash);
	}
	
    public ResponderId(int someTagBits)
	{
        super(someTagBits);
	}
	
    protected ResponderId(int aTagBit, byte[] aValue)
	{
        super(aTagBit, aValue);
	}
	
    public ResponderId(DerDecode aDerReader) throws AsnException
	{
		this();
        decode(aDerReader);
	}

	public ResponderId(Name aName)
	{
		this();
		setName(aName);
	}
	
	public ResponderId(PublicKey aRsaPublicKey)
	{
		this();
		setKeyHash(aRsaPublicKey);
	}
	
    // AsnObject
    public void decode(DerDecode derReader) throws AsnException
	{
        // decode is overridden instead of decodeInner because a CHOICE has no wrapper of its own;
        // the explicit tag read here decides the alternative and is recorded in myTag.
        if (derReader.isTag(1342177281))
		{
			myByName = new Name();
			myByName.decodeExplicit(derReader, 1342177281);
            this.myTag = 1342177281;
		}
        else if (derReader.isTag(1342177282))
		{
			myByKey = new AsnOctetString();
			myByKey.decodeExplicit(derReader, 1342177282);
            this.myTag = 1342177282;
		}
		else
		{
            throw new AsnException("Illegal CHOICE.");
		}
	}
	
	public int encode(DerEncode derWriter) throws AsnException
	{
		int size = 0;
		
		// The name wins when both fields are set; with neither set nothing is written and 0 is
		// returned.
		if (myByName != null)
		{
            size += myByName.encodeExplicit(derWriter, 1342177281);
		}
		else if (myByKey != null)
		{
            size += myByKey.encodeExplicit(derWriter, 1342177282);
		}
		
		return size;
	}

	public byte[] getKeyHash()
	{
		if (myByKey == null) return null;
		return myByKey.getValue();
	}
	
	public Name getName()
	{
		return myByName;
	}
	
	public void setKeyHash(byte[] aHash)
	{
		myByKey = new AsnOctetString(aHash);
		myByName = null;
	}
	

    /**Actions: Sets the key hash to the SHA-1 digest of the subjectPublicKey bits of <aRsaPublicKey>.
	 */
	public void setKeyHash(java.security.PublicKey aRsaPublicKey)
	{
		// Both failures become unchecked: a missing SHA-1 implementation raises an Error, and an
		// unparsable key encoding raises an IllegalArgumentException.
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-1");
			// The own keys encode only the key bits; other keys encode the whole SubjectPublicKeyInfo.
			byte[] key = aRsaPublicKey.getEncoded();
			if (!(aRsaPublicKey instanceof AsnObject))
				key = new PublicKeyInfo(new DerDecode(key)).getEncoded();
			// The SHA-1 digest of the subjectPublicKey bits, which is always 20 bytes.
			myByKey = new AsnOctetString(md.digest(key));
		}
		catch (NoSuchAlgorithmException e)
		{
			throw new Error(e.toString());
		}
		catch (AsnException e)
		{
			throw new IllegalArgumentException(e.toString());
		}
	}
	
	public void setName(Name aName)
	{
		myByName = aName;
		myByKey = null;
        myTag = 1342177281;
	}

    // AsnObject
    public String toString()
	{
		String result = "<incomplete>";
		
		if (myByName != null)
		{
			result = "byName: " + myByName.toString();
		}
		
		// Checked after the name, so when both fields are set the key hash is what is shown.
		if (myByKey != null)
		{
			result = "byKey: " + myByKey.toString();
		}
		
		return result;
	}
}
