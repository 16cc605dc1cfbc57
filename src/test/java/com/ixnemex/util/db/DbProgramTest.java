package com.ixnemex.util.db;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;

import junit.framework.TestCase;

/** P17: DbConnectionTest's main, started through its settings, runs 20 threads of 100 queries on 5 pooled connections. */
public class DbProgramTest extends TestCase
{
	public void testMainRunsTwentyThreadsThroughFiveConnections()
	throws Exception
	{
		MariaDb.start();
		// Counting before main keeps connections from earlier tests out of the difference.
		int before = connections();
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// main prints to System.out. Output is captured here and put back in finally, even if main
		// throws.
		System.setOut(new PrintStream(buf, true));
		try {
			DbConnectionTest.main(new String[0]);
			// main returns while its threads are still running. The 20 extra slots leave room for
			// threads started in the meantime, and every DbConnectionTest thread is joined.
			Thread[] threads = new Thread[Thread.activeCount() + 20];
			for (int i = Thread.enumerate(threads); --i >= 0; )
				if (threads[i] instanceof DbConnectionTest) threads[i].join(60000);
		}
		finally {
			System.setOut(out);
		}
		String text = buf.toString().trim();
		assertTrue(text, text.startsWith("Loading driver..done."));
		// the driver line and one line of stats a thread, no error
		assertEquals(text, 21, text.split("\n").length);
		assertEquals(text, 20, text.split("Total time in module \\(").length - 1);
		// the pool's 5 and the one that counts them
		assertEquals(6, connections() - before);
	}

	static int connections()
	throws Exception
	{
		try (Connection conn = DriverManager.getConnection(MariaDb.url, "root", "")) {
			// The server's count of connections ever opened, including the one that runs this
			// query.
			return Integer.parseInt(MariaDb.get(conn, "SELECT VARIABLE_VALUE FROM information_schema.GLOBAL_STATUS WHERE VARIABLE_NAME = 'CONNECTIONS'"));
		}
	}
}
