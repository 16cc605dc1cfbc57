package com.ixnemex.security.x509;

import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnArray;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnString;
import com.ixnemex.security.util.DerDecode;

/**
 * Sequence of AsnString elements; the element class and the tag value are fixed by every
 * constructor.
 */
public class PostalAddress extends AsnArray
{
    public PostalAddress()
    {
        // The element class is looked up once and cached in asnStringClass, so later constructions
        // skip Class.forName.
        super(asnStringClass != null ? asnStringClass : (asnStringClass = classForName("com.ixnemex.security.util.AsnString")), Asn.theTagSequence);
    }

    public PostalAddress(AsnString aasnstring[])
    {
        super(aasnstring, Asn.theTagSequence);
    }

    public PostalAddress(byte abyte0[])
        throws AsnException
    {
        super(asnStringClass != null ? asnStringClass : (asnStringClass = classForName("com.ixnemex.security.util.AsnString")), Asn.theTagSequence);
        decode(new DerDecode(abyte0));
    }

    public PostalAddress(DerDecode derdecode)
        throws AsnException
    {
        super(asnStringClass != null ? asnStringClass : (asnStringClass = classForName("com.ixnemex.security.util.AsnString")), Asn.theTagSequence);
        decode(derdecode);
    }

    /**
     * Turns a missing class into NoClassDefFoundError, an unchecked error, so constructors need
     * not declare ClassNotFoundException.
     */
    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException nodefclasserror)
        {
            throw new NoClassDefFoundError(nodefclasserror.getMessage());
        }
    }

    static Class asnStringClass;
}
