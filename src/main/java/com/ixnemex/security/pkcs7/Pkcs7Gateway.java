/*
 * Builds a PKCS #7 SignedData message whose RSA signature is made outside this class, for example
 * on a PKCS #11 token. Calls must follow a set order: construct with the message and signer
 * certificate, call getMessageDigest to fill in the signer info and get the bytes to sign, pass
 * the external signature to setSignature, then encode. mySigner is created only in
 * getMessageDigest, so setSignature before it fails with a NullPointerException. main runs this
 * flow against a token.
 */
package com.ixnemex.security.pkcs7;

import com.ixnemex.crypto.pkcs11.AttributeBoolean;
import com.ixnemex.crypto.pkcs11.AttributeInteger;
import com.ixnemex.crypto.pkcs11.Mechanism;
import com.ixnemex.crypto.pkcs11.ObjectHandle;
import com.ixnemex.crypto.pkcs11.Pkcs11;
import com.ixnemex.crypto.pkcs11.Session;
import com.ixnemex.crypto.pkcs11.SlotInfo;
import com.ixnemex.security.provider.ID2;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnOctetString;
import com.ixnemex.security.util.DigestInfo;
import com.ixnemex.security.util.Oid;
import com.ixnemex.security.util.Vector2;
import com.ixnemex.security.x509.AlgorithmId;
import com.ixnemex.security.x509.Attribute;
import com.ixnemex.security.x509.Attributes;
import com.ixnemex.security.x509.Name;
import com.ixnemex.security.x509.X509CertificateImpl;

import java.io.FileOutputStream;
import java.security.NoSuchAlgorithmException;
import java.security.Security;
import java.security.cert.CertificateException;

/**
 *  Programming interface defining how to perform blind signing of messages
 * using the PKCS#7 format.  The class expoes interfaces for building a blind
 * signed message and utilities for exporting the resulting structure.
 */
public class Pkcs7Gateway {
	/**
	 * The raw content; its SHA-1 hash goes into the message-digest attribute.
	 */
	protected byte								myMessage[];
	protected X509CertificateImpl	myCert;
	protected SignerInfo					mySigner;
	protected SignedData					mySd;

	/**
	 *  Hide the zero-arg constructor 
	 */
	private Pkcs7Gateway() {
	}

	/**
	 *  Constructor used to specify the message that is to bbe blindly signed 
	 * together with the certificate that will be used for the signature.
	 */
	public Pkcs7Gateway(byte[] message, byte[] cert) throws CertificateException {
		mySd = new SignedData(message,false);
		myMessage = message;
		myCert = new X509CertificateImpl(cert);
	}

	/**
	 *  Return an encoded byte array that represents the blind signed ASN.1 data structure.
	 */
	public byte[] encode() throws AsnException {
		return new SignedMessage(mySd).toByteArray();
	}

	/**
	 *  Return the digest to be signed; this is a PKCS#1 structure.
	 */
	public byte[] getMessageDigest() throws AsnException,NoSuchAlgorithmException,Pkcs7Exception {
		AlgorithmId sha1 = new AlgorithmId(Oid.theSha1);
		
		mySd.setDigestAlgorithmIdentifiers(new Vector2(new AlgorithmId[] {sha1} ));
		
		mySd.addCertificate(myCert);
		
		mySigner = new SignerInfo();
		mySd.setSignerInfos(new Vector2(new SignerInfo[] {mySigner} ));
		
		IssuerAndSerialNumber ias = new IssuerAndSerialNumber((Name) myCert.getIssuerDN(),myCert.getAsnSerialNumber());
		mySigner.setIssuerAndSerialNumber(ias);
		
		mySigner.setDigestAlgorithm(sha1);
		
		AlgorithmId rsa = new AlgorithmId(Oid.theRsaEncryption);
		mySigner.setDigestEncryptionAlgorithm(rsa);
		
		ContentTypeAttribute cta = new ContentTypeAttribute();
		cta.setContentType(Pkcs7.theData);
		
		MessageDigestAttribute mda = new MessageDigestAttribute();
		// Hashes the raw message here; the signature itself covers the attributes, not the
		// message.
		mda.setDigest(new AsnOctetString(Pkcs7Crypto.messageDigest(Oid.theSha1.getName(),myMessage)));
		
		
		// The encoding of these three attributes is what gets hashed and signed below.
		Attributes aa = new Attributes(new Attribute[] {cta, new SigningTimeAttribute(), mda } );
		mySigner.setAuthenticatedAttributes(aa);
		
		// The SHA-1 of the encoded attributes, wrapped in a DigestInfo with the SHA-1 identifier,
		// so the caller gets a prepared structure to sign rather than a bare hash.
		byte[] digest = Pkcs7Crypto.messageDigest(Oid.theSha1.getName(),aa.toByteArray());
		return (new DigestInfo(sha1,new AsnOctetString(digest))).toByteArray();
	}

