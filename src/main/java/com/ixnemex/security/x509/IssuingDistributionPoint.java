/*
 * Reads and writes the issuing distribution point extension of a CRL. decodeInner looks at the
 * next tag for each of six optional fields in schema order and decodes a field only when its tag
 * is present. encodeInner writes the non-null fields back in the same order and sums their byte
 * counts. The flags are kept as AsnBoolean objects rather than Java booleans, so an absent flag
 * (null) stays distinct from one that was present.
 */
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
    /**
     * Uses the same class as CrlDistributionPoints, so the name is wrapped in an explicit [0] here
     * too.
     */
    protected CrlDistributionPoints.DistributionPointName myDistributionPoint;
    /**
     * Null means the flag was absent; a present flag, even FALSE, is kept and written back.
     */
    protected AsnBoolean myOnlyContainsUserCerts;
    protected AsnBoolean myOnlyContainsCaCerts;
    protected ReasonFlags myOnlySomeReasons;
    protected AsnBoolean myIndirectCrl;
    protected AsnBoolean myOnlyContainsAttributeCerts;

    public IssuingDistributionPoint()
    {
        super(Asn.theTagSequence);
    }

    public IssuingDistributionPoint(byte encoded[])
        throws AsnException
    {
        super(Asn.theTagSequence);
        decode(new DerDecode(encoded));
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
        // DerDecode is read in sequence and each check looks only at the next tag, so the fields
        // are tested in schema order, [0] through [5].
        if(derdecode.isTag(0x50000000))
        {
            myDistributionPoint = new CrlDistributionPoints.DistributionPointName();
            // The explicit [0] wrapper is removed here, and DistributionPointName then reads its
            // inner [0] or [1] tag.
            myDistributionPoint.decodeExplicit(derdecode, 0x50000000);
        }
        // decodeFlag returns null when the tag is not next, which leaves the stream where it was
        // for the next field.
        myOnlyContainsUserCerts = decodeFlag(derdecode, 0x40000001);
        myOnlyContainsCaCerts = decodeFlag(derdecode, 0x40000002);
        if(derdecode.isTag(0x40000003))
        {
            myOnlySomeReasons = new ReasonFlags();
            // ReasonFlags is read implicitly under [3] instead of its own BIT STRING tag.
            myOnlySomeReasons.decodeEx(derdecode, 0x40000003);
        }
        myIndirectCrl = decodeFlag(derdecode, 0x40000004);
        myOnlyContainsAttributeCerts = decodeFlag(derdecode, 0x40000005);
    }

    /**
     * Shared by the four BOOLEAN fields: it reads one implicitly tagged BOOLEAN only when the
     * given tag is next, and otherwise returns null.
     */
    private static AsnBoolean decodeFlag(DerDecode derdecode, int tag)
        throws AsnException
    {
        AsnBoolean asnboolean = null;
        if(derdecode.isTag(tag))
        {
            asnboolean = new AsnBoolean();
            // The context tag takes the place of the BOOLEAN tag, so the value is decoded with
            // decodeEx under that tag.
            asnboolean.decodeEx(derdecode, tag);
        }
        return asnboolean;
    }

    public int encodeInner(DerEncode derencode)
        throws AsnException
    {
        // Fields are written in the order they were read, each under the same tag, so a decoded
        // value encodes back field by field.
        int length = 0;
        if(null != myDistributionPoint)
            length += myDistributionPoint.encodeExplicit(derencode, 0x50000000);
        // Written whenever it is non-null, so a flag that was present in the input, even as FALSE,
        // appears again in the output.
        if(null != myOnlyContainsUserCerts)
            length += myOnlyContainsUserCerts.encodeEx(derencode, 0x40000001);
        if(null != myOnlyContainsCaCerts)
            length += myOnlyContainsCaCerts.encodeEx(derencode, 0x40000002);
        if(null != myOnlySomeReasons)
            length += myOnlySomeReasons.encodeEx(derencode, 0x40000003);
        if(null != myIndirectCrl)
            length += myIndirectCrl.encodeEx(derencode, 0x40000004);
        if(null != myOnlyContainsAttributeCerts)
            length += myOnlyContainsAttributeCerts.encodeEx(derencode, 0x40000005);
        return length;
    }

    public String toString()
    {
        StringBuffer result = new StringBuffer();
        if(null != myDistributionPoint)
            result.append("DistributionPoint=").append(myDistributionPoint);
        // Absent fields print nothing; appendField handles the separators.
        appendField(result, "OnlyContainsUserCerts", myOnlyContainsUserCerts);
        appendField(result, "OnlyContainsCaCerts", myOnlyContainsCaCerts);
        appendField(result, "OnlySomeReasons", myOnlySomeReasons);
        appendField(result, "IndirectCrl", myIndirectCrl);
        appendField(result, "OnlyContainsAttributeCerts", myOnlyContainsAttributeCerts);
        return result.toString();
    }

    private static void appendField(StringBuffer text, String name, AsnObject value)
    {
        // The ", " separator is added only after earlier text, so the first field printed has no
        // leading comma.
        if(null != value)
            text.append(0 == text.length() ? "" : ", ").append(name).append("=").append(value);
    }
}
