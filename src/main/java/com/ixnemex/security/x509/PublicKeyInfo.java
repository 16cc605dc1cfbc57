/*
 * Pairs an AlgorithmId with a bit string of key material, encoded in that order as a DER SEQUENCE,
 * and exposes the pair through the PublicKey interface. getEncoded returns only the bit string's
 * contents, not the whole SEQUENCE. getKeyInstance turns the pair into a concrete key: an RSA key
 * parsed from the bits and cached, a new elliptic-curve key on each call, or this object itself
 * for any other algorithm.
 */
package com.ixnemex.security.x509;

import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnBitString;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;
import com.ixnemex.security.util.Oid;

import java.security.PublicKey;

public class PublicKeyInfo extends AsnObject
    implements PublicKey
{
    protected AlgorithmId myAlgId;
    protected AsnBitString myKey;
    protected RsaPublicKeyX509 myRsaPublicKey;
    protected static final String theFormat = "X.509";

    public PublicKeyInfo()
    {
        super(Asn.theTagSequence);
    }

    public PublicKeyInfo(AlgorithmId algorithmid, AsnBitString asnbitstring)
    {
        super(Asn.theTagSequence);
        myAlgId = algorithmid;
        myKey = asnbitstring;
    }

    public PublicKeyInfo(DerDecode derdecode)
        throws AsnException
    {
        super(Asn.theTagSequence);
        decode(derdecode);
    }

    public void decodeInner(DerDecode derdecode)
        throws AsnException
    {
        myAlgId = new AlgorithmId(derdecode);
        myKey = new AsnBitString(derdecode);
    }

    public int encodeInner(DerEncode derencode)
        throws AsnException
    {
        // Both fields must be set before encoding. The algorithm is written before the key,
        // matching the order in which decodeInner reads them.
        return myAlgId.encode(derencode) + myKey.encode(derencode);
    }

    public String getAlgorithm()
    {
        return null == myAlgId ? null : myAlgId.getOid().getName();
    }

    public AlgorithmId getAlgorithmId()
    {
        return myAlgId;
    }

    public byte[] getEncoded()
    {
        return null == myKey ? null : myKey.getValue();
    }

    public String getFormat()
    {
        return "X.509";
    }

    public AsnBitString getKey()
    {
        return myKey;
    }

    public PublicKey getKeyInstance()
    {
        // Returns null when either part is missing, so a half-built object never yields a key.
        if(null == myAlgId || null == myKey)
            return null;
        if(Oid.theRsaEncryption == myAlgId.getOid())
        {
            if(null == myRsaPublicKey)
                try
                {
                    myRsaPublicKey = new RsaPublicKeyX509(myKey.getValue());
                }
                catch(Exception exception)
                {
                    // A parse failure leaves the cache null, so this call returns null and the
                    // next call tries the parse again.
                    myRsaPublicKey = null;
                }
            return myRsaPublicKey;
        }
        // Elliptic-curve keys are not cached: each call parses the bits again and returns null on
        // failure. Any other algorithm returns this object.
        if(Oid.theEccPublicKey == myAlgId.getOid())
            try
            {
                return new EccPublicKeyX509(myKey.getValue());
            }
            catch(Exception exception1)
            {
                return null;
            }
        else
            return this;
    }

    public void setAlgorithmId(AlgorithmId algorithmid)
    {
        myAlgId = algorithmid;
    }

    public void setKey(AsnBitString asnbitstring)
    {
        myKey = asnbitstring;
    }

    public String toString()
    {
        return (new StringBuffer()).append(myAlgId).append("=").append(myKey).toString();
    }
}
