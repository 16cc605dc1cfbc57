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
    /**
     * A new reason goes at the index equal to its value; slot 7 stays null so that value prints as
     * a number.
     */
    public static final String theNames[] = {
        "unspecified", "keyCompromise", "cACompromise", "affiliationChanged", "superseded", "cessationOfOperation", "certificateHold", null, "removeFromCRL", "privilegeWithdrawn", "aACompromise"
    };

    public CrlReason()
    {
    }

    public CrlReason(byte encoded[])
        throws AsnException
    {
        decode(new DerDecode(encoded));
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
        int reason = getEnum();
        // Negative values, values past the table and unnamed values fall back to their decimal
        // number, e.g. 7 prints as "7" and 11 as "11".
        return reason >= 0 && reason < theNames.length && null != theNames[reason] ? theNames[reason] : Integer.toString(reason);
    }
}
