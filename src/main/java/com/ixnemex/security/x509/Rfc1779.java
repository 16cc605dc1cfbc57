/*
 * Converts between the text form of distinguished names, such as "cn=A, o=B", and Name objects
 * built from RelativeDistinguishedName and AttributeTypeValue elements. An instance is a cursor
 * over one string: the constructor skips leading spaces, nextType reads a key, and nextValue reads
 * the value after '=' and records which of '+', ',' or ';' ended it. nextRdn and makeDn repeat
 * these steps while that delimiter and hasMore allow. Two static tables shared by all callers map
 * OIDs to printed keys and lower-case keys back to OIDs, and toString(Name) writes names back out
 * through encodeValue.
 */
package com.ixnemex.security.x509;

import com.ixnemex.security.pkcs.Pkcs9;
import com.ixnemex.security.util.AsnArrayElem;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObjectIdentifier;
import com.ixnemex.security.util.Oid;
import com.ixnemex.security.x509.pkix.Pkix;

import java.util.Enumeration;
import java.util.Hashtable;

public class Rfc1779
{
    /**
     * Parsing state: the text, the index of the next unread character, the text length, and the
     * delimiter that ended the last value ('\0' when the value ran to the end).
     */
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
    /**
     * theKeys maps each OID to the key printed for it, and theOids maps lower-case keys and
     * aliases back to OIDs. Several keys can therefore share one OID, but each OID prints with a
     * single key.
     */
    protected static final Hashtable theKeys = new Hashtable();
    protected static final Hashtable theOids = new Hashtable();
    /**
     * These are the characters that encodeValue prefixes with a backslash when writing a value.
     */
    protected static final char theSpecials[] = {
        ',', '+', '"', '\\', '<', '>', ';'
    };
    protected static final boolean theIsSpecial[] = new boolean[128];
    /**
     * These are the characters accepted literally after a backslash when reading a value. Any
     * other character after a backslash starts a two-digit hex escape.
     */
    protected static final char theEscapables[] = {
        ',', '=', '+', '<', '>', '#', ';', '\\', '"', ' '
    };
    protected static final boolean theIsEscapable[] = new boolean[128];
    protected static final char theHexChars[] = {
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 
        'a', 'b', 'c', 'd', 'e', 'f'
    };


    public Rfc1779(String text)
    {
        myString = text;
        myLength = text.length();
        myOffset = 0;
        do
            if(myOffset >= myLength || ' ' != myString.charAt(myOffset))
                break;
        while(++myOffset >= 0);
    }

    /**
     * If the OID has no key yet, the name becomes both its printed key and a lookup key. Otherwise
     * the name is only added as an extra lookup alias, and the printed key stays as it was.
     */
    public static void addName(AsnObjectIdentifier oid, String name)
    {
        if(theKeys.get(oid) == null)
            setName(oid, name.toLowerCase());
        else
            theOids.put(name.toLowerCase(), oid);
    }

    /**
     * A value with no leading space or '#', no trailing space, and no control or special
     * characters comes back unchanged. Otherwise a leading space becomes \20, a leading '#' gets a
     * backslash, each special character gets a backslash in front, each control character becomes
     * a backslash and two hex digits, and a trailing space becomes \20. For example, "a,b" becomes
     * "a\,b" and a tab becomes "\09".
     */
    public static String encodeValue(String value)
    {
        if(null == value)
            return null;
        int length = value.length();
        if(0 == length)
            return value;
        char first = value.charAt(0);
        if(' ' != first && '#' != first && ' ' != value.charAt(length - 1))
        {
            int j;
            for(j = 0; j < length; j++)
            {
                char ch = value.charAt(j);
                if(ch >= ' ' && (ch >= '\200' || !theIsSpecial[ch]))
                    continue;
                break;
            }

            if(j == length)
                return value;
        }
        StringBuffer result = new StringBuffer(length + 10);
        int inserted = 0;
        char leading = value.charAt(0);
        int pos = 0;
        // A leading space becomes \20, so inserted starts at 3 for the three inserted characters.
        if(' ' == leading)
        {
            result.append("\\20");
            inserted = 3;
            value = value.substring(1);
            length--;
            if(pos > 0)
                pos--;
        } else
        if('#' == leading)
        {
            result.append('\\');
            inserted++;
        }
        result.append(value);
        // inserted counts the characters inserted so far, shifting positions in the buffer
        for(; pos < length; pos++)
        {
            char ch = value.charAt(pos);
            if(ch < ' ')
            {
                char hex[] = {
                    theHexChars[ch / 16], theHexChars[ch % 16]
                };
                // The control character itself is overwritten by the backslash and its two hex
                // digits are inserted after it. A character 0x0a therefore becomes "\0a", and
                // inserted grows by two.
                result.setCharAt(pos + inserted, '\\');
                result.insert(pos + inserted + 1, hex);
                inserted += 2;
            }
            if(ch < '\200' && theIsSpecial[ch])
            {
                result.insert(pos + inserted, '\\');
                inserted++;
            }
        }

        // At this point pos equals length, so (pos + inserted) - 1 is the buffer index of the
        // final space. That space is overwritten by a backslash and then "20" is appended, turning
        // "a " into "a\20".
        if(length > 0 && ' ' == value.charAt(length - 1))
        {
            result.setCharAt((pos + inserted) - 1, '\\');
            result.append("20");
        }
        return new String(result);
    }

