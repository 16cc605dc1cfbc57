package com.ixnemex.util.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/** A database connection allocator. Allocates java.sql.Connection objects on demand.
  *
  *
  */
public class DbDynamicConnectionManager implements ConnectionAllocator
{
  /** The connection URL.*/
  private String myUrl;
  /** The connection password.*/
  private String myPassword;
  /** The connection userid*/
  private String myUser;
  /** Last error.*/
  private String myLastError;
  /** Last exception.*/
  private SQLException myLastException;

  /** Constructor.
  *  @param theUrl - the jdbc connection url.
  *  @param theUser - the userid used for connection.
  *  @param thePassword - the password used for connection.
  */
  public DbDynamicConnectionManager(String theUrl, String theUser, String thePassword)
  throws java.sql.SQLException
  {
    myUrl = theUrl;
    myUser = theUser;
    myPassword = thePassword;
    myLastError = null;
  }

  /** Override the ConnectionAllocator method 
   * closes the connection
   */
  public synchronized void freeConnection(Connection theConnection)
  {
    // Connections are never pooled here; each freed one is closed.
    try {
      theConnection.close();
    } catch (SQLException e) {
      // Close errors are only recorded for getLastError(), never thrown.
      myLastError = e.getMessage();
      myLastException = e;
    }
  }
  
  /** Override the ConnectionAllocator method 
   * closes the connection
   */
  public synchronized void freeConnection(Connection theConnection, boolean shouldRecyle)
  {
      // shouldRecyle is ignored; the connection is always closed.
      freeConnection(theConnection);
  }

  /** Override the ConnectionAllocator method to open a new connection.
    *  If the connection fails, a non-reusable placeholder connection is returned.
    */
  public Connection getConnection()
  {
    try {
      Connection conn = DriverManager.getConnection(myUrl, myUser, myPassword);
      
      return conn;
    } catch (SQLException e) {
      myLastError = e.toString();
      myLastException = e;
    }
    // On failure it returns an InternalConnection with no underlying connection, marked not to
    // reuse, instead of null.
    InternalConnection icon = new InternalConnection(null);
    icon.setShouldReuse(false);
    icon.setUrl(myUrl);
    icon.setUser(myUser);
    icon.setPassword(myPassword);
    
    return icon;
  }

  /** Get last error */
  public String getLastError()
  {
    return myLastError;
  }
}
