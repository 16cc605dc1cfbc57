/*
 * Matches when any key usage bit set in the certificate names a usage, from KeyUsage.theNames at
 * the same index and lowercased, that the expression accepts.
 */
package com.ixnemex.security.pattern;

import com.ixnemex.security.x509.KeyUsage;

import java.security.cert.X509Certificate;

/**
 * Matches the keyUsage extension to a bit string.
 */
public class KeyUsageMatch extends MatchPattern {
    public boolean match(X509Certificate certificate) {
	boolean[] ku = certificate.getKeyUsage();
	// A certificate without the extension matches every pattern.
	if (ku == null)
	    return true;
	boolean result = false;
	for (int i = 0; !result && i < ku.length && i < KeyUsage.theNames.length; ++i) {
	    if (ku[i])
		result = myRegExp.match(KeyUsage.theNames[i].toLowerCase());
	}
	return result;
    }
}
