package com.ixnemex.util.db;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Comparator;

/** The tests' own MariaDB (Debian's mariadb-server): a private datadir in a temp folder, a free port on
 *  127.0.0.1, database CMDB with the shipped AdminStore.sql, and the settings db.* of DbConnectionTest
 *  pointing at it. Started once a test run, stopped by its pid when the run ends.
 */
class MariaDb
{
	static String url;

	static synchronized void start()
	throws Exception
	{
		// url is set only after the server is up and the schema is loaded, so a start that failed
		// is tried again on the next call.
		if (null != url) return;
		final Path dir = Files.createTempDirectory("mariadb");
		String data = "--datadir=" + dir.resolve("data"), user = "--user=" + System.getProperty("user.name");
		// --no-defaults keeps system option files out. root logs in by password, and the password
		// is empty for all tests.
		Process install = new ProcessBuilder("mariadb-install-db", "--no-defaults", data, user, "--skip-test-db",
			"--auth-root-authentication-method=normal").redirectErrorStream(true)
			.redirectOutput(dir.resolve("install.log").toFile()).start();
		if (0 != install.waitFor()) throw new Exception(Files.readString(dir.resolve("install.log")));
		int port;
		// Port 0 asks the system for a free port. The socket is closed again so that the server
		// can bind that port.
		try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			port = free.getLocalPort();
		}
		final Process server = new ProcessBuilder("/usr/sbin/mariadbd", "--no-defaults", data, user,
			"--bind-address=127.0.0.1", "--port=" + port, "--socket=" + dir.resolve("sock"), "--skip-name-resolve")
			.redirectErrorStream(true).redirectOutput(dir.resolve("server.log").toFile()).start();
		// When the JVM exits, the server is stopped and its folder deleted. Reverse order removes
		// files before the folders that hold them.
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run()
			{
				try {
					server.destroy(); // SIGTERM to its pid: a clean shutdown
					server.waitFor();
					Files.walk(dir).sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
				}
				catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		String root = "jdbc:mariadb://127.0.0.1:" + port + "/";
		// Tries every 100 ms until the server accepts a login. It gives up with the server log
		// after about 30 s, or at once if the process has died.
		for (int i = 0; ; ++i) {
			try (Connection conn = DriverManager.getConnection(root, "root", "")) {
				break;
			}
			catch (SQLException ex) {
				if (!server.isAlive() || i > 300) throw new Exception(Files.readString(dir.resolve("server.log")), ex);
				Thread.sleep(100);
			}
		}
		try (Connection conn = DriverManager.getConnection(root, "root", ""); Statement st = conn.createStatement();
			InputStream schema = DbConnectionTest.class.getResourceAsStream("AdminStore.sql")) {
			st.execute("CREATE DATABASE CMDB");
			st.execute("USE CMDB");
			// The script is split at every semicolon, so no statement in it may hold a ; of its
			// own.
			for (String sql : new String(schema.readAllBytes(), "UTF-8").split(";"))
				if (sql.trim().length() > 0) st.execute(sql);
		}
		url = root + "CMDB";
		System.setProperty("db.driver", "org.mariadb.jdbc.Driver");
		System.setProperty("db.url", url);
		System.setProperty("db.user", "root");
		System.setProperty("db.password", "");
	}

	/** The first column of the first row of theSql, run on theConnection. */
	static String get(Connection theConnection, String theSql)
	throws SQLException
	{
		try (Statement st = theConnection.createStatement(); ResultSet rs = st.executeQuery(theSql)) {
			// null when the query returns no row.
			return rs.next() ? rs.getString(1) : null;
		}
	}
}
