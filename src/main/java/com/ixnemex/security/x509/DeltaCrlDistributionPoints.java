package com.ixnemex.security.x509;

import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.DerDecode;

/**
 * The freshest CRL extension value: where delta CRLs are found, in the syntax of the CRL
 * distribution points.
 */
public class DeltaCrlDistributionPoints extends CrlDistributionPoints
{
    /**
     * The implicit super() sets the DistributionPoint element class and the SEQUENCE tag.
     */
    public DeltaCrlDistributionPoints()
    {
    }

    public DeltaCrlDistributionPoints(byte encoded[])
        throws AsnException
    {
        super(encoded);
    }

    public DeltaCrlDistributionPoints(DerDecode derdecode)
        throws AsnException
    {
        super(derdecode);
    }
}
