/*
 * Holds the public keys trusted to sign licenses, in a production list and a development list,
 * both loaded once when the class initialises. A key's position is its identity: production keys
 * are numbered from 0 and development keys from 1000. getLicenseSigner wraps a key in a
 * self-issued certificate whose serial number is that identity. addLicenseSigners goes the other
 * way, turning each signer's serial number back into a key and attaching the matching certificate
 * to the signed data.
 */
package com.ixnemex.license;

import com.ixnemex.security.pkcs7.SignedData;
import com.ixnemex.security.pkcs7.SignerInfo;
import com.ixnemex.security.util.AsnBitString;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnInteger;
import com.ixnemex.security.util.Base64;
import com.ixnemex.security.util.HexConv;
import com.ixnemex.security.x509.AlgorithmId;
import com.ixnemex.security.x509.Name;
import com.ixnemex.security.x509.PublicKeyInfo;
import com.ixnemex.security.x509.Rfc1779;
import com.ixnemex.security.x509.Validity;
import com.ixnemex.security.x509.X509CertificateImpl;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Vector;

public final class
LicenseKeys {

	/**
	 * Indexed by key id minus 1000, in table order.
	 */
	private static Vector myDevelopmentKeys;
	/**
	 * Indexed directly by key id, starting at 0.
	 */
	private static Vector myProductionKeys;

	static { 
		// A load failure makes class initialisation fail with an ExceptionInInitializerError, and
		// later uses of the class fail too.
		try {
			getTrustedKeys();
		} catch (Exception e) {
			throw new RuntimeException("Error loading license keys: " + e);
		}
	}

	public static void
	addLicenseSigners(SignedData aSignedData) {

		if (aSignedData == null) {
			throw new IllegalArgumentException("no signed data");
		}

		Vector signerInfos = aSignedData.getSignerInfos();
		SignerInfo signerInfo; 
		int myCertificate  = 0;
		for (int i = 0; i < signerInfos.size(); i++) {
			signerInfo = (SignerInfo)signerInfos.get(i);
			// The signer's serial number is read as an int and used as a key id.
			myCertificate = 
			   signerInfo.getIssuerAndSerialNumber().getSerialNumber().getInt().intValue();
			// Ids below 1000 select a production key and ids of 1000 or more a development key;
			// for example, serial 1002 selects development index 2. An id past the end of a list,
			// a negative id, a placeholder entry or a failing addCertificate throws, the exception
			// is caught, and that signer gets no certificate.
			try {
				aSignedData.
					 addCertificate(getLicenseSigner
						((PublicKey) 
							(myCertificate < 1000 ?
								myProductionKeys.get(myCertificate) :
								myDevelopmentKeys.get(myCertificate-1000))));
			} catch (Exception e) { }
		}
	}

	/**
	 * Returns null when the key is in neither list or when the certificate cannot be built.
	 */
	public static X509Certificate
	getLicenseSigner (PublicKey publicKey) { 
		// Serial number is the key's index; development keys start at 1000.
		int certId;
		// Production is searched first, so a key found in both lists gets its production id.
		if ((certId = myProductionKeys.indexOf(publicKey)) < 0) {
			if (((certId = myDevelopmentKeys.indexOf(publicKey)) < 0)) {
				return null;
			}
			// Example: development index 2 becomes id 1002.
			certId += 1000;
		}
		try {
			// Subject and issuer are the same fixed name and the key is marked RSA. Validity runs
			// from the epoch to the largest Date, so any current date falls inside it.
			X509CertificateImpl cert = new X509CertificateImpl();
			Name name = Rfc1779.toDn("cn=License Signer,o=Acme Example,c=SE");
			cert.setSubject(name);
			cert.setIssuer(name);
			cert.setSerialNumber(new AsnInteger(certId));
			cert.setPublicKeyInfo(new PublicKeyInfo(AlgorithmId.theRsaEncryption, 
								  new AsnBitString(publicKey.getEncoded())));
			cert.setValidity(new Validity(new Date(0L), new Date(Long.MAX_VALUE)));
			return cert;
		} catch (AsnException e) {
			return null;
		}
	}

	/**
	 * Called once, from the static initialiser; keys are appended in table order, which makes a
	 * key's table position its id.
	 */
	private static void
	getTrustedKeys()
		throws AsnException 
	{
		// Each key is a hex string of scrambled Base64 text: every byte is
		// masked to 7 bits, then bytes are swapped back within blocks of
		// about a fifth of the length before Base64 decoding.
		String [] prodKeys = {
				"7259e1c36cee6c41ce58da4de9d1684676c9724c7059f24fd1c949597041c7ef"+
				"4147c749cdafc4d4ec43e23351532f442f61467166b2f552cb7250d7b6e97"+
				"14ff0ee6cc155b777513146b662b151f643344357f965d047edabeb4bf4753"+
				"65859faf1687167b359f0f5b2c36eb9c1b1ccb6e6766dc3e8b7cd447439693"+
				"75af5d4f5d96a53572b6ccf4ce6b14a6e5575b7534e4e44bdcd51c1434537"+
				"eaee6177af6ccac131b573d7c2656b447ae4d57573d774f2675a6ad1c8", 
				"6256b6e77ae538f9edf536c1f87accb3ece8b6f2e6ef722fe5c2d1d0f44147ef"+
				"c147c7c9cd4d524fb8c4f070d7ed79e76c7a6564d868f9c86a59d5cdd671ee"+
				"c674e1ab53c1c2714c2f71cc43e9d7f3ef79d4635332cbb4c26d33365a3758"+
				"f5c1d6efd6abb4ebcfaf52d8e436eac2ef314dea45b4b0f72fcb53e5653962"+
				"e331ede94173abc3fa32d06fc976ed2f7276da59fa38d93dcdd1c143d5f972"+
				"cdf8e8e6b66dcb4e327636f8637ac6c9ed546a5a2bb3f5d837476b67"
		};
		String [] devKeys = {
				"e5536b67d1e7d6c376f6b9d5d1f732ccebf2343376cdf853b8b26255f941c7ef"+
				"41c74749cdb143f9d97673e243ee6a79c7f274ec5055f34db9b662b7d15aee"+
				"654af5da514453cc30686d64cb57c3527146afd35a47636870d141c3b4697a"+
				"44dae3d1c742d9d3426e724fb9b9f47ad9f2444658af6ec163cd6cd379684e"+
				"eff9fa4e64c3c2e9c7f5e84942f9f674b4e2b168c3d06ebd4dd1c1c345e72f"+
				"ec392bead177684252b4d0b8f037e5332bf258ccf745f650346ada6b",
				"56e1f862c259b35a546536f5f6c734d752f9f1567635ece4d8c150d1f14147ef"+
				"c14747494db6ebaf515569cc6958b4cc465442c4d75779e849b7ebabe4b4da"+
				"f6b4cdb0ed74f06652635677ea524b58d1b9736f34545942e9334a6f46f7c7"+
				"c47264e5d2b35aecd9b8f167f238fad0ceb230d379b35ac263b9ccd86a6376"+
				"6bf3b6d36ff4e7e2dae1d46274576d4944b97634e1d0583d4dd14143b05747"+
				"58c4abcaaf6daf75b771d63169ab72cbc453cb4bd2f879756f356fb6",
				"ea38cae6f6ab42abe2f7c26a6a31b37762b23663f73765efe7f137f4764147ef"+
				"c147c749cdb3da6539eb4febb6e54a77d6e34532526ab447e1d167f0f07034"+
				"2fcf6a36b535efd4e2b0f8743450c146775578d96537696549ec58d56accf2"+
				"45f3e7cb3058c273e53576c756b339f368d4d5f748b3c45348304b6a436a30"+
				"e8d0c436b6c1cf6bf461e737d4f1ab37ccaf5661e1f3c63d4dd14143b0e54c"+
				"b2cac544f6f93265d46d5435e6c8b6cb78c2c967d3d8f650d34a31c9",
				"77ced0344ccb47eb4d68e8396bed66d34f5371f6ab49e34ef7e55af5b6c147ef"+
				"41474749cdf9575668d25158d7f8e3e94758f6c5d2e3e133e3c375524339454"+
				"3e33242fac8ecfa4f504bb16de33575abb5c6cff0712b44d875ee72b27739e"+
				"1e5b575f35850b477e2d241c5ccca73ef6c7545c7c9e1cf46f474edcdb236f"+
				"1ef583457c2ccd138fa34ec594538455470d06353f163bdcd51c143b0c9ee35"+
				"e7cd37c7c36dafb7da64ced7526c2f2b43b337f259f75931d9e9c1"
		};

		myDevelopmentKeys = new Vector();
		for (int keyID = 0; keyID < devKeys.length; keyID++) {
			// A null entry becomes a plain Object placeholder, so the keys after it keep their
			// ids.
			if (devKeys[keyID] == null) {
				myDevelopmentKeys.add(new Object());   // Place holder...
			} else {
				byte [] encoded = HexConv.toByteArray(devKeys[keyID]);
				for (int i = 0; i < encoded.length; i++) {
					// Clearing the top bit of each byte brings every value into the 0 to 127
					// range.
					encoded[i] &= 0x7f;
				}
				// Each block runs from i to end, at most length/5 + 1 bytes, and its first (end -
				// i)/2 bytes are swapped with their mirrors counted back from end. With 10 bytes,
				// length/5 is 2, so the blocks are 0..2, 3..5, 6..8 and 9..9. Bytes 0 and 2 swap,
				// then 3 and 5, then 6 and 8, and the last block has half 0 and stays as it is.
				// Below 5 bytes, length/5 is 0 and nothing moves.
				for (int i = 0; i < encoded.length; ) {
					int end = Math.min(encoded.length-1, i+encoded.length/5);
					int half = (end-i)/2;
					for (int j = 0; j < half; j++) {
						byte tmp = encoded[end-j];
						encoded[end-j] = encoded[i];
						encoded[i++] = tmp;
					}
					i = end+1;
				}
				// The restored bytes are Base64 text. Decoding them gives the encoded key, which
				// PublicKeyInfo turns into the PublicKey stored in the list.
				encoded = Base64.decode(encoded);

				myDevelopmentKeys.add
					(new PublicKeyInfo(AlgorithmId.theRsaEncryption, 
									   new AsnBitString(encoded)).getKeyInstance());
			}
		}

		// Production entries go through the same steps as the development entries above.
		myProductionKeys = new Vector();
		for (int keyID = 0; keyID < prodKeys.length; keyID++) {
			if (prodKeys[keyID] == null) {
				myProductionKeys.add(new Object());   // Place holder...
			} else {
				byte [] encoded = HexConv.toByteArray(prodKeys[keyID]);
				for (int i = 0; i < encoded.length; i++) {
					encoded[i] &= 0x7f;
				}
				for (int i = 0; i < encoded.length; ) {
					int end = Math.min(encoded.length-1, i+encoded.length/5);
					int half = (end-i)/2;
					for (int j = 0; j < half; j++) {
						byte tmp = encoded[end-j];
						encoded[end-j] = encoded[i];
						encoded[i++] = tmp;
					}
					i = end+1;
				}
				encoded = Base64.decode(encoded);

				myProductionKeys.add
					(new PublicKeyInfo(AlgorithmId.theRsaEncryption, 
									   new AsnBitString(encoded)).getKeyInstance());
			}
		}
	}

	/**
	 * True only for keys in the production list; a development key returns false.
	 */
	public static boolean
	isProductionKey(PublicKey publicKey) {
		return myProductionKeys.contains(publicKey);
	}

	/**
	 * True for a key in either list.
	 */
	public static boolean
	isTrustedKey(PublicKey publicKey) {
		return myDevelopmentKeys.contains(publicKey) || 
			   myProductionKeys.contains(publicKey);
	}

}
