/*
 * Holds the extended key usage extension as an AsnArray of AsnObjectIdentifier elements under a
 * SEQUENCE tag. The byte-array and DerDecode constructors decode at once and throw AsnException on
 * bad input.
 */
package com.ixnemex.security.x509;

import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnArray;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObjectIdentifier;
import com.ixnemex.security.util.DerDecode;

/**
 * The extended key usage extension value, a sequence of key purpose object identifiers.
 */
public class ExtKeyUsage extends AsnArray
{
    public ExtKeyUsage()
    {
        super(AsnObjectIdentifier.class, Asn.theTagSequence);
    }

    public ExtKeyUsage(byte encoded[])
        throws AsnException
    {
        super(AsnObjectIdentifier.class, Asn.theTagSequence);
        // The byte array must hold exactly the DER sequence of key purpose identifiers.
        decode(new DerDecode(encoded));
    }

    public ExtKeyUsage(DerDecode derdecode)
        throws AsnException
    {
        super(AsnObjectIdentifier.class, Asn.theTagSequence);
        decode(derdecode);
    }
}
