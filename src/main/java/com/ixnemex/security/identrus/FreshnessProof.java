/*
 * Represents an ASN.1 SEQUENCE whose elements are OCSPResponse objects, decoded through the
 * AsnArray base from DER bytes or from an existing DerDecode. The element class is loaded by name
 * on the first construction and cached in a static field. Each later construction reuses the
 * cached class. toString joins the string forms of the decoded responses, each preceded by a
 * dashed separator.
 */
package com.ixnemex.security.identrus;

import com.ixnemex.security.pkix.ocsp.OCSPResponse;
import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnArray;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.DerDecode;

import java.util.Enumeration;

/**
 * = Sequence of OCSPResponse

 * @see OCSPResponse
 * @see DerDecode
 */
public class FreshnessProof extends AsnArray
{
    static Class ocspResponseClass; // should stay package private
    public FreshnessProof()
    {
        // Asn.theTagSequence is passed to AsnArray unchanged.
        super(ocspResponseClass==null ? (ocspResponseClass=classForName("com.ixnemex.security.pkix.ocsp.OCSPResponse")) : ocspResponseClass,
              Asn.theTagSequence);
    }

    /**
     * The base must know the element class and tag before decode runs, which is why the super call
     * comes first.
     */
    public FreshnessProof(byte[] pData) throws AsnException
    {
            super(ocspResponseClass==null ? (ocspResponseClass=classForName("com.ixnemex.security.pkix.ocsp.OCSPResponse")) : ocspResponseClass,
              Asn.theTagSequence);
        decode(new DerDecode(pData));
    }

    public FreshnessProof(DerDecode pDecode) throws AsnException
    {
            super(ocspResponseClass==null ? (ocspResponseClass=classForName("com.ixnemex.security.pkix.ocsp.OCSPResponse")) : ocspResponseClass,
              Asn.theTagSequence);
        decode(pDecode);
    }

    public String toString()
    {
        String myString ;
        myString = "" ;
        // Returns "<null>" when no elements exist, and an empty string for a present but empty
        // list.
        if (myElems==null)
           return "<null>" ;
		Enumeration theResponses = myElems.elements();

		while (theResponses.hasMoreElements())
		{
            // The cast requires every stored element to be an OCSPResponse.
            OCSPResponse theOCSPResponse = (OCSPResponse)theResponses.nextElement();
            myString = myString + "-----" + theOCSPResponse.toString() ;
		}

        return myString ;
    }
	/**
	 * Turns a checked ClassNotFoundException into NoClassDefFoundError, so the constructors can
	 * call it inside super(...) without declaring it.
	 */
	static Class classForName(String pClassName)
	{
        try { return Class.forName(pClassName); } catch(java.lang.ClassNotFoundException e) { throw new java.lang.NoClassDefFoundError(e.getMessage()); }
	}

}
