package com.ixnemex.security.pkcs7;

import com.ixnemex.security.util.AsnEnumInteger;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.AsnOctetString;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;
import com.ixnemex.security.x509.AlgorithmId;

/**
 *  Subtype of class SET OF class RecipientInfo.  This object stores, among more
 * intuitive things, the encrypted session key.
 */
public class RecipientInfo extends AsnObject {
	protected static final int				theVersion = 0x00;
	
	protected AsnEnumInteger					myVersion;
	protected IssuerAndSerialNumber	myIssuerSerial;
	protected AlgorithmId						myKeyEncrAlg;
	protected AsnOctetString					myEncryptedKey;

	/**
	 *  The no-arg constructor is provided to aid in the parsing of ASN.1 data structures.
	 * It is not intended for general use.  
	 */
	public RecipientInfo() {
		super(0x10000010);
	}

	/**
	 * Internal parsing.
	 */
	public void decodeInner(DerDecode dec) throws AsnException {
		myVersion = new AsnEnumInteger(dec);
		// Only version 0 is accepted; any other version stops decoding with AsnException.
		if (theVersion != myVersion.getInt())
			throw new AsnException("Unsupported version of RecipientInfo: " + myVersion.toString());
		myIssuerSerial = new IssuerAndSerialNumber(dec);
		myKeyEncrAlg = new AlgorithmId(dec);
		myEncryptedKey = new AsnOctetString(dec);
	}

	/**
	 * Internal encoding.
	 */
	public int encodeInner(DerEncode enc) throws AsnException {
		// Objects built through the setters get version 0 here. The other three fields must be set
		// before encoding, or encoding throws NullPointerException.
		if (null == myVersion)
			myVersion = new AsnEnumInteger(theVersion);
		
		// Field order must match decodeInner.
		return     myVersion.encode(enc)
					 	+ myIssuerSerial.encode(enc)
					 	+ myKeyEncrAlg.encode(enc)
					 	+ myEncryptedKey.encode(enc);
	}

	/**
	 *  Return the encrypted session key.
	 */
	public AsnOctetString getEncryptedKey() {
		return myEncryptedKey;
	}

	/**
	 *  Return the Issuer and Serial Number components (if present).
	 */
	public IssuerAndSerialNumber getIssuerAndSerialNumber() {
		return myIssuerSerial;
	}

	/**
	 *  Return the Algorithm Identifier component.
	 */
	public AlgorithmId getKeyEncryptionAlgorithm() {
		return myKeyEncrAlg;
	}

	/**
	 *  Return the Version integer.
	 */
	public int getVersion() {
		// Unset reads as 0, the same as the supported version.
		return null == myVersion ? 0 : myVersion.getInt();
	}

	/**
	 *  Set the encrypted key.
	 */
	public void setEncryptedKey(AsnOctetString encryptedKey) {
		myEncryptedKey = encryptedKey;
	}

	/**
	 *  Set the Issuer and Serial Number.  The caller is expected to take these
	 * components from the X.509 certificate of the recipient.
	 */
	public void setIssuerAndSerialNumber(IssuerAndSerialNumber issuerSerial) {
		myIssuerSerial = issuerSerial;
	}

	/**
	 *  Set the Algorithm Identifier component.
	 */
	public void setKeyEncryptionAlgorithm(AlgorithmId keyEncrAlg) {
		myKeyEncrAlg = keyEncrAlg;
	}

	/**
	 *  Overriding method to aid in debugging.
	 */
	public String toString() {
		return "Version: " + myVersion + "\nIssuerSerial: " + myIssuerSerial + "\nKeyEncrAlg: " + myKeyEncrAlg + "\nEncryptedKey: " + myEncryptedKey;
	}
}
