package com.ixnemex.security.provider;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

/**
 * The "iD2" security provider: the algorithms that the toolkit asks for by its own names.
 * Digests, signatures, ciphers and the Mac hand the work on to the JDK's providers in
 * java.base under their standard names; a key on a PKCS#11 token (PrivateKeyImpl) signs and
 * decrypts on the token. The certificate factory and the PKCS#11 key store are the toolkit's
 * own classes.
 */
public class ID2 extends Provider
{
	public ID2()
	{
		super("iD2", "1.0", "iD2 security provider");

		put("CertificateFactory.X.509", "com.ixnemex.security.x509.X509Factory");
		put("Alg.Alias.CertificateFactory.X509", "X.509");
		put("KeyStore.PKCS11", "com.ixnemex.security.store.Pkcs11KeyStore");

		add("MessageDigest", "SHA-1", "SHA-1", "SUN");
		add("MessageDigest", "SHA-256", "SHA-256", "SUN");
		add("MessageDigest", "MD5", "MD5", "SUN");
		add("MessageDigest", "MD2", "MD2", "SUN");
		add("Signature", "SHA-1/RSA", "SHA1withRSA", "SunRsaSign");
		add("Signature", "SHA-256/RSA", "SHA256withRSA", "SunRsaSign");
		add("Signature", "MD5/RSA", "MD5withRSA", "SunRsaSign");
		add("Signature", "MD2/RSA", "MD2withRSA", "SunRsaSign");
		add("Signature", "SHA-1/DSA", "SHA1withDSA", "SUN");
		// Block type 1 (private key) and 2 (public key) are both PKCS#1 v1.5 for the JDK
		add("Cipher", "RSA/1/PKCS1Padding", "RSA/ECB/PKCS1Padding", "SunJCE");
		add("Cipher", "RSA/2/PKCS1Padding", "RSA/ECB/PKCS1Padding", "SunJCE");
		add("Cipher", "3DES/CBC/Pkcs5Padding", "DESede/CBC/PKCS5Padding", "SunJCE");
		add("Cipher", "DES3/CBC/Pkcs5Padding", "DESede/CBC/PKCS5Padding", "SunJCE");
		add("Mac", "HmacSHA-1", "HmacSHA1", "SunJCE");
	}

	/**
	 * Registers the name with a service that builds the matching *Impl class around the
	 * JDK's algorithm of the given name and provider.
	 */
	protected void add(final String type, final String name, final String jdkName, final String jdkProvider)
	{
		putService(new Service(this, type, name, "com.ixnemex.security.provider." + type + "Impl", null, null)
			{
			public Object newInstance(Object parameter) throws NoSuchAlgorithmException
				{
				try
					{
					if ("Signature".equals(type))
						return new SignatureImpl(name.substring(0, name.indexOf('/')), jdkName, jdkProvider);
					if ("Cipher".equals(type))
						return new CipherImpl(jdkName, jdkProvider);
					if ("Mac".equals(type))
						return new MacImpl(jdkName, jdkProvider);
					return new MessageDigestImpl(jdkName, jdkProvider);
					}
				catch (NoSuchAlgorithmException e)
					{
					throw e;
					}
				catch (Exception e)
					{
					throw new NoSuchAlgorithmException(name + ": " + e.getMessage());
					}
				}
			});
	}
}
