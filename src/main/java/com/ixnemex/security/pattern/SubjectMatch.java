package com.ixnemex.security.pattern;

import java.security.cert.X509Certificate;

/**
 * Matches a regular expression and the subject field of a certificate.
 */
public class SubjectMatch extends MatchPattern {

    /** @param certificate the certificate to compare the pattern to */
    public boolean match(X509Certificate certificate) {
	// Unlike IssuerMatch, the DN is neither lower-cased nor trimmed; matching relies on the
	// case-insensitive regexp.
	return myRegExp.match(certificate.getSubjectDN().getName());
    }

    public String toString() {
	return "subject=" + myRegExpString;
    }
}
