/*
 * Load-tests a connection allocator from many threads. The main method builds a pool of five
 * connections from system properties and starts twenty threads that share it. Each thread runs one
 * lookup query a hundred times through ResultWrapper, prints the message of any failed query and
 * carries on, then prints its timing stats.
 */
package com.ixnemex.util.db;

/** Test class for multi-threaded DB access.
* 
*/
public class DbConnectionTest extends Thread implements Runnable
{
	ConnectionAllocator myCa;
	String myName;

	public DbConnectionTest(ConnectionAllocator theCa, String theName)
	{
		myCa = theCa;
		myName = theName;
	}

  public static void main(String[] args)
	{
		try {
			System.out.print("Loading driver..");
			// The driver must be loaded before DriverManager can resolve the URL (settings db.driver, db.url, db.user, db.password).
			Class.forName(System.getProperty("db.driver", "com.inet.tds.TdsDriver")).newInstance();
			System.out.println("done.");

	    // Twenty threads share five connections, so getConnection must block callers until one is
	    // freed.
	    DbConnectionManager ca = new DbConnectionManager(System.getProperty("db.url", "jdbc:inetdae:127.0.0.1:1433?database=CMDB&sql7=true"),
  	  	System.getProperty("db.user", "dbuser"), System.getProperty("db.password", "<password>"), 5);

			DbConnectionTest[] testArr = new DbConnectionTest[20];
			for (int i = 0; i < testArr.length; ++i) {
				testArr[i] = new DbConnectionTest(ca, String.valueOf(i));
				testArr[i].start();
			}
		}
		catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void query(ConnectionAllocator ca)
	throws java.sql.SQLException
  {
    String query = "SELECT * FROM AdminStore WHERE objectId='t6773781687092968560'";
		ResultWrapper res = null;

		try {
			res = new ResultWrapper(ca, query);
			res.getResultSet();
		}
		catch (java.sql.SQLException ex) {
			// res stays null when the constructor throws, so only an opened wrapper is closed
			// before rethrowing.
			if (null != res)
				res.close();
			throw ex;
		}
		res.close();
	}

	public void run() 
	{
		TimerData timer = new TimerData(myName);
		timer.startTimer();
		for (int i = 0; i < 100; ++i) {
			try {
				query(myCa);
			} 
			catch (java.sql.SQLException ex) {
				System.out.println(ex.getMessage());
			}
		}
		timer.endTimer();
		timer.printStats();
	}
}
