/*
 * Holds a PKCS#8 encrypted private key as a DER SEQUENCE of an algorithm identifier followed by an
 * octet string of encrypted data. The inherited decode and encode handle the SEQUENCE and call
 * decodeInner and encodeInner for the two fields. After the no-arg constructor both fields are
 * null, and encodeInner dereferences both, so they must be set before encoding.
 */
package com.ixnemex.security.pkcs;

import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.AsnOctetString;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;
import com.ixnemex.security.x509.AlgorithmId;

/*
 * EncryptedPrivateKeyInfo
 * 
 * PKCS#8
 * EncryptedPrivateKeyInfo::= SEQUENCE {
 *     encryptionAlgorithm AlgorithmIdentifier,
 *     encryptedData OCTET STRING 
 * }
 * 
 * RFC 2315: Algorithm Identifier
 * AlgorithmIdentifier::= SEQUENCE {
 *    algorithm Object Identifier,
 *    parameters Optional 
 * }
 * 
 * The plaintext is the DER encoding of the PrivateKeyInfo type.
 */

public class EncryptedPrivateKeyInfo extends AsnObject
{
	protected AlgorithmId myAlgorithm;
	protected AsnOctetString myEncryptedKey;
	
	
	public EncryptedPrivateKeyInfo() 
	{
		super(Asn.theTagSequence);
	}
	
	/**
	 * Reads one SEQUENCE from the caller's decoder and leaves any data after it unread.
	 */
	public EncryptedPrivateKeyInfo(DerDecode dd) throws AsnException
	{
		super(Asn.theTagSequence);
		decode(dd);
	}
	
	/**
	 * Stores the references that are passed in; no encoding happens until encode is called.
	 */
	public EncryptedPrivateKeyInfo(AlgorithmId algorithm, AsnOctetString encryptedData)
	{
		super(Asn.theTagSequence);
		myAlgorithm 	= algorithm;
		myEncryptedKey	= encryptedData;
	}
	
	// Implementation
	
	public void decodeInner(DerDecode dd) throws AsnException
	{
		// The fields are read in the order the ASN.1 definition gives them: algorithm first, then
		// the encrypted data.
		myAlgorithm		= new AlgorithmId(dd);
		myEncryptedKey 	= new AsnOctetString(dd);
	}
	
	public int encodeInner(DerEncode de) throws AsnException
	{
		// Returns the total number of octets written by the two fields; the SEQUENCE header is not
		// counted here.
		return (
			myAlgorithm.encode(de) +
			myEncryptedKey.encode(de) 
		);
	}
	
	// Getters
	
	public AlgorithmId getAlgorithm() { return myAlgorithm; }
	
	public AsnOctetString getEncryptedKey() { return myEncryptedKey; }
	
	// Setters
	
	public void setAlgorithm( AlgorithmId algorithm ) { myAlgorithm = algorithm; }
	
	public void setEncryptedKey( AsnOctetString encryptedData ) { myEncryptedKey = encryptedData; }
	
	public String toString()
	{
		// Prints algorithm=data; a null field appears as "null".
		return new StringBuffer().append(myAlgorithm).append("=").append(myEncryptedKey).toString();
	}
}
