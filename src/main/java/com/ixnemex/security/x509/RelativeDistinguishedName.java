/*
 * Models one relative distinguished name as a DER SET of AttributeTypeValue elements. It can be
 * created empty, from an array, from a decoder, or by parsing text.
 */
package com.ixnemex.security.x509;

import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnArray;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.DerDecode;

public class RelativeDistinguishedName extends AsnArray
{
    public RelativeDistinguishedName()
    {
        super(AttributeTypeValue.class, Asn.theTagSet);
    }

    public RelativeDistinguishedName(AttributeTypeValue aattributetypevalue[])
    {
        super(aattributetypevalue, Asn.theTagSet);
    }

    public RelativeDistinguishedName(String s)
        throws AsnException
    {
        super(AttributeTypeValue.class, Asn.theTagSet);
        // Only the first RDN in the text is read, so "cn=A+o=B" gives two elements and anything
        // after a ',' is ignored.
        Rfc1779.makeRdn(this, s);
    }

    protected RelativeDistinguishedName(DerDecode derdecode)
        throws AsnException
    {
        super(derdecode, AttributeTypeValue.class, Asn.theTagSet);
    }
}
