package com.ixnemex.security.x509;

import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnBoolean;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.AsnObjectIdentifier;
import com.ixnemex.security.util.AsnOctetString;
import com.ixnemex.security.util.AttrTypeValue;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;

/**
 * One X.509 extension.
 * <pre>
 * Extension ::= SEQUENCE {
 *    extnID     OBJECT IDENTIFIER,
 *    critical   BOOLEAN DEFAULT FALSE,
 *    extnValue  OCTET STRING }
 * </pre>
 * A decoded identifier is replaced by the instance registered with Oid, so X509ExtensionImpl can
 * find the extensions by the constants of X509.
 */
public class Extension extends AsnObject
    implements AttrTypeValue
{
    /**
     * myCritical defaults to false; myData holds extnValue, the DER of the actual value wrapped in
     * an OCTET STRING.
     */
    protected AsnObjectIdentifier myOid;
    protected boolean myCritical;
    protected AsnOctetString myData;

    public Extension()
    {
        super(Asn.theTagSequence);
    }

    /**
     * A non-critical extension; the value is the DER encoding that goes into extnValue.
     */
    public Extension(AsnObjectIdentifier oid, byte value[])
    {
        this(oid, false, value);
    }

    /**
     * The value must already be DER encoded; it is wrapped in an OCTET STRING, not parsed.
     */
    public Extension(AsnObjectIdentifier oid, boolean critical, byte value[])
    {
        super(Asn.theTagSequence);
        myOid = oid;
        myCritical = critical;
        myData = new AsnOctetString(value);
    }

    public Extension(byte encoded[])
        throws AsnException
    {
        super(Asn.theTagSequence);
        decode(new DerDecode(encoded));
    }

    public Extension(DerDecode derdecode)
        throws AsnException
    {
        super(Asn.theTagSequence);
        decode(derdecode);
    }

    /**
     * The critical flag is optional and read only when a BOOLEAN is next.
     */
    public void decodeInner(DerDecode derdecode)
        throws AsnException
    {
        myOid = AsnObjectIdentifier.getInstance(derdecode);
        // Reset first, so a missing BOOLEAN means FALSE, its DEFAULT, even on a reused object.
        myCritical = false;
        // Tag 1 is the universal BOOLEAN; without it the next field must be the extnValue OCTET
        // STRING.
        if(derdecode.isTag(1))
            myCritical = (new AsnBoolean(derdecode)).getBool();
        myData = new AsnOctetString(derdecode);
    }

    /**
     * The critical flag is written only when true, as DER leaves out a default value.
     */
    public int encodeInner(DerEncode derencode)
        throws AsnException
    {
        int length = myOid.encode(derencode);
        // A FALSE that was present when decoded is therefore dropped when encoded again.
        if(myCritical)
            length += (new AsnBoolean(true)).encode(derencode);
        return length + myData.encode(derencode);
    }

    public AttrTypeValue getAttribute(AsnObjectIdentifier oid)
    {
        // Matches only this extension's own identifier; a null identifier never matches.
        return null != myOid && myOid.equals(oid) ? this : null;
    }

    public AsnObject getAttributeValue(AsnObjectIdentifier oid)
    {
        // The decoded value for a matching identifier, otherwise null.
        return null != getAttribute(oid) ? getValueObject() : null;
    }

    public AsnOctetString getData()
    {
        return myData;
    }

    public AsnObjectIdentifier getOid()
    {
        return myOid;
    }

    /**
     * Decodes the value with the syntax class registered for the identifier; without one, or if
     * decoding fails, the octet string itself is returned.
     */
    protected AsnObject getValueObject()
    {
        AsnObject value = myOid.getSyntaxInstance();
        if(null != value && null != myData.getValue())
            try
            {
                value.decode(new DerDecode(myData.getValue()));
                return value;
            }
            catch(Exception exception) { }
        return myData;
    }

    public boolean isCritical()
    {
        return myCritical;
    }

    public String toString()
    {
        // Prints the decoded value where a syntax class allows it, so every call decodes the value
        // again.
        return (new StringBuffer()).append(myOid).append(myCritical ? " (critical)" : "").append("=").append(getValueObject()).toString();
    }
}
