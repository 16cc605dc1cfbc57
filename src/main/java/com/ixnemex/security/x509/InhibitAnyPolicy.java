package com.ixnemex.security.x509;

import com.ixnemex.security.util.AsnEnumInteger;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.DerDecode;

/**
 * The inhibit any-policy extension value: the number of further certificates (SkipCerts) for which
 * anyPolicy still counts.
 */
public class InhibitAnyPolicy extends AsnEnumInteger
{
    public InhibitAnyPolicy()
    {
    }

    /**
     * Decodes SkipCerts from the extension's DER bytes; e.g. 0 means anyPolicy counts for no
     * further certificate.
     */
    public InhibitAnyPolicy(byte encoded[])
        throws AsnException
    {
        decode(new DerDecode(encoded));
    }

    public InhibitAnyPolicy(DerDecode derdecode)
        throws AsnException
    {
        super(derdecode);
    }
}
