/*
 * Wraps a driver CallableStatement so that stored-procedure calls pass through this layer while
 * the driver still does the work. Each parameter setter, out-parameter registration and result
 * getter forwards to the wrapped statement, obtained by casting the inherited myStatment field.
 * When the driver throws SQLException, the exception goes to the inherited handleException first
 * and is then rethrown unchanged, so callers see the same exception the driver raised. equals,
 * hashCode and toString also defer to the wrapped statement, so the wrapper and the driver object
 * identify the same way.
 */
package com.ixnemex.util.db;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.sql.Clob;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Map;

/**
 * Adds the callable-statement half of JDBC on top of InternalPreparedStatement, whose members
 * (myStatment, handleException) every method here relies on; no state of its own is added.
 */
public class InternalCallableStatment extends InternalPreparedStatement
		implements java.sql.CallableStatement {

	/**
	 * The driver statement and owning connection go straight to the superclass; this class keeps
	 * no separate copy and reads the statement back through myStatment on every call.
	 */
	public InternalCallableStatment(java.sql.CallableStatement st, com.ixnemex.util.db.InternalConnection con) {
		super(st, con);
	}
	
	/**
	 * Identity is checked first so a wrapper always equals itself even if the wrapped statement's
	 * equals were unusual.
	 */
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		// Comparison is delegated to the driver statement, so passing that raw statement here
		// returns whatever its own equals reports for itself.
		return this.myStatment.equals(obj);
	}

	/**
	 * Hashes the wrapped statement so the hash agrees with the delegated equals above.
	 */
	public int hashCode() {
		return this.myStatment.hashCode();
	}


	public String toString() {
		return this.myStatment.toString();
	}

	/**
	 * The cast is done on every call rather than cached; it only succeeds while myStatment holds a
	 * CallableStatement, which the constructor and setStatement supply.
	 */
	java.sql.CallableStatement getCallableStatement() {
		return (java.sql.CallableStatement) myStatment;
	}
	
	/**
	 * The cast is evaluated before the assignment, so a plain Statement or PreparedStatement
	 * throws ClassCastException here and leaves the current myStatment untouched.
	 */
	@Override
	void setStatement(java.sql.Statement st) {
		this.myStatment = (java.sql.CallableStatement) st;
	}

	/**
	 * Reads an out parameter by name; like every method below, only SQLException is caught, so
	 * runtime exceptions from the driver skip handleException.
	 */
	public java.sql.Ref getRef(String parameterName) throws SQLException {
		try {
			return getCallableStatement().getRef(parameterName);
		} catch (SQLException e) {
			handleException(e);
			// Rethrowing the caught object keeps its message, SQLState, error code and stack trace
			// intact; if handleException itself throws, that exception escapes instead and this
			// line is not reached.
			throw e;
		}
	}

	/**
	 * Index-based getters use the 1-based parameter positions of the call text, so for "{call p(?,
	 * ?)}" the second placeholder is index 2.
	 */
	public java.net.URL getURL(int parameterIndex) throws SQLException {
		try {
			return getCallableStatement().getURL(parameterIndex);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public java.net.URL getURL(String parameterName) throws SQLException {
		try {
			return getCallableStatement().getURL(parameterName);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * Under JDBC an out parameter must be registered before execution and before any getter reads
	 * it; this wrapper adds no check, so the driver enforces that order.
	 */
	public void registerOutParameter(int parameterIndex, int sqlType)
			throws SQLException {
		try {
			getCallableStatement().registerOutParameter(parameterIndex, sqlType);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * The scale is the number of digits after the decimal point, used for DECIMAL and NUMERIC; for
	 * example, registering index 2 with scale 2 lets getBigDecimal(2) return a value such as
	 * 12.50.
	 */
	public void registerOutParameter(int parameterIndex, int sqlType, int scale)
			throws SQLException {
		try {
			getCallableStatement().registerOutParameter(parameterIndex, sqlType,
					scale);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * The type name is for user-defined, REF or named array types, where the SQL type code alone
	 * does not identify the type.
	 */
	public void registerOutParameter(int parameterIndex, int sqlType,
			String typeName) throws SQLException {
		try {
			getCallableStatement().registerOutParameter(parameterIndex, sqlType,
					typeName);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * Name-based registration targets the procedure's declared parameter name rather than a
	 * placeholder position; mixing names and indexes on one call is left to the driver to accept
	 * or reject.
	 */
	public void registerOutParameter(String parameterName, int sqlType)
			throws SQLException {
		try {
			getCallableStatement().registerOutParameter(parameterName, sqlType);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public void registerOutParameter(String parameterName, int sqlType,
			int scale) throws SQLException {
		try {
			getCallableStatement().registerOutParameter(parameterName, sqlType,
					scale);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * Same as the index form with a type name, but addressed by parameter name.
	 */
	public void registerOutParameter(String parameterName, int sqlType,
			String typeName) throws SQLException {
		try {
			getCallableStatement().registerOutParameter(parameterName, sqlType,
					typeName);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * The int length is the number of bytes the driver should read from the stream; the long and
	 * length-less overloads further down cover larger or unknown sizes.
	 */
	public void setAsciiStream(String parameterName, InputStream x, int length)
			throws SQLException {
		try {
			getCallableStatement().setAsciiStream(parameterName, x, length);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * A null BigDecimal is passed through as is, so the driver decides how it maps to SQL NULL.
	 */
	public void setBigDecimal(String parameterName, BigDecimal x)
			throws SQLException {
		try {
			getCallableStatement().setBigDecimal(parameterName, x);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * The stream is handed to the driver without being read or closed here, so the caller keeps it
	 * open until the statement executes.
	 */
	public void setBinaryStream(String parameterName, InputStream x, int length)
			throws SQLException {
		try {
			getCallableStatement().setBinaryStream(parameterName, x, length);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * Primitive setters cannot express SQL NULL; use setNull for that.
	 */
	public void setBoolean(String parameterName, boolean x) throws SQLException {
		try {
			getCallableStatement().setBoolean(parameterName, x);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public void setByte(String parameterName, byte x) throws SQLException {
		try {
			getCallableStatement().setByte(parameterName, x);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * The byte array reference is passed straight to the driver, so changing the array before
	 * execution may or may not affect what is sent, depending on the driver.
	 */
	public void setBytes(String parameterName, byte[] x) throws SQLException {
		try {
			getCallableStatement().setBytes(parameterName, x);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * The length counts characters, not bytes; for example, a Reader over "abc" is bound with
	 * length 3.
	 */
	public void setCharacterStream(String parameterName, Reader reader,
			int length) throws SQLException {
		try {
			getCallableStatement().setCharacterStream(parameterName, reader, length);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}
	
	/**
	 * Without a Calendar the driver applies its default time zone when converting the date.
	 */
	public void setDate(String parameterName, java.sql.Date x) throws SQLException {
		try {
			getCallableStatement().setDate(parameterName, x);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * The Calendar supplies the time zone the driver uses to build the stored value, so the same
	 * Date can be stored differently under two calendars.
	 */
	public void setDate(String parameterName, java.sql.Date x,
			Calendar cal) throws SQLException {
		try {
			getCallableStatement().setDate(parameterName, x, cal);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * Floating-point setters forward the primitive unchanged; any rounding to the column type
	 * happens in the driver or database.
	 */
	public void setDouble(String parameterName, double x) throws SQLException {
		try {
			getCallableStatement().setDouble(parameterName, x);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public void setFloat(String parameterName, float x) throws SQLException {
		try {
			getCallableStatement().setFloat(parameterName, x);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public void setInt(String parameterName, int x) throws SQLException {
		try {
			getCallableStatement().setInt(parameterName, x);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public void setLong(String parameterName, long x) throws SQLException {
		try {
			getCallableStatement().setLong(parameterName, x);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * The sqlType is a java.sql.Types code telling the driver which kind of NULL to bind.
	 */
	public void setNull(String parameterName, int sqlType) throws SQLException {
		try {
			getCallableStatement().setNull(parameterName, sqlType);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * The typeName form is for user-defined or REF parameters, where the type code alone is not
	 * enough.
	 */
	public void setNull(String parameterName, int sqlType, String typeName)
			throws SQLException {
		try {
			getCallableStatement().setNull(parameterName, sqlType, typeName);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * Without a target type the driver chooses the SQL type from the Java class of x.
	 */
	public void setObject(String parameterName, Object x) throws SQLException {
		try {
			getCallableStatement().setObject(parameterName, x);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * targetSqlType is a java.sql.Types code the driver converts x to before binding.
	 */
	public void setObject(String parameterName, Object x, int targetSqlType)
			throws SQLException {
		try {
			getCallableStatement().setObject(parameterName, x, targetSqlType);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * For DECIMAL or NUMERIC targets the scale gives the digits after the decimal point; for
	 * example, 3.14159 with scale 2 is sent as 3.14 under the driver's rounding.
	 */
	public void setObject(String parameterName, Object x, int targetSqlType,
			int scale) throws SQLException {
		try {
			getCallableStatement().setObject(parameterName, x, targetSqlType, scale);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public void setShort(String parameterName, short x) throws SQLException {
		try {
			getCallableStatement().setShort(parameterName, x);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * A null String is passed through, leaving the NULL mapping to the driver.
	 */
	public void setString(String parameterName, String x) throws SQLException {
		try {
			getCallableStatement().setString(parameterName, x);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * Time values use the driver's default time zone here; the Calendar overload below overrides
	 * it.
	 */
	public void setTime(String parameterName, java.sql.Time x) throws SQLException {
		try {
			getCallableStatement().setTime(parameterName, x);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public void setTime(String parameterName, java.sql.Time x,
			Calendar cal) throws SQLException {
		try {
			getCallableStatement().setTime(parameterName, x, cal);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * The Timestamp is bound in the driver's default time zone, and its nanosecond precision is
	 * kept or cut by the driver.
	 */
	public void setTimestamp(String parameterName, java.sql.Timestamp x)
			throws SQLException {
		try {
			getCallableStatement().setTimestamp(parameterName, x);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public void setTimestamp(String parameterName, java.sql.Timestamp x,
			Calendar cal) throws SQLException {
		try {
			getCallableStatement().setTimestamp(parameterName, x, cal);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * The URL object is forwarded as is; the wrapper does no validation of it.
	 */
	public void setURL(String parameterName, java.net.URL val)
			throws SQLException {
		try {
			getCallableStatement().setURL(parameterName, val);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * wasNull reports on the most recent out-parameter read on the wrapped statement, so it must
	 * be called right after the getter it refers to; primitive getters return 0 or false for SQL
	 * NULL, which makes this the only way to tell them apart.
	 */
	public boolean wasNull() throws SQLException {
		try {
			return getCallableStatement().wasNull();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * Out-parameter getters are only meaningful after the statement has executed and the parameter
	 * was registered through registerOutParameter.
	 */
	public java.sql.Array getArray(int i) throws SQLException {
		try {
			return getCallableStatement().getArray(i);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public java.sql.Array getArray(String parameterName) throws SQLException {
		try {
			return getCallableStatement().getArray(parameterName);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * Returns the value at the scale the database supplies, unlike the overload below.
	 */
	public BigDecimal getBigDecimal(int parameterIndex) throws SQLException {
		try {
			return getCallableStatement().getBigDecimal(parameterIndex);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * The caller supplies the scale; for example, scale 2 turns a stored 7.125 into a two-digit
	 * fraction under the driver's rounding.
	 */
	public BigDecimal getBigDecimal(int parameterIndex, int scale)
			throws SQLException {
		try {
			return getCallableStatement().getBigDecimal(parameterIndex, scale);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public BigDecimal getBigDecimal(String parameterName) throws SQLException {
		try {
			return getCallableStatement().getBigDecimal(parameterName);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * The returned Blob comes from the driver and is handed back unwrapped, so its lifetime is
	 * tied to the driver's statement and connection.
	 */
	public java.sql.Blob getBlob(int i) throws SQLException {
		try {
			return getCallableStatement().getBlob(i);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public java.sql.Blob getBlob(String parameterName) throws SQLException {
		try {
			return getCallableStatement().getBlob(parameterName);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * A SQL NULL comes back as false; check wasNull to tell it from a real false.
	 */
	public boolean getBoolean(int parameterIndex) throws SQLException {
		try {
			return getCallableStatement().getBoolean(parameterIndex);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public boolean getBoolean(String parameterName) throws SQLException {
		try {
			return getCallableStatement().getBoolean(parameterName);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * Narrowing to byte is done by the driver; out-of-range values are the driver's to reject or
	 * truncate.
	 */
	public byte getByte(int parameterIndex) throws SQLException {
		try {
			return getCallableStatement().getByte(parameterIndex);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public byte getByte(String parameterName) throws SQLException {
		try {
			return getCallableStatement().getByte(parameterName);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * May return null for SQL NULL, since the result is an object reference.
	 */
	public byte[] getBytes(int parameterIndex) throws SQLException {
		try {
			return getCallableStatement().getBytes(parameterIndex);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public byte[] getBytes(String parameterName) throws SQLException {
		try {
			return getCallableStatement().getBytes(parameterName);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * Like getBlob, the Clob is the driver's object, not wrapped by this layer.
	 */
	public Clob getClob(int i) throws SQLException {
		try {
			return getCallableStatement().getClob(i);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public Clob getClob(String parameterName) throws SQLException {
		try {
			return getCallableStatement().getClob(parameterName);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * Uses the driver's default time zone to build the Date.
	 */
	public java.sql.Date getDate(int parameterIndex) throws SQLException {
		try {
			return getCallableStatement().getDate(parameterIndex);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * The Calendar's time zone is applied by the driver when the stored value carries no zone of
	 * its own.
	 */
	public java.sql.Date getDate(int parameterIndex, Calendar cal)
			throws SQLException {
		try {
			return getCallableStatement().getDate(parameterIndex, cal);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public java.sql.Date getDate(String parameterName) throws SQLException {
		try {
			return getCallableStatement().getDate(parameterName);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public java.sql.Date getDate(String parameterName, Calendar cal)
			throws SQLException {
		try {
			return getCallableStatement().getDate(parameterName, cal);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * SQL NULL comes back as 0.0; use wasNull to tell it apart.
	 */
	public double getDouble(int parameterIndex) throws SQLException {
		try {
			return getCallableStatement().getDouble(parameterIndex);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public double getDouble(String parameterName) throws SQLException {
		try {
			return getCallableStatement().getDouble(parameterName);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public float getFloat(int parameterIndex) throws SQLException {
		try {
			return getCallableStatement().getFloat(parameterIndex);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public float getFloat(String parameterName) throws SQLException {
		try {
			return getCallableStatement().getFloat(parameterName);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * SQL NULL comes back as 0; for example, an out parameter holding NULL and one holding 0 both
	 * return 0, and only wasNull separates them.
	 */
	public int getInt(int parameterIndex) throws SQLException {
		try {
			return getCallableStatement().getInt(parameterIndex);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public int getInt(String parameterName) throws SQLException {
		try {
			return getCallableStatement().getInt(parameterName);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public long getLong(int parameterIndex) throws SQLException {
		try {
			return getCallableStatement().getLong(parameterIndex);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public long getLong(String parameterName) throws SQLException {
		try {
			return getCallableStatement().getLong(parameterName);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * The Java type of the result is chosen by the driver from the registered SQL type.
	 */
	public Object getObject(int parameterIndex) throws SQLException {
		try {
			return getCallableStatement().getObject(parameterIndex);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * The raw Map is the caller's type map for user-defined types and is passed to the driver
	 * without copying or checking.
	 */
	public Object getObject(int i, Map map) throws SQLException {
		try {
			return getCallableStatement().getObject(i, map);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public Object getObject(String parameterName) throws SQLException {
		try {
			return getCallableStatement().getObject(parameterName);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public Object getObject(String parameterName, Map map) throws SQLException {
		try {
			return getCallableStatement().getObject(parameterName, map);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * REF values are returned as the driver's own Ref objects.
	 */
	public java.sql.Ref getRef(int i) throws SQLException {
		try {
			return getCallableStatement().getRef(i);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * Narrowing to short is done by the driver; SQL NULL comes back as 0.
	 */
	public short getShort(int parameterIndex) throws SQLException {
		try {
			return getCallableStatement().getShort(parameterIndex);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public short getShort(String parameterName) throws SQLException {
		try {
			return getCallableStatement().getShort(parameterName);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * May return null, unlike the primitive getters, so no wasNull call is needed to detect SQL
	 * NULL.
	 */
	public String getString(int parameterIndex) throws SQLException {
		try {
			return getCallableStatement().getString(parameterIndex);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public String getString(String parameterName) throws SQLException {
		try {
			return getCallableStatement().getString(parameterName);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * Uses the driver's default time zone to build the Time.
	 */
	public java.sql.Time getTime(int parameterIndex) throws SQLException {
		try {
			return getCallableStatement().getTime(parameterIndex);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public java.sql.Time getTime(int parameterIndex, Calendar cal)
			throws SQLException {
		try {
			return getCallableStatement().getTime(parameterIndex, cal);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public java.sql.Time getTime(String parameterName) throws SQLException {
		try {
			return getCallableStatement().getTime(parameterName);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public java.sql.Time getTime(String parameterName, Calendar cal)
			throws SQLException {
		try {
			return getCallableStatement().getTime(parameterName, cal);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * Timestamp getters follow the same zone rules as the date and time getters above.
	 */
	public java.sql.Timestamp getTimestamp(int parameterIndex)
			throws SQLException {
		try {
			return getCallableStatement().getTimestamp(parameterIndex);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public java.sql.Timestamp getTimestamp(int parameterIndex, Calendar cal)
			throws SQLException {
		try {
			return getCallableStatement().getTimestamp(parameterIndex, cal);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public java.sql.Timestamp getTimestamp(String parameterName)
			throws SQLException {
		try {
			return getCallableStatement().getTimestamp(parameterName);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public java.sql.Timestamp getTimestamp(String parameterName, Calendar cal)
			throws SQLException {
		try {
			return getCallableStatement().getTimestamp(parameterName, cal);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * The driver performs the conversion to the requested class and throws SQLException if it
	 * cannot, which is then handled and rethrown here.
	 */
	public <T> T getObject(int parameterIndex, Class<T> type) throws SQLException {
		try {
			return getCallableStatement().getObject(parameterIndex, type);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * Name-based form of the typed getObject above.
	 */
	public <T> T getObject(String parameterName, Class<T> type) throws SQLException {
		try {
			return getCallableStatement().getObject(parameterName, type);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * RowId values are driver objects and are only meaningful for the database that produced them.
	 */
	public java.sql.RowId getRowId(int parameterIndex) throws SQLException {
		try {
			return getCallableStatement().getRowId(parameterIndex);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public java.sql.RowId getRowId(String parameterName) throws SQLException {
		try {
			return getCallableStatement().getRowId(parameterName);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * NClob is the national-character form of Clob, returned unwrapped from the driver.
	 */
	public java.sql.NClob getNClob(int parameterIndex) throws SQLException {
		try {
			return getCallableStatement().getNClob(parameterIndex);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public java.sql.NClob getNClob(String parameterName) throws SQLException {
		try {
			return getCallableStatement().getNClob(parameterName);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * The SQLXML object comes from the driver; how long it stays readable depends on the driver.
	 */
	public java.sql.SQLXML getSQLXML(int parameterIndex) throws SQLException {
		try {
			return getCallableStatement().getSQLXML(parameterIndex);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public java.sql.SQLXML getSQLXML(String parameterName) throws SQLException {
		try {
			return getCallableStatement().getSQLXML(parameterName);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * National-character getters return Java strings, so the encoding conversion is done inside
	 * the driver.
	 */
	public String getNString(int parameterIndex) throws SQLException {
		try {
			return getCallableStatement().getNString(parameterIndex);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public String getNString(String parameterName) throws SQLException {
		try {
			return getCallableStatement().getNString(parameterName);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * The returned Reader is the driver's stream; the caller reads and closes it.
	 */
	public Reader getNCharacterStream(int parameterIndex) throws SQLException {
		try {
			return getCallableStatement().getNCharacterStream(parameterIndex);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public Reader getNCharacterStream(String parameterName) throws SQLException {
		try {
			return getCallableStatement().getNCharacterStream(parameterName);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * Character streams of the same parameter should be read before the next getter call, as the
	 * driver may reuse the underlying data.
	 */
	public Reader getCharacterStream(int parameterIndex) throws SQLException {
		try {
			return getCallableStatement().getCharacterStream(parameterIndex);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public Reader getCharacterStream(String parameterName) throws SQLException {
		try {
			return getCallableStatement().getCharacterStream(parameterName);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * The long length allows streams longer than the int overload can describe.
	 */
	public void setAsciiStream(String parameterName, InputStream x, long length) throws SQLException {
		try {
			getCallableStatement().setAsciiStream(parameterName, x, length);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * Without a length the driver reads until the stream ends.
	 */
	public void setAsciiStream(String parameterName, InputStream x) throws SQLException {
		try {
			getCallableStatement().setAsciiStream(parameterName, x);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * Long-length binary form; like the others, the stream is left open for the caller.
	 */
	public void setBinaryStream(String parameterName, InputStream x, long length) throws SQLException {
		try {
			getCallableStatement().setBinaryStream(parameterName, x, length);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public void setBinaryStream(String parameterName, InputStream x) throws SQLException {
		try {
			getCallableStatement().setBinaryStream(parameterName, x);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * Long-length character form; the length counts characters.
	 */
	public void setCharacterStream(String parameterName, Reader reader, long length) throws SQLException {
		try {
			getCallableStatement().setCharacterStream(parameterName, reader, length);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public void setCharacterStream(String parameterName, Reader reader) throws SQLException {
		try {
			getCallableStatement().setCharacterStream(parameterName, reader);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * Binds an existing Blob object, as opposed to the stream-based overloads that follow.
	 */
	public void setBlob(String parameterName, java.sql.Blob x) throws SQLException {
		try {
			getCallableStatement().setBlob(parameterName, x);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * The length is the byte count of the stream; a mismatch with the actual data is reported by
	 * the driver.
	 */
	public void setBlob(String parameterName, InputStream inputStream, long length) throws SQLException {
		try {
			getCallableStatement().setBlob(parameterName, inputStream, length);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public void setBlob(String parameterName, InputStream inputStream) throws SQLException {
		try {
			getCallableStatement().setBlob(parameterName, inputStream);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * Binds an existing Clob object directly.
	 */
	public void setClob(String parameterName, Clob x) throws SQLException {
		try {
			getCallableStatement().setClob(parameterName, x);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public void setClob(String parameterName, Reader reader, long length) throws SQLException {
		try {
			getCallableStatement().setClob(parameterName, reader, length);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * Without a length the driver reads the Reader to its end.
	 */
	public void setClob(String parameterName, Reader reader) throws SQLException {
		try {
			getCallableStatement().setClob(parameterName, reader);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * The RowId is forwarded unchanged for the driver to bind.
	 */
	public void setRowId(String parameterName, java.sql.RowId x) throws SQLException {
		try {
			getCallableStatement().setRowId(parameterName, x);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * National-character setters let the driver send the value in the database's national
	 * character set.
	 */
	public void setNString(String parameterName, String value) throws SQLException {
		try {
			getCallableStatement().setNString(parameterName, value);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * The length counts characters read from the Reader.
	 */
	public void setNCharacterStream(String parameterName, Reader value, long length) throws SQLException {
		try {
			getCallableStatement().setNCharacterStream(parameterName, value, length);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public void setNCharacterStream(String parameterName, Reader value) throws SQLException {
		try {
			getCallableStatement().setNCharacterStream(parameterName, value);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * Binds an existing NClob object, as opposed to the Reader-based overloads below.
	 */
	public void setNClob(String parameterName, java.sql.NClob value) throws SQLException {
		try {
			getCallableStatement().setNClob(parameterName, value);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	public void setNClob(String parameterName, Reader reader, long length) throws SQLException {
		try {
			getCallableStatement().setNClob(parameterName, reader, length);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * Without a length the driver reads the Reader until it ends.
	 */
	public void setNClob(String parameterName, Reader reader) throws SQLException {
		try {
			getCallableStatement().setNClob(parameterName, reader);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * The SQLXML object is passed as is; the wrapper neither reads nor closes it.
	 */
	public void setSQLXML(String parameterName, java.sql.SQLXML xmlObject) throws SQLException {
		try {
			getCallableStatement().setSQLXML(parameterName, xmlObject);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}
}
