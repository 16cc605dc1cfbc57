package com.ixnemex.security.x509;

import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnArray;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.DerDecode;

import java.security.Principal;

/**
 * A distinguished name: a sequence of RelativeDistinguishedName, the most general first. Its text
 * is the Rfc1779 form, which lists the RDNs the other way round, and equal names have equal text,
 * so the text also gives the hash code.
 */
public class Name extends AsnArray
    implements Principal
{
    public Name()
    {
        // Every element is a RelativeDistinguishedName; toSimpleString casts to it without a
        // check.
        super(RelativeDistinguishedName.class, Asn.theTagSequence);
    }

    /**
     * Parses an Rfc1779 string such as "cn=a,o=b,c=SE".
     */
    public Name(String text)
        throws AsnException
    {
        this();
        // Fills this name from the text; a malformed string ends in an AsnException.
        Rfc1779.makeDn(this, text);
    }

    public Name(byte encoded[])
        throws AsnException
    {
        this();
        decode(new DerDecode(encoded));
    }

    public Name(DerDecode derdecode)
        throws AsnException
    {
        this();
        decode(derdecode);
    }

    /**
     * Returns the DER encoding, or null if the name cannot be encoded.
     */
    public byte[] getEncoded()
    {
        try
        {
            return toByteArray();
        }
        catch(AsnException asnexception)
        {
            // Callers of getEncoded must check for null.
            return null;
        }
    }

    public String getName()
    {
        return Rfc1779.toString(this);
    }

    public int hashCode()
    {
        // Taking the hash from the Rfc1779 text gives names with the same text the same hash code.
        return getName().hashCode();
    }

    /**
     * The attribute values alone, most specific first, as in "Adam Bertil, Acme, SE".
     */
    public String toSimpleString()
    {
        StringBuffer result = new StringBuffer(100);
        // Walks from the last RDN down to the first, so the most specific value comes first;
        // values inside one RDN keep their stored order.
        for(int i = size() - 1; i >= 0; i--)
        {
            RelativeDistinguishedName relativedistinguishedname = (RelativeDistinguishedName)elementAt(i);
            for(int j = 0; j < relativedistinguishedname.size(); j++)
            {
                // The separator goes only between values, so an empty name gives an empty string.
                if(result.length() > 0)
                    result.append(", ");
                result.append(((AttributeTypeValue)relativedistinguishedname.elementAt(j)).getString());
            }

        }

        return new String(result);
    }

    public String toString()
    {
        return getName();
    }
}
