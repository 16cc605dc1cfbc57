package com.ixnemex.net.ldap;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;

/** The tests' own directory (Debian's slapd): private config and data in a temp folder, loaded with
 *  slapadd, served on a free port of 127.0.0.1 (LDAPv3 only), stopped by its pid when the run ends.
 *  Suffix o=test, manager cn=admin,o=test with password secret.
 */
public class Slapd
{
	/** The directory's base URL with its suffix, ldap://127.0.0.1:PORT/o=test, once started. */
	public static String url;
	/** URL extensions that bind as the manager. */
	public static final String admin = "bindname=cn%3Dadmin%2Co%3Dtest,password=secret";

	static Path dir;
	static int port;
	static Process server;

	public static synchronized String start()
	throws Exception
	{
		// Started once per JVM; later calls share the same server and URL.
		if (null != url) return url;
		dir = Files.createTempDirectory("slapd");
		Files.createDirectory(dir.resolve("data"));
		Files.writeString(dir.resolve("slapd.conf"), "include /etc/ldap/schema/core.schema\n"
			+ "include /etc/ldap/schema/cosine.schema\ninclude /etc/ldap/schema/inetorgperson.schema\n"
			+ "modulepath /usr/lib/ldap\nmoduleload back_mdb\ndatabase mdb\nsuffix \"o=test\"\n"
			+ "rootdn \"cn=admin,o=test\"\nrootpw secret\ndirectory " + dir.resolve("data") + "\n");
		Files.writeString(dir.resolve("base.ldif"), "dn: o=test\nobjectClass: organization\no: test\n\n"
			+ "dn: ou=people,o=test\nobjectClass: organizationalUnit\nou: people\n\n"
			+ "dn: cn=alice,ou=people,o=test\nobjectClass: inetOrgPerson\ncn: alice\nsn: Smith\n"
			+ "description: {ASN}0102ff\n\n"
			+ "dn: cn=zed,ou=people,o=test\nobjectClass: inetOrgPerson\ncn: zed\nsn: Zed\n");
		// slapadd loads the LDIF before slapd runs; if it fails, its log becomes the exception
		// message.
		Process load = new ProcessBuilder("slapadd", "-f", "slapd.conf", "-l", "base.ldif").directory(dir.toFile())
			.redirectErrorStream(true).redirectOutput(dir.resolve("slapadd.log").toFile()).start();
		if (0 != load.waitFor()) throw new Exception(Files.readString(dir.resolve("slapadd.log")));
		// The port is found free and released again, and only slapd binds it later.
		try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			port = free.getLocalPort();
		}
		run();
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run()
			{
				try {
					Slapd.stop();
					// Reverse order deletes every file before the folder that holds it.
					Files.walk(dir).sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
				}
				catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		// The URL is set only when start has succeeded, so a failed start leaves it null and the
		// next call tries again.
		return url = "ldap://127.0.0.1:" + port + "/o=test";
	}

	/** Stops the server and starts it again on the same port and data. */
	static synchronized void restart()
	throws Exception
	{
		stop();
		run();
	}

	static void stop()
	throws Exception
	{
		server.destroy(); // SIGTERM to its pid
		server.waitFor();
	}

	static void run()
	throws Exception
	{
		// -d keeps slapd in the foreground, so that the pid is the one of the started process
		server = new ProcessBuilder("/usr/sbin/slapd", "-d", "0", "-f", "slapd.conf",
			"-h", "ldap://127.0.0.1:" + port + "/").directory(dir.toFile()).redirectErrorStream(true)
			.redirectOutput(ProcessBuilder.Redirect.appendTo(dir.resolve("slapd.log").toFile())).start();
		// Polls every 50 ms, up to about 300 tries (some 15 seconds), and gives up at once if
		// slapd has exited; its log becomes the message.
		for (int i = 0; ; ++i) {
			try (Socket probe = new Socket("127.0.0.1", port)) {
				return;
			}
			catch (Exception ex) {
				if (!server.isAlive() || i > 300) throw new Exception(Files.readString(dir.resolve("slapd.log")), ex);
				Thread.sleep(50);
			}
		}
	}
}
