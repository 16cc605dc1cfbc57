/*
 * Builds a small set of keys and certificates with the openssl command line, then drives the
 * client and server contexts of SSLContextFactory against openssl s_server and s_client processes
 * on the loopback address. Every test starts with certificates(), which registers the ID2 provider
 * and writes the files that the other helpers and the openssl commands read. server() and client()
 * wrap the two openssl tools, page() fetches a page through the toolkit's client socket, and
 * serverKeeper() supplies the server's key. The tests cover trust through the DER store, a client
 * key on a PKCS#11 token, refusal of an untrusted peer, the shared default context and rejected
 * configurations.
 */
package com.ixnemex.net.ssl;

import com.ixnemex.Openssl;
import com.ixnemex.SoftHsm;
import com.ixnemex.net.ssl.jsse.SSLServerSocketFactory;
import com.ixnemex.net.ssl.jsse.SSLSocketFactory;
import com.ixnemex.security.keymgmt.SignerToken;
import com.ixnemex.security.keymgmt.SimpleKeyKeeper;
import com.ixnemex.security.provider.ID2;
import com.ixnemex.util.config.tree.ConfigNode;

import iaik.security.ssl.SSLServerContext;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.Security;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import junit.framework.TestCase;

/**
 * L15: client and server contexts that SSLContextFactory builds from config, against openssl on 127.0.0.1.
 * The toolkit verifies SHA-1, MD5 and MD2 signatures only, so the certificates are signed with SHA-1, which
 * openssl accepts at security level 0.
 */
public class SSLContextFactoryTest extends TestCase
{
	/** Makes, once, a CA (ca.pem, its DER trust store ca.der), the server's and a client's certificate by it
	 * (server.pem, client.pem, with their keys), and the server's certificate by another CA (rogue.pem). */
	public static synchronized void certificates()
	throws Exception
	{
		// This runs before the early return, so every call registers the provider even when the
		// files already exist; Security.addProvider returns -1 and changes nothing if a provider
		// of that name is already installed.
		Security.addProvider(new ID2()); // as the programs do before they use SSL
		// ca.der marks a set that was already made, so later calls and later runs reuse the files.
		if (Openssl.file("ca.der").exists())
			return;
		// Two self-signed CAs: "ca" is the one the client trusts, and "other" issues rogue.pem and
		// acts as the foreign issuer in the token test; -nodes leaves the keys unencrypted so that
		// later commands can read them without a passphrase.
		for (String ca : new String[] {"ca", "other"})
			Openssl.run("req", "-x509", "-newkey", "rsa:2048", "-nodes", "-sha1", "-days", "2", "-subj", "/CN=Test " + ca,
				"-keyout", ca + ".key", "-out", ca + ".pem");
		// clientConfig points the trust decider's store at this DER copy of the CA certificate.
		Openssl.run("x509", "-in", "ca.pem", "-outform", "DER", "-out", "ca.der");
		for (String name : new String[] {"server", "client"}) {
			// The request uses openssl's default digest; only the certificate that sign() issues
			// carries the SHA-1 signature.
			Openssl.run("req", "-newkey", "rsa:2048", "-nodes", "-subj", "/CN=" + name, "-keyout", name + ".key",
				"-out", name + ".csr");
			sign(name + ".csr", "ca", name + ".pem");
		}
		// rogue.pem has the same key and subject as server.pem, but an issuer that is missing from
		// the client's store, so the only thing that differs is trust.
		sign("server.csr", "other", "rogue.pem");
	}

	/**
	 * The nanosecond clock gives each issued certificate its own serial number within a run.
	 */
	static void sign(String csr, String ca, String out)
	throws Exception
	{
		Openssl.run("x509", "-req", "-in", csr, "-CA", ca + ".pem", "-CAkey", ca + ".key", "-sha1", "-days", "2",
			"-set_serial", String.valueOf(System.nanoTime()), "-out", out);
	}

