package com.ixnemex.security.x509;

import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnBoolean;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;

/**
 * The issuing distribution point extension value of a CRL.
 * <pre>
 * IssuingDistributionPoint ::= SEQUENCE {
 *     distributionPoint          [0] DistributionPointName OPTIONAL,
 *     onlyContainsUserCerts      [1] BOOLEAN DEFAULT FALSE,
 *     onlyContainsCACerts        [2] BOOLEAN DEFAULT FALSE,
 *     onlySomeReasons            [3] ReasonFlags OPTIONAL,
 *     indirectCRL                [4] BOOLEAN DEFAULT FALSE,
 *     onlyContainsAttributeCerts [5] BOOLEAN DEFAULT FALSE }
 * </pre>
 */
public class IssuingDistributionPoint extends AsnObject
{
    protected CrlDistributionPoints.DistributionPointName myDistributionPoint;
    protected AsnBoolean myOnlyContainsUserCerts;
    protected AsnBoolean myOnlyContainsCaCerts;
    protected ReasonFlags myOnlySomeReasons;
    protected AsnBoolean myIndirectCrl;
    protected AsnBoolean myOnlyContainsAttributeCerts;

    public IssuingDistributionPoint()
    {
        super(Asn.theTagSequence);
    }

    public IssuingDistributionPoint(byte abyte0[])
        throws AsnException
    {
        super(Asn.theTagSequence);
        decode(new DerDecode(abyte0));
    }

    public IssuingDistributionPoint(DerDecode derdecode)
        throws AsnException
    {
        super(Asn.theTagSequence);
        decode(derdecode);
    }

    /**
     * Every field is optional and read only when its tag is next; the flags are implicitly
     * tagged booleans.
     */
    public void decodeInner(DerDecode derdecode)
        throws AsnException
    {
        if(derdecode.isTag(0x50000000))
        {
            myDistributionPoint = new CrlDistributionPoints.DistributionPointName();
            myDistributionPoint.decodeExplicit(derdecode, 0x50000000);
        }
        myOnlyContainsUserCerts = decodeFlag(derdecode, 0x40000001);
        myOnlyContainsCaCerts = decodeFlag(derdecode, 0x40000002);
        if(derdecode.isTag(0x40000003))
        {
            myOnlySomeReasons = new ReasonFlags();
            myOnlySomeReasons.decodeEx(derdecode, 0x40000003);
        }
        myIndirectCrl = decodeFlag(derdecode, 0x40000004);
        myOnlyContainsAttributeCerts = decodeFlag(derdecode, 0x40000005);
    }

    private static AsnBoolean decodeFlag(DerDecode derdecode, int i)
        throws AsnException
    {
        AsnBoolean asnboolean = null;
        if(derdecode.isTag(i))
        {
            asnboolean = new AsnBoolean();
            asnboolean.decodeEx(derdecode, i);
        }
        return asnboolean;
    }

    public int encodeInner(DerEncode derencode)
        throws AsnException
    {
        int i = 0;
        if(null != myDistributionPoint)
            i += myDistributionPoint.encodeExplicit(derencode, 0x50000000);
        if(null != myOnlyContainsUserCerts)
            i += myOnlyContainsUserCerts.encodeEx(derencode, 0x40000001);
        if(null != myOnlyContainsCaCerts)
            i += myOnlyContainsCaCerts.encodeEx(derencode, 0x40000002);
        if(null != myOnlySomeReasons)
            i += myOnlySomeReasons.encodeEx(derencode, 0x40000003);
        if(null != myIndirectCrl)
            i += myIndirectCrl.encodeEx(derencode, 0x40000004);
        if(null != myOnlyContainsAttributeCerts)
            i += myOnlyContainsAttributeCerts.encodeEx(derencode, 0x40000005);
        return i;
    }

    public String toString()
    {
        StringBuffer stringbuffer = new StringBuffer();
        if(null != myDistributionPoint)
            stringbuffer.append("DistributionPoint=").append(myDistributionPoint);
        appendField(stringbuffer, "OnlyContainsUserCerts", myOnlyContainsUserCerts);
        appendField(stringbuffer, "OnlyContainsCaCerts", myOnlyContainsCaCerts);
        appendField(stringbuffer, "OnlySomeReasons", myOnlySomeReasons);
        appendField(stringbuffer, "IndirectCrl", myIndirectCrl);
        appendField(stringbuffer, "OnlyContainsAttributeCerts", myOnlyContainsAttributeCerts);
        return stringbuffer.toString();
    }

    private static void appendField(StringBuffer stringbuffer, String s, AsnObject asnobject)
    {
        if(null != asnobject)
            stringbuffer.append(0 == stringbuffer.length() ? "" : ", ").append(s).append("=").append(asnobject);
    }
}
