package com.ixnemex.security.pattern;

import java.security.cert.X509Certificate;
import java.util.Enumeration;

/**
 * A compound CertificatePattern which connects other patterns by the "or" operator.
 *
 * @see CompoundPattern
 * @see CertificatePattern
 * @see java.security.cert.X509Certificate
 */
public class Or extends CompoundPattern {

    protected boolean equals(CompoundPattern pattern) {
	if (pattern instanceof Or)
	    return comparePatterns(pattern);
	return false;
    }

    /**
     * @param certificate the certificate to test the CertificatePattern against.
     */
    public boolean match(X509Certificate certificate) {
	Enumeration e = myPatterns.elements();
	boolean result = false;

	// Stops at the first sub-pattern that matches. An Or with no sub-patterns matches nothing.
	while (!result && e.hasMoreElements())
	    result = ((CertificatePattern) e.nextElement()).match(certificate);
	return result;
    }

    protected String myCompoundOperator() {
	return "|";
    }

    public void setSingleValue(String value) throws Exception {
    }
}
