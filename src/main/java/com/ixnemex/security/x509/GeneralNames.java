package com.ixnemex.security.x509;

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
        super(GeneralName.class, 268435472);
    }

    public GeneralNames(GeneralName ageneralname[])
    {
        super(ageneralname, 268435472);
    }

    public GeneralNames(byte abyte0[])
        throws AsnException
    {
        super(GeneralName.class, 268435472);
        decode(new DerDecode(abyte0));
    }

    public GeneralNames(DerDecode derdecode)
        throws AsnException
    {
        super(GeneralName.class, 268435472);
        decode(derdecode);
    }
}
