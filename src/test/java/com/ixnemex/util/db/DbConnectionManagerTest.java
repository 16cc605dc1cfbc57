/*
 * Runs against MariaDb, started in setUp for each test. The pool tests use a DbConnectionManager
 * created with 1 as its last argument, so a second getConnection has to wait for freeConnection. A
 * connection that had an error comes back from the pool as the same object on a new server
 * session. DbDynamicConnectionManager opens a new connection on each call, closes it when it is
 * freed, and hands out a placeholder when the login fails.
 */
package com.ixnemex.util.db;

import java.sql.Connection;
import java.sql.SQLException;

import junit.framework.TestCase;

/** L22: the pooled and the dynamic connection managers hand out, take back and reconnect connections. */
public class DbConnectionManagerTest extends TestCase
{
	protected void setUp()
	throws Exception
	{
		MariaDb.start();
	}

	public void testPoolHandsOutTakesBackAndBlocksWhileEmpty()
	throws Exception
	{
		final DbConnectionManager pool = new DbConnectionManager(MariaDb.url, "root", "", 1);
		Connection conn = pool.getConnection();
		assertEquals("1", MariaDb.get(conn, "SELECT 1"));
		final Connection[] got = new Connection[1];
		Thread waiter = new Thread() {
			public void run()
			{
				got[0] = pool.getConnection();
			}
		};
		waiter.start();
		waiter.join(300);
		// After 300 ms the waiter is still blocked, since the only connection is out.
		assertTrue(waiter.isAlive());
		pool.freeConnection(conn);
		waiter.join(5000);
		// The freed connection is handed to the waiting thread as the same object.
		assertSame(conn, got[0]);
	}

	public void testPoolKeepsAGoodConnectionAndReopensOneThatFailed()
	throws Exception
	{
		DbConnectionManager pool = new DbConnectionManager(MariaDb.url, "root", "", 1);
		Connection conn = pool.getConnection();
		String id = MariaDb.get(conn, "SELECT CONNECTION_ID()");
		pool.freeConnection(conn);
		assertSame(conn, pool.getConnection());
		// An equal CONNECTION_ID shows that the server session was kept.
		assertEquals(id, MariaDb.get(conn, "SELECT CONNECTION_ID()"));
		try {
			MariaDb.get(conn, "SELECT nothing FROM AdminStore");
			fail();
		}
		catch (SQLException expected) {
		}
		pool.freeConnection(conn);
		assertSame(conn, pool.getConnection());
		// After the failed query, freeing it gives back the same wrapper on a new session, with
		// its error flag cleared.
		assertFalse(id.equals(MariaDb.get(conn, "SELECT CONNECTION_ID()")));
		assertFalse(((InternalConnection) conn).hasExceptionOccured());
	}

	public void testFailedQueryGivesItsConnectionBack()
	throws Exception
	{
		DbConnectionManager pool = new DbConnectionManager(MariaDb.url, "root", "", 1);
		try {
			new ResultWrapper(pool, "SELECT nothing FROM AdminStore");
			fail();
		}
		catch (SQLException expected) {
		}
		// allocate succeeds on the pool of one, so the failed ResultWrapper has returned its
		// connection.
		assertNotNull(pool.allocate());
	}

	public void testDynamicOpensAConnectionEachTimeAndClosesItWhenFreed()
	throws Exception
	{
		DbDynamicConnectionManager dyn = new DbDynamicConnectionManager(MariaDb.url, "root", "");
		Connection one = dyn.getConnection(), two = dyn.getConnection();
		assertFalse(MariaDb.get(one, "SELECT CONNECTION_ID()").equals(MariaDb.get(two, "SELECT CONNECTION_ID()")));
		// Freeing with false closes only that connection; the other stays open.
		dyn.freeConnection(one, false);
		assertTrue(one.isClosed());
		assertFalse(two.isClosed());
	}

	public void testWrongPasswordStopsThePoolAndGivesADynamicPlaceholder()
	throws Exception
	{
		try {
			// A wrong password makes the pool's constructor throw, while the dynamic manager
			// throws nothing and reports the error through getLastError.
			new DbConnectionManager(MariaDb.url, "root", "wrong", 1);
			fail();
		}
		catch (SQLException expected) {
		}
		DbDynamicConnectionManager dyn = new DbDynamicConnectionManager(MariaDb.url, "root", "wrong");
		InternalConnection conn = (InternalConnection) dyn.getConnection();
		assertFalse(conn.isShouldReuse());
		assertNotNull(dyn.getLastError());
	}
}
