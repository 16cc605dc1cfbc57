/*
 * Each test gets an InternalConnection from a DbConnectionManager created with 1 as its last
 * argument. The first checks that statements, savepoints, rollback, metadata and callable
 * statements reach the driver; the second checks that a failing statement of each kind stores its
 * exception on its connection and still throws it.
 */
package com.ixnemex.util.db;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Statement;

import junit.framework.TestCase;

/** L22: the Internal* wrappers of a pooled connection pass calls on to the driver and record its errors. */
public class InternalConnectionTest extends TestCase
{
	protected void setUp()
	throws Exception
	{
		MariaDb.start();
	}

	static InternalConnection connect()
	throws SQLException
	{
		return (InternalConnection) new DbConnectionManager(MariaDb.url, "root", "", 1).getConnection();
	}

	public void testCallsPassOnThroughStatementsMetaDataAndSavepoints()
	throws Exception
	{
		InternalConnection conn = connect();
		// With auto-commit off, the savepoint rollback drops only w2, and the full rollback then
		// leaves no w rows.
		conn.setAutoCommit(false);
		PreparedStatement ps = conn.prepareStatement("INSERT INTO AdminStore (objectId) VALUES (?)");
		ps.setString(1, "w1");
		assertEquals(1, ps.executeUpdate());
		Savepoint sp = conn.setSavepoint();
		ps.setString(1, "w2");
		ps.executeUpdate();
		conn.rollback(sp);
		conn.releaseSavepoint(sp);
		assertEquals("w1", MariaDb.get(conn, "SELECT MAX(objectId) FROM AdminStore WHERE objectId LIKE 'w%'"));
		conn.rollback();
		assertEquals("0", MariaDb.get(conn, "SELECT COUNT(*) FROM AdminStore WHERE objectId LIKE 'w%'"));
		assertTrue(conn.getMetaData().getTables("CMDB", null, "AdminStore", null).next());
		// Uses the JDBC call escape syntax with a return value in parameter 1.
		CallableStatement cs = conn.prepareCall("{? = call sys.version_major()}");
		cs.registerOutParameter(1, java.sql.Types.INTEGER);
		cs.execute();
		assertTrue(cs.getInt(1) >= 10);
		assertFalse(conn.hasExceptionOccured());
	}

	public void testErrorsOfEachStatementKindAreRecordedAndRethrown()
	throws Exception
	{
		// Each statement comes from a connection of its own, so each error is checked on a
		// separate connection, reached through InternalStatment's myInternalConnection.
		Statement[] sts = { connect().createStatement(), connect().prepareStatement("SELECT nothing"),
			connect().prepareCall("{call nothing()}") };
		for (int i = 0; i < sts.length; ++i) {
			InternalConnection conn = ((InternalStatment) sts[i]).myInternalConnection;
			try {
				if (0 == i) sts[i].execute("SELECT nothing");
				else ((PreparedStatement) sts[i]).execute();
				fail();
			}
			catch (SQLException ex) {
				// The stored exception is the same object that was thrown.
				assertSame(ex, conn.myException);
				assertTrue(conn.hasExceptionOccured());
			}
		}
	}
}
