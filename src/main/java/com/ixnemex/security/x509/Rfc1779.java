package com.ixnemex.security.x509;

import com.ixnemex.security.pkcs.Pkcs9;
import com.ixnemex.security.util.AsnArrayElem;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObjectIdentifier;
import com.ixnemex.security.util.Oid;
import com.ixnemex.security.x509.pkix.Pkix;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Parser and printer for string distinguished names; each instance reads one string left to right,
 * with myOffset always past trailing spaces.
 */
public class Rfc1779
{
    protected String myString;
    protected int myOffset;
    protected int myLength;
    protected char myDelimiter;
    public static final String theCommonName = "cn";
    public static final String theSurname = "s";
    public static final String theSerialNumber = "serialNumber";
    public static final String theCountryName = "c";
    public static final String theLocalityName = "l";
    public static final String theStateOrProvinceName = "st";
    public static final String theStreetAddress = "street";
    public static final String theOrganizationName = "o";
    public static final String theOrganizationalUnitName = "ou";
    public static final String theTitle = "title";
    public static final String theDescription = "description";
    public static final String thePostalAddress = "postalAddress";
    public static final String thePostalCode = "postalCode";
    public static final String thePostOfficeBox = "postOfficeBox";
    public static final String theTelephoneNumber = "telephoneNumber";
    public static final String theGivenName = "g";
    public static final String theInitials = "initials";
    public static final String theGenerationQualifier = "generationQualifier";
    public static final String theUniqueIdentifier = "ui";
    public static final String theDnQualifier = "dnQualifier";
    public static final String theDmdName = "dmdName";
    public static final String theDomainComponent = "dc";
    public static final String theEmailAddress = "email";
    protected static final Hashtable theKeys = new Hashtable();
    protected static final Hashtable theOids = new Hashtable();
    protected static final char theSpecials[] = {
        ',', '+', '"', '\\', '<', '>', ';'
    };
    protected static final boolean theIsSpecial[] = new boolean[128];
    protected static final char theEscapables[] = {
        ',', '=', '+', '<', '>', '#', ';', '\\', '"', ' '
    };
    protected static final boolean theIsEscapable[] = new boolean[128];
    protected static final char theHexChars[] = {
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 
        'a', 'b', 'c', 'd', 'e', 'f'
    };


    /**
     * Skips leading spaces so nextType starts on a type name; a null string throws here.
     */
    public Rfc1779(String s)
    {
        myString = s;
        myLength = s.length();
        myOffset = 0;
        do
            if(myOffset >= myLength || ' ' != myString.charAt(myOffset))
                break;
        while(++myOffset >= 0);
    }

    /**
     * If the OID already has a name, the new name becomes only an extra alias for parsing, and
     * printing keeps the first name.
     */
    public static void addName(AsnObjectIdentifier asnobjectidentifier, String s)
    {
        if(theKeys.get(asnobjectidentifier) == null)
            setName(asnobjectidentifier, s.toLowerCase());
        else
            theOids.put(s.toLowerCase(), asnobjectidentifier);
    }

