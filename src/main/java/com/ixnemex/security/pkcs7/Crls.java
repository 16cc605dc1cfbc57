package com.ixnemex.security.pkcs7;

import com.ixnemex.security.util.AsnArray;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.x509.X509CrlImpl;

import java.security.cert.CRLException;
import java.security.cert.X509CRL;

/**
 * The certificate revocation lists of a <code>SignedData</code> (RFC 2315):
 * <PRE>crls [1] IMPLICIT SET OF CertificateRevocationList</PRE>
 * The elements are <code>X509CrlImpl</code> objects.
 */
public class Crls extends AsnArray
{
    /**
     * Construct a new empty set.
     */
    public Crls()
    {
        // 0x50000001 is the constructed context tag [1], matching crls [1] IMPLICIT.
        super(X509CrlImpl.class, 0x50000001);
    }

    /**
     * Constructor that decodes this object.
     * @param decoder The <code>DerDecode</code> decoding stream.
     * @throws AsnException if any DER encoding violations are encountered.
     */
    public Crls(DerDecode decoder)
        throws AsnException
    {
        super(decoder, X509CrlImpl.class, 0x50000001);
    }

    /**
     * Adds a CRL to the set.
     * @param crl The CRL, decoded again if it is not an <code>X509CrlImpl</code>.
     * @throws AsnException if the CRL cannot be encoded.
     */
    public void addCrl(X509CRL crl)
        throws AsnException
    {
        try {
            // A foreign CRL is decoded again from its encoding, so every element is an
            // X509CrlImpl. A CRLException becomes an AsnException with the same message.
            addElement(crl instanceof X509CrlImpl ? (X509CrlImpl) crl : new X509CrlImpl(crl.getEncoded()));
        } catch (CRLException e) {
            throw new AsnException(e.getMessage());
        }
    }
}
