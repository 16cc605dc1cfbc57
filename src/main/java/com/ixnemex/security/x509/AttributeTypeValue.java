package com.ixnemex.security.x509;

import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.AsnObjectIdentifier;
import com.ixnemex.security.util.AsnString;
import com.ixnemex.security.util.AttrTypeValue;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;

/**
 * One type and value pair of a RelativeDistinguishedName.
 * <pre>
 * AttributeTypeAndValue ::= SEQUENCE {
 *    type   OBJECT IDENTIFIER,
 *    value  ANY DEFINED BY type }
 * </pre>
 * Its text is the Rfc1779 key, "=" and the value's string, so two pairs compare equal when their
 * texts do, whatever string type holds the value.
 */
public class AttributeTypeValue extends AsnObject
    implements AttrTypeValue
{
    protected AsnObjectIdentifier myOid;
    protected AsnObject myValue;

    public AttributeTypeValue()
    {
        super(Asn.theTagSequence);
    }

    public AttributeTypeValue(byte encoded[])
        throws AsnException
    {
        super(Asn.theTagSequence);
        decode(new DerDecode(encoded));
    }

    public AttributeTypeValue(DerDecode derdecode)
        throws AsnException
    {
        super(Asn.theTagSequence);
        decode(derdecode);
    }

    /**
     * A constructed value, such as a PostalAddress, is decoded by the syntax class registered for
     * the type; any other value takes the class of its own tag.
     */
    public void decodeInner(DerDecode derdecode)
        throws AsnException
    {
        myOid = AsnObjectIdentifier.getInstance(derdecode);
        // Cleared so that a value from an earlier decode is never reused.
        myValue = null;
        // Only for a constructed value is the registered syntax class asked. Primitive values take
        // the class of their tag.
        if(0 != (derdecode.tag() & 0x10000000))
            myValue = myOid.getSyntaxInstance();
        if(null == myValue)
            myValue = AsnObject.newInstance(derdecode.tag());
        myValue.decode(derdecode);
    }

    public int encodeInner(DerEncode derencode)
        throws AsnException
    {
        // myValue has no default, so encoding needs a decode or setString first.
        return myOid.encode(derencode) + myValue.encode(derencode);
    }

    public AttrTypeValue getAttribute(AsnObjectIdentifier oid)
    {
        // Matches by identifier equality. An unset identifier never matches.
        return null != myOid && myOid.equals(oid) ? this : null;
    }

    public AsnObject getAttributeValue(AsnObjectIdentifier oid)
    {
        return null != getAttribute(oid) ? myValue : null;
    }

    public AsnObjectIdentifier getOid()
    {
        return myOid;
    }

    public String getString()
    {
        if(null == myValue)
            return null;
        // Strings give their text; other values give their toString.
        if(myValue instanceof AsnString)
            return ((AsnString)myValue).getString();
        else
            return myValue.toString();
    }

    public void setOid(AsnObjectIdentifier oid)
    {
        myOid = oid;
    }

    /**
     * The string type registered for the attribute type is used, such as IA5String for an e-mail
     * address; otherwise AsnString picks the narrowest type that holds the text.
     */
    public void setString(String text)
    {
        // setOid must be called first, since the registered string type depends on it.
        AsnObject value = myOid.getSyntaxInstance();
        if(value instanceof AsnString)
        {
            ((AsnString)value).setString(text);
            myValue = value;
        } else
        {
            myValue = new AsnString(text);
        }
    }

    public String toString()
    {
        // Equality of pairs rests on this text, so changing its format changes which pairs compare
        // equal.
        return (new StringBuffer()).append(Rfc1779.getName(myOid)).append("=").append(getString()).toString();
    }
}