	/**
	 *  Simple test driver.
	 */
	public static void main(String args[]) {
		String 	nme = null;
		String 	pn = null;
		int		i;
		
		// Reads "-name" and "-pin" pairs. Parsing stops at the first other argument, or at an
		// option with no value, and i is left pointing there.
		for (i = 0; i < args.length; ++i) {
			if (args[i].equals("-name")) {
				if (i+1 < args.length)
					nme = args[++i];
				else
					break;
			} else if (args[i].equals("-pin")) {
				if (i+1 < args.length)
					pn = args[++i];
				else
					break;
			} else
					break;			
		}

		try {
			Security.addProvider(new ID2());

			X509CertificateImpl cert = null;
			Pkcs11	pkcs11 = new Pkcs11();
			ObjectHandle privKey = null;

			int[] slots = pkcs11.getSlots(true);
			// Defaults to the second slot when there are several. An empty slot list throws here
			// and is caught by the outer handler.
			int slot = slots[ slots.length > 1 ? 1 : 0 ];

			SlotInfo si = new SlotInfo(pkcs11);
			// Runs only when a name was given. slot is reset to -1 on each pass, so if no slot
			// description contains the name it stays -1.
			for (int j = 0; null != nme && j < slots.length; ++j) {
				slot = -1;
				
				si.get(slots[j]);
				if (-1 != si.slotDescription().indexOf(nme)) {
					slot = slots[j];
					break;
				}
			}

			if (slot < 0) {
				System.out.println("No slot found.");
				return;
			}
			
			Session s = new Session(pkcs11,slot);
			s.open();
			
			new com.ixnemex.crypto.pkcs11.Attribute(0);
			// class = certificate, token = true
			com.ixnemex.crypto.pkcs11.Attribute template1[] = {
				new AttributeInteger(0,1),
				new AttributeBoolean(1,true),
			};
			// id and value of the certificate
			com.ixnemex.crypto.pkcs11.Attribute template2[] = {
				new com.ixnemex.crypto.pkcs11.Attribute(258),
				new com.ixnemex.crypto.pkcs11.Attribute(17)
			};
			
			s.findObjectsInit(template1);
			ObjectHandle certs[] = s.findObjects();			
			// Takes the first certificate with no key-usage extension or with its first key-usage
			// bit set; otherwise cert is reset to null.
			for (int j = 0; j < certs.length; ++j) {
				certs[j].getAttributeValue(template2);
				cert = new X509CertificateImpl(template2[1].getValue());
				boolean[] ku = cert.getKeyUsage();
				if (null == ku || 0 < ku.length && ku[0])
					break;
				
				cert = null;
			}
			
			if (null == cert) {
				System.out.println("No cerificate found.");
				return;
			}
			
			// class = private key, with the certificate's id
			com.ixnemex.crypto.pkcs11.Attribute template3[] = {
				new AttributeInteger(0,3),
				template2[0]
			};

			// pn is null when no "-pin" was given.
			s.loginUser(pn);
			s.findObjectsInit(template3);
			ObjectHandle privKeys[] = s.findObjects();			
			if (0 == privKeys.length) {
				System.out.println("No key found.");
				return;	
			}
			privKey = privKeys[0];
			
			Pkcs7Gateway p7ga = new Pkcs7Gateway("Test data to be signed".getBytes(),cert.getEncoded());
			
			// Must come before setSignature, since it creates the signer info that receives the
			// signature.
			byte[]	digest = p7ga.getMessageDigest();
			
			s.signInit(new Mechanism(1),privKey);
			byte[] sig = s.sign(digest,0,digest.length);
			
			p7ga.setSignature(sig);
			byte[] msg = p7ga.encode();

			// The argument where parsing stopped, if any, is used as the output file path; if
			// every argument was consumed, nothing is written.
			if (i < args.length) {
				FileOutputStream	fos = new FileOutputStream(args[i]);
				fos.write(msg);
				fos.close();
				System.out.println(args[i] + ", bytes " + msg.length);
			}

		} catch (Exception x) {
			// Every failure, including PKCS #11 and encoding errors, is only printed.
			System.out.println("Exception " + x);
			
		}
		
	}

	/**
	 *  Insert the external signature value into the ASN.1 structure.
	 */
	public void setSignature(byte[] sig) {
		// Requires getMessageDigest to have run, because mySigner is null until then.
		mySigner.setEncryptedDigest(new AsnOctetString(sig));
	}

}
