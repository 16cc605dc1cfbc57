/*
 * Wraps a PreparedStatement so that each parameter setter, execute call and batch call is passed
 * to the driver statement, and any SQLException goes through the inherited handleException before
 * it is rethrown. The driver statement lives in the myStatment field inherited from
 * InternalStatment and is read again through getPreparedStatement on every call, so replacing it
 * with setStatement redirects all later calls. Result sets, result-set metadata and parameter
 * metadata come back as the driver returns them. Equality, hash code and text are taken from the
 * wrapped statement.
 */
package com.ixnemex.util.db;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;

	/**
	 * InternalConnection wraps the result of each of its prepareStatement overloads in this class,
	 * passing itself along as the connection.
	 */
	public class InternalPreparedStatement extends InternalStatment implements PreparedStatement { 

		/**
		 * Two wrappers are compared by their driver statements; any other object is compared with
		 * the driver statement directly, so a wrapper counts as equal to its own unwrapped
		 * statement.
		 */
		public boolean equals(Object pObject)	{
			if (pObject instanceof InternalPreparedStatement) {
				return myStatment.equals(((InternalPreparedStatement) pObject).myStatment);
			}
			return myStatment.equals(pObject);
		}
		/**
		 * Delegating keeps the hash consistent with equals: two wrappers of one statement, and a
		 * wrapper and its own statement, get the same value.
		 */
		public int hashCode()	{
			return myStatment.hashCode();
		}
		public String toString()	{
				return myStatment.toString();
		}	

		/**
		 * Both arguments go to the InternalStatment constructor; the statement must be non-null
		 * for equals, hashCode and toString to work.
		 */
		public InternalPreparedStatement(PreparedStatement pPreparedStatement,InternalConnection pInternalConnection ) { 
			super(pPreparedStatement ,pInternalConnection);
		}
		/**
		 * The cast runs before the assignment, so a Statement that is not a PreparedStatement
		 * throws ClassCastException and the field keeps its old value.
		 */
		void setStatement(Statement pStatement){
			myStatment=(PreparedStatement) pStatement;}
			/**
			 * Each delegating method below casts the field afresh instead of keeping its own copy,
			 * so it always uses whatever setStatement stored last.
			 */
			PreparedStatement getPreparedStatement(){
				return (PreparedStatement) myStatment;
			}
			/**
			 * This is the int-length form; the long-length and length-less forms further down
			 * forward in the same way.
			 */
			public void setBinaryStream(int pParameterIndex, InputStream pX, int pLength) throws SQLException {
				try {
					 getPreparedStatement().setBinaryStream(pParameterIndex,pX,pLength);
				} catch (SQLException e) {
					handleException(e);
					throw e;
				}
			}
			/**
			 * Clears the values bound so far on the driver statement, so every parameter must be
			 * set again before the next execute.
			 */
			public void clearParameters() throws SQLException {
				try {
					getPreparedStatement().clearParameters();
				} catch (SQLException e) {
					handleException(e);
					throw e;
				}
			}
			/**
			 * Queues the current parameter values as one batch entry on the driver statement;
			 * clearBatch discards every queued entry.
			 */
			public void addBatch() throws SQLException {
				try {
					getPreparedStatement().addBatch();
				} catch (SQLException e) {
					handleException(e);
					throw e;
				}
			}

			public void clearBatch() throws SQLException {
				try {
					getPreparedStatement().clearBatch();
				} catch (SQLException e) {
					handleException(e);
					throw e;
				}
			}

			/**
			 * The three execute forms run the SQL fixed at prepare time with the bound parameters;
			 * any ResultSet is returned unwrapped.
			 */
			public boolean execute() throws SQLException {
				try {
					 return getPreparedStatement().execute();
				} catch (SQLException e) {
					handleException(e);
					throw e;
				}
			}
			public ResultSet executeQuery() throws SQLException {
				try {
					return getPreparedStatement().executeQuery();
				} catch (SQLException e) {
					handleException(e);
					throw e;
				}
			}
			public int executeUpdate() throws SQLException {
				try {
					return getPreparedStatement().executeUpdate();
				} catch (SQLException e) {
					handleException(e);
					throw e;
				}
			}
			/**
			 * Describes the result columns; drivers may return null when the shape cannot be known
			 * before execution.
			 */
			public ResultSetMetaData getMetaData() throws SQLException {
				try {
					return getPreparedStatement().getMetaData();
				} catch (SQLException e) {
					handleException(e);
					throw e;
				}
			}
			/**
			 * Describes the parameter markers; a driver that cannot supply this reports it through
			 * SQLException, which is recorded like any other.
			 */
			public ParameterMetaData getParameterMetaData() throws SQLException {
				try {
					return getPreparedStatement().getParameterMetaData();
				} catch (SQLException e) {
					handleException(e);
					throw e;
				}
			}
			/**
			 * JDBC parameter indexes start at 1; an index out of range is reported by the driver
			 * as SQLException and goes through handleException.
			 */
			public void setArray(int pI, Array pX) throws SQLException {
				try {
					getPreparedStatement().setArray(pI, pX);
				} catch (SQLException e) {
					handleException(e);
					throw e;
				}
			}
			public void setAsciiStream(int pParameterIndex, InputStream pX, int pLength) throws SQLException {
				try {
					getPreparedStatement().setAsciiStream(pParameterIndex,pX,pLength);
				} catch (SQLException e) {
					handleException(e);
					throw e;
				}
			}
			public void setBigDecimal(int pParameterIndex, BigDecimal pX) throws SQLException {
				try {
					getPreparedStatement().setBigDecimal(pParameterIndex, pX);
				} catch (SQLException e) {
					handleException(e);
					throw e;
				}
			}
			public void setBlob(int pI, Blob pX) throws SQLException {
				try {
					 getPreparedStatement().setBlob(pI,pX);
				} catch (SQLException e) {
					handleException(e);
					throw e;
				}
			}
			public void setBoolean(int pParameterIndex, boolean pX) throws SQLException {
				try {
					getPreparedStatement().setBoolean(pParameterIndex, pX);
				} catch (SQLException e) {
					handleException(e);
					throw e;
				}
			}
			public void setByte(int pParameterIndex, byte pX) throws SQLException {
				try {
					getPreparedStatement().setByte(pParameterIndex, pX);
				} catch (SQLException e) {
					handleException(e);
					throw e;
				}
			} 
			/**
			 * The array is handed to the driver as it is; this wrapper keeps no copy of it.
			 */
			public void setBytes(int pParameterIndex, byte[] pX) throws SQLException {
				try {
					getPreparedStatement().setBytes(pParameterIndex, pX);
				} catch (SQLException e) {
					handleException(e);
					throw e;
				}
			}
			public void setCharacterStream(int pParameterIndex, Reader pReader, int pLength) throws SQLException {
				try {
					getPreparedStatement().setCharacterStream(pParameterIndex,pReader,pLength);
				} catch (SQLException e) {
					handleException(e);
					throw e;
				}
			}
			public void setClob(int pI, Clob pX) throws SQLException {
				try {
					getPreparedStatement().setClob(pI,pX);
				} catch (SQLException e) {
					handleException(e);
					throw e;
				}
			}
			/**
			 * The Calendar forms of setDate, setTime and setTimestamp let the driver build the
			 * value in that calendar's time zone.
			 */
			public void setDate(int pParameterIndex, Date pX) throws SQLException {
				try {
					getPreparedStatement().setDate(pParameterIndex,pX);
				} catch (SQLException e) {
					handleException(e);
					throw e;
				}
			}
			public void setDate(int pParameterIndex, Date pX, Calendar pCal) throws SQLException {
				try {
					 getPreparedStatement().setDate(pParameterIndex, pX, pCal);
				} catch (SQLException e) {
					handleException(e);
					throw e;
				}
			}
			public void setDouble(int pParameterIndex, double pX) throws SQLException {
				try {
					getPreparedStatement().setDouble(pParameterIndex,pX);
				} catch (SQLException e) {
					handleException(e);
					throw e;
				}
			}
			public void setFloat(int pParameterIndex, float pX) throws SQLException {
				try {
					getPreparedStatement().setFloat(pParameterIndex,pX);
				} catch (SQLException e) {
					handleException(e);
					throw e;
				}
			}
			public void setInt(int pParameterIndex, int pX) throws SQLException {
				try {
					getPreparedStatement().setInt(pParameterIndex,pX);
				} catch (SQLException e) {
					handleException(e);
					throw e;
				}
			}
			public void setLong(int pParameterIndex, long pX) throws SQLException {
				try {
					 getPreparedStatement().setLong(pParameterIndex,pX);
				} catch (SQLException e) {
					handleException(e);
					throw e;
				}
			}
			/**
			 * The type code comes from java.sql.Types; the three-argument form adds a type name
			 * for user-defined and REF types.
			 */
			public void setNull(int pParameterIndex, int pSqlType) throws SQLException {
				try {
					getPreparedStatement().setNull(pParameterIndex,pSqlType);
				} catch (SQLException e) {
					handleException(e);
					throw e;
				}
			}
			public void setNull(int pParameterIndex, int pSqlType, String pTypeName) throws SQLException {
				try {
					getPreparedStatement().setNull(pParameterIndex,pSqlType, pTypeName);
				} catch (SQLException e) {
					handleException(e);
					throw e;
				}
			}
			/**
			 * Here the driver picks the SQL type from the Java class; the overloads below fix a
			 * target type and, in the four-argument form, a scale or length.
			 */
			public void setObject(int pParameterIndex, Object pX) throws SQLException {
				try {
					 getPreparedStatement().setObject(pParameterIndex,pX);
				} catch (SQLException e) {
					handleException(e);
					throw e;
				}
			}
			public void setObject(int pParameterIndex, Object pX, int pTargetSqlType) throws SQLException {
				try {
					getPreparedStatement().setObject(pParameterIndex,pX,pTargetSqlType);
				} catch (SQLException e) {
					handleException(e);
					throw e;
				}
			}
			public void setObject(int pParameterIndex, Object pX, int pTargetSqlType, int pScaleOrLength) throws SQLException {
				try {
					getPreparedStatement().setObject(pParameterIndex,pX,pTargetSqlType, pScaleOrLength);
				} catch (SQLException e) {
					handleException(e);
					throw e;
				}
			}
			/**
			 * Ref, Blob, Clob and Array values are forwarded as given; any wrapping of them is
			 * left to the caller.
			 */
			public void setRef(int pI, Ref pX) throws SQLException {
				try {
					getPreparedStatement().setRef(pI,pX);
				} catch (SQLException e) {
					handleException(e);
					throw e;
				}
			}
			public void setShort(int pParameterIndex, short pX) throws SQLException {
				try {
					getPreparedStatement().setShort(pParameterIndex, pX);
				} catch (SQLException e) {
					handleException(e);
					throw e;
				}
			}
			public void setString(int pParameterIndex, String pX) throws SQLException {
				try {
					getPreparedStatement().setString(pParameterIndex, pX);
				} catch (SQLException e) {
					handleException(e);
					throw e;
				}
			}

			public void setTime(int pParameterIndex, Time pX) throws SQLException {
				try {
					getPreparedStatement().setTime(pParameterIndex, pX);
				} catch (SQLException e) {
					handleException(e);
					throw e;
				}
			}

			public void setTime(int pParameterIndex, Time pX, Calendar pCal) throws SQLException {
				try {
					getPreparedStatement().setTime(pParameterIndex, pX, pCal);
				} catch (SQLException e) {
					handleException(e);
					throw e;
				}
			}

			public void setTimestamp(int pParameterIndex, Timestamp pX) throws SQLException {
				try {
					getPreparedStatement ().setTimestamp(pParameterIndex, pX);
				} catch (SQLException e) {
					handleException(e);
					throw e;
				}
			}

			public void setTimestamp(int pParameterIndex, Timestamp pX, Calendar pCal) throws SQLException {
				try {
					getPreparedStatement ().setTimestamp(pParameterIndex, pX, pCal);
				} catch (SQLException e) {
					handleException(e);
					throw e;
				}
			}


			/**
			 * JDBC marks this method deprecated; it is still forwarded, and a driver that refuses
			 * it throws SQLException, handled like the rest.
			 */
			public void setUnicodeStream(int pParameterIndex, InputStream pX, int pLength) throws SQLException {
				try {
					getPreparedStatement().setUnicodeStream(pParameterIndex,pX,pLength);
				} catch (SQLException e) {
					handleException(e);
					throw e;
				}
			}

			public void setURL(int pParameterIndex, URL pX) throws SQLException {
				try {
					getPreparedStatement().setURL(pParameterIndex, pX);
				} catch (SQLException e) {
					handleException(e);
					throw e;
				}
			}



			/**
			 * The long-length and length-less stream setters below mirror the int-length ones,
			 * differing only in how the driver learns the stream size.
			 */
			public void setAsciiStream(int pParameterIndex, InputStream pX, long pLength) throws SQLException {
				try {
					getPreparedStatement().setAsciiStream(pParameterIndex, pX, pLength);
				} catch (SQLException e) {
					handleException(e);
					throw e;
				}
			}

			/**
			 * Without a length, the driver reads the stream to its end when the statement runs.
			 */
			public void setAsciiStream(int pParameterIndex, InputStream pX) throws SQLException {
				try {
					getPreparedStatement().setAsciiStream(pParameterIndex, pX);
				} catch (SQLException e) {
					handleException(e);
					throw e;
				}
			}

			public void setBinaryStream(int pParameterIndex, InputStream pX, long pLength) throws SQLException {
				try {
					getPreparedStatement().setBinaryStream(pParameterIndex, pX, pLength);
				} catch (SQLException e) {
					handleException(e);
					throw e;
				}
			}

			public void setBinaryStream(int pParameterIndex, InputStream pX) throws SQLException {
				try {
					getPreparedStatement().setBinaryStream(pParameterIndex, pX);
				} catch (SQLException e) {
					handleException(e);
					throw e;
				}
			}

			public void setCharacterStream(int pParameterIndex, Reader pX, long pLength) throws SQLException {
				try {
					getPreparedStatement().setCharacterStream(pParameterIndex, pX, pLength);
				} catch (SQLException e) {
					handleException(e);
					throw e;
				}
			}

			public void setCharacterStream(int pParameterIndex, Reader pX) throws SQLException {
				try {
					getPreparedStatement().setCharacterStream(pParameterIndex, pX);
				} catch (SQLException e) {
					handleException(e);
					throw e;
				}
			}

			/**
			 * The stream forms of setBlob and setClob take bytes or characters that the driver
			 * turns into a LOB value.
			 */
			public void setBlob(int pParameterIndex, InputStream pX, long pLength) throws SQLException {
				try {
					getPreparedStatement().setBlob(pParameterIndex, pX, pLength);
				} catch (SQLException e) {
					handleException(e);
					throw e;
				}
			}

			public void setBlob(int pParameterIndex, InputStream pX) throws SQLException {
				try {
					getPreparedStatement().setBlob(pParameterIndex, pX);
				} catch (SQLException e) {
					handleException(e);
					throw e;
				}
			}

			public void setClob(int pParameterIndex, Reader pX, long pLength) throws SQLException {
				try {
					getPreparedStatement().setClob(pParameterIndex, pX, pLength);
				} catch (SQLException e) {
					handleException(e);
					throw e;
				}
			}

			public void setClob(int pParameterIndex, Reader pX) throws SQLException {
				try {
					getPreparedStatement().setClob(pParameterIndex, pX);
				} catch (SQLException e) {
					handleException(e);
					throw e;
				}
			}

			/**
			 * RowId and the national-character setters that follow are forwarded unchanged and
			 * only add the usual exception recording.
			 */
			public void setRowId(int pParameterIndex, RowId pX) throws SQLException {
				try {
					getPreparedStatement().setRowId(pParameterIndex, pX);
				} catch (SQLException e) {
					handleException(e);
					throw e;
				}
			}

			/**
			 * setNString and the NCharacterStream and NClob setters below send national-character
			 * data, which the driver may convert differently from setString.
			 */
			public void setNString(int pParameterIndex, String pX) throws SQLException {
				try {
					getPreparedStatement().setNString(pParameterIndex, pX);
				} catch (SQLException e) {
					handleException(e);
					throw e;
				}
			}

			public void setNCharacterStream(int pParameterIndex, Reader pX, long pLength) throws SQLException {
				try {
					getPreparedStatement().setNCharacterStream(pParameterIndex, pX, pLength);
				} catch (SQLException e) {
					handleException(e);
					throw e;
				}
			}

			public void setNCharacterStream(int pParameterIndex, Reader pX) throws SQLException {
				try {
					getPreparedStatement().setNCharacterStream(pParameterIndex, pX);
				} catch (SQLException e) {
					handleException(e);
					throw e;
				}
			}

			public void setNClob(int pParameterIndex, NClob pX) throws SQLException {
				try {
					getPreparedStatement().setNClob(pParameterIndex, pX);
				} catch (SQLException e) {
					handleException(e);
					throw e;
				}
			}

			public void setNClob(int pParameterIndex, Reader pX, long pLength) throws SQLException {
				try {
					getPreparedStatement().setNClob(pParameterIndex, pX, pLength);
				} catch (SQLException e) {
					handleException(e);
					throw e;
				}
			}

			public void setNClob(int pParameterIndex, Reader pX) throws SQLException {
				try {
					getPreparedStatement().setNClob(pParameterIndex, pX);
				} catch (SQLException e) {
					handleException(e);
					throw e;
				}
			}

			/**
			 * An SQLXML value is passed through as given; a driver that does not support it
			 * signals this with SQLException, recorded like any other.
			 */
			public void setSQLXML(int pParameterIndex, SQLXML pX) throws SQLException {
				try {
					getPreparedStatement().setSQLXML(pParameterIndex, pX);
				} catch (SQLException e) {
					handleException(e);
					throw e;
				}
			}

		}
