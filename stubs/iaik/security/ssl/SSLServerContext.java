package iaik.security.ssl;

import java.math.BigInteger;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Set;

import javax.net.ssl.SSLSocket;
import javax.security.auth.x500.X500Principal;

/**
 * Small stand-in for the iaik SSL library over the JDK's JSSE (javax.net.ssl): the context of
 * server connections (see SSLContext). It sends its RSA certificate, and when it requires a client
 * certificate, it sends the names of the authorities it accepts and takes only certificates of
 * the types asked for, whose trust it then decides.
 */
public class SSLServerContext extends SSLContext {
	private X509Certificate[] myChain;
	private PrivateKey myKey;
	/** The certificate types a client must send one of, or null if none is asked for. */
	private byte[] myCertTypes;
	private Principal[] myAuthorities;

	public SSLServerContext() {
	}

	public void setRSACertificate(X509Certificate[] chain, PrivateKey key) throws CertificateException {
		if (chain == null || chain.length == 0 || !"RSA".equals(chain[0].getPublicKey().getAlgorithm()))
			throw new CertificateException("Not an RSA certificate chain");
		myChain = chain;
		myKey = key;
	}

	/**
	 * Requires a client certificate of one of the types (1 rsa_sign, 2 dss_sign, 64 ecdsa_sign),
	 * naming the authorities as accepted issuers.
	 */
	public void setRequireClientCertificate(byte[] certTypes, Principal[] authorities) {
		myCertTypes = certTypes;
		myAuthorities = authorities;
	}

	void configure(SSLSocket socket) {
		super.configure(socket);
		socket.setNeedClientAuth(myCertTypes != null);
	}

	boolean hasTokenKey() {
		return TokenKey.isTokenKey(myKey);
	}

	String choose(String[] keyTypes, Principal[] issuers, SSLTransport transport) {
		for (int i = 0; i < keyTypes.length; i++)
			if (myKey != null && keyTypes[i].equals(myKey.getAlgorithm()))
				return transport.choose(myChain, myKey);
		return null;
	}

	boolean isTrusted(X509Certificate[] chain, SSLTransport transport) throws CertificateException {
		String keyType = chain[0].getPublicKey().getAlgorithm();
		for (int i = 0; myCertTypes != null && i < myCertTypes.length; i++)
			if (keyType.equals(keyType(myCertTypes[i])))
				return super.isTrusted(chain, transport);
		return false;
	}

	/**
	 * JSSE takes the names it sends from the subjects of the accepted issuers' certificates; each
	 * authority goes in as the subject of an IssuerName, encoded by the security provider.
	 */
	X509Certificate[] getAcceptedIssuers() {
		int n = myAuthorities == null ? 0 : myAuthorities.length;
		X509Certificate[] issuers = new X509Certificate[n];
		for (int i = 0; i < n; i++) {
			byte[] encoded = SecurityProvider.getSecurityProvider().getEncodedPrincipal(myAuthorities[i]);
			issuers[i] = new IssuerName(encoded != null ? new X500Principal(encoded) : new X500Principal(myAuthorities[i].getName()));
		}
		return issuers;
	}

	/**
	 * Carries an accepted issuer's name to JSSE, which reads only the subject of accepted issuers;
	 * it holds no certificate.
	 */
	private static class IssuerName extends X509Certificate {
		private final X500Principal myName;
		IssuerName(X500Principal name) { myName = name; }
		public X500Principal getSubjectX500Principal() { return myName; }
		public Principal getSubjectDN() { return myName; }
		public String toString() { return myName.toString(); }
		public void checkValidity() { throw new UnsupportedOperationException(); }
		public void checkValidity(Date date) { throw new UnsupportedOperationException(); }
		public int getVersion() { throw new UnsupportedOperationException(); }
		public BigInteger getSerialNumber() { throw new UnsupportedOperationException(); }
		public Principal getIssuerDN() { throw new UnsupportedOperationException(); }
		public Date getNotBefore() { throw new UnsupportedOperationException(); }
		public Date getNotAfter() { throw new UnsupportedOperationException(); }
		public byte[] getTBSCertificate() { throw new UnsupportedOperationException(); }
		public byte[] getSignature() { throw new UnsupportedOperationException(); }
		public String getSigAlgName() { throw new UnsupportedOperationException(); }
		public String getSigAlgOID() { throw new UnsupportedOperationException(); }
		public byte[] getSigAlgParams() { throw new UnsupportedOperationException(); }
		public boolean[] getIssuerUniqueID() { throw new UnsupportedOperationException(); }
		public boolean[] getSubjectUniqueID() { throw new UnsupportedOperationException(); }
		public boolean[] getKeyUsage() { throw new UnsupportedOperationException(); }
		public int getBasicConstraints() { throw new UnsupportedOperationException(); }
		public byte[] getEncoded() { throw new UnsupportedOperationException(); }
		public void verify(PublicKey key) { throw new UnsupportedOperationException(); }
		public void verify(PublicKey key, String sigProvider) { throw new UnsupportedOperationException(); }
		public PublicKey getPublicKey() { throw new UnsupportedOperationException(); }
		public boolean hasUnsupportedCriticalExtension() { throw new UnsupportedOperationException(); }
		public Set getCriticalExtensionOIDs() { throw new UnsupportedOperationException(); }
		public Set getNonCriticalExtensionOIDs() { throw new UnsupportedOperationException(); }
		public byte[] getExtensionValue(String oid) { throw new UnsupportedOperationException(); }
	}
}
