package com.ixnemex.security.x509;

import com.ixnemex.security.interfaces.EccPublicKey;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;

/**
 * An elliptic curve public key: the point from the subject public key bits, an ECPoint OCTET
 * STRING. The curve is named by the parameters of the algorithm identifier, not here.
 */
public class EccPublicKeyX509 extends AsnObject
    implements EccPublicKey
{
    /**
     * Takes an uncompressed (04) or compressed (02, 03) point as the key bits hold it.
     */
    public EccPublicKeyX509(byte point[])
        throws AsnException
    {
        super(4, point);
        // The first byte must be 2, 3 or 4, and at least one more byte must follow, e.g. {4} alone
        // is rejected. The length is not matched to a curve here.
        if(null == point || point.length < 2 || point[0] < 2 || point[0] > 4)
            throw new AsnException("EC point");
    }

    public String getAlgorithm()
    {
        return "EC";
    }

    /**
     * Returns the same array as getEncoded.
     */
    public byte[] getECPoint()
    {
        return myValue;
    }

    /**
     * Returns the point, as PublicKeyInfo returns the bits of the keys it holds itself.
     */
    public byte[] getEncoded()
    {
        return myValue;
    }

    public String getFormat()
    {
        return "X.509";
    }
}
