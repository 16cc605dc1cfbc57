/*
 * Holds an RSA public key as a DER SEQUENCE of the modulus then the public exponent, and offers it
 * through the RSAPublicKey interface. The key comes either from two BigIntegers or from DER bytes,
 * which are kept as given. getEncoded returns those kept bytes when present, and otherwise encodes
 * the two integers afresh on each call.
 */
package com.ixnemex.security.x509;

import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnInteger;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.interfaces.RSAPublicKey;

public class RsaPublicKeyX509 extends AsnObject
    implements RSAPublicKey
{
    protected byte[] myEncoded;
    protected AsnInteger myModulus;
    protected AsnInteger myPublicExponent;
    protected static final String theAlgorithm = "RSA";

    public RsaPublicKeyX509(BigInteger modulus, BigInteger publicExponent)
    {
        super(Asn.theTagSequence);
        myModulus = new AsnInteger(modulus);
        myPublicExponent = new AsnInteger(publicExponent);
    }

    public RsaPublicKeyX509(byte encoded[])
        throws AsnException
    {
        super(Asn.theTagSequence);
        // The caller's array is stored directly and is what getEncoded later returns, so changing
        // the array afterwards changes the reported encoding.
        myEncoded = encoded;
        decode(new DerDecode(new ByteArrayInputStream(encoded, 0, encoded.length)));
    }

    public void decodeInner(DerDecode derdecode)
        throws AsnException
    {
        myModulus = new AsnInteger(derdecode);
        myPublicExponent = new AsnInteger(derdecode);
    }

    public int encodeInner(DerEncode derencode)
        throws AsnException
    {
        return myModulus.encode(derencode) + myPublicExponent.encode(derencode);
    }

    public String getAlgorithm()
    {
        return "RSA";
    }

    public byte[] getEncoded()
    {
        byte encoded[] = myEncoded;
        if(null != encoded)
            return encoded;
        try
        {
            encoded = toByteArray();
            return encoded;
        }
        catch(AsnException asnexception)
        {
            // An encoding failure is reported as null rather than thrown.
            return null;
        }
    }

    public String getFormat()
    {
        return "X.509";
    }

    public BigInteger getModulus()
    {
        return null == myModulus ? null : myModulus.getInt();
    }

    public BigInteger getPublicExponent()
    {
        return null == myPublicExponent ? null : myPublicExponent.getInt();
    }

    public String toString()
    {
        // Prints "#" and the modulus in hex, then ",#" and the exponent in hex. A key without a
        // modulus prints as an empty string.
        if(null == myModulus)
            return "";
        else
            return (new StringBuffer()).append("#").append(myModulus.toString(16)).append(",#").append(myPublicExponent.toString(16)).toString();
    }
}
