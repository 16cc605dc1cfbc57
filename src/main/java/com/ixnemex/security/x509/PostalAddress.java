/*
 * Holds a postal address as a DER SEQUENCE whose elements are all AsnString values. It can be
 * built empty, from an element array, or by decoding DER bytes or an open decoder through the
 * AsnArray superclass.
 */
package com.ixnemex.security.x509;

import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnArray;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnString;
import com.ixnemex.security.util.DerDecode;

public class PostalAddress extends AsnArray
{
    public PostalAddress()
    {
        super(AsnString.class, Asn.theTagSequence);
    }

    public PostalAddress(AsnString elements[])
    {
        super(elements, Asn.theTagSequence);
    }

    public PostalAddress(byte encoded[])
        throws AsnException
    {
        super(AsnString.class, Asn.theTagSequence);
        decode(new DerDecode(encoded));
    }

    public PostalAddress(DerDecode derdecode)
        throws AsnException
    {
        super(AsnString.class, Asn.theTagSequence);
        decode(derdecode);
    }
}
