/*
 * Wraps a JDBC Connection so that each call reaches the driver through getInternalConnection, and
 * any SQLException is recorded in a shared flag and last-exception field before it is rethrown.
 * Statements, callable statements, database metadata and savepoints handed out are wrapped
 * together with this object, while LOBs, arrays and structs are returned as the driver made them.
 * The stored URL, user and password exist only for rebuilding: once the reuse flag is false, the
 * next call of any kind closes the current connection and reconnect retries DriverManager for
 * about thirty seconds. A successful rebuild restores the flag and clears the recorded failure, so
 * the credentials must be set before a rebuild is requested.
 */
package com.ixnemex.util.db;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

public class InternalConnection implements Connection {
	/**
	 * The driver connection every public method delegates to; replaced by reconnect or
	 * setInternalConnection, and left null when a rebuild gives up.
	 */
	protected Connection myConnection=null;
	/**
	 * Starts true; false makes the next getInternalConnection close the current connection and
	 * build a new one, and a successful reconnect sets it back to true.
	 */
	protected boolean myShouldReuse=true;
	/**
	 * Set by handleException and both setClientInfo methods, cleared only by a successful
	 * reconnect; read through hasExceptionOccured.
	 */
	protected boolean myExceptionOccured=false;
	/**
	 * URL, user and password are read only by reconnect; the constructor does not fill them, so a
	 * rebuild before they are set passes nulls to DriverManager.
	 */
	private String myUrl;
	private String myPassword;					
	private String myUser;
	/**
	 * Last recorded failure, package-visible, cleared together with the flag when reconnect
	 * succeeds.
	 */
	SQLException myException;

	/**
	 * Records the failure and rethrows the same exception, so it never returns normally; the throw
	 * after each call in the wrappers below is not reached and is there because Java cannot tell
	 * that this method always throws.
	 */
	protected void handleException( SQLException pException) throws SQLException
	{		
		myExceptionOccured=true;
		myException = pException;
		throw pException;
	}
	boolean hasExceptionOccured()
	{
		return myExceptionOccured;
	}
	/**
	 * Gets the password.
	 * @return Returns a String
	 */
	public String getPassword() {
		return myPassword;
	}
	/**
	 * Sets the password.
	 * @param password The password to set
	 */
	public void setPassword(String password) {
		this.myPassword = password;
	}

	/**
	 * Gets the url.
	 * @return Returns a String
	 */
	public String getUrl() {
		return myUrl;
	}
	/**
	 * Sets the url.
	 * @param url The url to set
	 */
	public void setUrl(String url) {
		this.myUrl = url;
	}

