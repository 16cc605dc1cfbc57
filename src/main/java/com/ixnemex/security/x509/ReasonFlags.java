/*
 * Represents revocation reasons as a named bit string. Each constant is a bit position, and
 * theNames holds the matching name at the same index. Every constructor hands theNames to the
 * AsnBitString superclass, and bits can then be set from names, a boolean array or DER bytes.
 */
package com.ixnemex.security.x509;

import com.ixnemex.security.util.AsnBitString;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.DerDecode;

public class ReasonFlags extends AsnBitString
{
    public static final int theUnused = 0;
    public static final int theKeyCompromise = 1;
    public static final int theCaCompromise = 2;
    public static final int theAffiliationChanged = 3;
    public static final int theSuperseded = 4;
    public static final int theCessationOfOperation = 5;
    public static final int theCertificateHold = 6;
    public static final String theNames[] = {
        "unused", "keyCompromise", "caCompromise", "affiliationChanged", "superseded", "cessationOfOperation", "certificateHold"
    };

    public ReasonFlags()
    {
        super(theNames);
    }

    public ReasonFlags(String names[])
    {
        super(theNames);
        setNamedBits(theNames, names);
    }

    public ReasonFlags(byte encoded[])
        throws AsnException
    {
        super(theNames);
        decode(new DerDecode(encoded));
    }

    public ReasonFlags(boolean bits[])
    {
        super(theNames);
        setBitValues(bits);
    }

    public void setReasons(String names[])
    {
        // Only the requested names are passed here; the name table is the one given to the
        // superclass at construction.
        setNamedBits(names);
    }
}
