package com.ixnemex.util.pkcs11;

import com.ixnemex.Openssl;
import com.ixnemex.SoftHsm;
import com.ixnemex.crypto.pkcs11.Pkcs11;
import com.ixnemex.crypto.pkcs11.Session;
import com.ixnemex.crypto.pkcs11.SlotInfo;
import com.ixnemex.security.provider.ID2;

import java.security.MessageDigest;
import java.security.Security;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Enumeration;

import javax.crypto.Cipher;

import junit.framework.TestCase;

/** L10: the token object model; a key pair generated, a certificate added, data signed. */
public class Pkcs11KeyPairTest extends TestCase
{
	/** An RSA key pair generated on a new token, whose sessions stay logged in. */
	public static Pkcs11KeyPair pair(String label)
	throws Exception
	{
		// Adding the provider again in the same run leaves the first instance in place.
		Security.addProvider(new ID2());
		// A new token for each label keeps the tests' keys apart.
		int slot = (int) SoftHsm.token(label);
		Pkcs11KeyPair pair = new Pkcs11KeyPair(new Session(new Pkcs11(), slot));
		// 1024-bit keys. The PIN logs in the sessions used for signing later.
		pair.generateRSAKeyPair(slot, 1024, SoftHsm.thePin);
		return pair;
	}

	public void testGeneratedPairTakesCertificateAndSigns()
	throws Exception
	{
		Pkcs11KeyPair pair = pair("l10");
		// openssl makes the certificate with its own key, so the certificate need not match the
		// token's pair. Only its storage is tested.
		Openssl.run("req", "-x509", "-newkey", "rsa:1024", "-nodes", "-keyout", "l10.key", "-out", "l10.pem", "-subj", "/CN=L10");
		X509Certificate cert = Openssl.certificate("l10.pem");
		pair.addCertificate(cert);

		// the token, read again, groups the keys and the certificate under the pair's id
		SlotInfo info = new SlotInfo(new Pkcs11());
		// A fresh SlotInfo and Token read the token again, so what is found comes from the token
		// rather than from the pair in memory.
		info.get(pair.mySlot);
		Token token = new Token(pair.mySlot, info);
		token.loginUser(SoftHsm.thePin);
		Enumeration pairs = token.keyPairs();
		Pkcs11KeyPair found = (Pkcs11KeyPair) pairs.nextElement();
		// The new token holds exactly one pair.
		assertFalse(pairs.hasMoreElements());
		assertTrue(Arrays.equals(cert.getEncoded(), found.getCertificate(0).getEncoded()));

		// a PKCS#1 signature of the bare SHA-1 hash, which the public key opens
		byte[] data = "data to sign".getBytes();
		byte[] signature = found.getPrivateKeyObject().sign(data);
		// Decrypting with the public key undoes the private-key operation and strips the PKCS#1
		// padding.
		Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		rsa.init(Cipher.DECRYPT_MODE, found.getPublicKey().getKeyInstance());
		assertTrue(Arrays.equals(MessageDigest.getInstance("SHA-1").digest(data), rsa.doFinal(signature)));
	}
}
