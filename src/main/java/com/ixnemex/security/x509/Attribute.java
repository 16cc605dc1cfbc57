package com.ixnemex.security.x509;

import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnArray;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.AsnObjectIdentifier;
import com.ixnemex.security.util.AttrTypeValue;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;
import com.ixnemex.security.util.TypeIdentifier;

/**
 * An attribute type with its set of values.
 * <pre>
 * Attribute ::= SEQUENCE {
 *    type    OBJECT IDENTIFIER,
 *    values  SET OF AttributeValue }
 * </pre>
 * The values are decoded by the TypeIdentifier or syntax class that Oid registers for the type;
 * values of an unregistered type take the class of their own tag.
 */
public class Attribute extends AsnObject
    implements AttrTypeValue
{
    protected AsnObjectIdentifier myType;
    protected AsnArray myValues;

    public Attribute()
    {
        super(Asn.theTagSequence);
        // Values are held as plain AsnObject under a SET tag. decodeInner picks each value's real
        // class.
        myValues = new AsnArray(AsnObject.class, Asn.theTagSet);
    }

    /**
     * An attribute of the given type with no value yet.
     */
    public Attribute(AsnObjectIdentifier type)
    {
        this();
        // Encoding this gives an empty SET of values.
        myType = type;
    }

    public Attribute(AsnObjectIdentifier type, AsnObject value)
    {
        this();
        myType = type;
        myValues.addElement(value);
    }

    public Attribute(byte encoded[])
        throws AsnException
    {
        this();
        decode(new DerDecode(encoded));
    }

    public Attribute(DerDecode derdecode)
        throws AsnException
    {
        this();
        decode(derdecode);
    }

    public void decodeInner(DerDecode derdecode)
        throws AsnException
    {
        myType = AsnObjectIdentifier.getInstance(derdecode);
        // Cleared so that decoding into a used object does not keep its old values.
        myValues.getVector().removeAllElements();
        TypeIdentifier valueType = myType.getTypeIdentifier();
        derdecode.getConstructed(Asn.theTagSet);
        // Values are read until the end of the SET, where tag() returns 0, so an empty SET gives
        // no values.
        while(0 != derdecode.tag())
        {
            AsnObject value;
            // A TypeIdentifier without a syntax class falls back the same way as an unregistered
            // type.
            if(null != valueType && null != valueType.syntax())
            {
                value = valueType.newInstance(derdecode);
            } else
            {
                value = myType.getSyntaxInstance();
                if(null == value)
                    value = AsnObject.newInstance(derdecode.tag());
                value.decode(derdecode);
            }
            myValues.addElement(value);
        }
        derdecode.endOfConstructed();
    }

    public int encodeInner(DerEncode derencode)
        throws AsnException
    {
        return myType.encode(derencode) + myValues.encode(derencode);
    }

    public AttrTypeValue getAttribute(AsnObjectIdentifier oid)
    {
        // Matches by identifier equality. A type that is not set never matches.
        return null != myType && myType.equals(oid) ? this : null;
    }

    public AsnObject getAttributeValue(AsnObjectIdentifier oid)
    {
        // Answers only the first value, even when the attribute holds several.
        return null != getAttribute(oid) ? getSingleValue() : null;
    }

    /**
     * The first value, or null if the attribute has none.
     */
    public AsnObject getSingleValue()
    {
        return 0 == myValues.size() ? null : (AsnObject)myValues.elementAt(0);
    }

    public AsnObjectIdentifier getType()
    {
        return myType;
    }

    /**
     * Replaces all values by this one.
     */
    public void setSingleValue(AsnObject value)
    {
        myValues.getVector().removeAllElements();
        myValues.addElement(value);
    }

    public String toString()
    {
        return (new StringBuffer()).append(myType).append("=").append(myValues).toString();
    }
}
