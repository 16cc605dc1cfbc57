package com.ixnemex.security.x509;

import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnBoolean;
import com.ixnemex.security.util.AsnEnumInteger;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;

/**
 * The basic constraints extension value.
 * <pre>
 * BasicConstraints ::= SEQUENCE {
 *     cA                      BOOLEAN DEFAULT FALSE,
 *     pathLenConstraint       INTEGER (0..MAX) OPTIONAL }
 * </pre>
 */
public class BasicConstraints extends AsnObject
{
    protected AsnBoolean myCa;
    protected AsnEnumInteger myPathLength;

    public BasicConstraints()
    {
        super(Asn.theTagSequence);
    }

    public BasicConstraints(byte encoded[])
        throws AsnException
    {
        super(Asn.theTagSequence);
        decode(new DerDecode(encoded));
    }

    public BasicConstraints(DerDecode derdecode)
        throws AsnException
    {
        super(Asn.theTagSequence);
        decode(derdecode);
    }

    /**
     * Both fields are optional; each is read only when its tag is next.
     */
    public void decodeInner(DerDecode derdecode)
        throws AsnException
    {
        // Cleared first, so a missing field reads as its default and not as a value from an
        // earlier decode.
        myCa = null;
        myPathLength = null;
        // Universal tags 1 (BOOLEAN) and 2 (INTEGER). DER leaves out a cA at its default, so myCa
        // may stay null.
        if(derdecode.isTag(1))
            myCa = new AsnBoolean(derdecode);
        if(derdecode.isTag(2))
            myPathLength = new AsnEnumInteger(derdecode);
    }

    /**
     * Absent fields are left out, so a decoded value encodes as it was read.
     */
    public int encodeInner(DerEncode derencode)
        throws AsnException
    {
        int length = 0;
        if(null != myCa)
            length += myCa.encode(derencode);
        if(null != myPathLength)
            length += myPathLength.encode(derencode);
        return length;
    }

    /**
     * As X509Certificate.getBasicConstraints: -1 when the subject is no CA, Integer.MAX_VALUE for
     * a CA without a path length constraint, else the constraint.
     */
    public int getPathLength()
    {
        if(!isCa())
            return -1;
        // For example, a CA with pathLenConstraint 0 gives 0, and one without the field gives
        // Integer.MAX_VALUE.
        return null != myPathLength ? myPathLength.getInt() : Integer.MAX_VALUE;
    }

    public boolean isCa()
    {
        // An absent cA counts as FALSE, its default.
        return null != myCa && myCa.getBool();
    }

    public String toString()
    {
        StringBuffer result = new StringBuffer();
        result.append("CA=").append(isCa());
        if(null != myPathLength)
            result.append(", PathLength=").append(myPathLength);
        return result.toString();
    }
}
