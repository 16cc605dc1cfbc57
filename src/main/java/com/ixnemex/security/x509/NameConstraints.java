/*
 * Decodes and encodes the name constraints extension value as a sequence with two optional lists
 * of subtrees, permitted then excluded, each an AsnArray of GeneralSubtree. decodeInner creates a
 * list only when the decoder is at that list's tag, and encodeInner writes only the lists that are
 * not null, so a decoded value encodes back with the same fields present. GeneralSubtree works the
 * same way: its base name is always read and written first, and its two distances are optional.
 */
package com.ixnemex.security.x509;

import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnArray;
import com.ixnemex.security.util.AsnEnumInteger;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;

/**
 * The name constraints extension value.
 * <pre>
 * NameConstraints ::= SEQUENCE {
 *     permittedSubtrees       [0] GeneralSubtrees OPTIONAL,
 *     excludedSubtrees        [1] GeneralSubtrees OPTIONAL }
 * GeneralSubtrees ::= SEQUENCE SIZE (1..MAX) OF GeneralSubtree
 * GeneralSubtree ::= SEQUENCE {
 *     base                    GeneralName,
 *     minimum                 [0] BaseDistance DEFAULT 0,
 *     maximum                 [1] BaseDistance OPTIONAL }
 * </pre>
 */
public class NameConstraints extends AsnObject
{
    /**
     * Null when the field is absent. encodeInner skips a null list, and toString prints it as
     * "null", giving for example "Permitted=(null), Excluded=(...)".
     */
    protected AsnArray myPermittedSubtrees;
    protected AsnArray myExcludedSubtrees;

    public NameConstraints()
    {
        super(Asn.theTagSequence);
    }

    public NameConstraints(byte encoded[])
        throws AsnException
    {
        super(Asn.theTagSequence);
        decode(new DerDecode(encoded));
    }

    public NameConstraints(DerDecode derdecode)
        throws AsnException
    {
        super(Asn.theTagSequence);
        decode(derdecode);
    }

    public void decodeInner(DerDecode derdecode)
        throws AsnException
    {
        // The permitted tag is checked before the excluded tag because the fields come in that
        // order. decodeEx here and encodeEx below use the same constant, so the two must be
        // changed together.
        if(derdecode.isTag(0x50000000))
        {
            myPermittedSubtrees = new AsnArray(GeneralSubtree.class, Asn.theTagSequence);
            myPermittedSubtrees.decodeEx(derdecode, 0x50000000);
        }
        if(derdecode.isTag(0x50000001))
        {
            myExcludedSubtrees = new AsnArray(GeneralSubtree.class, Asn.theTagSequence);
            myExcludedSubtrees.decodeEx(derdecode, 0x50000001);
        }
    }

    public int encodeInner(DerEncode derencode)
        throws AsnException
    {
        // Returns the summed lengths of the fields written; with both lists null it is 0, an empty
        // sequence.
        int length = 0;
        if(null != myPermittedSubtrees)
            length += myPermittedSubtrees.encodeEx(derencode, 0x50000000);
        if(null != myExcludedSubtrees)
            length += myExcludedSubtrees.encodeEx(derencode, 0x50000001);
        return length;
    }

    public String toString()
    {
        return (new StringBuffer()).append("Permitted=(").append(myPermittedSubtrees).append("), Excluded=(").append(myExcludedSubtrees).append(")").toString();
    }

    /**
     * A name and the range of certificate path depths it applies to.
     */
    public static class GeneralSubtree extends AsnObject
    {
        protected GeneralName myBase;
        protected AsnEnumInteger myMinimum;
        protected AsnEnumInteger myMaximum;

        public GeneralSubtree()
        {
            super(Asn.theTagSequence);
        }

        public void decodeInner(DerDecode derdecode)
            throws AsnException
        {
            // The base comes first and is always read. The two distances are read only if the
            // decoder is at their tags, minimum before maximum; otherwise they stay null.
            myBase = new GeneralName(derdecode);
            if(derdecode.isTag(0x40000000))
            {
                myMinimum = new AsnEnumInteger();
                myMinimum.decodeEx(derdecode, 0x40000000);
            }
            if(derdecode.isTag(0x40000001))
            {
                myMaximum = new AsnEnumInteger();
                myMaximum.decodeEx(derdecode, 0x40000001);
            }
        }

        public int encodeInner(DerEncode derencode)
            throws AsnException
        {
            int length = myBase.encode(derencode);
            if(null != myMinimum)
                length += myMinimum.encodeEx(derencode, 0x40000000);
            if(null != myMaximum)
                length += myMaximum.encodeEx(derencode, 0x40000001);
            return length;
        }

        public String toString()
        {
            // String.valueOf gives "null" for an unset base. Each distance is added only when
            // present, so a subtree with just a maximum prints as the base followed by ",
            // Maximum=" and the value.
            StringBuffer result = new StringBuffer(String.valueOf(myBase));
            if(null != myMinimum)
                result.append(", Minimum=").append(myMinimum);
            if(null != myMaximum)
                result.append(", Maximum=").append(myMaximum);
            return result.toString();
        }
    }
}