	/** Starts openssl s_server on a free port of 127.0.0.1 with these options; stop it with destroy(). */
	public static Process server(int[] port, String... options)
	throws Exception
	{
		// Binding port 0 asks the OS for a free port; the socket is closed at once so that
		// s_server can bind the same number.
		try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			port[0] = free.getLocalPort();
		}
		// The security level 0 named in the class comment is set here through the cipher string.
		List<String> command = new ArrayList<String>(Arrays.asList("openssl", "s_server", "-accept", "127.0.0.1:" + port[0],
			"-cipher", "DEFAULT@SECLEVEL=0"));
		command.addAll(Arrays.asList(options));
		Process p = new ProcessBuilder(command).directory(Openssl.dir).redirectErrorStream(true).start();
		BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream()));
		String line;
		// s_server prints a line starting with ACCEPT once it is listening; a null line means the
		// process ended first, and the assert reports that.
		do
			line = out.readLine();
		while (line != null && !line.startsWith("ACCEPT"));
		assertNotNull("s_server did not start", line);
		return p;
	}

	/** The client settings of a program: the trust decider over the DER store of the CA. */
	public static ConfigNode clientConfig()
	{
		ConfigNode cfg = new ConfigNode();
		// "trust" holds the decider's class name, and the "trust." keys below it are its
		// parameters, which is why trust.colour is refused in testConfigurationErrors.
		cfg.set("trust", CertStoreTrustDecider.class.getName());
		cfg.set("trust.store", Openssl.file("ca.der").getPath());
		return cfg;
	}

	/** Connects as SupervisorContacter does, asks the s_server -www for its page and returns it. */
	static String page(ConfigNode cfg, int port)
	throws Exception
	{
		Socket s = new SSLSocketFactory(new SSLContextFactory(cfg).getClientContext()).createSocket("127.0.0.1", port);
		try {
			// An HTTP/1.0 request without keep-alive, so s_server -www sends its status page and
			// closes the connection, which lets readAllBytes return.
			s.getOutputStream().write("GET / HTTP/1.0\r\n\r\n".getBytes());
			return new String(s.getInputStream().readAllBytes());
		}
		finally {
			s.close();
		}
	}

	public void testClientTalksToServerTrustedThroughCertStore()
	throws Exception
	{
		certificates();
		int[] port = new int[1];
		Process server = server(port, "-cert", "server.pem", "-key", "server.key", "-www");
		try {
			assertTrue(page(clientConfig(), port[0]).startsWith("HTTP/1.0 200 ok"));
		}
		finally {
			server.destroy();
		}
	}

	public void testClientCertificateAndKeyFromToken()
	throws Exception
	{
		certificates();
		// the signer token's key, and its certificate that signer-ca issued
		SignerToken.slot();
		String name = SignerToken.theName;
		ConfigNode cfg = clientConfig();
		cfg.set("keys", name);
		cfg.set("keys.pin", "0000");
		KeyCollector.addKey(cfg.getNode("keys"));
		// A wrong PIN must leave the key out of KeyRing; the second addKey with the right PIN is
		// the one the handshake then uses.
		assertNull("logged in with a wrong PIN", KeyRing.getInstance().getKey(name));
		cfg.set("keys.pin", SoftHsm.thePin);
		KeyCollector.addKey(cfg.getNode("keys"));
		int[] port = new int[1];
		// With -Verify 1, s_server requires a client certificate and checks it against
		// signer-ca.pem; the page it returns lists the subject of the certificate it received.
		Process server = server(port, "-cert", "server.pem", "-key", "server.key", "-Verify", "1", "-CAfile", "signer-ca.pem",
			"-www");
		try {
			String page = page(cfg, port[0]);
			assertTrue(page, page.contains("Subject: C=SE, O=Keys, CN=" + name));
		}
		finally {
			server.destroy();
		}
		// a server that names other issuers gets no certificate, and refuses
		server = server(port, "-cert", "server.pem", "-key", "server.key", "-Verify", "1", "-CAfile", "other.pem",
			"-verifyCAfile", "signer-ca.pem", "-www");
		try {
			page(cfg, port[0]);
			fail("sent a certificate the server did not ask for");
		}
		catch (javax.net.ssl.SSLException expected) {
		}
		finally {
			server.destroy();
		}
	}

	public void testUntrustedServerRefused()
	throws Exception
	{
		certificates();
		int[] port = new int[1];
		// rogue.pem works with server.key because both certificates were made from the same
		// request.
		Process server = server(port, "-cert", "rogue.pem", "-key", "server.key", "-www");
		try {
			page(clientConfig(), port[0]);
			fail("connected to an untrusted server");
		}
		catch (javax.net.ssl.SSLHandshakeException expected) {
		}
		finally {
			server.destroy();
		}
	}

	/** The server's certificate and key, as an application that knows them hands them on. */
	public static SimpleKeyKeeper serverKeeper()
	throws Exception
	{
		SimpleKeyKeeper keeper = new SimpleKeyKeeper();
		keeper.setCertificate(Openssl.certificate("server.pem"));
		// PKCS8EncodedKeySpec needs DER PKCS#8, while openssl wrote server.key in PEM form; the
		// file is rewritten on each call.
		Openssl.run("pkcs8", "-topk8", "-nocrypt", "-in", "server.key", "-outform", "DER", "-out", "server.p8");
		keeper.setKey(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Files.readAllBytes(Openssl.file("server.p8").toPath()))));
		return keeper;
	}

	public void testServerAsksClientCertificate()
	throws Exception
	{
		certificates();
		ConfigNode cfg = clientConfig();
		// clientauth makes the server context ask for client certificates and check them through
		// the same trust decider and store.
		cfg.set("clientauth", "true");
		SSLServerContext context = new SSLContextFactory(cfg, serverKeeper()).getServerContext();
		final ServerSocket listener = new SSLServerSocketFactory(context).createServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		final String[] got = new String[2];
		// This thread serves exactly two connections, one for each client() call; each connection
		// gets an echo of the line it sent, or, if it fails, its exception is stored in got[i].
		Thread serve = new Thread() {
			public void run() {
				for (int i = 0; i < 2; i++)
					try (Socket s = listener.accept()) {
						got[i] = new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
						s.getOutputStream().write(("hello " + got[i] + "\n").getBytes());
					}
					catch (Exception e) {
						got[i] = e.toString();
					}
			}
		};
		serve.start();
		try {
			String out = client(listener.getLocalPort(), "-cert", "client.pem", "-key", "client.key");
			assertEquals("ping", got[0]);
			assertTrue(out, out.contains("hello ping"));
			// "CN = Test ca" is the subject of ca.pem, so the CertificateRequest names the CA from
			// the trust store.
			assertTrue(out, out.contains("Acceptable client certificate CA names\nCN = Test ca"));
			// without a certificate the server refuses
			out = client(listener.getLocalPort());
			// The thread is joined so that got[1] is set before the asserts read it; the wait is
			// bounded at ten seconds.
			serve.join(10000);
			assertFalse(out, out.contains("hello ping"));
			assertTrue(got[1], got[1].startsWith("javax.net.ssl.SSLHandshakeException"));
		}
		finally {
			listener.close();
		}
	}

	public void testDefaultServerSocketsUseTheSharedContext()
	throws Exception
	{
		certificates();
		SSLContextFactory.setInstance(new SSLContextFactory(clientConfig(), serverKeeper()));
		// getDefault builds its sockets from the instance set just above.
		final ServerSocket listener = SSLServerSocketFactory.getDefault().createServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		new Thread() {
			public void run() {
				// the listener is closed after one try, so the client is not left waiting
				try (ServerSocket l = listener; Socket s = l.accept()) {
					s.getOutputStream().write("hello\n".getBytes());
				}
				catch (Exception e) {
				}
			}
		}.start();
		try {
			String out = client(listener.getLocalPort());
			assertTrue(out, out.contains("hello"));
		}
		finally {
			listener.close();
			// The shared instance is cleared so that later tests do not pick it up.
			SSLContextFactory.setInstance(null);
		}
	}

	/** Runs openssl s_client against 127.0.0.1:port, sends "ping" and returns what it printed. */
	static String client(int port, String... options)
	throws Exception
	{
		// -ign_eof keeps s_client running after its input ends, so closing stdin after "ping" does
		// not end the session before the reply arrives.
		List<String> command = new ArrayList<String>(Arrays.asList("openssl", "s_client", "-connect", "127.0.0.1:" + port,
			"-cipher", "DEFAULT@SECLEVEL=0", "-ign_eof"));
		command.addAll(Arrays.asList(options));
		Process p = new ProcessBuilder(command).directory(Openssl.dir).redirectErrorStream(true).start();
		try (OutputStream in = p.getOutputStream()) {
			in.write("ping\n".getBytes());
		}
		// readAllBytes blocks until s_client exits, which happens when the peer closes the
		// connection.
		String out = new String(p.getInputStream().readAllBytes());
		p.waitFor();
		return out;
	}

	public void testConfigurationErrors()
	throws Exception
	{
		certificates();
		ConfigNode cfg = clientConfig();
		// This is the SSLException of this package; the suite name is not known to the toolkit.
		cfg.set("cipher.1", "SSL_RSA_WITH_IDEA_CBC_SHA");
		try {
			new SSLContextFactory(cfg).getClientContext();
			fail("took an unknown cipher suite");
		}
		catch (SSLException expected) {
		}
		cfg = clientConfig();
		cfg.set("trust.colour", "red");
		try {
			new SSLContextFactory(cfg).getClientContext();
			fail("took an unknown trust parameter");
		}
		catch (InstantiationException expected) {
		}
		// clientauth is set, but the trust decider has no store, so there is nothing to check
		// client certificates against.
		cfg = new ConfigNode();
		cfg.set("trust", CertStoreTrustDecider.class.getName());
		cfg.set("clientauth", "true");
		try {
			new SSLContextFactory(cfg, serverKeeper()).getServerContext();
			fail("asks for client certificates with no store to check them");
		}
		catch (InstantiationException expected) {
		}
		try {
			// An empty config gives the client no trust decider, and building the context fails
			// instead of accepting any server.
			new SSLContextFactory(new ConfigNode(), serverKeeper()).getClientContext();
			fail("trusts any server when no trust is configured");
		}
		catch (InstantiationException expected) {
		}
	}
}
