/*
 * Checks CertStore in its file formats, in issuer lookup and verification, and through the key
 * store views over a saved store and over the token. setUp has openssl make, once, two CAs of the
 * same name, plus a leaf and a CRL from the first CA. It keeps them in static fields that all
 * tests share, and store() builds a fresh store from them on each call. The last test moves from a
 * plain store to iD2's PKCS11 key store and signs with a token key.
 */
package com.ixnemex.security.store;

import com.ixnemex.Openssl;
import com.ixnemex.SoftHsm;
import com.ixnemex.security.keymgmt.SignerToken;
import com.ixnemex.security.provider.ID2;
import com.ixnemex.security.x509.X509CertificateImpl;
import com.ixnemex.security.x509.X509CrlImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.PrivateKey;
import java.security.Security;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Enumeration;

import junit.framework.TestCase;

/** L11: certificate stores in each format, trust flags, issuer lookup and verification; the key stores over a store and over the token. */
public class CertStoreTest extends TestCase
{
	/**
	 * The fields are static, so the openssl work in setUp is done once for the test class.
	 */
	static X509CertificateImpl ca, otherCa, leaf;

	static X509CRL crl;

	/** Two CAs of one name ("other" signs nothing here); a leaf and a CRL of the first, naming its key identifier. */
	protected void setUp()
	throws Exception
	{
		// Added before the early return, so later tests still have the provider; adding it again
		// leaves the provider list unchanged.
		Security.addProvider(new ID2());
		if (ca != null)
			return;
		// The config gives openssl ca its index file, its CRL number file, SHA-1 and a 30-day CRL.
		// The ca_ext section marks the CA with a subject key identifier, and the leaf section adds
		// the authority key identifier that issuer lookup uses.
		Files.writeString(Openssl.file("l11.cnf").toPath(), "[ca]\ndefault_ca=d\n[d]\ndatabase=l11.idx\ncrlnumber=l11.num\n"
			+ "default_md=sha1\ndefault_crl_days=30\ncrl_extensions=leaf\n[ca_ext]\nbasicConstraints=critical,CA:true\nkeyUsage=keyCertSign,cRLSign\n"
			+ "subjectKeyIdentifier=hash\n[leaf]\nauthorityKeyIdentifier=keyid\n");
		// openssl ca needs these files to exist: an empty index and a starting CRL number.
		Files.writeString(Openssl.file("l11.idx").toPath(), "");
		Files.writeString(Openssl.file("l11.num").toPath(), "01\n");
		// Both CAs get the same subject, so only their key identifiers tell them apart.
		for (String name : new String[] {"l11ca", "l11other"})
			Openssl.run("req", "-x509", "-newkey", "rsa:1024", "-nodes", "-keyout", name + ".key", "-out", name + ".pem", "-subj",
				"/CN=Store CA", "-sha1", "-config", "l11.cnf", "-extensions", "ca_ext");
		Openssl.run("req", "-newkey", "rsa:1024", "-nodes", "-keyout", "l11leaf.key", "-out", "l11leaf.csr", "-subj", "/CN=Leaf");
		Openssl.run("x509", "-req", "-in", "l11leaf.csr", "-CA", "l11ca.pem", "-CAkey", "l11ca.key", "-set_serial", "7", "-sha1",
			"-out", "l11leaf.pem", "-extfile", "l11.cnf", "-extensions", "leaf");
		// crl_extensions also names the leaf section, so the CRL carries the authority key
		// identifier too.
		Openssl.run("ca", "-config", "l11.cnf", "-gencrl", "-keyfile", "l11ca.key", "-cert", "l11ca.pem", "-out", "l11.crl");
		ca = read("l11ca");
		otherCa = read("l11other");
		leaf = read("l11leaf");
		Openssl.run("crl", "-in", "l11.crl", "-outform", "DER", "-out", "l11crl.der");
		crl = new X509CrlImpl(Files.readAllBytes(Openssl.file("l11crl.der").toPath()));
	}

	static X509CertificateImpl read(String name)
	throws Exception
	{
		Openssl.run("x509", "-in", name + ".pem", "-outform", "DER", "-out", name + ".der");
		return new X509CertificateImpl(Files.readAllBytes(Openssl.file(name + ".der").toPath()));
	}

	CertStore store()
	{
		CertStore store = new CertStore();
		// The CA is trusted and the leaf is not, so loading shows which formats keep the flags.
		store.addCertificate(ca, true);
		store.addCertificate(leaf, false);
		store.addCrl(crl);
		return store;
	}