	/**
	 * Gets the user.
	 * @return Returns a String
	 */
	public String getUser() {
		return myUser;
	}
	/**
	 * Sets the user.
	 * @param user The user to set
	 */
	public void setUser(String user) {
		this.myUser = user;
	}
	/**
	 * Wraps an already open connection; with reuse starting true, calls go straight to it until
	 * setShouldReuse(false) is called.
	 */
	public InternalConnection(Connection pConnection){
		myConnection=pConnection;				
	}
	public boolean isShouldReuse() {
		return myShouldReuse;
	}
	public void setShouldReuse(boolean pShouldReuse) {
		myShouldReuse = pShouldReuse;
	}
	/**
	 * Every public method fetches the connection here, so a pending rebuild happens lazily on the
	 * next call. Example: after setShouldReuse(false), commit() closes the old connection,
	 * reconnects, and commits on the new one; with reuse true the field is returned as it is, even
	 * when null.
	 */
	protected Connection getInternalConnection(){
		if (isShouldReuse()){
			return myConnection;
		}else {
			try {
				// A close error is only printed; the field ends up null on both paths, so
				// reconnect never starts with the old connection still referenced.
				if (myConnection!=null){
					myConnection.close();
					myConnection = null;	
				}				
			} catch (SQLException e) {
				myConnection = null;
				e.printStackTrace();
			}
			// On success, reconnect sets reuse back to true, so only one call rebuilds. If
			// reconnect gives up, its trace is printed and the failure recorded, the field stays
			// null, and that null is returned.
			try {
				reconnect();
			} catch (SQLException e) {			
				myExceptionOccured=true;
				myException = e;
				e.printStackTrace();		
			}

			return myConnection;			
		}		
	}
	/**
	 * Tries DriverManager.getConnection, pausing one second after each failure, until it succeeds
	 * or more than 30 seconds have passed since entry; the failure that crosses that mark
	 * propagates. Example: if the database comes back after about 12 seconds, the attempt after
	 * that returns normally with reuse true and the failure record cleared.
	 */
	void reconnect() throws SQLException
	{
		int done=0;
		long initialTime= System.currentTimeMillis();
		long secondsToTry=30;
		while (0==done){
			try {
				Connection conn  = DriverManager.getConnection(
						myUrl,
						myUser,
						myPassword
				);
				// Success updates all shared state together: the new connection, a cleared failure
				// record, and reuse restored so the next getInternalConnection does not rebuild
				// again.
				if (conn!=null) {					
					myConnection = conn;
					myException = null;
					myExceptionOccured=false;
					setShouldReuse(true);
					done=1;

					System.out.println("Successfully re-connected to DB " + myUrl + ".");
				}
			} catch (SQLException e1) {				
				// Elapsed time is measured from entry, so time spent inside slow getConnection
				// attempts counts toward the 30 seconds as well as the pauses.
				if (System.currentTimeMillis()-initialTime>secondsToTry*1000){
					System.out.println("DB re-connection failed for " + secondsToTry + " seconds. Giving up.");
					throw e1;
				}
				System.out.println(	"DB connection to " +  myUrl + " failed, retrying...");
				// An interrupt during the pause is printed and the retry loop carries on with the
				// next attempt.
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}		
	}
	/**
	 * Swaps the driver connection directly, leaving the reuse flag and the failure record as they
	 * are.
	 */
	void setInternalConnection(Connection pConnection){

		myConnection=pConnection;	
	}
	
	/**
	 * The returned statement holds this wrapper rather than the driver connection. If a rebuild
	 * gave up, getInternalConnection returns null and this call fails with NullPointerException,
	 * which handleException does not see.
	 */
	public Statement createStatement() throws SQLException { 
		try{
			return new InternalStatment(getInternalConnection().createStatement(),this);
		} catch (SQLException e){	
			handleException(e);
			throw e;
		}
	}
	
	public PreparedStatement prepareStatement(String pStatment) throws SQLException { 
		try{
			return new InternalPreparedStatement(getInternalConnection().prepareStatement(pStatment),this);
		} catch (SQLException e){	
			handleException(e);
			throw e;
		}
	}
	
	public CallableStatement prepareCall(String pStatment) throws SQLException { 
		try{
			return new InternalCallableStatment(getInternalConnection().prepareCall(pStatment),this);
		} catch (SQLException e){	
			handleException(e);
			throw e;
		}
	}
	
	public String nativeSQL(String pStatment) throws SQLException { 
		try{
			return (getInternalConnection().nativeSQL(pStatment));
		} catch (SQLException e){	
			handleException(e);
			throw e;
		}
	}
	
	public void setAutoCommit(boolean pAutoCommit) throws SQLException { 
		try{
			getInternalConnection().setAutoCommit(pAutoCommit);
		} catch (SQLException e){	
			handleException(e);
			throw e;
		}
	}

	public boolean getAutoCommit() throws SQLException {
		try {
			return (getInternalConnection().getAutoCommit());
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}
	
	public void commit() throws SQLException {
		try {
			getInternalConnection().commit();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public void rollback() throws SQLException {
		try {
			getInternalConnection().rollback();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * close also goes through getInternalConnection, so with reuse false it first opens a fresh
	 * connection and then closes that one.
	 */
	public void close() throws SQLException {
		try {
			getInternalConnection().close();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public boolean isClosed() throws SQLException {
		try {
			return (getInternalConnection().isClosed());
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	
	/**
	 * The driver metadata is wrapped together with this connection instead of being returned as it
	 * is.
	 */
	public DatabaseMetaData getMetaData() throws SQLException {
		try {
			return new InternalDatabaseMetaData( (getInternalConnection().getMetaData()),this);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public void setReadOnly(boolean pReadOnly) throws SQLException {
		try {
			getInternalConnection().setReadOnly(pReadOnly);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public boolean isReadOnly() throws SQLException {
		try {
			return (getInternalConnection().isReadOnly());
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}
	
	public void setCatalog(String pCatalog) throws SQLException {
		try {
			getInternalConnection().setCatalog(pCatalog);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public String getCatalog() throws SQLException {
		try {
			return (getInternalConnection().getCatalog());
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}
	
	
	public void setTransactionIsolation(int pTransactionIsolation) throws SQLException {
		try {
			getInternalConnection().setTransactionIsolation(pTransactionIsolation);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public int getTransactionIsolation() throws SQLException {
		try {
			return (getInternalConnection().getTransactionIsolation());
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}


	
	
	public SQLWarning getWarnings() throws SQLException {
		try {
			return (getInternalConnection().getWarnings());
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}
	
	public void clearWarnings() throws SQLException {
		try {
			getInternalConnection().clearWarnings();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}


	/**
	 * Result set type and concurrency are passed through unchanged; the result is wrapped like the
	 * no-argument form.
	 */
	public Statement createStatement(int pResultSetType, int pResultSetConcurrency) throws SQLException {
		try {
			return new InternalStatment((getInternalConnection().createStatement(pResultSetType, pResultSetConcurrency)),this);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}
	
	public PreparedStatement prepareStatement(String pString, int pResultSetType, int pResultSetConcurrency) throws SQLException {
		try {
			PreparedStatement preparedStatement=(getInternalConnection().prepareStatement(pString, pResultSetType, pResultSetConcurrency));
			return 
			new InternalPreparedStatement(preparedStatement,this);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public CallableStatement prepareCall(String pString, int pResultSetType, int pResultSetConcurrency) throws SQLException {
		try {
			CallableStatement callableStatement=(getInternalConnection().prepareCall(pString, pResultSetType, pResultSetConcurrency));
			return new InternalCallableStatment(callableStatement,this);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}
	/**
	 * Uses the raw Map type, so the type map is returned and accepted without generic checks.
	 */
	public Map getTypeMap() throws SQLException {
		try {
			return (getInternalConnection().getTypeMap());
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}
	
	public void setTypeMap(Map pMap) throws SQLException {
		try {
			getInternalConnection().setTypeMap(pMap);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public void setHoldability(int pHoldability) throws SQLException {
		try {
			getInternalConnection().setHoldability(pHoldability);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}

	}
	public int getHoldability() throws SQLException {
		try {
			return (getInternalConnection().getHoldability());
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}	
	}

	/**
	 * The driver savepoint is wrapped so rollback and releaseSavepoint can take it back out
	 * through mySavePoint.
	 */
	public Savepoint setSavepoint() throws SQLException {
		try {
			return new InternalSavepoint((getInternalConnection().setSavepoint()),this);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public Savepoint setSavepoint(String pString) throws SQLException {
		try {
			return new InternalSavepoint((getInternalConnection().setSavepoint(pString)),this);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * Accepts only savepoints made by this class's setSavepoint methods; any other Savepoint fails
	 * the cast with ClassCastException, which is not a SQLException and so is not recorded.
	 */
	public void rollback(Savepoint pSavepoint) throws SQLException {
		try {
			getInternalConnection().rollback(((InternalSavepoint) pSavepoint).mySavePoint);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public void releaseSavepoint(Savepoint pSavepoint) throws SQLException {
		try {
			getInternalConnection().releaseSavepoint(((InternalSavepoint) pSavepoint).mySavePoint);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * The three ints are result set type, concurrency and holdability, in that order, passed
	 * straight to the driver.
	 */
	public Statement createStatement(int pInt, int pInt2, int pInt3) throws SQLException {
		try {
			Statement st = getInternalConnection().createStatement(pInt, pInt2, pInt3);
			return new InternalStatment(st,this);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public PreparedStatement prepareStatement(String pString, int pInt, int pInt2, int pInt3) throws SQLException {
		try {
			PreparedStatement preparedStatement = getInternalConnection().prepareStatement(pString, pInt, pInt2, pInt3);
			return new InternalPreparedStatement(preparedStatement,this);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public CallableStatement prepareCall(String pString, int pInt, int pInt2, int pInt3) throws SQLException {
		try {
			CallableStatement callableStatement = getInternalConnection().prepareCall(pString, pInt, pInt2, pInt3);
			return new InternalCallableStatment(callableStatement,this);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public PreparedStatement prepareStatement(String pString, int pInt) throws SQLException {
		try {
			PreparedStatement preparedStatement = getInternalConnection().prepareStatement(pString, pInt);
			return new InternalPreparedStatement(preparedStatement,this);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public PreparedStatement prepareStatement(String pString, int[] pIntA) throws SQLException {
		try {
			return new InternalPreparedStatement(getInternalConnection().prepareStatement(pString, pIntA),this);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public PreparedStatement prepareStatement(String pString, String[] pStringA) throws SQLException {
		try {
			return new InternalPreparedStatement(getInternalConnection().prepareStatement(pString, pStringA),this);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}	

	/**
	 * The timeout is in seconds as JDBC defines it; with reuse false, even this check triggers a
	 * rebuild first.
	 */
	public boolean isValid(int pTimeout) throws SQLException {
		try {
			return getInternalConnection().isValid(pTimeout);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public void abort(Executor pExecutor) throws SQLException {
		try {
			getInternalConnection().abort(pExecutor);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * Clob, Blob, NClob, SQLXML, Array and Struct objects are returned as the driver created them,
	 * not wrapped like statements and savepoints.
	 */
	public Clob createClob() throws SQLException {
		try {
			return getInternalConnection().createClob();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public Blob createBlob() throws SQLException {
		try {
			return getInternalConnection().createBlob();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public NClob createNClob() throws SQLException {
		try {
			return getInternalConnection().createNClob();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public SQLXML createSQLXML() throws SQLException {
		try {
			return getInternalConnection().createSQLXML();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public Properties getClientInfo() throws SQLException {
		try {
			return getInternalConnection().getClientInfo();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public String getClientInfo(String pName) throws SQLException {
		try {
			return getInternalConnection().getClientInfo(pName);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public Array createArrayOf(String pTypeName, Object[] pElements) throws SQLException {
		try {
			return getInternalConnection().createArrayOf(pTypeName, pElements);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public Struct createStruct(String pTypeName, Object[] pAttributes) throws SQLException {
		try {
			return getInternalConnection().createStruct(pTypeName, pAttributes);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public void setSchema(String pSchema) throws SQLException {
		try {
			getInternalConnection().setSchema(pSchema);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public String getSchema() throws SQLException {
		try {
			return getInternalConnection().getSchema();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * Network timeout settings apply to the current driver connection only; a rebuild opens a new
	 * one without re-applying them.
	 */
	public void setNetworkTimeout(Executor pExecutor, int pMilliseconds) throws SQLException {
		try {
			getInternalConnection().setNetworkTimeout(pExecutor, pMilliseconds);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public int getNetworkTimeout() throws SQLException {
		try {
			return getInternalConnection().getNetworkTimeout();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * unwrap and isWrapperFor are answered by the driver connection alone; this wrapper is never
	 * considered as a match itself.
	 */
	public <T> T unwrap(Class<T> pIface) throws SQLException {
		try {
			return getInternalConnection().unwrap(pIface);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public boolean isWrapperFor(Class<?> pIface) throws SQLException {
		try {
			return getInternalConnection().isWrapperFor(pIface);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * handleException is declared to throw SQLException, which these two methods may not throw;
	 * the failure is recorded here in the same way before it is rethrown.
	 */
	public void setClientInfo(String pName, String pValue) throws SQLClientInfoException {
		try {
			getInternalConnection().setClientInfo(pName, pValue);
		} catch (SQLClientInfoException e) {
			myExceptionOccured=true;
			myException = e;
			throw e;
		}
	}

	public void setClientInfo(Properties pProperties) throws SQLClientInfoException {
		try {
			getInternalConnection().setClientInfo(pProperties);
		} catch (SQLClientInfoException e) {
			myExceptionOccured=true;
			myException = e;
			throw e;
		}
	}
}
