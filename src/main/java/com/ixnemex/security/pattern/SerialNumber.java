package com.ixnemex.security.pattern;

import java.math.BigInteger;
import java.security.cert.X509Certificate;

/**
 * Matches the serial number of a certificate to a
 * string in decimal or hex.
 */
public class SerialNumber implements CertificatePattern {

    public boolean equals(CertificatePattern pattern) {
	return (pattern instanceof SerialNumber) && ((SerialNumber) pattern).mySerialNumber.equals(mySerialNumber);
    }

    /** @param certificate the certificate to compare the pattern to */
    public boolean match(X509Certificate certificate) {
	if (certificate.getSerialNumber() == null)
	    return false;
	return certificate.getSerialNumber().equals(mySerialNumber);
    }

    public void setSingleValue(String value) throws Exception {
	try {
	    // Decimal is tried first, so "10" means ten, not sixteen.
	    mySerialNumber = new BigInteger(value);
	} catch (Exception e) {
	    if (value.startsWith("0x"))
		value = value.substring(2);
	    try {
		// Hex fallback, with an optional "0x" prefix. It is limited to what fits in a long. If it
		// fails, the decimal parse error is thrown.
		mySerialNumber = new BigInteger(String.valueOf(Long.parseLong(value, 16)));
	    } catch (Exception e2) {
		throw e;
	    }
	}
    }

    public String toString() {
	return "SerialNumber=" + mySerialNumber;
    }

    protected BigInteger mySerialNumber;
}
