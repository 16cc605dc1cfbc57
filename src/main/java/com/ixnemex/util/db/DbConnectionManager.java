package com.ixnemex.util.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Iterator;

/** A database connection allocator. Allocates java.sql.Connection objects from a fixed size pool.
  */
public class DbConnectionManager implements ConnectionAllocator
{
	/** The pool of connections.*/
	private HashSet myConnections;
	/** The set of all the connections.*/
	private HashSet myAllConnections;
	/** The connection URL.*/
	private String myUrl;
	/** The connection password.*/
	private String myPassword;
	/** The connection userid*/
	private String myUser;
	/** Last error.*/
	private String myLastError;

	/** Object used as a lock for threads that wait for a connection to be allocated.*/
	protected WaitCounter mySyncObj;

	/** Constructor.
	*  @param theUrl - the jdbc connection url.
	*  @param theUser - the userid used for connection.
	*  @param thePassword - the password used for connection.
	*  @param theSize - the initial number of connections to be established.
	*/
	public DbConnectionManager(String theUrl, String theUser, String thePassword, int theSize)
	throws java.sql.SQLException
  {
		myUrl = theUrl;
		myUser = theUser;
		myPassword = thePassword;
		myConnections = new HashSet();
		myLastError = null;
		mySyncObj = new WaitCounter();
		startConnections(theSize);
	}

	/** Allocate an existing connection if available.
	  *  @return the allocated connection or null.
	  */
	protected synchronized Connection allocate()
	{
		Connection conn = null; 
		Iterator it = myConnections.iterator();
		if (it.hasNext()) {
			conn = (Connection)it.next();
			myConnections.remove(conn);
			return conn;
		}
		else
			return null;
	}

	protected void finalize()
	throws Throwable
  {
    synchronized (this) {
			if (null != myAllConnections) {
				Iterator it = myAllConnections.iterator();
				while (it.hasNext()) {
					Connection conn = (Connection) it.next();
					conn.close();
				}
			}
		}
	}

	/** Override the ConnectionAllocator method to return the connection to the pool of free connections.
	 *  @param theConnection - the connection that will be added to the free list.
	 */
	public void freeConnection(Connection theConnection)
	{
		// Must be an InternalConnection from this manager; anything else throws
		// ClassCastException.
		freeConnection(theConnection, ((InternalConnection) theConnection).hasExceptionOccured());
	}
	
	public void freeConnection(Connection theConnection, boolean shouldClose)
	{
		synchronized (mySyncObj) { synchronized (this) {
		((InternalConnection) theConnection).setShouldReuse(!shouldClose);
		// Credentials are handed over so a connection marked not to reuse can be reopened.
		if (shouldClose) {
			((InternalConnection) theConnection).setPassword(myPassword);
			((InternalConnection) theConnection).setUser(myUser);
			((InternalConnection) theConnection).setUrl(myUrl);
		}
			
		// Even with shouldClose the object goes back into the pool, which stays a fixed size.
		myConnections.add(theConnection);
		// Wakes one waiter only if some thread is counted as waiting; the mySyncObj monitor that
		// notify needs is held from the start.
		if (mySyncObj.hasWaiters()) {
			mySyncObj.notify();
		}
		} }
	}

	/** Override the ConnectionAllocator method to return an existing free connection.
	  *  Blocking if needed. 
 	  */
	public Connection getConnection()
	{
		Connection conn = null;
		// Blocks with no time limit while the pool is empty; interrupts are ignored and it
		// retries.
		synchronized (mySyncObj) {
		while (null == (conn = allocate())) { // wait until such a conn. is available.
			try {
				mySyncObj.waitWithCount();
			}
			catch (java.lang.InterruptedException ex) {}
		}
		}
		return conn;
	}

	/** Get last error */
	public String getLastError()
	{
		return myLastError;
	}

	/** Establish and add DB connections to the myConnections pool
     *  @param theConnCount the number of connections  
 * @throws SQLException 
	 */
	private synchronized void startConnections(int theConnCount)
	throws SQLException
  {
		try {
			for (int i = 0; i < theConnCount; ++i) {
				java.sql.Connection conn = DriverManager.getConnection(myUrl, myUser, myPassword);
				InternalConnection icon = new InternalConnection(conn);
				myConnections.add(icon);
				// The full set is re-copied after each add, so it holds every connection opened
				// before a failure.
				myAllConnections = (HashSet) myConnections.clone();
			}
		}
		catch (SQLException ex) {
			myLastError = ex.toString();
			throw ex;
		}
	}
}
