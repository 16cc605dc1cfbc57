/*
 * Reads and writes the CRL distribution points extension as an AsnArray of DistributionPoint
 * elements. Each DistributionPoint checks for its three optional fields in schema order by peeking
 * at the next tag, and leaves any absent field null. encodeInner writes only the non-null fields,
 * in the same order. The distribution point name is wrapped in an explicit [0]. Inside it,
 * DistributionPointName records the tag it reads, so it can tell a full name from a relative name
 * and write the same alternative back.
 */
package com.ixnemex.security.x509;

import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnArray;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;

/**
 * The CRL distribution points extension value.
 * <pre>
 * CRLDistributionPoints ::= SEQUENCE SIZE (1..MAX) OF DistributionPoint
 * DistributionPoint ::= SEQUENCE {
 *     distributionPoint       [0] DistributionPointName OPTIONAL,
 *     reasons                 [1] ReasonFlags OPTIONAL,
 *     cRLIssuer               [2] GeneralNames OPTIONAL }
 * DistributionPointName ::= CHOICE {
 *     fullName                [0] GeneralNames,
 *     nameRelativeToCRLIssuer [1] RelativeDistinguishedName }
 * </pre>
 */
public class CrlDistributionPoints extends AsnArray
{
    public CrlDistributionPoints()
    {
        // Each entry of the sequence is decoded as a DistributionPoint.
        super(DistributionPoint.class, Asn.theTagSequence);
    }

    public CrlDistributionPoints(byte encoded[])
        throws AsnException
    {
        super(DistributionPoint.class, Asn.theTagSequence);
        decode(new DerDecode(encoded));
    }

    public CrlDistributionPoints(DerDecode derdecode)
        throws AsnException
    {
        super(DistributionPoint.class, Asn.theTagSequence);
        decode(derdecode);
    }

    public static class DistributionPoint extends AsnObject
    {
        protected DistributionPointName myDistributionPoint;
        protected ReasonFlags myReasons;
        protected GeneralNames myCrlIssuer;

        public DistributionPoint()
        {
            super(Asn.theTagSequence);
        }

        public void decodeInner(DerDecode derdecode)
            throws AsnException
        {
            // The name is a CHOICE, so its tag [0] is explicit; the other two are implicit.
            if(derdecode.isTag(0x50000000))
            {
                myDistributionPoint = new DistributionPointName();
                // The explicit [0] wrapper is removed here, and DistributionPointName then reads
                // the inner tag that picks its alternative.
                myDistributionPoint.decodeExplicit(derdecode, 0x50000000);
            }
            // Each optional field is tested only against the next tag, so the fields must appear
            // in the order [0], [1], [2]; a field whose tag is not next stays null.
            if(derdecode.isTag(0x40000001))
            {
                myReasons = new ReasonFlags();
                // The [1] tag stands in place of the BIT STRING tag of ReasonFlags, so it is
                // decoded implicitly under that tag.
                myReasons.decodeEx(derdecode, 0x40000001);
            }
            if(derdecode.isTag(0x50000002))
            {
                myCrlIssuer = new GeneralNames();
                // GeneralNames is read under the [2] tag instead of its own SEQUENCE tag.
                myCrlIssuer.decodeEx(derdecode, 0x50000002);
            }
        }

        public int encodeInner(DerEncode derencode)
            throws AsnException
        {
            // Sums the bytes written by each present field; the order matches decodeInner, so a
            // decoded point encodes back field by field.
            int length = 0;
            if(null != myDistributionPoint)
                length += myDistributionPoint.encodeExplicit(derencode, 0x50000000);
            if(null != myReasons)
                length += myReasons.encodeEx(derencode, 0x40000001);
            if(null != myCrlIssuer)
                length += myCrlIssuer.encodeEx(derencode, 0x50000002);
            return length;
        }

        public String toString()
        {
            StringBuffer result = new StringBuffer();
            if(null != myDistributionPoint)
                result.append("DistributionPoint=").append(myDistributionPoint);
            // The ", " separator is added only when an earlier field was printed, so a point with
            // just reasons prints "Reasons=..." with no leading comma.
            if(null != myReasons)
                result.append(0 == result.length() ? "" : ", ").append("Reasons=").append(myReasons);
            if(null != myCrlIssuer)
                result.append(0 == result.length() ? "" : ", ").append("CrlIssuer=").append(myCrlIssuer);
            return result.toString();
        }
    }

    /**
     * The full name of a distribution point, or its name relative to the CRL issuer; the tag read
     * tells which.
     */
    public static class DistributionPointName extends AsnObject
    {
        protected AsnObject myName;

        public DistributionPointName()
        {
            // No fixed tag: decode sets myTag from the input, because the tag is what tells the
            // two alternatives apart.
            super(0);
        }

        public void decode(DerDecode derdecode)
            throws AsnException
        {
            // The tag read is kept in myTag so that encode and toString can tell which alternative
            // was present.
            myTag = derdecode.tag();
            // Tag [0] means a fullName (GeneralNames) and [1] a nameRelativeToCRLIssuer; any other
            // tag ends decoding with an AsnException.
            if(0x50000000 == myTag)
                myName = new GeneralNames();
            else
            if(0x50000001 == myTag)
                myName = new RelativeDistinguishedName();
            else
                throw new AsnException("DistributionPointName tag " + myTag);
            // The chosen alternative is decoded implicitly under the tag that was read.
            myName.decodeEx(derdecode, myTag);
        }

        public int encode(DerEncode derencode)
            throws AsnException
        {
            // Writes the value under the stored tag, so it depends on decode having set both myTag
            // and myName.
            return myName.encodeEx(derencode, myTag);
        }

        public String toString()
        {
            // Any tag other than [0] is labelled as the relative name; decode can leave only [0]
            // or [1].
            return (0x50000000 == myTag ? "FullName=" : "NameRelativeToCrlIssuer=") + myName;
        }
    }
}
