/*
 * Wraps a driver Savepoint together with an InternalConnection, so id and name lookups report
 * failures to that connection's handleException before rethrowing. InternalConnection reads
 * mySavePoint back when rolling back to or releasing a savepoint. Equality, hash code and text are
 * taken from the owning connection rather than from the savepoint itself.
 */
package com.ixnemex.util.db;

import java.sql.SQLException;
import java.sql.Savepoint;

/**
 * Wraps {@link java.sql.Savepoint}
 *
 */
public class InternalSavepoint implements Savepoint {
	/**
	 * The driver savepoint, passed to the driver again by InternalConnection's rollback and
	 * releaseSavepoint.
	 */
	Savepoint mySavePoint;
	InternalConnection myInternalConnection;
	public boolean equals(Object pObject)	{
		if (pObject == this) {
			return true;
		}
		return myInternalConnection.equals(pObject);
	}
	public int hashCode()	{
		return this.myInternalConnection.hashCode();
	}
	public String toString()	{
		return this.myInternalConnection.toString();
	}
	void handleException(SQLException pSQLException) throws SQLException
	{
		myInternalConnection.handleException(pSQLException);
	}
	public InternalSavepoint(Savepoint pSavePoint,InternalConnection pInternalConnection)
	{
		mySavePoint=pSavePoint;
		myInternalConnection = pInternalConnection;
	}
	/* (non-Javadoc)
	 * @see java.sql.Savepoint#getSavepointId()
	 */
	public int getSavepointId() throws SQLException {
		try {
			return mySavePoint.getSavepointId();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/* (non-Javadoc)
	 * @see java.sql.Savepoint#getSavepointName()
	 */
	public String getSavepointName() throws SQLException {
		try {
			return mySavePoint.getSavepointName();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

}
