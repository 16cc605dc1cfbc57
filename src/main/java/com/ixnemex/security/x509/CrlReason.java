package com.ixnemex.security.x509;

import com.ixnemex.security.util.AsnEnumerated;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.DerDecode;

/**
 * The reason code of a revoked entry, an ENUMERATED whose values are the indices of theNames
 * (value 7 is not used).
 */
public class CrlReason extends AsnEnumerated
{
    public static final String theNames[] = {
        "unspecified", "keyCompromise", "cACompromise", "affiliationChanged", "superseded", "cessationOfOperation", "certificateHold", null, "removeFromCRL", "privilegeWithdrawn", "aACompromise"
    };

    public CrlReason()
    {
    }

    public CrlReason(byte abyte0[])
        throws AsnException
    {
        decode(new DerDecode(abyte0));
    }

    public CrlReason(DerDecode derdecode)
        throws AsnException
    {
        super(derdecode);
    }

    /**
     * The name of the reason, or its number when it has none.
     */
    public String toString()
    {
        int i = getEnum();
        return i >= 0 && i < theNames.length && null != theNames[i] ? theNames[i] : Integer.toString(i);
    }
}
