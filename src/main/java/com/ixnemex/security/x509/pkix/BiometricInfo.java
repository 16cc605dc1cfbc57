package com.ixnemex.security.x509.pkix;

import com.ixnemex.security.util.AsnArray;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.DerDecode;

public class BiometricInfo extends AsnArray
{
	
	
	/** Decode a BiometricInfo 
	 *
	 * @param aBuffer	A DerDecode object
	 */
	public BiometricInfo(DerDecode aBuffer) throws AsnException
	{
		// Constructor initialises and calls decode
		super(BiometricData.class,
			0x10000010/*SEQUENCE*/);
        // The superclass is given only the element class and tag, so decoding happens here.
        decode(aBuffer);
	}
	
	/** Creates a BiometricInfo from byte array
	* @param aByteArray	Byte array containing BiometricInfo
	*/
	public BiometricInfo(byte[] aByteArray) throws AsnException
	{
	    super(BiometricData.class,
			0x10000010/*SEQUENCE*/);
		decode(new DerDecode(aByteArray));
	}
	
	public BiometricInfo()	{
	    super(BiometricData.class,
			0x10000010/*SEQUENCE*/);
	}
	
	public BiometricInfo(BiometricData[] someBiometrics)	{
		super(someBiometrics,0x10000010/*SEQUENCE*/);
	}
	
	
}
