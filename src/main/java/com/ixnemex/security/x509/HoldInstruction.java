package com.ixnemex.security.x509;

import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObjectIdentifier;
import com.ixnemex.security.util.DerDecode;

/**
 * The hold instruction code of a CRL entry, an object identifier such as
 * Pkix.theHoldInstructionReject.
 */
public class HoldInstruction extends AsnObjectIdentifier
{
    /**
     * Empty identifier, to be filled by decode.
     */
    public HoldInstruction()
    {
    }

    /**
     * Decodes the hold instruction identifier from the extension's DER bytes.
     */
    public HoldInstruction(byte encoded[])
        throws AsnException
    {
        decode(new DerDecode(encoded));
    }

    public HoldInstruction(DerDecode derdecode)
        throws AsnException
    {
        super(derdecode);
    }
}
