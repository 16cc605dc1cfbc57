/*
 * Reads and writes the certificate policies extension as an AsnArray of PolicyInformation
 * elements, each a policy identifier followed by an optional sequence of PolicyQualifierInfo
 * elements. Each decodeInner reads its fields in schema order from the one shared DerDecode. Each
 * encodeInner writes them back in that same order and returns the sum of the byte counts. The
 * qualifier identifier is read first, and it decides whether the qualifier becomes a CpsUri, a
 * UserNotice or an AsnAny.
 */
package com.ixnemex.security.x509;

import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnAny;
import com.ixnemex.security.util.AsnArray;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.AsnObjectIdentifier;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;
import com.ixnemex.security.util.Oid;
import com.ixnemex.security.x509.pkix.CpsUri;
import com.ixnemex.security.x509.pkix.Pkix;
import com.ixnemex.security.x509.pkix.UserNotice;

/**
 * The certificate policies extension value.
 * <pre>
 * CertificatePolicies ::= SEQUENCE SIZE (1..MAX) OF PolicyInformation
 * PolicyInformation ::= SEQUENCE {
 *     policyIdentifier   CertPolicyId,
 *     policyQualifiers   SEQUENCE SIZE (1..MAX) OF PolicyQualifierInfo OPTIONAL }
 * PolicyQualifierInfo ::= SEQUENCE {
 *     policyQualifierId  PolicyQualifierId,
 *     qualifier          ANY DEFINED BY policyQualifierId }
 * </pre>
 */
public class CertificatePolicies extends AsnArray
{
    public CertificatePolicies()
    {
        // The element class tells AsnArray which type stands for each entry of the sequence.
        super(PolicyInformation.class, Asn.theTagSequence);
    }

    public CertificatePolicies(byte encoded[])
        throws AsnException
    {
        super(PolicyInformation.class, Asn.theTagSequence);
        // Decoding runs inside the constructor, so malformed bytes surface as an AsnException and
        // no object is returned.
        decode(new DerDecode(encoded));
    }

    public CertificatePolicies(DerDecode derdecode)
        throws AsnException
    {
        super(PolicyInformation.class, Asn.theTagSequence);
        decode(derdecode);
    }

    /**
     * One policy with its optional qualifiers.
     */
    public static class PolicyInformation extends AsnObject
    {
        protected AsnObjectIdentifier myPolicyIdentifier;
        protected AsnArray myPolicyQualifiers;

        public PolicyInformation()
        {
            super(Asn.theTagSequence);
        }

        public void decodeInner(DerDecode derdecode)
            throws AsnException
        {
            // The identifier is passed through Oid.getOid, so a registered policy identifier is
            // replaced by the instance Oid holds for it.
            myPolicyIdentifier = Oid.getOid(new AsnObjectIdentifier(derdecode));
            // Reset before the optional part, so decoding into the same object again does not keep
            // qualifiers from an earlier input.
            myPolicyQualifiers = null;
            // The qualifiers are optional: only a SEQUENCE tag right after the identifier shows
            // they are there, and otherwise nothing more is read.
            if(derdecode.isTag(Asn.theTagSequence))
                myPolicyQualifiers = new AsnArray(derdecode, PolicyQualifierInfo.class, Asn.theTagSequence);
        }

        public int encodeInner(DerEncode derencode)
            throws AsnException
        {
            int length = myPolicyIdentifier.encode(derencode);
            // A null qualifier array is left out, as the schema marks it OPTIONAL; the length is
            // then only the identifier's bytes.
            if(null != myPolicyQualifiers)
                length += myPolicyQualifiers.encode(derencode);
            return length;
        }

        public String toString()
        {
            // Prints "policy (qualifiers)" when qualifiers exist, or just the policy identifier
            // otherwise.
            return null != myPolicyQualifiers ? myPolicyIdentifier + " (" + myPolicyQualifiers + ")" : myPolicyIdentifier.toString();
        }
    }

    /**
     * A qualifier: a CPS pointer (CpsUri), a user notice (UserNotice), or any other kept as it
     * was read.
     */
    public static class PolicyQualifierInfo extends AsnObject
    {
        protected AsnObjectIdentifier myQualifierId;
        protected AsnObject myQualifier;

        public PolicyQualifierInfo()
        {
            super(Asn.theTagSequence);
        }

        public void decodeInner(DerDecode derdecode)
            throws AsnException
        {
            // The identifier is read into a temporary object first, because its value selects the
            // class that decodes the qualifier.
            AsnObjectIdentifier qualifierId = new AsnObjectIdentifier(derdecode);
            if(Pkix.theQtCps.equals(qualifierId))
            {
                // Stores the Pkix constant itself rather than the decoded copy, so later
                // comparisons against Pkix.theQtCps see the same instance.
                myQualifierId = Pkix.theQtCps;
                myQualifier = new CpsUri();
            } else
            if(Pkix.theQtUserNotice.equals(qualifierId))
            {
                myQualifierId = Pkix.theQtUserNotice;
                myQualifier = new UserNotice();
            } else
            {
                myQualifierId = Oid.getOid(qualifierId);
                // An unrecognised qualifier is kept as AsnAny, with its identifier normalised
                // through Oid.getOid, so it can be written back as it was read.
                myQualifier = new AsnAny();
            }
            // One decode after the branch: whichever object was chosen reads the qualifier element
            // from the stream.
            myQualifier.decode(derdecode);
        }

        public int encodeInner(DerEncode derencode)
            throws AsnException
        {
            // Identifier first, qualifier second, the order decodeInner reads them in; the sum is
            // the inner content length.
            return myQualifierId.encode(derencode) + myQualifier.encode(derencode);
        }

        public String toString()
        {
            return myQualifierId + "=" + myQualifier;
        }
    }
}
