/*
 * Reads and writes the authority key identifier extension, a sequence of up to three optional,
 * context-tagged fields. decodeInner checks the next tag before each field and reads only the
 * fields present, in the order 0, 1, 2. encodeInner writes the non-null fields in that same order,
 * and the getters return null for absent ones.
 */
package com.ixnemex.security.x509;

import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnInteger;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.AsnOctetString;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;

/**
 * The authority key identifier extension value.
 * <pre>
 * AuthorityKeyIdentifier ::= SEQUENCE {
 *     keyIdentifier             [0] KeyIdentifier           OPTIONAL,
 *     authorityCertIssuer       [1] GeneralNames            OPTIONAL,
 *     authorityCertSerialNumber [2] CertificateSerialNumber OPTIONAL }
 * </pre>
 */
public class AuthorityKeyIdentifier extends AsnObject
{
    /**
     * Each of the three fields is null when absent.
     */
    protected AsnOctetString myKeyIdentifier;
    protected GeneralNames myCertIssuer;
    protected AsnInteger myCertSerialNumber;

    public AuthorityKeyIdentifier()
    {
        super(Asn.theTagSequence);
    }

    public AuthorityKeyIdentifier(byte encoded[])
        throws AsnException
    {
        super(Asn.theTagSequence);
        decode(new DerDecode(encoded));
    }

    public AuthorityKeyIdentifier(DerDecode derdecode)
        throws AsnException
    {
        super(Asn.theTagSequence);
        decode(derdecode);
    }

    /**
     * The fields are implicitly tagged; once read they keep their own tags, so the key identifier
     * compares equal to a subject key identifier of the same bytes.
     */
    public void decodeInner(DerDecode derdecode)
        throws AsnException
    {
        // Each tag is tested before reading, so an absent field is skipped and the next test sees
        // the same tag. A value holding only a serial number passes the first two tests and is
        // read by the third.
        if(derdecode.isTag(0x40000000))
        {
            myKeyIdentifier = new AsnOctetString();
            myKeyIdentifier.decodeEx(derdecode, 0x40000000);
        }
        if(derdecode.isTag(0x50000001))
        {
            myCertIssuer = new GeneralNames();
            myCertIssuer.decodeEx(derdecode, 0x50000001);
        }
        if(derdecode.isTag(0x40000002))
        {
            myCertSerialNumber = new AsnInteger();
            myCertSerialNumber.decodeEx(derdecode, 0x40000002);
        }
    }

    public int encodeInner(DerEncode derencode)
        throws AsnException
    {
        // The result is the sum of the encoded sizes of the fields present; with none set it is 0,
        // giving an empty sequence.
        int length = 0;
        // These are the same tags decodeInner accepts, so a decoded value is written back with
        // each field under the tag it was read with.
        if(null != myKeyIdentifier)
            length += myKeyIdentifier.encodeEx(derencode, 0x40000000);
        if(null != myCertIssuer)
            length += myCertIssuer.encodeEx(derencode, 0x50000001);
        if(null != myCertSerialNumber)
            length += myCertSerialNumber.encodeEx(derencode, 0x40000002);
        return length;
    }

    public GeneralNames getCertIssuer()
    {
        return myCertIssuer;
    }

    public AsnInteger getCertSerialNumber()
    {
        return myCertSerialNumber;
    }

    public AsnOctetString getKeyIdentifier()
    {
        return myKeyIdentifier;
    }

    public String toString()
    {
        StringBuffer result = new StringBuffer();
        // A comma goes in only after something has been appended. With just the key identifier and
        // the serial number set, the text is "KeyIdentifier=…, CertSerialNumber=…", and with no
        // field set it is empty.
        if(null != myKeyIdentifier)
            result.append("KeyIdentifier=").append(myKeyIdentifier);
        if(null != myCertIssuer)
            result.append(0 == result.length() ? "" : ", ").append("CertIssuer=").append(myCertIssuer);
        if(null != myCertSerialNumber)
            result.append(0 == result.length() ? "" : ", ").append("CertSerialNumber=").append(myCertSerialNumber);
        return result.toString();
    }
}
