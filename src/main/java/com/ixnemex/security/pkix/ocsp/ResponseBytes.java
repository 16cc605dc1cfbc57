/*
 * Models the responseBytes wrapper: a response-type OID plus an OCTET STRING holding the encoded
 * response. When the octet string is cleared by setResponse or getResponse, the encoder re-encodes
 * the held BasicOCSPResponse. Responses of any type other than basic keep only their raw bytes and
 * are written back unchanged.
 */
package com.ixnemex.security.pkix.ocsp;

import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.AsnObjectIdentifier;
import com.ixnemex.security.util.AsnOctetString;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;

public class ResponseBytes extends AsnObject
{
	// the encoded response is kept in the octet string; a basic response
	// is also held decoded in myBasicOCSPResponse
	AsnObjectIdentifier myResponseType;
	AsnOctetString myResponse;
	
	protected BasicOCSPResponse myBasicOCSPResponse;
	
	public ResponseBytes()
	{
        super(Asn.theTagSequence);
	}
	
	public ResponseBytes(int someTagBits)
	{
		super(someTagBits);
	}
	
	protected ResponseBytes(int aTagBit, byte[] aValue)
	{
		super(aTagBit, aValue);
	}
	
	public ResponseBytes(DerDecode aDerReader) throws AsnException
	{
		this();
		decode(aDerReader);
	}
	
	// AsnObject
	public void decodeInner(DerDecode decoder) throws AsnException
	{
		myResponseType = new AsnObjectIdentifier(decoder);
		myResponse = new AsnOctetString(decoder);
		if (myResponseType.equals(OCSP.theBasic))
		{
			// Only the basic type is parsed; any other type leaves myBasicOCSPResponse null, and
			// the raw bytes are re-emitted as they were read.
			myBasicOCSPResponse = new BasicOCSPResponse(new DerDecode(myResponse.getValue()));
		}
	}
	
	public int encodeInner(DerEncode output) throws AsnException
	{
		if (myResponse == null)
		{
            // A cleared cache means the basic response may have changed since decoding, so it is
            // encoded afresh and the type is set to basic.
            myResponse = new AsnOctetString(this.myBasicOCSPResponse.toByteArray());
			setResponseType(OCSP.theBasic);
		}
		return 
			myResponseType.encode(output) + 
			myResponse.encode(output); 
	}
	
	/**
	 * returns the basic response; the cached encoding is dropped so that
	 * the response is encoded again on the next encode
	 */
	public BasicOCSPResponse getResponse() throws AsnException
	{
		if (myBasicOCSPResponse != null)
		{
			// The caller may change the returned object, so the old encoding cannot safely be
			// reused.
			myResponse = null;
		}
		return myBasicOCSPResponse;
	}
	
	public AsnObjectIdentifier getResponseType()
	{
		return myResponseType;
	}
	
	public void setResponse(BasicOCSPResponse response) throws AsnException
	{
		myResponseType = OCSP.theBasic;
		myBasicOCSPResponse = response;
		myResponse = null;
	}
	
	public void setResponseType(AsnObjectIdentifier aResponseType)
	{
		myResponseType = aResponseType;
	}
	
	// AsnObject
	public String toString()
	{
		String result = "";
		
		result+= ("\nresponseType: " + myResponseType.toString());
		
		try {
			// Because getResponse also drops the cached encoding, printing a basic response causes
			// it to be re-encoded at the next encode.
			BasicOCSPResponse basic = this.getResponse();
			if (basic != null)
			{
				result +=("\nresponseBytes encapsulates: " + basic.toString());
			}
			else
			{
				result +=("\nresponseBytes (don't parse): " + this.myResponse.toString());
			}
		}
		catch (AsnException e)
		{
			e.printStackTrace();
			result +=("\nresponseBytes (don't parse): " + this.myResponse.toString());
		}
		
		return result;
	}
}