    /**
     * Escapes a value for output; returns the input itself when nothing needs quoting.
     */
    public static String encodeValue(String s)
    {
        if(null == s)
            return null;
        int i = s.length();
        if(0 == i)
            return s;
        char c = s.charAt(0);
        // A leading space or #, a trailing space, a control character or a special character
        // forces the slow path.
        if(' ' != c && '#' != c && ' ' != s.charAt(i - 1))
        {
            int j;
            for(j = 0; j < i; j++)
            {
                char c2 = s.charAt(j);
                if(c2 >= ' ' && (c2 >= '\200' || !theIsSpecial[c2]))
                    continue;
                break;
            }

            if(j == i)
                return s;
        }
        StringBuffer stringbuffer = new StringBuffer(i + 10);
        int k = 0;
        char c1 = s.charAt(0);
        int l = 0;
        // A leading space becomes \20, so k starts at 3 for the three inserted characters.
        if(' ' == c1)
        {
            stringbuffer.append("\\20");
            k = 3;
            s = s.substring(1);
            i--;
            if(l > 0)
                l--;
        } else
        if('#' == c1)
        {
            stringbuffer.append('\\');
            k++;
        }
        stringbuffer.append(s);
        // k counts the characters inserted so far, shifting positions in the buffer
        for(; l < i; l++)
        {
            char c3 = s.charAt(l);
            if(c3 < ' ')
            {
                // Control characters become a backslash plus two lowercase hex digits, e.g. char
                // 10 gives \0a.
                char ac[] = {
                    theHexChars[c3 / 16], theHexChars[c3 % 16]
                };
                stringbuffer.setCharAt(l + k, '\\');
                stringbuffer.insert(l + k + 1, ac);
                k += 2;
            }
            if(c3 < '\200' && theIsSpecial[c3])
            {
                stringbuffer.insert(l + k, '\\');
                k++;
            }
        }

        // A trailing space is replaced in the buffer by \20.
        if(i > 0 && ' ' == s.charAt(i - 1))
        {
            stringbuffer.setCharAt((l + k) - 1, '\\');
            stringbuffer.append("20");
        }
        return new String(stringbuffer);
    }

    public char getDelimiter()
    {
        return myDelimiter;
    }

    public static String getName(AsnObjectIdentifier asnobjectidentifier)
    {
        String s = (String)theKeys.get(asnobjectidentifier);
        if(null == s)
            s = Oid.getOid(asnobjectidentifier).getString();
        return s;
    }

    /**
     * Lookup ignores case; names not in the table are passed to Oid.getOid, which may return null.
     */
    public static AsnObjectIdentifier getOid(String s)
    {
        s = s.toLowerCase();
        AsnObjectIdentifier asnobjectidentifier = (AsnObjectIdentifier)theOids.get(s);
        if(null == asnobjectidentifier)
            asnobjectidentifier = Oid.getOid(s);
        return asnobjectidentifier;
    }

    public boolean hasMore()
    {
        return null != myString && myOffset < myLength;
    }

    /**
     * Reads RDNs until the string runs out; at least one RDN is always read, even from an empty
     * string.
     */
    public static void makeDn(Name name, String s)
        throws AsnException
    {
        Rfc1779 rfc1779 = new Rfc1779(s);
        do
        {
            RelativeDistinguishedName relativedistinguishedname = new RelativeDistinguishedName();
            rfc1779.nextRdn(relativedistinguishedname);
            name.addElement(relativedistinguishedname);
        } while(rfc1779.hasMore());
        // the string lists the RDNs in reverse order
        int i = name.size();
        for(int j = 0; j < i / 2; j++)
        {
            AsnArrayElem asnarrayelem = name.elementAt(j);
            name.setElementAt(name.elementAt(i - j - 1), j);
            name.setElementAt(asnarrayelem, i - j - 1);
        }

    }

    public static void makeRdn(RelativeDistinguishedName relativedistinguishedname, String s)
        throws AsnException
    {
        Rfc1779 rfc1779 = new Rfc1779(s);
        rfc1779.nextRdn(relativedistinguishedname);
    }

    /**
     * Types may be dotted numbers, oid.-prefixed numbers, or registered names; an unknown name
     * throws.
     */
    public void nextAtv(AttributeTypeValue attributetypevalue)
        throws AsnException
    {
        String s = nextType();
        if(null == s)
            throw new AsnException("No more data in rfc1779 string");
        String s1 = nextValue();
        if(null == s1)
            throw new AsnException("No value in rfc1779 string");
        s = s.toLowerCase();
        AsnObjectIdentifier asnobjectidentifier = null;
        if('0' <= s.charAt(0) && s.charAt(0) <= '9')
        {
            asnobjectidentifier = new AsnObjectIdentifier(s);
        } else
        if(s.startsWith("oid."))
        {
            asnobjectidentifier = new AsnObjectIdentifier(s.substring(4));
        } else
        {
            asnobjectidentifier = getOid(s);
            if(null == asnobjectidentifier)
                throw new AsnException((new StringBuffer()).append("Invalid rfc1779 type, ").append(s).toString());
        }
        attributetypevalue.setOid(asnobjectidentifier);
        attributetypevalue.setString(s1);
    }

