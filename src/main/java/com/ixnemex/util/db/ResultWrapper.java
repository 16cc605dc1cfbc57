/*
 * Runs one query on a connection borrowed from a ConnectionAllocator and keeps the connection,
 * statement and ResultSet together until close hands the connection back. A recorded SQLException
 * makes close return the connection flagged as failed. Only the first close has any effect, since
 * it nulls the connection, and finalize calls close as a last resort.
 */
package com.ixnemex.util.db;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class ResultWrapper {
	ConnectionAllocator myConnectionAllocator = null;
	Connection myConnection = null;
	Statement myStatement = null;
	ResultSet myResultSet = null;
	SQLException mySQLException = null;

	public ResultWrapper(ConnectionAllocator myAllocator, String sqlString)
		throws SQLException {
		myConnectionAllocator = myAllocator;
		myConnection = myConnectionAllocator.getConnection();
		if (myConnection == null) {
			mySQLException = new SQLException("No connection to db");
			throw mySQLException;
		}

		myStatement = myConnection.createStatement();
		// No row limit
		myStatement.setMaxRows(0);

		try {
			// The exception is stored before close runs, so that freeConnection receives isError
			// true.
			myResultSet = myStatement.executeQuery(sqlString);
		} catch (SQLException e) {
			mySQLException = e;
			e.printStackTrace();
			close();
			throw mySQLException;
		}
	}

	public ResultWrapper(
		ConnectionAllocator myAllocator,
		String sqlString,
		int count,
		int offSet)
		throws SQLException {
		
			try{
					// For count 10 and sqlString SELECT a FROM t this builds SELECT TOP 10 * FROM
					// (SELECT a FROM t) AS tmp, limiting the rows in SQL rather than through
					// setMaxRows.
					StringBuffer sb = new StringBuffer();
					sb.append("SELECT TOP ");
					sb.append(count);
					sb.append(" * FROM (");
					sb.append(sqlString);
					sb.append(") AS tmp ");

					myConnectionAllocator = myAllocator;
					myConnection = myConnectionAllocator.getConnection();
					
					if (myConnection == null) {
						mySQLException = new SQLException("No connection to db");
						throw mySQLException;
					}
		
					myStatement = myConnection.createStatement();
					myResultSet = myStatement.executeQuery(sb.toString());
			}catch(SQLException e){
				mySQLException =e ;
				close();
				throw e;
			}
			

	}

	public void close() {
		if (myConnection != null) {
			try {
				if (myStatement != null) {
					myStatement.close();
				}
			} catch (SQLException e) {
				System.err.println(
					"Warning: Unable to close java.sql.Statement");
			} finally {
				boolean isError = false;
				if (mySQLException != null) {
					isError = true;
				}
				myConnectionAllocator.freeConnection(
					myConnection,
					isError);
				// Clearing the connection makes a second close, such as the one from finalize, do
				// nothing.
				myConnection = null;
			}
		}
	}

	protected void finalize() throws Throwable {
		close();
	}

	public ResultSet getResultSet() {
		return myResultSet;
	}

}