    public char getDelimiter()
    {
        return myDelimiter;
    }

    /**
     * Uses the registered key, and falls back to the string Oid.getOid gives for an OID that has
     * no key.
     */
    public static String getName(AsnObjectIdentifier oid)
    {
        String name = (String)theKeys.get(oid);
        if(null == name)
            name = Oid.getOid(oid).getString();
        return name;
    }

    /**
     * Lower-cases the name so lookups ignore case, then falls back to Oid.getOid for names not in
     * the table.
     */
    public static AsnObjectIdentifier getOid(String name)
    {
        name = name.toLowerCase();
        AsnObjectIdentifier oid = (AsnObjectIdentifier)theOids.get(name);
        if(null == oid)
            oid = Oid.getOid(name);
        return oid;
    }

    public boolean hasMore()
    {
        return null != myString && myOffset < myLength;
    }

    /**
     * At least one RDN is always read, so an empty or all-space string throws AsnException from
     * nextAtv. After parsing, the elements are swapped end for end, so "cn=A,o=B" yields a Name
     * whose first element holds o=B and whose last holds cn=A.
     */
    public static void makeDn(Name name, String text)
        throws AsnException
    {
        Rfc1779 rfc1779 = new Rfc1779(text);
        do
        {
            RelativeDistinguishedName relativedistinguishedname = new RelativeDistinguishedName();
            rfc1779.nextRdn(relativedistinguishedname);
            name.addElement(relativedistinguishedname);
        } while(rfc1779.hasMore());
        // the string lists the RDNs in reverse order
        int count = name.size();
        for(int j = 0; j < count / 2; j++)
        {
            AsnArrayElem asnarrayelem = name.elementAt(j);
            name.setElementAt(name.elementAt(count - j - 1), j);
            name.setElementAt(asnarrayelem, count - j - 1);
        }

    }

    public static void makeRdn(RelativeDistinguishedName relativedistinguishedname, String text)
        throws AsnException
    {
        Rfc1779 rfc1779 = new Rfc1779(text);
        rfc1779.nextRdn(relativedistinguishedname);
    }

    /**
     * Reads one type=value pair, lower-casing the type first. A type starting with a digit is
     * taken as a dotted OID, and a type with an "oid." prefix has the prefix removed first; for
     * example, "OID.2.5.4.3" becomes the OID 2.5.4.3. Any other type must be a known key or alias,
     * or AsnException is thrown.
     */
    public void nextAtv(AttributeTypeValue attributetypevalue)
        throws AsnException
    {
        String type = nextType();
        if(null == type)
            throw new AsnException("No more data in rfc1779 string");
        String value = nextValue();
        if(null == value)
            throw new AsnException("No value in rfc1779 string");
        type = type.toLowerCase();
        AsnObjectIdentifier oid = null;
        if('0' <= type.charAt(0) && type.charAt(0) <= '9')
        {
            oid = new AsnObjectIdentifier(type);
        } else
        if(type.startsWith("oid."))
        {
            oid = new AsnObjectIdentifier(type.substring(4));
        } else
        {
            oid = getOid(type);
            if(null == oid)
                throw new AsnException((new StringBuffer()).append("Invalid rfc1779 type, ").append(type).toString());
        }
        attributetypevalue.setOid(oid);
        attributetypevalue.setString(value);
    }

    /**
     * Keeps adding pairs while the last value ended with '+' and text remains. A trailing '+' with
     * nothing after it therefore ends the RDN rather than failing.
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
     * Takes the text from the cursor up to the next space or '=', always including at least one
     * character, then skips spaces so the cursor rests on the '=' that nextValue expects. Returns
     * null at the end of the text.
     */
    public String nextType()
    {
        if(null == myString || myOffset >= myLength)
            return null;
        int end = myOffset + 1;
        do
        {
            if(end >= myLength)
                break;
            char ch = myString.charAt(end);
            if(' ' == ch || '=' == ch)
                break;
        } while(++end >= 0);
        String type = myString.substring(myOffset, end);
        do
            if(end >= myLength || ' ' != myString.charAt(end))
                break;
        while(++end >= 0);
        myOffset = end;
        return type;
    }

