/*
 * Decodes and encodes the policy mappings extension value as an AsnArray whose elements are
 * PolicyMapping pairs of object identifiers. The array holds the elements. Each PolicyMapping
 * reads and writes its two identifiers in a fixed order, issuer first, with no optional fields.
 */
package com.ixnemex.security.x509;

import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnArray;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.AsnObjectIdentifier;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;

/**
 * The policy mappings extension value.
 * <pre>
 * PolicyMappings ::= SEQUENCE SIZE (1..MAX) OF SEQUENCE {
 *     issuerDomainPolicy      CertPolicyId,
 *     subjectDomainPolicy     CertPolicyId }
 * </pre>
 */
public class PolicyMappings extends AsnArray
{
    public PolicyMappings()
    {
        super(PolicyMapping.class, Asn.theTagSequence);
    }

    public PolicyMappings(byte encoded[])
        throws AsnException
    {
        super(PolicyMapping.class, Asn.theTagSequence);
        decode(new DerDecode(encoded));
    }

    public PolicyMappings(DerDecode derdecode)
        throws AsnException
    {
        super(PolicyMapping.class, Asn.theTagSequence);
        decode(derdecode);
    }

    /**
     * One pair of the sequence: the issuer's policy and the subject's policy it maps to.
     */
    public static class PolicyMapping extends AsnObject
    {
        protected AsnObjectIdentifier myIssuerDomainPolicy;
        protected AsnObjectIdentifier mySubjectDomainPolicy;

        public PolicyMapping()
        {
            super(Asn.theTagSequence);
        }

        public void decodeInner(DerDecode derdecode)
            throws AsnException
        {
            // Order matters: the issuer's identifier is read first and the subject's second,
            // matching the order in which encodeInner writes them.
            myIssuerDomainPolicy = new AsnObjectIdentifier(derdecode);
            mySubjectDomainPolicy = new AsnObjectIdentifier(derdecode);
        }

        public int encodeInner(DerEncode derencode)
            throws AsnException
        {
            // The length is the sum of the two identifiers' encodings. Both fields must be set
            // before encoding, since neither is checked for null.
            return myIssuerDomainPolicy.encode(derencode) + mySubjectDomainPolicy.encode(derencode);
        }

        public String toString()
        {
            // Gives issuer=subject, so a mapping from policy A to policy B prints as "A=B".
            return (new StringBuffer()).append(myIssuerDomainPolicy).append("=").append(mySubjectDomainPolicy).toString();
        }
    }
}
