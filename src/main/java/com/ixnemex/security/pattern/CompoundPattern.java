package com.ixnemex.security.pattern;

import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.Vector;

/**
 * An abstract class for compound patterns such As And and Or.
 */
public abstract class CompoundPattern implements CertificatePattern {
    protected Vector myPatterns;

    public CompoundPattern() {
	myPatterns = new Vector();
    }

    /**
     * Each subclass accepts only its own operator type. The operands are then compared in order.
     */
    protected abstract boolean equals(CompoundPattern otherPattern);

    /** @param newPattern the next pattern in the compound */
    protected void addCompound(CertificatePattern newPattern) {
	myPatterns.add(newPattern);
    }

    /**
     * Equal only when both compounds have the same length and equal operands in the same order.
     * "&(a)(b)" does not equal "&(b)(a)".
     */
    protected boolean comparePatterns(CompoundPattern otherPattern) {
	Enumeration e1 = myPatterns.elements();
	Enumeration e2 = otherPattern.myPatterns.elements();
	while (e1.hasMoreElements() && e2.hasMoreElements()) {
	    if (!((CertificatePattern) e1.nextElement()).equals((CertificatePattern) e2.nextElement()))
		return false;
	}
	if (e1.hasMoreElements() || e2.hasMoreElements())
	    return false;
	return true;
    }

    /** @param pattern the pattern to compare this compound with */
    public boolean equals(CertificatePattern pattern) {
	if (pattern instanceof CompoundPattern)
	    return equals((CompoundPattern) pattern);
	return false;
    }

    /** @param certificate the certificate to check the pattern against */
    public abstract boolean match(X509Certificate certificate);

    /** Return the pattern of the CompoundPattern as String. */
    public String toString() {
	StringBuffer result = new StringBuffer();

	// Produces text in the factory syntax, for example "&(x)(y)", so the result can be parsed
	// again.
	result.append(myCompoundOperator());
	Enumeration e = myPatterns.elements();
	while (e.hasMoreElements()) {
	    CertificatePattern pattern = (CertificatePattern) e.nextElement();
	    result.append("(" + pattern.toString() + ")");
	}
	return result.toString();
    }

    /** Return the operator used to connect the individual patterns. */
    protected abstract String myCompoundOperator();
}
