package com.ixnemex.security.x509;

import com.ixnemex.security.util.AsnAny;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnIa5String;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.AsnObjectIdentifier;
import com.ixnemex.security.util.AsnOctetString;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;

/**
 * A choice type: the context tag number of the alternative is its type.
 * <pre>
 * GeneralName ::= CHOICE {
 *    otherName                 [0] AnotherName,
 *    rfc822Name                [1] IA5String,
 *    dNSName                   [2] IA5String,
 *    x400Address               [3] ORAddress,
 *    directoryName             [4] Name,
 *    ediPartyName              [5] EDIPartyName,
 *    uniformResourceIdentifier [6] IA5String,
 *    iPAddress                 [7] OCTET STRING,
 *    registeredID              [8] OBJECT IDENTIFIER }
 * </pre>
 * The directoryName is explicitly tagged, since Name is itself a choice; the other alternatives
 * are implicitly tagged, and otherName, x400Address and ediPartyName are kept undecoded.
 */
public class GeneralName extends AsnObject
{
    /**
     * myType is the context tag number, 0 to 8 for the known alternatives; myValue holds the
     * alternative without its context tag.
     */
    protected int myType;
    protected AsnObject myValue;

    public static final int theOtherName = 0;
    public static final int theRfc822Name = 1;
    public static final int theDnsName = 2;
    public static final int theX400Address = 3;
    public static final int theDirectoryName = 4;
    public static final int theEdiPartyName = 5;
    public static final int theUniformResourceIdentifier = 6;
    public static final int theIpAddress = 7;
    public static final int theRegisteredId = 8;
    /**
     * Index in this array must equal the type number of each alternative.
     */
    public static final String theNames[] = {
        "otherName", "rfc822Name", "dNSName", "x400Address", "directoryName", "ediPartyName",
        "uniformResourceIdentifier", "iPAddress", "registeredID"
    };

    /**
     * The tag 0 given to super is replaced by the alternative's own tag during decode and encode.
     */
    public GeneralName()
    {
        super(0);
    }

    public GeneralName(byte encoded[])
        throws AsnException
    {
        super(0);
        decode(new DerDecode(encoded));
    }

    public GeneralName(DerDecode derdecode)
        throws AsnException
    {
        super(0);
        decode(derdecode);
    }

    /**
     * The value must suit the type: an AsnIa5String for 1, 2 and 6, a Name for 4, an
     * AsnOctetString for 7, an AsnObjectIdentifier for 8 and an AsnAny for the others.
     */
    public GeneralName(int type, AsnObject value)
    {
        super(0);
        myType = type;
        myValue = value;
    }

    public void decode(DerDecode derdecode)
        throws AsnException
    {
        myTag = derdecode.tag();
        // The low 28 bits of the tag hold the context number, e.g. 0x40000002 gives 2, dNSName,
        // and 0x50000004 gives 4, directoryName.
        myType = myTag & 0xFFFFFFF;
        switch(myType)
        {
        case 1:
        case 2:
        case 6:
            myValue = new AsnIa5String();
            myValue.decodeEx(derdecode, myTag);
            break;

        case 4:
            myValue = new Name();
            myValue.decodeExplicit(derdecode, myTag);
            break;

        case 7:
            myValue = new AsnOctetString();
            myValue.decodeEx(derdecode, myTag);
            break;

        case 8: // '\b'
            myValue = new AsnObjectIdentifier();
            myValue.decodeEx(derdecode, myTag);
            break;

        // The remaining alternatives keep their own tag and raw contents.
        default:
            myValue = new AsnAny();
            myValue.decode(derdecode);
            break;
        }
    }

    public int encode(DerEncode derencode)
        throws AsnException
    {
        // The tag is chosen from myType, not myTag, so an instance built with the type constructor
        // encodes without ever being decoded.
        switch(myType)
        {
        case 4:
            return myValue.encodeExplicit(derencode, 0x50000004);

        // otherName, x400Address and ediPartyName are SEQUENCE types and take the 0x50000000
        // prefix, e.g. ediPartyName is written with tag 0x50000005.
        case 0:
        case 3:
        case 5:
            return myValue.encodeEx(derencode, 0x50000000 + myType);

        case 1:
        case 2:
        case 6:
        case 7:
        case 8: // '\b'
            // The IA5String, OCTET STRING and OBJECT IDENTIFIER alternatives take the 0x40000000
            // prefix, e.g. a URI is written with tag 0x40000006.
            return myValue.encodeEx(derencode, 0x40000000 + myType);
        }
        // An unknown alternative was decoded as AsnAny and still holds its own tag.
        return myValue.encode(derencode);
    }

    public int getType()
    {
        return myType;
    }

    public AsnObject getValueObject()
    {
        return myValue;
    }

    public String toString()
    {
        // Types past the end of theNames print by number, e.g. "[9]=" followed by the value.
        if(myType < theNames.length)
            return (new StringBuffer()).append(theNames[myType]).append("=").append(myValue).toString();
        else
            return (new StringBuffer()).append("[").append(myType).append("]=").append(myValue).toString();
    }
}
