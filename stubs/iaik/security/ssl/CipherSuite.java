package iaik.security.ssl;

/**
 * Small stand-in for the iaik SSL library over the JDK's JSSE (javax.net.ssl): a cipher suite the
 * project names, mapped to its JSSE name. All of them are disabled in JDK 17; SSLContext says how
 * the enabled suites reach JSSE.
 */
public class CipherSuite {
	public static final CipherSuite SSL_RSA_WITH_RC4_128_MD5 = new CipherSuite("SSL_RSA_WITH_RC4_128_MD5");
	public static final CipherSuite SSL_RSA_WITH_RC4_128_SHA = new CipherSuite("SSL_RSA_WITH_RC4_128_SHA");
	public static final CipherSuite SSL_RSA_WITH_DES_CBC_SHA = new CipherSuite("SSL_RSA_WITH_DES_CBC_SHA");
	public static final CipherSuite SSL_RSA_WITH_3DES_EDE_CBC_SHA = new CipherSuite("SSL_RSA_WITH_3DES_EDE_CBC_SHA");
	public static final CipherSuite SSL_RSA_EXPORT_WITH_RC4_40_MD5 = new CipherSuite("SSL_RSA_EXPORT_WITH_RC4_40_MD5");
	/** JSSE has no RC2 suite. */
	public static final CipherSuite SSL_RSA_EXPORT_WITH_RC2_CBC_40_MD5 = new CipherSuite(null);
	public static final CipherSuite SSL_RSA_EXPORT_WITH_DES40_CBC_SHA = new CipherSuite("SSL_RSA_EXPORT_WITH_DES40_CBC_SHA");

	/** The JSSE name, null if JSSE has none. */
	final String myJsseName;

	private CipherSuite(String jsseName) {
		myJsseName = jsseName;
	}
}
