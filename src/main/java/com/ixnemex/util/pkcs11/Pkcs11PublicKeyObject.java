package com.ixnemex.util.pkcs11;

import com.ixnemex.crypto.pkcs11.Attribute;
import com.ixnemex.crypto.pkcs11.AttributeString;
import com.ixnemex.crypto.pkcs11.ObjectHandle;
import com.ixnemex.crypto.pkcs11.Pkcs11Exception;
import com.ixnemex.security.util.AsnArray;
import com.ixnemex.security.util.AsnBitString;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnInteger;
import com.ixnemex.security.util.Oid;
import com.ixnemex.security.x509.AlgorithmId;
import com.ixnemex.security.x509.PublicKeyInfo;
import com.ixnemex.security.x509.RsaPublicKeyX509;
import com.ixnemex.util.types.ByteArray;

import java.math.BigInteger;

/**
 * A Pkcs11PublicKeyObject is a handle for the public portion of an
 * RSA keypair.  It has no actual key data in it.
 */
public class Pkcs11PublicKeyObject extends Pkcs11KeyObject {
	
	/**
	 * Empty ctor.
	 */
	public Pkcs11PublicKeyObject () {
		super();
	}
	
	/**
	 * Normal ctor.
	 * @param h		A Pkcs11 ObjectHandle for an existing
	 * public key object.
	 */
	public Pkcs11PublicKeyObject (ObjectHandle h) {
		super(h);
	}
	
	/**
	 * Gets the DER-encoded public key.
	 * @return An array of bytes for the key.
	 */
	public byte[] getEncoded ()
	{
		Attribute[] pubAttr = {
				new AttributeString (288),	// CKA_MODULUS
				new Attribute (290)	// CKA_PUBLIC_EXPONENT
		};
		try
		{
			this.myHandle.getAttributeValue (pubAttr);
		}
		catch (Exception e)
		{
			// Any read failure gives an empty array instead of an exception, so toString prints an
			// empty string.
			return new byte[0];
		}
		
		// Both values are read as unsigned, so a high first byte does not make them negative.
		RsaPublicKeyX509 rsaRep = new RsaPublicKeyX509 (
				new BigInteger (1, pubAttr[0].getValue ()),
				new BigInteger (1, pubAttr[1].getValue ())
		);
		return rsaRep.getEncoded ();
    } // getEncoded ()

	
	/**
	 * Gets the public key embedded in this object.
	 * @return The x.509 public-key sequence.  Public keys
	 * exist separately from certificates in PKCS#11.
	 * @exception AsnException 	if the data could not be understood as a cert.
	 * @exception Pkcs11Exception	if something weird happened inside pkcs11.
	 */
	public PublicKeyInfo getPublicKeyInfo ()
	throws Pkcs11Exception, AsnException
	{
		Attribute[] attrib = {
				new AttributeString (288),	// CKA_MODULUS
				new Attribute (290)	// CKA_PUBLIC_EXPONENT
		};

		this.myHandle.getAttributeValue (attrib);
		/*
		 * This is for X.509 RSA Public Key information, which
		 * looks like:
		 * 
         *  RsaEncryption ::= SEQUENCE {
         *    modulus           INTEGER,  -- n
         *    publicExponent    INTEGER   -- e
         *  }
		 * The DER encodings of this SEQUENCE for a 1024-bit RSA
		 * public key begins with:
		 * 
		 * 30 81 89 02 81 81 ...
		 * 
		 * where
		 * 
		 * 30 81 89             -- SEQUENCE, length 137 bytes
		 *    02 81 81          -- INTEGER,  length 129 bytes (note: the first
		 *                      -- byte is zero to ensure the integer is not
		 *    ...               -- interpreted as a negative value).
		 */
		// Modulus: attrib[0], Exponent: attrib[1].

		AsnArray seq = new AsnArray (AsnInteger.class, 0);
		AsnInteger modulus =
		  new AsnInteger (new BigInteger (1, attrib[0].getValue()));
		// Unlike the modulus, the exponent is read as signed; a value with its top bit set would
		// turn negative.
		AsnInteger exponent =
		  new AsnInteger (new BigInteger (attrib[1].getValue()));
		seq.addElement (modulus);
		seq.addElement (exponent);
		
		PublicKeyInfo result = new PublicKeyInfo (
			new AlgorithmId (Oid.theRsaEncryption),
			new AsnBitString (seq.toByteArray ())
		);
		return result;
	} // getPublicKeyInfo
	
	/**
	 * Links this PKCS#11 public key to a PKCS#11
	 * keypair.
	 * @param k		A PKCS11 object implementing a keypair.
	 */
	public void linkToKeyPair (Pkcs11KeyPair k)
	{
		k.linkPublicKey (this);
	} // linkToKeyPair

	public String toString ()
	{
		// Reads the modulus and exponent from the token on every call.
		return "" +
		  ByteArray.bin2hex(this.getEncoded());
	}
		
}
