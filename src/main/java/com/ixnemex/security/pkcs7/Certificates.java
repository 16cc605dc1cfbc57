package com.ixnemex.security.pkcs7;

import com.ixnemex.security.util.AsnArray;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.x509.X509CertificateImpl;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

/**
 * The certificates of a <code>SignedData</code> (RFC 2315):
 * <PRE>certificates [0] IMPLICIT SET OF Certificate</PRE>
 * The elements are <code>X509CertificateImpl</code> objects.
 */
public class Certificates extends AsnArray
{
    /**
     * Construct a new empty set.
     */
    public Certificates()
    {
        // 0x50000000 is the constructed context tag [0], which replaces the SET tag because the
        // field is IMPLICIT.
        super(X509CertificateImpl.class, 0x50000000);
    }

    /**
     * Constructor that decodes this object.
     * @param decoder The <code>DerDecode</code> decoding stream.
     * @throws AsnException if any DER encoding violations are encountered.
     */
    public Certificates(DerDecode decoder)
        throws AsnException
    {
        super(decoder, X509CertificateImpl.class, 0x50000000);
    }

    /**
     * Adds a certificate to the set.
     * @param certificate The certificate, decoded again if it is not an <code>X509CertificateImpl</code>.
     * @throws AsnException if the certificate cannot be encoded.
     */
    public void addCertificate(X509Certificate certificate)
        throws AsnException
    {
        try {
            // Any other X509Certificate is decoded again from its encoding, so every element is an
            // X509CertificateImpl, like the ones the decoding constructor yields.
            addElement(certificate instanceof X509CertificateImpl
                       ? (X509CertificateImpl) certificate
                       : new X509CertificateImpl(certificate.getEncoded()));
        } catch (CertificateException e) {
            // Encoding and parse failures surface as AsnException, carrying the same message.
            throw new AsnException(e.getMessage());
        }
    }

    /**
     * Finds the certificate of the given issuer and serial number.
     * @param issuerAndSerialNumber The issuer and serial number of the certificate.
     * @return The certificate, or <code>null</code> if it is not in the set.
     */
    public X509Certificate findCertificate(IssuerAndSerialNumber issuerAndSerialNumber)
    {
        // This is a linear scan in insertion order. The first match wins, so a later duplicate is
        // never returned.
        for (int i = 0; i < size(); i++) {
            X509Certificate certificate = (X509Certificate) elementAt(i);
            if (certificate.getIssuerDN().equals(issuerAndSerialNumber.getIssuer())
                && certificate.getSerialNumber().equals(issuerAndSerialNumber.getSerialNumber().getInt()))
                return certificate;
        }
        return null;
    }
}
