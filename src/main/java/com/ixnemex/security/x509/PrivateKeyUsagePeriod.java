/*
 * Stores an optional start and end date as a DER SEQUENCE of two AsnTime fields, each under its
 * own tag. Decoding fills a field only when the decoder's next tag matches it. Encoding writes
 * only the fields that are set, so a null date is simply absent. The getters turn the stored times
 * back into Date values.
 */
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

    public PrivateKeyUsagePeriod(Date notBefore, Date notAfter)
    {
        super(Asn.theTagSequence);
        // A null date leaves its field null, so that field is neither encoded nor returned by its
        // getter.
        if(null != notBefore)
            myNotBefore = new AsnTime(24, notBefore);
        if(null != notAfter)
            myNotAfter = new AsnTime(24, notAfter);
    }

    public PrivateKeyUsagePeriod(byte encoded[])
        throws AsnException
    {
        super(Asn.theTagSequence);
        decode(new DerDecode(encoded));
    }

    public void decodeInner(DerDecode derdecode)
        throws AsnException
    {
        // The start tag is checked first because the decoder reads in order and the start field
        // comes before the end field. If neither tag matches, both fields stay null.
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

    public int encodeInner(DerEncode derencode)
        throws AsnException
    {
        // Gives the byte count of the fields written, which is zero when both are null.
        int length = 0;
        if(null != myNotBefore)
            length += myNotBefore.encodeEx(derencode, 0x40000000);
        if(null != myNotAfter)
            length += myNotAfter.encodeEx(derencode, 0x40000001);
        return length;
    }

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
