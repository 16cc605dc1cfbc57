package com.ixnemex.security.pkix.ocsp;

import com.ixnemex.security.util.AsnEnumerated;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.DerDecode;

/**
 * OCSPResponseStatus is a c.i.util.AsnEnumerated
 * for the responseStatus field of OCSPResponse.
 *
 * OCSPResponseStatus ::= ENUMERATED {
 * successful            (0), --Response has valid confirmations
 * malformedRequest      (1), --Illegal confirmation request *
 * internalError         (2), --Internal error in issuer
 * tryLater              (3), --Try again later *
 * -- (4) is not used
 * sigRequired     (5), --Must sign the request
 * unauthorized          (6) --Request unauthorized 
 * }
 *
 */

public class OCSPResponseStatus extends AsnEnumerated 
{
	public static final int theSuccessful       = 0;
	public static final int theMalformedRequest = 1;
	public static final int theInternalError    = 2;
	public static final int theTryLater         = 3;
	public static final int theSigRequired      = 5;
	public static final int theUnauthorized     = 6;

	/**
	 * Indexed by status value; position 4 is a placeholder so the values line up with the indexes.
	 */
	public static final String[] theNames = 
	{
		"successful", "malformedRequest", "internalError", "tryLater", "???", 
		"sigRequired", "unauthorized"
	};

    /**
     * creates a status with default state
     */
    public OCSPResponseStatus()
	{
	}
	
    public OCSPResponseStatus(int someValue)
	{
        super(someValue);
	}

    /**
     * @exception AsnException if the decoding fails
     * @param input the decoder used to decode the status
     */
    public OCSPResponseStatus(DerDecode input) throws AsnException
	{
        super(input);
	}

    /**
     * provides a range-edit for valid values for theResponseStatus.
     */
    public void setEnum(int value)
	{
        // The accepted range is 0 to 6 without 4, for example 5 is accepted and 4 or 7 is
        // rejected.
        if (value < theSuccessful || value > theUnauthorized || value == 4)
			throw new RuntimeException("Illegal value for OCSPResponseStatus.");
        super.setEnum(value);
    }    
    
    // AsnObject
    public String toString()
	{
		// A decoded value outside 0 to 6 throws ArrayIndexOutOfBoundsException here.
		return theNames[getEnum()] + " (" + getEnum() + ")";
	}
}
