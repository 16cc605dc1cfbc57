/*
 * Wraps a JDBC Statement so that every SQLException it raises is first passed to the owning
 * InternalConnection and then rethrown to the caller. Each Statement method reads the wrapped
 * statement through getStatement and forwards the call with its arguments unchanged. It returns
 * the inner result as is, so result sets, warnings and the connection handed back are the driver's
 * own objects, not wrappers. The wrapper keeps no state beyond its two references, so open, closed
 * and batch state all live in the wrapped statement. equals, hashCode and toString also defer to
 * it.
 */
package com.ixnemex.util.db;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;

/**
 * The statement given to the constructor must be non-null: nothing checks it, and every method
 * here dereferences it.
 */
public class InternalStatment implements Statement {
	/**
	 * The driver statement that all calls go to; setStatement can replace it within the package,
	 * and later calls then reach the new one.
	 */
	Statement myStatment;
	/**
	 * Must be non-null whenever a driver call can fail, since handleException calls it
	 * unconditionally.
	 */
	InternalConnection myInternalConnection;

	/**
	 * The same object is equal at once; otherwise the wrapped statement's equals decides,
	 * receiving obj exactly as passed.
	 */
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		return myStatment.equals(obj);
	}

	/**
	 * Matches the wrapped statement's hash, so it agrees with equals for any obj the inner
	 * statement considers equal.
	 */
	public int hashCode() {
		return myStatment.hashCode();
	}

	/**
	 * Goes through setStatement rather than assigning the field directly, so both paths store the
	 * statement the same way.
	 */
	public InternalStatment(
		Statement my_Statment,
		InternalConnection _myConnection) {
		setStatement(my_Statment);
		myInternalConnection = _myConnection;
	}

	/**
	 * Package-private; every forwarding method reads the statement through here rather than
	 * through the field.
	 */
	Statement getStatement() {
		return myStatment;
	}

	void setStatement(Statement my_Statment) {
		myStatment = my_Statment;
	}

	/**
	 * Only reports; the caller rethrows afterwards. If the connection's handler itself throws an
	 * SQLException, that one escapes instead and the caller's rethrow is never reached.
	 */
	void handleException(SQLException e) throws SQLException {
		myInternalConnection.handleException(e);
	}

	/**
	 * @see java.sql.Statement#addBatch(String)
	 */
	public void addBatch(String arg0) throws SQLException {
		// Pattern used by every forwarding method: report the failure to the connection first,
		// then rethrow the very same exception object so the caller sees the driver's message,
		// state and vendor code unchanged.
		try {
			getStatement().addBatch(arg0);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.Statement#cancel()
	 */
	public void cancel() throws SQLException {
		try {
			getStatement().cancel();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.Statement#clearBatch()
	 */
	public void clearBatch() throws SQLException {
		try {
			getStatement().clearBatch();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.Statement#clearWarnings()
	 */
	public void clearWarnings() throws SQLException {
		try {
			getStatement().clearWarnings();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.Statement#close()
	 */
	public void close() throws SQLException {
		// A failure while closing is reported like any other; the wrapper has no closed flag, so a
		// later isClosed asks the inner statement.
		try {
			getStatement().close();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.Statement#execute(String)
	 */
	public boolean execute(String arg0) throws SQLException {
		// The boolean is the driver's: true when the first result is a ResultSet, which is then
		// read through getResultSet, and false for an update count or no result.
		try {
			return getStatement().execute(arg0);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.Statement#execute(String, int)
	 */
	public boolean execute(String arg0, int arg1) throws SQLException {
		try {
			return getStatement().execute(arg0, arg1);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.Statement#execute(String, int[])
	 */
	public boolean execute(String arg0, int[] arg1) throws SQLException {
		try {
			return getStatement().execute(arg0, arg1);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.Statement#execute(String, String[])
	 */
	public boolean execute(String arg0, String[] arg1) throws SQLException {
		try {
			return getStatement().execute(arg0, arg1);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.Statement#executeBatch()
	 */
	public int[] executeBatch() throws SQLException {
		// Returns the driver's array of per-command counts unchanged; when the driver throws, any
		// batch state it kept stays in the inner statement.
		try {
			return getStatement().executeBatch();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.Statement#executeQuery(String)
	 */
	public ResultSet executeQuery(String arg0) throws SQLException {
		// The ResultSet comes straight from the driver and is not wrapped, so SQLExceptions raised
		// while reading it bypass handleException.
		try {
			return getStatement().executeQuery(arg0);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.Statement#executeUpdate(String)
	 */
	public int executeUpdate(String arg0) throws SQLException {
		try {
			return getStatement().executeUpdate(arg0);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.Statement#executeUpdate(String, int)
	 */
	public int executeUpdate(String arg0, int arg1) throws SQLException {
		try {
		return getStatement().executeUpdate(arg0, arg1);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}		
	}

	/**
	 * @see java.sql.Statement#executeUpdate(String, int[])
	 */
	public int executeUpdate(String arg0, int[] arg1) throws SQLException {
		try {
		return getStatement().executeUpdate(arg0, arg1);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}		
	}

	/**
	 * @see java.sql.Statement#executeUpdate(String, String[])
	 */
	public int executeUpdate(String arg0, String[] arg1) throws SQLException {
		try {
			return getStatement().executeUpdate(arg0, arg1);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.Statement#getConnection()
	 */
	public Connection getConnection() throws SQLException {
		// Returns the driver's Connection, not the InternalConnection held here, so calls made on
		// it are not reported through handleException.
		try {
			return getStatement().getConnection();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.Statement#getFetchDirection()
	 */
	public int getFetchDirection() throws SQLException {
		try {
			return getStatement().getFetchDirection();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.Statement#getFetchSize()
	 */
	public int getFetchSize() throws SQLException {
		try {
			return getStatement().getFetchSize();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.Statement#getGeneratedKeys()
	 */
	public ResultSet getGeneratedKeys() throws SQLException {
		try {
			return getStatement().getGeneratedKeys();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.Statement#getMaxFieldSize()
	 */
	public int getMaxFieldSize() throws SQLException {
		try {
			return getStatement().getMaxFieldSize();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.Statement#getMaxRows()
	 */
	public int getMaxRows() throws SQLException {
		try {
			return getStatement().getMaxRows();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.Statement#getMoreResults()
	 */
	public boolean getMoreResults() throws SQLException {
		// Moving to the next result implicitly closes the ResultSet obtained earlier, as JDBC
		// specifies for this no-argument form.
		try {
			return getStatement().getMoreResults();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.Statement#getMoreResults(int)
	 */
	public boolean getMoreResults(int arg0) throws SQLException {
		try {
			return getStatement().getMoreResults(arg0);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.Statement#getQueryTimeout()
	 */
	public int getQueryTimeout() throws SQLException {
		try {
			return getStatement().getQueryTimeout();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.Statement#getResultSet()
	 */
	public ResultSet getResultSet() throws SQLException {
		// Hands back the driver's current result, or null when the current result is an update
		// count or there are none left.
		try {
			return getStatement().getResultSet();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.Statement#getResultSetConcurrency()
	 */
	public int getResultSetConcurrency() throws SQLException {
		try {
			return getStatement().getResultSetConcurrency();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.Statement#getResultSetHoldability()
	 */
	public int getResultSetHoldability() throws SQLException {
		try {
			return getStatement().getResultSetHoldability();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.Statement#getResultSetType()
	 */
	public int getResultSetType() throws SQLException {
		try {
			return getStatement().getResultSetType();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.Statement#getUpdateCount()
	 */
	public int getUpdateCount() throws SQLException {
		try {
			return getStatement().getUpdateCount();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.Statement#getWarnings()
	 */
	public SQLWarning getWarnings() throws SQLException {
		// Warnings are returned, not thrown, so they never reach handleException.
		try {
			return getStatement().getWarnings();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.Statement#setCursorName(String)
	 */
	public void setCursorName(String arg0) throws SQLException {
		try {
			getStatement().setCursorName(arg0);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.Statement#setEscapeProcessing(boolean)
	 */
	public void setEscapeProcessing(boolean arg0) throws SQLException {
		try {
			getStatement().setEscapeProcessing(arg0);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.Statement#setFetchDirection(int)
	 */
	public void setFetchDirection(int arg0) throws SQLException {
		try {
			getStatement().setFetchDirection(arg0);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.Statement#setFetchSize(int)
	 */
	public void setFetchSize(int arg0) throws SQLException {
		try {
			getStatement().setFetchSize(arg0);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.Statement#setMaxFieldSize(int)
	 */
	public void setMaxFieldSize(int arg0) throws SQLException {
		try {
			getStatement().setMaxFieldSize(arg0);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.Statement#setMaxRows(int)
	 */
	public void setMaxRows(int arg0) throws SQLException {
		// Zero means no row limit under JDBC; the value is passed on unchecked, so rejecting a
		// negative one is left to the driver, whose exception then goes through handleException.
		try {
			getStatement().setMaxRows(arg0);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}

	}

	/**
	 * @see java.sql.Statement#setQueryTimeout(int)
	 */
	public void setQueryTimeout(int arg0) throws SQLException {
		// The timeout is in seconds, with zero meaning no limit.
		try {
			getStatement().setQueryTimeout(arg0);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}
	
	/**
	 * Unlike the forwarding methods, this uses the field directly and has no exception handling,
	 * since toString throws no checked exception.
	 */
	public String toString(){
		return myStatment.toString();
	}

	/**
	 * @see java.sql.Statement#isClosed()
	 */
	public boolean isClosed() throws SQLException {
		// Because close forwards to the inner statement, this also tells whether the wrapper has
		// been closed.
		try {
			return getStatement().isClosed();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.Statement#setPoolable(boolean)
	 */
	public void setPoolable(boolean arg0) throws SQLException {
		try {
			getStatement().setPoolable(arg0);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.Statement#isPoolable()
	 */
	public boolean isPoolable() throws SQLException {
		try {
			return getStatement().isPoolable();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.Statement#closeOnCompletion()
	 */
	public void closeOnCompletion() throws SQLException {
		// Once this is set, the driver closes the inner statement when all its result sets close,
		// and the wrapper counts as closed with it because it holds no state of its own.
		try {
			getStatement().closeOnCompletion();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.Statement#isCloseOnCompletion()
	 */
	public boolean isCloseOnCompletion() throws SQLException {
		try {
			return getStatement().isCloseOnCompletion();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.Statement#unwrap(Class)
	 */
	public <T> T unwrap(Class<T> arg0) throws SQLException {
		// Asks only the inner statement, so a request for this wrapper's own class is answered by
		// the driver, not here.
		try {
			return getStatement().unwrap(arg0);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.Statement#isWrapperFor(Class)
	 */
	public boolean isWrapperFor(Class<?> arg0) throws SQLException {
		// Likewise judged by the inner statement alone.
		try {
			return getStatement().isWrapperFor(arg0);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

}
