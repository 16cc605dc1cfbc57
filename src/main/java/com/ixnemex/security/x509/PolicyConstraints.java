/*
 * Decodes and encodes the policy constraints extension value, a sequence whose two fields are each
 * an optional AsnEnumInteger. decodeInner reads each field only when the decoder is at its tag, in
 * declared order, and encodeInner writes only the non-null ones, so absent fields stay absent when
 * the value is encoded again.
 */
package com.ixnemex.security.x509;

import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnEnumInteger;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;

/**
 * The policy constraints extension value.
 * <pre>
 * PolicyConstraints ::= SEQUENCE {
 *     requireExplicitPolicy   [0] SkipCerts OPTIONAL,
 *     inhibitPolicyMapping    [1] SkipCerts OPTIONAL }
 * </pre>
 */
public class PolicyConstraints extends AsnObject
{
    /**
     * Null when the field is absent; toString then shows it as "null", as in
     * "RequireExplicitPolicy=null, InhibitPolicyMapping=...".
     */
    protected AsnEnumInteger myRequireExplicitPolicy;
    protected AsnEnumInteger myInhibitPolicyMapping;

    public PolicyConstraints()
    {
        super(Asn.theTagSequence);
    }

    public PolicyConstraints(byte encoded[])
        throws AsnException
    {
        super(Asn.theTagSequence);
        decode(new DerDecode(encoded));
    }

    public PolicyConstraints(DerDecode derdecode)
        throws AsnException
    {
        super(Asn.theTagSequence);
        decode(derdecode);
    }

    public void decodeInner(DerDecode derdecode)
        throws AsnException
    {
        if(derdecode.isTag(0x40000000))
        {
            myRequireExplicitPolicy = new AsnEnumInteger();
            myRequireExplicitPolicy.decodeEx(derdecode, 0x40000000);
        }
        if(derdecode.isTag(0x40000001))
        {
            myInhibitPolicyMapping = new AsnEnumInteger();
            myInhibitPolicyMapping.decodeEx(derdecode, 0x40000001);
        }
    }

    public int encodeInner(DerEncode derencode)
        throws AsnException
    {
        // Starts at 0, so a value with neither field encodes an empty sequence. The tag constants
        // must match those that decodeInner checks.
        int length = 0;
        if(null != myRequireExplicitPolicy)
            length += myRequireExplicitPolicy.encodeEx(derencode, 0x40000000);
        if(null != myInhibitPolicyMapping)
            length += myInhibitPolicyMapping.encodeEx(derencode, 0x40000001);
        return length;
    }

    public String toString()
    {
        return (new StringBuffer()).append("RequireExplicitPolicy=").append(myRequireExplicitPolicy).append(", InhibitPolicyMapping=").append(myInhibitPolicyMapping).toString();
    }
}
