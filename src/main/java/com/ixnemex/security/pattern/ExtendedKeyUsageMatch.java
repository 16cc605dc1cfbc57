/*
 * Matches a certificate when its extended key usage extension lists one object identifier.
 * setSingleValue must run first: it resolves the value by nickname lookup, then by the same lookup
 * without an "id-kp-" prefix, and last as a dotted number string. match then decodes the extension
 * bytes as a sequence of identifiers and tests whether myOid is among them.
 */
package com.ixnemex.security.pattern;

import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnArray;
import com.ixnemex.security.util.AsnObjectIdentifier;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.Oid;
import com.ixnemex.security.x509.X509;
import com.ixnemex.security.x509.pkix.Pkix;

import java.security.cert.X509Certificate;

import org.apache.regexp.RE;

/**
 * Matches the Extended Key Usage extension with an Object Identifier String.
 */
public class ExtendedKeyUsageMatch implements CertificatePattern {

    public boolean equals(CertificatePattern other) {
	return (other instanceof ExtendedKeyUsageMatch) && ((ExtendedKeyUsageMatch) other).myOid.equals(myOid);
    }

    public boolean match(X509Certificate certificate) {
	try {
	    // The extension is looked up by the dotted string of its identifier; a certificate without
	    // the extension gives null here and never matches.
	    byte[] ek = certificate.getExtensionValue(X509.theExtendedKeyUsage.getString());
	    if (ek == null)
		return false;
	    AsnArray array = new AsnArray(new DerDecode(ek), AsnObjectIdentifier.class, Asn.theTagSequence);
	    return array.contains(myOid);
	} catch (Exception e) {
	    // A malformed extension counts as no match rather than raising an error.
	    return false;
	}
    }

    // registers the extended key usage nicknames before a pattern names one
    static {
	new Pkix();
    }

    public void setSingleValue(String value) throws Exception {
	myOid = Oid.getOid(value);
	if((myOid == null) && value.startsWith("id-kp-"))
	{
	    // For example "id-kp-xyz" is looked up again as "xyz".
	    myOid = Oid.getOid(value.substring(6));
	}
	if (myOid == null) {
	    // Only digits and dots pass, so "1.2.3" becomes an identifier while "abc" throws.
	    RE oidString = new RE("^[1234567890\\.]+$");
	    if(!oidString.match(value))
	    {
		throw new Exception("extendedKeyUsage: OID " + value + " is not a valid nickname or OID string");
	    }
	    myOid = new AsnObjectIdentifier(value);
	}
    }

    public String toString() {
	return "extendedKeyUsage=" + myOid;
    }

    protected AsnObjectIdentifier myOid;
}
