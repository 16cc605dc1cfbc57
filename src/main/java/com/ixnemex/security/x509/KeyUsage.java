package com.ixnemex.security.x509;

import com.ixnemex.security.util.AsnBitString;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.DerDecode;

/**
 * The key usage extension value, a bit string whose bit numbers are the indices of theNames.
 */
public class KeyUsage extends AsnBitString
{
    /**
     * The array index is the bit number, so a new name may only be appended; inserting or
     * reordering names would change the meaning of every encoded key usage bit.
     */
    public static final String theNames[] = {
        "digitalSignature", "nonRepudiation", "keyEncipherment", "dataEncipherment", "keyAgreement", "keyCertSign", "cRLSign", "encipherOnly", "decipherOnly"
    };

    public KeyUsage()
    {
        super(theNames);
    }

    /**
     * Sets the bits named, compared without regard to case; unknown names are ignored.
     */
    public KeyUsage(String names[])
    {
        super(theNames);
        // Applies theNames to the given names; with an empty array no bit is set.
        setNamedBits(theNames, names);
    }

    public KeyUsage(byte encoded[])
        throws AsnException
    {
        super(theNames);
        decode(new DerDecode(encoded));
    }

    public KeyUsage(DerDecode derdecode)
        throws AsnException
    {
        super(theNames);
        decode(derdecode);
    }

    public KeyUsage(boolean bits[])
    {
        super(theNames);
        // Bit i takes the value of bits[i].
        setBitValues(bits);
    }
}