    /**
     * A + delimiter continues the same RDN; a comma or semicolon ends it.
     */
    public void nextRdn(RelativeDistinguishedName relativedistinguishedname)
        throws AsnException
    {
        do
        {
            AttributeTypeValue attributetypevalue = new AttributeTypeValue();
            nextAtv(attributetypevalue);
            relativedistinguishedname.addElement(attributetypevalue);
        } while('+' == getDelimiter() && hasMore());
    }

    /**
     * Type name ends at a space or =; the first character is always taken, even if it is =.
     */
    public String nextType()
    {
        if(null == myString || myOffset >= myLength)
            return null;
        int i = myOffset + 1;
        do
        {
            if(i >= myLength)
                break;
            char c = myString.charAt(i);
            if(' ' == c || '=' == c)
                break;
        } while(++i >= 0);
        String s = myString.substring(myOffset, i);
        do
            if(i >= myLength || ' ' != myString.charAt(i))
                break;
        while(++i >= 0);
        myOffset = i;
        return s;
    }

    /**
     * Returns null unless the cursor is on =; myDelimiter records the character that ended the
     * value, or zero at the end of the string.
     */
    public String nextValue()
    {
        if(null == myString || myOffset >= myLength)
            return null;
        if('=' != myString.charAt(myOffset))
            return null;
        myDelimiter = '\0';
        int i = myOffset + 1;
        do
            if(i >= myLength || ' ' != myString.charAt(i))
                break;
        while(++i >= 0);
        boolean flag = false;
        // If the value is only spaces up to the end, this index is past the string, so it is
        // checked before charAt.
        if(i < myLength && '"' == myString.charAt(i))
        {
            flag = true;
            i++;
        }
        int j = i;
        String s = null;
        StringBuffer stringbuffer = null;
        do
        {
            if('\0' != myDelimiter || i >= myLength)
                break;
            switch(myString.charAt(i))
            {
            default:
                break;

            // The closing quote fixes the value, but scanning goes on until a delimiter, skipping
            // the trailing text.
            case 34: // '"'
                if(flag)
                {
                    flag = false;
                    s = myString.substring(j, i);
                }
                break;

            case 43: // '+'
            case 44: // ','
            case 59: // ';'
                if(!flag)
                    myDelimiter = myString.charAt(i);
                break;

            // A backslash must be followed by an escapable character or two hex digits; a
            // backslash at the end of the string makes charAt throw.
            case 92: // '\\'
                if(null == stringbuffer)
                    stringbuffer = new StringBuffer(myLength - j);
                stringbuffer.append(myString.substring(j, i));
                i++;
                char c = myString.charAt(i);
                if(c < '\200' && theIsEscapable[c])
                {
                    stringbuffer.append(c);
                } else
                {
                    // two hex digits follow the backslash
                    char c2 = (char)(16 * ((c <= '9' ? c - 48 : c - 65 + 10) & 0xf));
                    i++;
                    c = myString.charAt(i);
                    stringbuffer.append((char)(c2 + ((c <= '9' ? c - 48 : c - 65 + 10) & 0xf)));
                }
                j = i + 1;
                break;
            }
        } while(++i >= 0);
        if(null == s)
        {
            int k;
            // Unquoted values lose trailing spaces; the delimiter itself is excluded because i
            // already moved past it.
            for(k = i - ('\0' != myDelimiter ? 1 : 0); k > j && ' ' == myString.charAt(k - 1); k--);
            s = myString.substring(j, k);
        }
        if(null != stringbuffer)
        {
            stringbuffer.append(s);
            s = new String(stringbuffer);
        }
        myOffset = i;
        do
            if(myOffset >= myLength || ' ' != myString.charAt(myOffset))
                break;
        while(++myOffset >= 0);
        return s;
    }

