package com.ixnemex.security.pattern;

import java.security.cert.X509Certificate;

/**
 * Matches a regular expression and the issuer field of a certificate.
 */
public class IssuerMatch extends MatchPattern {

    /**
     * @param certificate the certificate to beeing compared to this pattern
     */
    public boolean match(X509Certificate certificate) {
	// The DN is lower-cased and trimmed. The regexp is also case-insensitive.
	String issuer = certificate.getIssuerDN().getName().toLowerCase().trim();
	return myRegExp.match(issuer);
    }

    public String toString() {
	return "issuer=" + myRegExpString;
    }
}
