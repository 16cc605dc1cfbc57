package com.ixnemex.security.x509;

import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.AsnTime;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;

import java.util.Date;

public class PrivateKeyUsagePeriod extends AsnObject
{
    protected AsnTime myNotBefore;
    protected AsnTime myNotAfter;


    public PrivateKeyUsagePeriod()
    {
        super(Asn.theTagSequence);
    }

    /**
     * Either bound may be null, and a null bound is simply left out of the encoding.
     */
    public PrivateKeyUsagePeriod(Date date, Date date1)
    {
        super(Asn.theTagSequence);
        if(null != date)
            myNotBefore = new AsnTime(24, date);
        if(null != date1)
            myNotAfter = new AsnTime(24, date1);
    }

    public PrivateKeyUsagePeriod(byte abyte0[])
        throws AsnException
    {
        super(Asn.theTagSequence);
        decode(new DerDecode(abyte0));
    }

    /**
     * Both bounds are optional and are read only when their context tag is next; notBefore must
     * come before notAfter, so the order of these checks matters.
     */
    public void decodeInner(DerDecode derdecode)
        throws AsnException
    {
        if(derdecode.isTag(0x40000000))
        {
            myNotBefore = new AsnTime(24);
            myNotBefore.decodeEx(derdecode, 0x40000000);
        }
        if(derdecode.isTag(0x40000001))
        {
            myNotAfter = new AsnTime(24);
            myNotAfter.decodeEx(derdecode, 0x40000001);
        }
    }

    /**
     * Returns the summed length of the fields written; a period with neither bound encodes an
     * empty body.
     */
    public int encodeInner(DerEncode derencode)
        throws AsnException
    {
        int i = 0;
        if(null != myNotBefore)
            i += myNotBefore.encodeEx(derencode, 0x40000000);
        if(null != myNotAfter)
            i += myNotAfter.encodeEx(derencode, 0x40000001);
        return i;
    }

    /**
     * Returns null when the bound was absent, not a default date.
     */
    public Date getNotAfter()
    {
        return null != myNotAfter ? myNotAfter.getTime() : null;
    }

    public Date getNotBefore()
    {
        return null != myNotBefore ? myNotBefore.getTime() : null;
    }

    public String toString()
    {
        return (new StringBuffer()).append("From=").append(myNotBefore).append(", To=").append(myNotAfter).toString();
    }
}