    /**
     * Registers both directions; the name is stored exactly as given, while getOid lowercases its
     * argument, so a mixed-case name set here cannot be found through getOid.
     */
    public static void setName(AsnObjectIdentifier asnobjectidentifier, String s)
    {
        theKeys.put(asnobjectidentifier, s);
        theOids.put(s, asnobjectidentifier);
    }

    public static Name toDn(String s)
        throws AsnException
    {
        Name name = new Name();
        makeDn(name, s);
        return name;
    }

    /**
     * Writes RDNs last to first, the reverse of the stored order and the inverse of makeDn.
     */
    public static String toString(Name name)
    {
        int i = name.size();
        if(0 == i)
            return "";
        StringBuffer stringbuffer = new StringBuffer(100);
        int j = i;
        while(j > 0) 
        {
            if(j != i)
                stringbuffer.append(",");
            j--;
            RelativeDistinguishedName relativedistinguishedname = (RelativeDistinguishedName)name.elementAt(j);
            int k = relativedistinguishedname.size();
            for(int l = 0; l < k; l++)
            {
                if(l > 0)
                    stringbuffer.append("+");
                AttributeTypeValue attributetypevalue = (AttributeTypeValue)relativedistinguishedname.elementAt(l);

                String s = (String)theKeys.get(attributetypevalue.getOid());
                stringbuffer.append(null != s ? s : attributetypevalue.getOid().getString());
                stringbuffer.append("=");
                stringbuffer.append(encodeValue(attributetypevalue.getString()));
            }

        }
        return new String(stringbuffer);
    }

    /**
     * Lowercased names go into theOids for case-insensitive lookup, and output keeps the original
     * case.
     */
    static 
    {
        theKeys.put(X509.theCommonName, "cn");
        theKeys.put(X509.theSurname, "s");
        theKeys.put(X509.theSerialNumber, "serialNumber");
        theKeys.put(X509.theCountryName, "c");
        theKeys.put(X509.theLocalityName, "l");
        theKeys.put(X509.theStateOrProvinceName, "st");
        theKeys.put(X509.theStreetAddress, "street");
        theKeys.put(X509.theOrganizationName, "o");
        theKeys.put(X509.theOrganizationalUnitName, "ou");
        theKeys.put(X509.theTitle, "title");
        theKeys.put(X509.theDescription, "description");
        theKeys.put(X509.thePostalAddress, "postalAddress");
        theKeys.put(X509.thePostalCode, "postalCode");
        theKeys.put(X509.thePostOfficeBox, "postOfficeBox");
        theKeys.put(X509.theTelephoneNumber, "telephoneNumber");
        theKeys.put(X509.theGivenName, "g");
        theKeys.put(X509.theInitials, "initials");
        theKeys.put(X509.theGenerationQualifier, "generationQualifier");
        theKeys.put(X509.theUniqueIdentifier, "ui");
        theKeys.put(X509.theDnQualifier, "dnQualifier");
        theKeys.put(X509.theDmdName, "dmdName");
        theKeys.put(Pkix.theDomainComponent, "dc");
        theKeys.put(Pkcs9.theEmailAddress, "email");
        for(Enumeration enumeration = theKeys.keys(); enumeration.hasMoreElements();)
        {
            Object obj = enumeration.nextElement();
            theOids.put(((String)theKeys.get(obj)).toLowerCase(), obj);
        }

        // Extra aliases accepted only when parsing; output always uses the primary names.
        theOids.put("sn", X509.theSurname);
        theOids.put("givenname", X509.theGivenName);
        theOids.put("x500uniqueidentifier", X509.theUniqueIdentifier);
        theOids.put("dmd", X509.theDmdName);
        // Flag tables have 128 entries, so callers check c < 128 before indexing.
        for(int i = 0; i < theSpecials.length; i++)
            theIsSpecial[theSpecials[i]] = true;

        for(int j = 0; j < theEscapables.length; j++)
            theIsEscapable[theEscapables[j]] = true;

    }
}
