/*
 * Models an OCSP response: a status enumeration followed, for successful responses, by an
 * explicitly tagged [0] ResponseBytes wrapper that carries the basic response. Decoding and
 * encoding walk the two fields in that order. setResponse builds the wrapper around a
 * BasicOCSPResponse with the basic response type. Setting a status other than successful drops any
 * response bytes, so the encoder then writes only the status.
 */
package com.ixnemex.security.pkix.ocsp;

import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;

public class OCSPResponse extends AsnObject
{
    protected OCSPResponseStatus myResponseStatus;
    protected ResponseBytes myResponseBytes;
    
    static
    {
        // Instantiating OCSP registers the OCSP OIDs before responses are decoded or their basic
        // type is compared.
        new OCSP();
    }
    
    public OCSPResponse()
    {
        super(Asn.theTagSequence);
    }
    
    public OCSPResponse(int someTagBits)
    {
        super(someTagBits);
    }
    
    protected OCSPResponse(int aTagBit, byte[] aValue)
    {
        super(aTagBit, aValue);
    }
    
    public OCSPResponse(DerDecode input) throws AsnException
    {
        this();
        decode(input);
    }
    
    // AsnObject
    public void decodeInner(DerDecode input) throws AsnException
    {
        myResponseStatus = new OCSPResponseStatus(input);
        
        if (input.isTag(Asn.theConstructedContext))
        {
            myResponseBytes = new ResponseBytes();
            myResponseBytes.decodeExplicit(input, Asn.theConstructedContext);
        }
    }
    
    public int encodeInner(DerEncode output) throws AsnException
    {
        int size = 0;
        
        // The status must have been set or decoded first; the response bytes are optional.
        size += myResponseStatus.encode(output);
        if (myResponseBytes != null)
        {
            size += myResponseBytes.encodeExplicit(output, Asn.theConstructedContext);
        }
        
        return size;
    }   
    
    /**
     * returns the basic response carried in the response bytes
     */
    public BasicOCSPResponse getResponse() throws AsnException
    {
        // Delegates to the wrapper, which must exist; for a non-basic response type the result is
        // null.
        return myResponseBytes.getResponse();
    }
    
    public OCSPResponseStatus getResponseStatus()
    {
        return myResponseStatus;
    }
    
    public void setResponse(BasicOCSPResponse response) throws AsnException
    {
        myResponseBytes = new ResponseBytes();
        myResponseBytes.setResponse(response);
        myResponseBytes.setResponseType(OCSP.theBasic);
    }
    
    public void setResponseBytes(ResponseBytes value) throws AsnException
    {
        myResponseBytes = value;
    }
    
    /**
     * OCSPResponseStatus.setEnum range-checks the value and throws a RuntimeException for anything
     * below 0, above 6, or equal to 4; for example, 4 throws and 3 sets tryLater.
     */
    public void setResponseStatus(int value)
    {
        OCSPResponseStatus tmp = new OCSPResponseStatus();
        tmp.setEnum(value);
        setResponseStatus(tmp);
    }

    public void setResponseStatus(OCSPResponseStatus value)
    {
        myResponseStatus = value;
        // For example, setting tryLater (3) discards previously set response bytes, while setting
        // successful (0) keeps them.
        if (value.getEnum() != OCSPResponseStatus.theSuccessful) myResponseBytes = null;
    }
    
    public String toString()
    {
        String result = "";
        
        result+= ("\nresponseStatus: " + myResponseStatus);
        
        if (myResponseBytes != null)
        {
            result += ("\nresponseBytes: " + myResponseBytes);
        }
        
        return result;
    }
}