	public void testEachFormatSavedAndLoaded()
	throws Exception
	{
		// file, trust of the CA and of the leaf after loading, CRLs after loading; only the store's own
		// format keeps the trust flags, a database has no CRLs, an unsigned jar trusts nothing
		Object[][] formats = {{"l11.store", true, false, 1}, {"l11.db", true, true, 0}, {"l11.p7c", true, true, 1},
			{"l11.der", true, true, 1}, {"l11.zip", true, true, 1}, {"l11.jar", false, false, 1}};
		for (Object[] format : formats) {
			File file = Openssl.file((String) format[0]);
			CertStore store = store();
			if (file.getName().endsWith(".jar"))
				store.store(new CertJarOutputStream(new FileOutputStream(file)), null);
			else
				store.storeFile(file.getPath(), null);
			// A format without CRLs reports the one CRL it could not store as an unknown type
			// entry; the other formats report none.
			assertEquals(file.getName(), format[3].equals(0) ? 1 : 0, store.getUnknownTypeEntries());
			CertStore back = new CertStore();
			// a zip reads as a jar too: its own stream keeps its names
			if (file.getName().endsWith(".zip"))
				back.load(new CertZipInputStream(new FileInputStream(file)), null);
			else
				back.loadFile(file.getPath(), null);
			// Every format must give back two entries; the CRL is counted separately by crls().
			assertEquals(file.getName(), 2, back.size());
			assertEquals(file.getName(), format[1], back.isTrusted(back.getCertificateAlias(ca)));
			assertEquals(file.getName(), format[2], back.isTrusted(back.getCertificateAlias(leaf)));
			assertEquals(file.getName(), format[3], Collections.list(back.crls()).size());
			// No entry may fail to load in any format.
			assertEquals(0, back.getFailedEntries());
		}
	}

	public void testIssuerLookupAndVerification()
	throws Exception
	{
		CertStore store = store();
		store.addCertificate(otherCa, true);
		// the leaf's authority key identifier picks its CA among the two of that name
		assertEquals(ca, store.getIssuerVerifyCertificate(leaf));
		// getIssuers lists only the alias of the matching CA, not the other CA of that name.
		assertEquals(Collections.singletonList(store.getCertificateAlias(ca)), store.getIssuers(leaf));
		assertEquals(ca, store.getIssuerVerifyCrl(crl));
		// The self-signed CA yields no issuers.
		assertEquals(0, store.getIssuers(ca).size());
		// without its own CA, the other one of that name is taken and does not verify
		store.deleteEntry(store.getCertificateAlias(ca));
		// Deleting the CA removes its CRL as well.
		assertEquals(0, Collections.list(store.crls()).size());
		try {
			store.getIssuerVerifyCertificate(leaf);
			fail();
		}
		catch (SignatureException e) {
		}
		// With the matching CA gone, getIssuers lists no issuer for the leaf.
		assertEquals(0, store.getIssuers(leaf).size());
		try {
			store.deleteEntry("none");
			fail();
		}
		catch (KeyStoreException e) {
			// An unknown alias raises KeyStoreException with the alias in its message.
			assertEquals("Not found: none", e.getMessage());
		}
	}

	public void testKeyStoresOverAStoreAndOverTheToken()
	throws Exception
	{
		ByteArrayOutputStream saved = new ByteArrayOutputStream();
		store().store(saved, null);
		// KeyStore's constructor is protected, so an empty anonymous subclass puts
		// CertStoreKeyStore behind the standard API, under iD2, with the type CertStore.
		KeyStore certs = new KeyStore(new CertStoreKeyStore(), new ID2(), "CertStore") {};
		certs.load(new ByteArrayInputStream(saved.toByteArray()), null);
		assertEquals(2, certs.size());
		String alias = certs.getCertificateAlias(ca);
		assertTrue(certs.isCertificateEntry(alias));
		// A certificate entry holds no key, so getKey returns null.
		assertNull(certs.getKey(alias, null));
		certs.setCertificateEntry("other", otherCa);
		// One entry is added and one deleted, leaving two, and both survive another store and
		// load.
		certs.deleteEntry(alias);
		assertEquals(otherCa, certs.getCertificate("other"));
		saved.reset();
		certs.store(saved, null);
		certs.load(new ByteArrayInputStream(saved.toByteArray()), null);
		assertEquals(2, certs.size());

		// the token's key signs
		SignerToken.slot();
		// SignerToken.slot() is called before this store loads, and load here takes neither a
		// stream nor a password.
		KeyStore token = KeyStore.getInstance("PKCS11", "iD2");
		token.load(null, null);
		String key = null;
		// Keeps the alias whose certificate subject contains SignerToken.theName; if several
		// match, the last one wins.
		for (Enumeration aliases = token.aliases(); aliases.hasMoreElements(); ) {
			String each = (String) aliases.nextElement();
			if (((X509Certificate) token.getCertificate(each)).getSubjectDN().getName().contains(SignerToken.theName))
				key = each;
		}
		try {
			// A wrong PIN must fail with UnrecoverableKeyException.
			token.getKey(key, "9999".toCharArray());
			fail();
		}
		catch (UnrecoverableKeyException e) {
		}
		Signature signature = Signature.getInstance("SHA-1/RSA", "iD2");
		// The right PIN returns the token key, and the JDK verifier checks its signature with the
		// certificate's public key.
		signature.initSign((PrivateKey) token.getKey(key, SoftHsm.thePin.toCharArray()));
		signature.update("data".getBytes());
		Signature verify = Signature.getInstance("SHA1withRSA");
		verify.initVerify(token.getCertificate(key).getPublicKey());
		verify.update("data".getBytes());
		assertTrue(verify.verify(signature.sign()));
	}
}
