/*
 * Holds one revoked certificate of a CRL: its serial number, its revocation time and optional
 * entry extensions. decodeInner reads the fields in that order from a DerDecode, and encodeInner
 * writes them back in the same order. The getters turn the ASN.1 wrappers into BigInteger and
 * Date, and return null for fields that were never set.
 */
package com.ixnemex.security.x509;

import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnInteger;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.AsnTime;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;

import java.math.BigInteger;
import java.util.Date;

/**
 * One revoked certificate of a CRL.
 * <pre>
 * SEQUENCE {
 *    userCertificate     CertificateSerialNumber,
 *    revocationDate      Time,
 *    crlEntryExtensions  Extensions OPTIONAL }
 * </pre>
 */
public class CrlEntry extends AsnObject
{
    /**
     * Null until a constructor with values or a decode sets it, which is why the getters check for
     * null.
     */
    protected AsnInteger mySerialNumber;
    protected AsnTime myRevocationDate;
    /**
     * Null when the entry has no extensions; a null value is also left out of the encoding.
     */
    protected X509ExtensionImpl myExtensions;

    public CrlEntry()
    {
        super(Asn.theTagSequence);
    }

    /**
     * The extensions may be null; the date is encoded as PKIX asks, UTCTime before 2050.
     */
    public CrlEntry(BigInteger serialNumber, Date date, X509ExtensionImpl extensions)
    {
        super(Asn.theTagSequence);
        mySerialNumber = new AsnInteger(serialNumber);
        myRevocationDate = AsnTime.getPkixTime(date);
        myExtensions = extensions;
    }

    public CrlEntry(byte encoded[])
        throws AsnException
    {
        super(Asn.theTagSequence);
        decode(new DerDecode(encoded));
    }

    public CrlEntry(DerDecode derdecode)
        throws AsnException
    {
        super(Asn.theTagSequence);
        decode(derdecode);
    }

    /**
     * The extensions are optional and read only when a SEQUENCE follows the date.
     */
    public void decodeInner(DerDecode derdecode)
        throws AsnException
    {
        mySerialNumber = new AsnInteger(derdecode);
        myRevocationDate = new AsnTime(derdecode);
        // Cleared first, so a reused object does not keep extensions from an earlier entry that
        // had them.
        myExtensions = null;
        if(derdecode.isTag(Asn.theTagSequence))
            myExtensions = new X509ExtensionImpl(derdecode);
    }

    public int encodeInner(DerEncode derencode)
        throws AsnException
    {
        // Serial number then revocation date, the fixed order of the SEQUENCE; the optional
        // extensions, when present, add their bytes last.
        int length = mySerialNumber.encode(derencode) + myRevocationDate.encode(derencode);
        if(null != myExtensions)
            length += myExtensions.encode(derencode);
        return length;
    }

    public X509ExtensionImpl getExtensions()
    {
        return myExtensions;
    }

    public Date getRevocationDate()
    {
        // Returns null rather than failing when nothing has been decoded or set.
        return null == myRevocationDate ? null : myRevocationDate.getTime();
    }

    public BigInteger getSerialNumber()
    {
        return null == mySerialNumber ? null : mySerialNumber.getInt();
    }

    public String toString()
    {
        StringBuffer result = new StringBuffer(100);
        // Goes through getSerialNumber so a missing serial prints as "null"; the date is printed
        // by AsnTime's own toString.
        result.append("SerialNumber: ").append(getSerialNumber()).append(", Date: ").append(myRevocationDate);
        if(null != myExtensions)
            result.append(myExtensions.toString());
        return new String(result);
    }
}
