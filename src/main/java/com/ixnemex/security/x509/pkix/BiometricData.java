package com.ixnemex.security.x509.pkix;

import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnIa5String;
import com.ixnemex.security.util.AsnInteger;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.AsnObjectIdentifier;
import com.ixnemex.security.util.AsnOctetString;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;
import com.ixnemex.security.util.Oid;
import com.ixnemex.security.x509.AlgorithmId;

/** BiometricData object; the data type is either an AsnObjectIdentifier or a predefined AsnInteger
 */
public class BiometricData extends AsnObject
{
	
	/**
	 * Exactly one of this and myBiometricDataTypeOid is meant to hold the data type.
	 */
	protected AsnInteger myBiometricDataTypePredefined = null;
	protected AsnObjectIdentifier myBiometricDataTypeOid = null;
	protected AlgorithmId myHashAlgorithm = null;
	protected AsnOctetString myBiometricDataHash = null;
	protected AsnIa5String mySourceDataUri = null;
	
	/** Creates an empty BiometricData object */
	public BiometricData()
	{
		super(0x10000010/*SEQUENCE*/);
	}

	
	/** Creates a BiometricData object using given components
	 * @param aDataTypeOid	Type of biometric data that is hashed
	 * @param anAlgorithmId AlgorithmId of hash
	 * @param aDataHash 	Hash of the biometric data
	 */
	public BiometricData(AsnObjectIdentifier aDataTypeOid, AlgorithmId anAlgorithmId, AsnOctetString aDataHash)
	{
		super(0x10000010/*SEQUENCE*/);
		myBiometricDataTypeOid = aDataTypeOid;
		myHashAlgorithm = anAlgorithmId;
		myBiometricDataHash = aDataHash;
		
	}

	/** Creates a BiometricData object using given components
	 * @param aDataTypePredef	Type of biometric data that is hashed, predefined value
	 * @param anAlgorithmId AlgorithmId of hash
	 * @param aDataHash 	Hash of the biometric data
	 */
	public BiometricData(AsnInteger aDataTypePredef, AlgorithmId anAlgorithmId, AsnOctetString aDataHash)
	{
		super(0x10000010/*SEQUENCE*/);
		myBiometricDataTypePredefined = aDataTypePredef;
		myHashAlgorithm = anAlgorithmId;
		myBiometricDataHash = aDataHash;
		
	}
	
		/** Creates a BiometricData object using given components
	 * @param aDataTypeOid	Type of biometric data that is hashed
	 * @param anAlgorithmId AlgorithmId of hash
	 * @param aDataHash 	Hash of the biometric data
	 * @param aDataUri Optional field, data uri where encoded biometric data can be obtained
	 */
	public BiometricData(AsnObjectIdentifier aDataTypeOid, AlgorithmId anAlgorithmId, AsnOctetString aDataHash, AsnIa5String aDataUri)
	{
		super(0x10000010/*SEQUENCE*/);
		myBiometricDataTypeOid = aDataTypeOid;
		myHashAlgorithm = anAlgorithmId;
		myBiometricDataHash = aDataHash;
		mySourceDataUri = aDataUri;
		
	}

	/** Creates a BiometricData object using given components
	 * @param aDataTypePredef	Type of biometric data that is hashed, predefined value
	 * @param anAlgorithmId AlgorithmId of hash
	 * @param aDataHash 	Hash of the biometric data
	 * @param aDataUri Optional field, data uri where encoded biometric data can be obtained
	 */
	public BiometricData(AsnInteger aDataTypePredef, AlgorithmId anAlgorithmId, AsnOctetString aDataHash, AsnIa5String aDataUri)
	{
		super(0x10000010/*SEQUENCE*/);
		myBiometricDataTypePredefined = aDataTypePredef;
		myHashAlgorithm = anAlgorithmId;
		myBiometricDataHash = aDataHash;
		mySourceDataUri = aDataUri;
		
	}
	
	/** See AsnObject.decodeInner */
	public void decodeInner(DerDecode aBuffer) throws AsnException
	{
	
		// Tag 2 is INTEGER: a predefined type is decoded as an integer, and any other tag is read
		// as an object identifier.
		if (aBuffer.isTag(2)) {
			myBiometricDataTypePredefined = new AsnInteger(aBuffer);
		} else {
			myBiometricDataTypeOid = new AsnObjectIdentifier(aBuffer);
			// Replaces the decoded identifier with the instance that Oid.getOid returns for it, so
			// later code works with that shared value.
			myBiometricDataTypeOid = Oid.getOid(myBiometricDataTypeOid);
		}
		myHashAlgorithm = new AlgorithmId(aBuffer);
		myBiometricDataHash = new AsnOctetString(aBuffer);
		// The URI is optional, so it is read only when the next tag is IA5String (22); if it is
		// absent, mySourceDataUri stays null.
		if (aBuffer.isTag(22/*IA5String*/)) {
			// optional
			mySourceDataUri = new AsnIa5String(aBuffer);
		}
	}
	
	/** See AsnObject.encodeInner */
	public int encodeInner(DerEncode aBuffer) throws AsnException
	{

		int total = 0;

		// The predefined integer wins when both type fields are set, so only one data type is ever
		// written. If neither is set, encoding throws a NullPointerException.
		if (myBiometricDataTypePredefined != null) {
			total += myBiometricDataTypePredefined.encode(aBuffer);
		} else {
			total += myBiometricDataTypeOid.encode(aBuffer);
		}
		// Order must match decodeInner: type, hash algorithm, hash, then the optional URI. The
		// hash algorithm and hash are not null-checked.
		total += myHashAlgorithm.encode(aBuffer)
			+myBiometricDataHash.encode(aBuffer);
		if (mySourceDataUri != null)
			total += mySourceDataUri.encode(aBuffer);
		
		return total;
	}

		public AsnObjectIdentifier getDataTypeOid() { return myBiometricDataTypeOid; }
		public AsnInteger getDataTypePredef() { return myBiometricDataTypePredefined; }
		
		public AsnOctetString getHash() { return myBiometricDataHash; }
		public AlgorithmId getHashAlgorithm() { return myHashAlgorithm; }
		public AsnIa5String getSourceDataUri() { return mySourceDataUri; }

		/**
		 * Setting one type does not clear the other; a set predefined value still overrides the
		 * identifier when encoding.
		 */
		public void setDataTypeOid(AsnObjectIdentifier aDataTypeOid)  { myBiometricDataTypeOid = aDataTypeOid; }
		public void setDataTypePredef(AsnInteger aDataTypePredef)  { myBiometricDataTypePredefined = aDataTypePredef; }
		public void setHash(AsnOctetString aDataHash)  { myBiometricDataHash = aDataHash; }
		public void setHashAlgorithm(AlgorithmId anAlgorithmId)  { myHashAlgorithm = anAlgorithmId; }
		public void setSourceDataUri(AsnIa5String aSourceDataUri)  { mySourceDataUri = aSourceDataUri; }

        public String toString()
        {
        	String retVal = "";
			if (myBiometricDataTypePredefined != null) {
				retVal += "Type predefined="+myBiometricDataTypePredefined+", ";
			} else 
				retVal += "Type oid="+myBiometricDataTypeOid+", ";
			
			retVal += "Hash algorithm="+myHashAlgorithm
			+", Hash="+myBiometricDataHash
			+", ";
			if (mySourceDataUri!=null)
				retVal += "Data uri="+mySourceDataUri;
			
			return retVal;
        }
}