    /**
     * Returns null unless the cursor is on '='. A quoted value is cut at its closing quote, and
     * scanning then continues to the next delimiter, which is only recognised outside quotes. For
     * unquoted text such as "=  A B , o=C", the value is "A B", getDelimiter returns ',', and the
     * cursor ends on 'o'.
     */
    public String nextValue()
    {
        if(null == myString || myOffset >= myLength)
            return null;
        if('=' != myString.charAt(myOffset))
            return null;
        myDelimiter = '\0';
        int pos = myOffset + 1;
        do
            if(pos >= myLength || ' ' != myString.charAt(pos))
                break;
        while(++pos >= 0);
        boolean quoted = false;
        // If the value is only spaces up to the end, this index is past the string, so it is
        // checked before charAt.
        if(pos < myLength && '"' == myString.charAt(pos))
        {
            quoted = true;
            pos++;
        }
        int start = pos;
        String value = null;
        StringBuffer unescaped = null;
        do
        {
            if('\0' != myDelimiter || pos >= myLength)
                break;
            switch(myString.charAt(pos))
            {
            default:
                break;

            case '"':
                if(quoted)
                {
                    quoted = false;
                    value = myString.substring(start, pos);
                }
                break;

            case '+':
            case ',':
            case ';':
                if(!quoted)
                    myDelimiter = myString.charAt(pos);
                break;

            case '\\':
                // Text since start is flushed into the buffer before each escape. start then moves
                // past the escape, so the remaining plain text is appended at the end.
                if(null == unescaped)
                    unescaped = new StringBuffer(myLength - start);
                unescaped.append(myString.substring(start, pos));
                pos++;
                char ch = myString.charAt(pos);
                if(ch < '\200' && theIsEscapable[ch])
                {
                    unescaped.append(ch);
                } else
                {
                    // two hex digits follow the backslash
                    char high = (char)(16 * ((ch <= '9' ? ch - 48 : ch - 65 + 10) & 0xf));
                    pos++;
                    ch = myString.charAt(pos);
                    // Masking with 0xf makes both 'A'-'F' and 'a'-'f' map to 10-15, so "\2C" and
                    // "\2c" both give character 44, a comma.
                    unescaped.append((char)(high + ((ch <= '9' ? ch - 48 : ch - 65 + 10) & 0xf)));
                }
                start = pos + 1;
                break;
            }
        } while(++pos >= 0);
        if(null == value)
        {
            int end;
            // Unquoted values lose trailing spaces; the delimiter itself is excluded because pos
            // already moved past it.
            for(end = pos - ('\0' != myDelimiter ? 1 : 0); end > start && ' ' == myString.charAt(end - 1); end--);
            value = myString.substring(start, end);
        }
        if(null != unescaped)
        {
            unescaped.append(value);
            value = new String(unescaped);
        }
        myOffset = pos;
        do
            if(myOffset >= myLength || ' ' != myString.charAt(myOffset))
                break;
        while(++myOffset >= 0);
        return value;
    }

    /**
     * Replaces the printed key for the OID and maps the name back to it. Unlike addName, this
     * stores the name without lower-casing it.
     */
    public static void setName(AsnObjectIdentifier oid, String name)
    {
        theKeys.put(oid, name);
        theOids.put(name, oid);
    }

    public static Name toDn(String text)
        throws AsnException
    {
        Name name = new Name();
        makeDn(name, text);
        return name;
    }

    /**
     * Writes RDNs from the last element to the first, separated by ',', with '+' between the pairs
     * of one RDN. This reverses the order makeDn builds, and an empty Name gives "".
     */
    public static String toString(Name name)
    {
        int count = name.size();
        if(0 == count)
            return "";
        StringBuffer result = new StringBuffer(100);
        int j = count;
        while(j > 0) 
        {
            if(j != count)
                result.append(",");
            j--;
            RelativeDistinguishedName relativedistinguishedname = (RelativeDistinguishedName)name.elementAt(j);
            int size = relativedistinguishedname.size();
            for(int l = 0; l < size; l++)
            {
                if(l > 0)
                    result.append("+");
                AttributeTypeValue attributetypevalue = (AttributeTypeValue)relativedistinguishedname.elementAt(l);

                String key = (String)theKeys.get(attributetypevalue.getOid());
                result.append(null != key ? key : attributetypevalue.getOid().getString());
                result.append("=");
                result.append(encodeValue(attributetypevalue.getString()));
            }

        }
        return new String(result);
    }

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
        // Each printed key is also registered in lower case for parsing, so "serialNumber" is
        // found as "serialnumber".
        for(Enumeration enumeration = theKeys.keys(); enumeration.hasMoreElements();)
        {
            Object oid = enumeration.nextElement();
            theOids.put(((String)theKeys.get(oid)).toLowerCase(), oid);
        }

        // These extra parsing aliases map to OIDs that already have a printed key, so output still
        // uses the short forms such as "s" and "g".
        theOids.put("sn", X509.theSurname);
        theOids.put("givenname", X509.theGivenName);
        theOids.put("x500uniqueidentifier", X509.theUniqueIdentifier);
        theOids.put("dmd", X509.theDmdName);
        // Flag tables have 128 entries, so callers check ch < 128 before indexing.
        for(int i = 0; i < theSpecials.length; i++)
            theIsSpecial[theSpecials[i]] = true;

        for(int j = 0; j < theEscapables.length; j++)
            theIsEscapable[theEscapables[j]] = true;

    }
}
