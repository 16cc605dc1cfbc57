package com.ixnemex.security.pkcs;

import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnString;
import com.ixnemex.security.util.DerDecode;

/**
 * String type for PKCS #9 attributes that always uses tag 22 (IA5String), both when encoding and
 * when decoding.
 */
public class Pkcs9String
    extends AsnString
{

    // tag 22: IA5String
    public Pkcs9String()
    {
        super (22);
    }


    /**
     * Create with decoding.
     * @throws AsnException if parsing failed
     */
    public Pkcs9String(DerDecode theDer) throws AsnException {
        // The tag is set before decode so the decoder checks the input against IA5String.
        super (22);
        decode(theDer);
    }

    
    /**
     * Create from Java String.
     */
    public Pkcs9String(String theString)
    {
        super (22, theString);
    }


}
