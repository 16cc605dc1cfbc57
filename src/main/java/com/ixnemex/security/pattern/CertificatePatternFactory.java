package com.ixnemex.security.pattern;

import java.util.Hashtable;

import org.apache.regexp.RE;

/**
 * Provides access to CertificatePattern objects through a single method.
 *
 * <p>The syntax of a pattern is similar to LDAP Filter syntax:</p>
 *
 * <pre>
 *    pattern ::= "&" ("(" pattern ")")* | "|" ("(" pattern ")")* | "!" pattern | "(" pattern ")" | simple
 *    simple  ::= name "=" value | value
 * </pre>
 *
 * <p><em>name</em> is a case-insensitive pattern name known to the factory (serialNumber, keyUsage,
 * issuer, subject, dn, extendedKeyUsage, eku) or the name of an RDN attribute. A value without
 * a name is matched against the subject DN.</p>
 *
 * <p><em>value</em> is a string using the normal filter search syntax. That is, it may contain
 * asterisks that match any number of characters.</p>
 *
 * @see CertificatePattern
 * @see CompoundPattern
 */
public class CertificatePatternFactory {
    protected String myString;
    protected int myPosition;
    protected boolean isTopLevel;

    protected static Hashtable mySimplePatterns = new Hashtable();
    protected static Hashtable myCompoundPatterns;

    static Class extendedKeyUsageMatchClass;

    static {
	mySimplePatterns.put("serialnumber", SerialNumber.class);
	mySimplePatterns.put("keyusage", KeyUsageMatch.class);
	mySimplePatterns.put("issuer", IssuerMatch.class);
	mySimplePatterns.put("subject", SubjectMatch.class);
	mySimplePatterns.put("dn", SubjectMatch.class);
	mySimplePatterns.put("extendedkeyusage", extendedKeyUsageMatchClass == null ? (extendedKeyUsageMatchClass = loadClass("com.ixnemex.security.pattern.ExtendedKeyUsageMatch")) : extendedKeyUsageMatchClass);
	mySimplePatterns.put("eku", extendedKeyUsageMatchClass == null ? (extendedKeyUsageMatchClass = loadClass("com.ixnemex.security.pattern.ExtendedKeyUsageMatch")) : extendedKeyUsageMatchClass);
    }

    static {
	myCompoundPatterns = new Hashtable();
	myCompoundPatterns.put("&", And.class);
	myCompoundPatterns.put("|", Or.class);
    }

    public CertificatePatternFactory(String description) {
	myString = description;
	myPosition = 0;
	isTopLevel = true;
    }

    /**
     * A static method to create the CertificatePattern from a pattern string.
     *
     * @param pattern the pattern string
     * @return the CertificatePattern created from the pattern string
     * @throws CertificatePatternFactoryException if the pattern could not be parsed
     */
    public static CertificatePattern getCertificatePattern(String pattern)
	throws CertificatePatternFactoryException {
	CertificatePatternFactory factory = new CertificatePatternFactory(pattern);
	return factory.resolveCompoundPattern();
    }

    protected CertificatePattern resolveCompoundPattern()
	throws CertificatePatternFactoryException {
	// The first call only flips the flag and recurses, so that the whole string must be consumed.
	// Trailing text such as "a)b" makes it throw.
	if (isTopLevel) {
	    isTopLevel = false;
	    CertificatePattern pat = resolveCompoundPattern();
	    if (myPosition != myString.length())
		throw new CertificatePatternFactoryException("Could not parse the whole pattern", myPosition);
	    return pat;
	}
	// Looks up the next single character as an operator. An empty pattern string makes this
	// substring call throw StringIndexOutOfBoundsException.
	Class patternClass = (Class) myCompoundPatterns.get(myString.substring(myPosition, myPosition + 1));
	if (patternClass != null) {
	    try {
		CompoundPattern pattern = (CompoundPattern) patternClass.newInstance();
		++myPosition;
		// Operands must each start with '('. The loop stops at the first other character, so "&"
		// with nothing after it gives an empty And.
		while (myPosition < myString.length() && myString.charAt(myPosition) == '(') {
		    CertificatePattern newPattern = resolveCompoundPattern();
		    pattern.addCompound(newPattern);
		}
		return pattern;
	    } catch (Exception e) {
		throw new CertificatePatternFactoryException("Unexpected error when instanciating pattern class", myPosition);
	    }
	}
	CertificatePattern pattern = null;
	switch (myString.charAt(myPosition)) {
	case '(' :
	    ++myPosition;
	    pattern = resolveCompoundPattern();
	    // The recursive call has advanced myPosition past the inner pattern, so this must be the
	    // closing parenthesis. An unclosed pattern at end of string throws
	    // StringIndexOutOfBoundsException here.
	    if (myString.charAt(myPosition) != ')')
		throw new CertificatePatternFactoryException("parse error : ) expected", myPosition);
	    ++myPosition;
	    break;
	case '!' :
	    ++myPosition;
	    pattern = new Not(resolveCompoundPattern());
	    break;
	default :
	    pattern = resolveSimplePattern();
	    break;
	}
	return pattern;
    }

