package com.ixnemex.security.pattern;

import java.security.cert.X509Certificate;
import java.util.Enumeration;

/**
 * A compound CertificatePattern which connects other patterns by the "and" operator.
 *
 * @see CompoundPattern
 * @see CertificatePattern
 * @see java.security.cert.X509Certificate
 */
public class And extends CompoundPattern{
    protected boolean equals(CompoundPattern other)
    {
	if(other instanceof And)
	    {
		return comparePatterns(other);
	    }
	return false;
    }

    public boolean match(X509Certificate certificate)
    {
	// Stops at the first sub-pattern that fails, so later patterns are never evaluated. An And
	// with no sub-patterns matches every certificate.
	Enumeration e = myPatterns.elements();
	boolean result = true;

	while(result && e.hasMoreElements())
	    {
		result  = ((CertificatePattern) e.nextElement()).match(certificate);
	    }
	return result;
    }

    /**
     * Compound patterns take no value; their content comes only from addCompound.
     */
    public void setSingleValue(String value)
	throws Exception
    {
    }

    protected String myCompoundOperator()
    {
	return "&";
    }
}
