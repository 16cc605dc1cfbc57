/*
 * Holds a sequence of GeneralName elements as an AsnArray under a SEQUENCE tag. It can be decoded
 * from bytes or from a DerDecode, or built from an existing array of names.
 */
package com.ixnemex.security.x509;

import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnArray;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.DerDecode;

/**
 * Sequence of GeneralName elements, the value of the alternative name extensions.
 */
public class GeneralNames extends AsnArray
{
    public GeneralNames()
    {
        super(GeneralName.class, Asn.theTagSequence);
    }

    public GeneralNames(GeneralName names[])
    {
        // Takes the given names instead of an element class, so the array is built from these
        // objects rather than decoded.
        super(names, Asn.theTagSequence);
    }

    public GeneralNames(byte encoded[])
        throws AsnException
    {
        super(GeneralName.class, Asn.theTagSequence);
        decode(new DerDecode(encoded));
    }

    public GeneralNames(DerDecode derdecode)
        throws AsnException
    {
        super(GeneralName.class, Asn.theTagSequence);
        decode(derdecode);
    }
}
