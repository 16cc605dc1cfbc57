/*
 * Checks that quote, uniQuote and hexQuote turn values into SQL literals that MariaDB returns
 * unchanged, including an apostrophe, a non-ASCII letter and the bytes 0 and 0xff, and that null
 * becomes the SQL NULL.
 */
package com.ixnemex.util.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;

import junit.framework.TestCase;

/** L22: DbUtil's helpers quote values into literals that the database reads back unchanged. */
public class DbUtilTest extends TestCase
{
	public void testQuotedValuesReadBackUnchanged()
	throws Exception
	{
		MariaDb.start();
		byte[] bytes = { 0, 'A', (byte) 0xff };
		try (Connection conn = DriverManager.getConnection(MariaDb.url, "root", "");
			Statement st = conn.createStatement();
			ResultSet rs = st.executeQuery("SELECT " + DbUtil.quote("it's") + ", " + DbUtil.uniQuote("''Zoë'") + ", "
				+ DbUtil.hexQuote(bytes))) {
			assertTrue(rs.next());
			assertEquals("it's", rs.getString(1));
			assertEquals("''Zoë'", rs.getString(2));
			assertTrue(Arrays.equals(bytes, rs.getBytes(3)));
		}
	}

	public void testNullIsSqlNullButStaysNullWhenOnlyQuotesAreDoubled()
	{
		assertEquals("NULL", DbUtil.quote(null));
		assertEquals("NULL", DbUtil.uniQuote(null));
		assertEquals("NULL", DbUtil.hexQuote(null));
		// Unlike the quoting helpers, doubleSingleQuotes returns null for null, not the text NULL.
		assertNull(DbUtil.doubleSingleQuotes(null));
	}
}