    protected CertificatePattern resolveSimplePattern()
	throws CertificatePatternFactoryException {
	// Everything is lower-cased, so values and attribute names are matched in lower case. A simple
	// pattern runs up to the first ')' or to the end of the string.
	String myCurrentString = myString.substring(myPosition).toLowerCase();
	// The test is "> 0", so a ')' at the very start does not shorten the string.
	if (myCurrentString.indexOf(')') > 0)
	    myCurrentString = myCurrentString.substring(0, myCurrentString.indexOf(')'));

	try {
	    Class patternClass = null;
	    String value = myCurrentString;
	    // Without an '=' the whole text is a subject DN pattern.
	    if(!(new RE(".*=.*")).match(myCurrentString))
	    {
		patternClass = SubjectMatch.class;
	    }
	    else
	    {
		int eq = myCurrentString.indexOf('=');
		String key = myCurrentString.substring(0, eq);
		value = myCurrentString.substring(eq + 1);
		// Only the part before the first '=' is the key. For "cn=a=b" the key is "cn" and the
		// value is "a=b".
		patternClass = (Class) mySimplePatterns.get(key);
	    }
	    if(patternClass == null)
	    {
		// An unknown key is an attribute name. The whole text, including the name, is passed on as
		// "name=value".
		patternClass = RdnMatch.class;
		// A value containing a comma escapes this check and goes to the comma scan below.
		if(!(new RE("^[a-zA-Z0-9_\\-\\.]*=[^,]*$")).match(myCurrentString))
		{
		    // an unescaped comma means a full DN rather than a single RDN
		    int idx = myCurrentString.indexOf(',');
		    while(idx != -1)
		    {
			// Assumes the comma is not the first character; a leading comma would index position
			// -1.
			if(myCurrentString.charAt(idx - 1) != '\\')
			{
			    patternClass = SubjectMatch.class;
			    idx = -1;
			}
			else
			{
			    idx = myCurrentString.indexOf(',', idx + 1);
			}
		    }
		}
		value = myCurrentString;
	    }
	    CertificatePattern pattern = (CertificatePattern) patternClass.newInstance();
	    if(pattern instanceof MatchPattern)
	    {
		// The "*" wildcard becomes ".*". The anchors are added so that the value has to match the
		// whole field: "cn=bob" becomes "^cn=bob$", while "*bob" stays unanchored at the start.
		value = RE.simplePatternToFullRegularExpression(value);
		if (!value.startsWith(".*") && !value.startsWith("^"))
		    value = "^" + value;
		if (!value.endsWith(".*") && !value.endsWith("$"))
		    value += "$";
		// Collapses each escaped backslash pair to one character, so that DN escapes like "\,"
		// survive into the regexp.
		for(int idx = value.indexOf("\\\\"); idx != -1; idx = value.indexOf("\\\\", idx + 1))
		{
		    value = value.substring(0, idx) + value.substring(idx + 1);
		}
	    }
	    pattern.setSingleValue(value);
	    // Advances by the length of the raw text that was consumed, not by the length of the
	    // rewritten value.
	    myPosition += myCurrentString.length();
	    return pattern;
	} catch (Exception e) {
	    // A bad regexp, OID or serial number is reported together with the start position of the
	    // simple pattern.
	    throw new CertificatePatternFactoryException(e.getMessage(), myPosition);
	}
    }

    /**
     * A missing class turns into an Error rather than a checked exception, so it fails class
     * initialisation.
     */
    static Class loadClass(String className)
    {
	Class cl = null;
	try {
	    cl = Class.forName(className);
	} catch (ClassNotFoundException cnfe) {
	    throw new NoClassDefFoundError(cnfe.getMessage());
	}
	return cl;
    }
}
