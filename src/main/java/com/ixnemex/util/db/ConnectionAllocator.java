/*
 * Contract for lending JDBC connections and taking them back, optionally marked for closing.
 */
package com.ixnemex.util.db;

import java.sql.Connection;

public interface ConnectionAllocator
{
	public java.sql.Connection getConnection();
	
	public void freeConnection(Connection theConnection);
	
	public void freeConnection(Connection theConnection, boolean shouldClose);
}
