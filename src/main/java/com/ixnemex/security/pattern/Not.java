package com.ixnemex.security.pattern;

import java.security.cert.X509Certificate;

/**
 * Contains a pattern and returns the inverted result of the contained pattern.
 */
public class Not implements CertificatePattern {

    /**
     * The pattern which this object negates.
     * @param pattern the pattern to negate
     */
    public Not(CertificatePattern pattern) {
	myPattern = pattern;
    }

    public boolean equals(CertificatePattern pattern) {
	if (pattern instanceof Not)
	    return myPattern.equals(((Not) pattern).myPattern);
	return false;
    }

    public boolean match(X509Certificate certificate) {
	// If the wrapped pattern matches, Not fails, and the other way round. Not has no value of its
	// own.
	return !myPattern.match(certificate);
    }

    public void setSingleValue(String value) throws Exception {
    }

    public String toString() {
	return "!(" + myPattern.toString() + ")";
    }

    CertificatePattern myPattern;
}
