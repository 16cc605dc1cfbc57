/*
 * Holds an RSA private key as an ASN.1 SEQUENCE of nine INTEGERs: a version, then the modulus, the
 * public and private exponents, prime1, prime2, exponent1, exponent2 and the coefficient.
 * decodeInner reads them in exactly that order and encodeInner writes them back in the same order,
 * so the two must change together. Key parts come in through decoding, the protected constructor
 * or the setters, and none of these checks the values. No setter exists for the version, which
 * becomes 0 when encoding or printing finds it null.
 */
package com.ixnemex.security.pkcs;

import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnInteger;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;

public class RsaPrivateKeyPkcs1 extends AsnObject {

    protected   static final int theVersion = 0;

    protected   AsnInteger myVersion;
    protected   AsnInteger myModulus;
    protected   AsnInteger myPublicExponent;
    protected   AsnInteger myPrivateExponent;
    protected   AsnInteger myPrime1;
    protected   AsnInteger myPrime2;
    protected   AsnInteger myExponent1;
    protected   AsnInteger myExponent2;
    protected   AsnInteger myCoefficient;

    // Asn.theTagSequence: constructed SEQUENCE
    public RsaPrivateKeyPkcs1 () {
        super (Asn.theTagSequence);
    }

    /**
     * Protected, so only subclasses and this package can build a key from parts; the version is
     * left null.
     */
    protected RsaPrivateKeyPkcs1 (AsnInteger theModulus, AsnInteger thePublicExponent,
            AsnInteger thePrivateExponent, AsnInteger thePrime1, AsnInteger thePrime2,
            AsnInteger theExponent1, AsnInteger theExponent2, AsnInteger theCoefficient) {
        super (Asn.theTagSequence);
        myModulus = theModulus;
        myPublicExponent = thePublicExponent;
        myPrivateExponent = thePrivateExponent;
        myPrime1 = thePrime1;
        myPrime2 = thePrime2;
        myExponent1 = theExponent1;
        myExponent2 = theExponent2;
        myCoefficient = theCoefficient;
    }

    public RsaPrivateKeyPkcs1(DerDecode dis) 
        throws AsnException {
        super (Asn.theTagSequence);
        decode(dis);
    }

    public void decodeInner (DerDecode dis)
        throws AsnException {
     // Field order follows the encoded sequence; reading one out of place would assign the wrong
     // integer to every later field.
     myVersion = new AsnInteger(dis);
     myModulus = new AsnInteger(dis);
     myPublicExponent = new AsnInteger(dis);
     myPrivateExponent = new AsnInteger(dis);
     myPrime1 = new AsnInteger(dis);
     myPrime2 = new AsnInteger(dis);
     myExponent1 = new AsnInteger(dis);
     myExponent2 = new AsnInteger(dis);
     myCoefficient = new AsnInteger(dis);
    }


    public int encodeInner(DerEncode der)
    throws AsnException
    {
        if (myVersion == null) {
            myVersion = new AsnInteger(theVersion);
        }

        // All eight key parts must be non-null or this throws NullPointerException. The returned
        // total is the sum of what the nine encode calls report.
        int l = myVersion.encode(der)
            + myModulus.encode(der)
            + myPublicExponent.encode(der)
            + myPrivateExponent.encode(der)
            + myPrime1.encode(der)
            + myPrime2.encode(der)
            + myExponent1.encode(der)
            + myExponent2.encode(der)
            + myCoefficient.encode(der);

        return l;
    }


    public String toString () {
        // Printing also sets the version field, so a later encode reuses this same AsnInteger(0).
        if (myVersion == null) {
            myVersion = new AsnInteger(theVersion);
        }

        // A key part that has not been set prints as null through string concatenation.
        String s = myVersion + "," +
                   myModulus + "," +
                   myPublicExponent +"," +
                   myPrivateExponent + "," +
                   myPrime1 + "," +
                   myPrime2 + "," + 
                   myExponent1 + "," +
                   myExponent2 + "," +
                   myCoefficient;
        return s;
    }

    /**
     * Setters store the given object as it is, with no check against the other parts.
     */
    public void setModulus(AsnInteger n)
    {
        myModulus = n;
    }

    public void setPublicExponent(AsnInteger e)
    {
        myPublicExponent = e;
    }

    public void setPrivateExponent(AsnInteger d)
    {
        myPrivateExponent = d;
    }

    public void setPrime1(AsnInteger p)
    {
        myPrime1 = p;
    }

    public void setPrime2(AsnInteger q)
    {
        myPrime2 = q;
    }

    public void setExponent1(AsnInteger e1)
    {
        myExponent1 = e1;
    }

    public void setExponent2(AsnInteger e2)
    {
        myExponent2 = e2;
    }

    public void setCoefficient(AsnInteger c)
    {
        myCoefficient = c;
    }

    /**
     * Getters return the stored references, not copies.
     */
    public AsnInteger getModulus() {
        return myModulus;
    }

    public AsnInteger getPublicExponent() {
        return myPublicExponent;
    }

    public AsnInteger getPrivateExponent() {
        return myPrivateExponent;
    }

    public AsnInteger getPrime1() {
        return myPrime1;
    }

    public AsnInteger getPrime2() {
        return myPrime2;
    }

    public AsnInteger getExponent1() {
        return myExponent1;
    }

    public AsnInteger getExponent2() {
        return myExponent2;
    }

    public AsnInteger getCoefficient() {
        return myCoefficient;
    }

}
