/*
 * Base for patterns whose value is a regular expression. setSingleValue keeps the source string
 * and compiles it case-insensitively, and subclasses test it against a certificate field. Equality
 * compares only the source strings, so an IssuerMatch and a SubjectMatch with the same expression
 * compare equal.
 */
package com.ixnemex.security.pattern;

import java.security.cert.X509Certificate;

import org.apache.regexp.RE;
import org.apache.regexp.RESyntaxException;

/**
 * An abstract class for combining CertificatePatterns with regexps.
 */
public abstract class MatchPattern implements CertificatePattern {

    public boolean equals(CertificatePattern pattern) {
	if (pattern instanceof MatchPattern)
	    return myRegExpString.equals(((MatchPattern) pattern).myRegExpString);
	return false;
    }

    /**
     * @param certificate the certificate to compare this pattern against.
     */
    public abstract boolean match(X509Certificate certificate);

    public void setSingleValue(String value) throws RESyntaxException {
	myRegExpString = value;
	myRegExp = new RE(value);
	myRegExp.setMatchFlags(RE.MATCH_CASEINDEPENDENT);
    }

    public String toString() {
	return myRegExpString;
    }

    protected RE myRegExp;
    protected String myRegExpString;
}
