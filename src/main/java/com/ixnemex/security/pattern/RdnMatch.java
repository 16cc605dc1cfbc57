/*
 * Matches one attribute of the subject name, given as name=wildcard, against a regular expression.
 * setSingleValue splits the value at its first '=', turns the wildcard into an anchored,
 * case-insensitive expression and maps the name to an identifier. match then reads that
 * attribute's value from the subject and tests its lowercased text.
 */
package com.ixnemex.security.pattern;

import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.AsnObjectIdentifier;
import com.ixnemex.security.x509.Name;
import com.ixnemex.security.x509.Rfc1779;

import java.security.Principal;
import java.security.cert.X509Certificate;

import org.apache.regexp.RE;
import org.apache.regexp.RESyntaxException;

/**
 * Matches a regular expression and a simple String attribute in the subject DN.
 */
public class RdnMatch implements CertificatePattern {

    public boolean equals(CertificatePattern pattern) {
	if (pattern instanceof RdnMatch)
	    return myRegExpString.equals(((RdnMatch) pattern).myRegExpString);
	return false;
    }

    /**
     * @param certificate the certificate beeing compared.
     */
    public boolean match(X509Certificate certificate) {
	AsnObject obj = null;

	// A subject that is not already a Name is parsed again from its string form, and a parse
	// failure means no match.
	Principal subject = certificate.getSubjectDN();
	Name subjectDN = null;
        if(subject instanceof Name)
        {
            subjectDN = (Name) subject;
        }
        else
        {
            try
            {
                subjectDN = new Name(subject.getName());
            }
            catch(AsnException ae)
            {
                return false;
            }
        }
	obj = subjectDN.getAttributeValue(myOid);
	// A subject without the attribute does not match.
	if (obj == null)
	    return false;
	String name = obj.toString().toLowerCase();

	return myRegExp.match(name);
    }

    public void setSingleValue(String value) throws RESyntaxException {
	myRegExpString = value;
	int eq = myRegExpString.indexOf('=');
	// The value must contain '='; the factory chooses this class only for values that do.
	String rdnName = myRegExpString.substring(0, eq);

	String tmp = RE.simplePatternToFullRegularExpression(myRegExpString.substring(eq + 1));
	// The expression is anchored unless it already starts or ends with ".*", so the wildcard "ab*"
	// becomes "^ab.*".
	if (!tmp.startsWith(".*") && !tmp.startsWith("^"))
	    tmp = "^" + tmp;
	if (!tmp.endsWith(".*") && !tmp.endsWith("$"))
	    tmp += "$";
	// Each doubled backslash is cut to one, so an input "a\,b", escaped to "a\\,b", is restored to
	// "a\,b".
	for(int idx = tmp.indexOf("\\\\"); idx != -1; idx = tmp.indexOf("\\\\", idx + 1))
	{
	    tmp = tmp.substring(0, idx) + tmp.substring(idx + 1);
	}
	myRegExp = new RE(tmp);
	myRegExp.setMatchFlags(RE.MATCH_CASEINDEPENDENT);

	// Escaped dots in the name lose their backslash, so "1\.2\.3" becomes "1.2.3".
	int idx = rdnName.indexOf("\\.");
	while(idx >= 0)
	{
	    rdnName = rdnName.substring(0, idx) + rdnName.substring(idx + 1);
	    idx = rdnName.indexOf("\\.");
	}
	// Names known to Rfc1779 map directly, and any other name is read as a dotted identifier
	// string.
	myOid = Rfc1779.getOid(rdnName);
	if(myOid == null)
	{
	    myOid = new AsnObjectIdentifier(rdnName);
	}

	if(myOid == null)
	{
	    throw new RESyntaxException("Cannot map " + rdnName + " to OID for name match");
	}
    }

    public String toString() {
	return myRegExpString;
    }

    protected RE myRegExp;
    protected String myRegExpString;
    protected AsnObjectIdentifier myOid;
}
