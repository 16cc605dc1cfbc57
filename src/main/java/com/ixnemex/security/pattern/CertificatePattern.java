package com.ixnemex.security.pattern;

import java.security.cert.X509Certificate;

/**
 * Defines how patterns that can be matched against a certificate should behave.
 *
 * <p>See a description of the format of certificate patterns in the documentation
 * of the CertificatePatternFactory class.</p>
 *
 * @see CertificatePatternFactory
 * @see CompoundPattern
 */
public interface CertificatePattern {
    /** @param pattern the right side of the comparison */
    public boolean equals(CertificatePattern pattern);

    /** @param certificate the certificate to match the pattern against */
    public boolean match(X509Certificate certificate);

    /** @param value the value to initialize the pattern with */
    public void setSingleValue(String value) throws Exception;

    /** Return the pattern of this CertificatePattern as a String. */
    public String toString();
}
