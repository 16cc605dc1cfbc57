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
    protected AsnEnumInteger myRequireExplicitPolicy;
    protected AsnEnumInteger myInhibitPolicyMapping;

    public PolicyConstraints()
    {
        super(Asn.theTagSequence);
    }

    public PolicyConstraints(byte abyte0[])
        throws AsnException
    {
        super(Asn.theTagSequence);
        decode(new DerDecode(abyte0));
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
        int i = 0;
        if(null != myRequireExplicitPolicy)
            i += myRequireExplicitPolicy.encodeEx(derencode, 0x40000000);
        if(null != myInhibitPolicyMapping)
            i += myInhibitPolicyMapping.encodeEx(derencode, 0x40000001);
        return i;
    }

    public String toString()
    {
        return (new StringBuffer()).append("RequireExplicitPolicy=").append(myRequireExplicitPolicy).append(", InhibitPolicyMapping=").append(myInhibitPolicyMapping).toString();
    }
}
