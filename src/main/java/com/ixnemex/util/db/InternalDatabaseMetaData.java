/*
 * Implements JDBC DatabaseMetaData by forwarding each call to a driver metadata object held in
 * myDatabaseMetaData. Each method that declares SQLException runs the driver call inside the same
 * try/catch. On success it returns the driver's result unchanged. On failure it first hands the
 * SQLException to the owning InternalConnection through handleException, then rethrows that same
 * exception object. The interface declares no SQLException for the two driver version numbers, and
 * Object's equals, hashCode and toString declare none either, so these forward without reporting.
 * Nothing is wrapped or cached: result sets, strings, numbers and the Connection come straight
 * from the wrapped object, and the only state is the two fields set by the constructor.
 */
package com.ixnemex.util.db;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Wraps a {@link DatabaseMetaData} and reports any SQLException to the owning
 * {@link InternalConnection} before rethrowing it.
 */
public class InternalDatabaseMetaData implements DatabaseMetaData {

	/**
	 * The driver metadata that every forwarding method queries, always read through
	 * getDatabaseMetaData. The field is package-private and not final, so assigning it from the
	 * same package redirects all later calls at once.
	 */
	DatabaseMetaData myDatabaseMetaData;

	/**
	 * The connection wrapper that is told about each SQLException raised by a forwarded call. It
	 * is never asked for data; it is used only through handleException.
	 */
	InternalConnection myInternalConnection;

	/**
	 * Stores both collaborators as given, with no null checks. A null dmd shows up as a
	 * NullPointerException on the first forwarded call. A null con shows up only when some
	 * forwarded call fails and handleException runs.
	 */
	public InternalDatabaseMetaData(DatabaseMetaData dmd,
			InternalConnection con) {
		// Plain reference assignment, so this wrapper and any other holder of dmd see the same
		// driver object and its state.
		myDatabaseMetaData = dmd;
		myInternalConnection = con;
	}

	/**
	 * Every forwarding method reads the target through this accessor, so the target is fetched
	 * from the field on each call rather than captured once.
	 */
	DatabaseMetaData getDatabaseMetaData() {
		return myDatabaseMetaData;
	}

	/**
	 * Runs in each catch block before the rethrow. It declares SQLException, so if the
	 * connection's handler throws, that new exception leaves the catch block and the caller never
	 * receives the original e.
	 */
	void handleException(SQLException e) throws SQLException {
		// Reads myInternalConnection at call time. If the field is null, a NullPointerException
		// replaces the SQLException being reported.
		myInternalConnection.handleException(e);
	}

	/**
	 * @see java.sql.DatabaseMetaData#allProceduresAreCallable()
	 */
	public boolean allProceduresAreCallable() throws SQLException {
		// The pattern every SQLException-declaring method follows: call the driver and return its
		// answer as is; on SQLException, report it first and rethrow it second. Other throwables
		// are not caught and reach the caller unreported.
		try {
			return getDatabaseMetaData().allProceduresAreCallable();
		} catch (SQLException e) {
			// Reporting comes before the throw, so the connection hears of the failure even when
			// the caller catches and ignores the exception.
			handleException(e);
			// Rethrowing the same object keeps its SQLState, error code, chained exceptions and
			// stack trace for the caller. Wrapping it here would change the type callers catch.
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#allTablesAreSelectable()
	 */
	public boolean allTablesAreSelectable() throws SQLException {
		try {
			// Same report-then-rethrow path. The boolean is not cached, so each call asks the
			// driver again.
			return getDatabaseMetaData().allTablesAreSelectable();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#dataDefinitionCausesTransactionCommit()
	 */
	public boolean dataDefinitionCausesTransactionCommit() throws SQLException {
		try {
			// A false answer from the driver is returned as false. Only an SQLException, never a
			// particular answer, leads to the connection being notified.
			return getDatabaseMetaData().dataDefinitionCausesTransactionCommit();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#dataDefinitionIgnoredInTransactions()
	 */
	public boolean dataDefinitionIgnoredInTransactions() throws SQLException {
		try {
			// Pure pass-through. This wrapper adds no transaction handling of its own around the
			// query.
			return getDatabaseMetaData().dataDefinitionIgnoredInTransactions();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#deletesAreDetected(int)
	 */
	public boolean deletesAreDetected(int type) throws SQLException {
		try {
			// The result-set type argument is forwarded unchecked. How an unknown value is handled
			// is up to the driver: it may answer false, or throw, and a throw is reported before
			// the caller sees it.
			return getDatabaseMetaData().deletesAreDetected(type);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#doesMaxRowSizeIncludeBlobs()
	 */
	public boolean doesMaxRowSizeIncludeBlobs() throws SQLException {
		try {
			// Same shape as the methods above. The boolean answer passes through untouched, and
			// failures take the report-then-rethrow path.
			return getDatabaseMetaData().doesMaxRowSizeIncludeBlobs();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {
		// Object methods have no checked exceptions, so there is nothing to report. Past the wrapper
		// itself, the comparison is decided by the wrapped metadata's equals, with obj passed through as given.
		if (obj == this) {
			return true;
		}
		return getDatabaseMetaData().equals(obj);
	}

	/**
	 * @see java.sql.DatabaseMetaData#getAttributes(java.lang.String,
	 *      java.lang.String, java.lang.String, java.lang.String)
	 */
	public ResultSet getAttributes(String catalog, String schemaPattern,
			String typeNamePattern, String attributeNamePattern)
			throws SQLException {
		try {
			// The ResultSet returned is the driver's own and is not wrapped. SQLExceptions thrown
			// later while reading or closing it therefore never pass through handleException in
			// this class.
			return getDatabaseMetaData().getAttributes(catalog, schemaPattern,
					typeNamePattern, attributeNamePattern);
		} catch (SQLException e) {
			// Reporting happens only for failures while the result set is being produced. Once the
			// ResultSet has been returned, this wrapper no longer sees its errors.
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getBestRowIdentifier(java.lang.String,
	 *      java.lang.String, java.lang.String, int, boolean)
	 */
	public ResultSet getBestRowIdentifier(String catalog, String schema,
			String table, int scope, boolean nullable) throws SQLException {
		try {
			// scope and nullable reach the driver exactly as given. For example, scope
			// DatabaseMetaData.bestRowSession with nullable false is passed through with no
			// mapping or range check.
			return getDatabaseMetaData().getBestRowIdentifier(catalog, schema,
					table, scope, nullable);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getCatalogs()
	 */
	public ResultSet getCatalogs() throws SQLException {
		try {
			// The catalog listing comes back as the driver's unwrapped ResultSet. The caller owns
			// it and must close it.
			return getDatabaseMetaData().getCatalogs();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getCatalogSeparator()
	 */
	public String getCatalogSeparator() throws SQLException {
		try {
			// The String result is returned exactly as the driver gives it, whether null, empty or
			// otherwise; no default separator is supplied here.
			return getDatabaseMetaData().getCatalogSeparator();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getCatalogTerm()
	 */
	public String getCatalogTerm() throws SQLException {
		try {
			// Same forwarding as getCatalogSeparator: the driver's term, or its SQLException after
			// reporting, goes back to the caller unchanged.
			return getDatabaseMetaData().getCatalogTerm();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getColumnPrivileges(java.lang.String,
	 *      java.lang.String, java.lang.String, java.lang.String)
	 */
	public ResultSet getColumnPrivileges(String catalog, String schema,
			String table, String columnNamePattern) throws SQLException {
		try {
			// table is a plain name while columnNamePattern is a pattern. Both are forwarded
			// untouched, so any escaping of wildcard characters is left to the caller.
			return getDatabaseMetaData().getColumnPrivileges(catalog, schema,
					table, columnNamePattern);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getColumns(java.lang.String,
	 *      java.lang.String, java.lang.String, java.lang.String)
	 */
	public ResultSet getColumns(String catalog, String schemaPattern,
			String tableNamePattern, String columnNamePattern)
			throws SQLException {
		try {
			// Pattern arguments are not rewritten. A "%" in tableNamePattern reaches the driver as
			// is, and a null catalog or schemaPattern is passed as null.
			return getDatabaseMetaData().getColumns(catalog, schemaPattern,
					tableNamePattern, columnNamePattern);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getConnection()
	 */
	public Connection getConnection() throws SQLException {
		try {
			// The Connection returned comes from the wrapped metadata. This method does not
			// substitute myInternalConnection, so calls made on the returned object do not pass
			// through this wrapper's reporting.
			return getDatabaseMetaData().getConnection();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getCrossReference(java.lang.String,
	 *      java.lang.String, java.lang.String, java.lang.String,
	 *      java.lang.String, java.lang.String)
	 */
	public ResultSet getCrossReference(String parentCatalog,
			String parentSchema, String parentTable, String foreignCatalog,
			String foreignSchema, String foreignTable) throws SQLException {
		try {
			// The six arguments are forwarded in the order they arrive. Keep the parent triple
			// first and the foreign triple second when editing, or the key relationship queried is
			// reversed.
			return getDatabaseMetaData().getCrossReference(parentCatalog,
					parentSchema, parentTable, foreignCatalog, foreignSchema,
					foreignTable);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getDatabaseMajorVersion()
	 */
	public int getDatabaseMajorVersion() throws SQLException {
		try {
			// The version number is the driver's raw int. Any SQLException, for example when the
			// driver cannot determine the version, is reported and then rethrown.
			return getDatabaseMetaData().getDatabaseMajorVersion();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getDatabaseMinorVersion()
	 */
	public int getDatabaseMinorVersion() throws SQLException {
		try {
			// Paired with getDatabaseMajorVersion and forwarded the same way. The two numbers are
			// fetched by separate calls, so each can fail on its own.
			return getDatabaseMetaData().getDatabaseMinorVersion();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getDatabaseProductName()
	 */
	public String getDatabaseProductName() throws SQLException {
		try {
			// The product name is a direct pass-through with no caching. Repeated calls go back to
			// the driver every time.
			return getDatabaseMetaData().getDatabaseProductName();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getDatabaseProductVersion()
	 */
	public String getDatabaseProductVersion() throws SQLException {
		try {
			// The version string is returned verbatim; this class does no parsing or trimming.
			return getDatabaseMetaData().getDatabaseProductVersion();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getDefaultTransactionIsolation()
	 */
	public int getDefaultTransactionIsolation() throws SQLException {
		try {
			// The isolation level comes back as the raw int, so callers compare it with the
			// Connection.TRANSACTION_ constants themselves.
			return getDatabaseMetaData().getDefaultTransactionIsolation();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getDriverMajorVersion()
	 */
	public int getDriverMajorVersion() {
		// DatabaseMetaData declares no SQLException for this method, so there is no catch and
		// nothing is reported. A RuntimeException from the driver reaches the caller directly.
		return getDatabaseMetaData().getDriverMajorVersion();
	}

	/**
	 * @see java.sql.DatabaseMetaData#getDriverMinorVersion()
	 */
	public int getDriverMinorVersion() {
		// Like getDriverMajorVersion: unchecked exceptions pass straight through, and
		// handleException is never involved.
		return getDatabaseMetaData().getDriverMinorVersion();
	}

	/**
	 * @see java.sql.DatabaseMetaData#getDriverName()
	 */
	public String getDriverName() throws SQLException {
		try {
			// Unlike the two version-number methods above, this one declares SQLException, so it
			// uses the report-then-rethrow path.
			return getDatabaseMetaData().getDriverName();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getDriverVersion()
	 */
	public String getDriverVersion() throws SQLException {
		try {
			// The driver version text is forwarded verbatim. A failure is reported to the
			// connection, then thrown.
			return getDatabaseMetaData().getDriverVersion();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getExportedKeys(java.lang.String,
	 *      java.lang.String, java.lang.String)
	 */
	public ResultSet getExportedKeys(String catalog, String schema, String table)
			throws SQLException {
		try {
			// Three plain names, not patterns, forwarded in order. The ResultSet returned is the
			// driver's own and the caller must close it.
			return getDatabaseMetaData().getExportedKeys(catalog, schema, table);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getExtraNameCharacters()
	 */
	public String getExtraNameCharacters() throws SQLException {
		try {
			// The String of extra identifier characters is returned unchanged, empty or not.
			return getDatabaseMetaData().getExtraNameCharacters();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getIdentifierQuoteString()
	 */
	public String getIdentifierQuoteString() throws SQLException {
		try {
			// The quote string is whatever the driver reports. This class does not supply a
			// fallback when quoting is unsupported.
			return getDatabaseMetaData().getIdentifierQuoteString();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getImportedKeys(java.lang.String,
	 *      java.lang.String, java.lang.String)
	 */
	public ResultSet getImportedKeys(String catalog, String schema, String table)
			throws SQLException {
		try {
			// Mirror of getExportedKeys with the same argument order. The caller receives the
			// driver's ResultSet.
			return getDatabaseMetaData().getImportedKeys(catalog, schema, table);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getIndexInfo(java.lang.String,
	 *      java.lang.String, java.lang.String, boolean, boolean)
	 */
	public ResultSet getIndexInfo(String catalog, String schema, String table,
			boolean unique, boolean approximate) throws SQLException {
		try {
			// Both booleans, unique and approximate, go to the driver untouched; this method does
			// no filtering of its own on the rows.
			return getDatabaseMetaData().getIndexInfo(catalog, schema, table,
					unique, approximate);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getJDBCMajorVersion()
	 */
	public int getJDBCMajorVersion() throws SQLException {
		try {
			// The JDBC version number comes from the driver. It is not derived from this class's
			// own method set.
			return getDatabaseMetaData().getJDBCMajorVersion();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getJDBCMinorVersion()
	 */
	public int getJDBCMinorVersion() throws SQLException {
		try {
			// Fetched in a separate call from the major number, with the same failure handling.
			return getDatabaseMetaData().getJDBCMinorVersion();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getMaxBinaryLiteralLength()
	 */
	public int getMaxBinaryLiteralLength() throws SQLException {
		try {
			// Size limits come back as the driver reports them. A 0 from the driver is returned as
			// 0 with no translation here.
			return getDatabaseMetaData().getMaxBinaryLiteralLength();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getMaxCatalogNameLength()
	 */
	public int getMaxCatalogNameLength() throws SQLException {
		try {
			// Same pass-through of a size limit: the driver's int, or its reported SQLException.
			return getDatabaseMetaData().getMaxCatalogNameLength();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getMaxCharLiteralLength()
	 */
	public int getMaxCharLiteralLength() throws SQLException {
		try {
			// The limit is forwarded unchanged. Callers that compare literal lengths against it
			// must handle whatever special values the driver uses.
			return getDatabaseMetaData().getMaxCharLiteralLength();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getMaxColumnNameLength()
	 */
	public int getMaxColumnNameLength() throws SQLException {
		try {
			// Worked path: if the driver answers 128, the caller gets 128. If the driver throws
			// SQLException e, handleException(e) runs and then the same e is thrown.
			return getDatabaseMetaData().getMaxColumnNameLength();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getMaxColumnsInGroupBy()
	 */
	public int getMaxColumnsInGroupBy() throws SQLException {
		try {
			// Count limit forwarded as is. The wrapper does no clamping or defaulting.
			return getDatabaseMetaData().getMaxColumnsInGroupBy();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getMaxColumnsInIndex()
	 */
	public int getMaxColumnsInIndex() throws SQLException {
		try {
			// Same pass-through of a count limit. A failure is reported and then rethrown.
			return getDatabaseMetaData().getMaxColumnsInIndex();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getMaxColumnsInOrderBy()
	 */
	public int getMaxColumnsInOrderBy() throws SQLException {
		try {
			// The ORDER BY column limit is forwarded the same way as the GROUP BY one above it.
			return getDatabaseMetaData().getMaxColumnsInOrderBy();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getMaxColumnsInSelect()
	 */
	public int getMaxColumnsInSelect() throws SQLException {
		try {
			// The driver's answer is returned directly. No minimum is enforced here.
			return getDatabaseMetaData().getMaxColumnsInSelect();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getMaxColumnsInTable()
	 */
	public int getMaxColumnsInTable() throws SQLException {
		try {
			// The table column limit comes straight from the driver.
			return getDatabaseMetaData().getMaxColumnsInTable();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getMaxConnections()
	 */
	public int getMaxConnections() throws SQLException {
		try {
			// The maximum connection count is the driver's figure. This wrapper keeps no count of
			// connections itself.
			return getDatabaseMetaData().getMaxConnections();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getMaxCursorNameLength()
	 */
	public int getMaxCursorNameLength() throws SQLException {
		try {
			// Forwarded unchanged. Failures notify the owning connection before reaching the
			// caller.
			return getDatabaseMetaData().getMaxCursorNameLength();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getMaxIndexLength()
	 */
	public int getMaxIndexLength() throws SQLException {
		try {
			// The index length limit is returned raw, with no unit conversion.
			return getDatabaseMetaData().getMaxIndexLength();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getMaxProcedureNameLength()
	 */
	public int getMaxProcedureNameLength() throws SQLException {
		try {
			// Same pass-through shape as the other name-length limits.
			return getDatabaseMetaData().getMaxProcedureNameLength();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getMaxRowSize()
	 */
	public int getMaxRowSize() throws SQLException {
		try {
			// The row size is returned as the driver reports it. Whether it counts BLOB data is a
			// separate question answered by doesMaxRowSizeIncludeBlobs.
			return getDatabaseMetaData().getMaxRowSize();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getMaxSchemaNameLength()
	 */
	public int getMaxSchemaNameLength() throws SQLException {
		try {
			// The schema name limit is forwarded unchanged.
			return getDatabaseMetaData().getMaxSchemaNameLength();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getMaxStatementLength()
	 */
	public int getMaxStatementLength() throws SQLException {
		try {
			// The statement length limit is forwarded. This class never checks SQL text against
			// it.
			return getDatabaseMetaData().getMaxStatementLength();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getMaxStatements()
	 */
	public int getMaxStatements() throws SQLException {
		try {
			// The open-statement limit comes from the driver. The wrapper does not track open
			// statements.
			return getDatabaseMetaData().getMaxStatements();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getMaxTableNameLength()
	 */
	public int getMaxTableNameLength() throws SQLException {
		try {
			// The table name limit is passed straight through.
			return getDatabaseMetaData().getMaxTableNameLength();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getMaxTablesInSelect()
	 */
	public int getMaxTablesInSelect() throws SQLException {
		try {
			// Same forwarding for the tables-in-SELECT limit.
			return getDatabaseMetaData().getMaxTablesInSelect();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getMaxUserNameLength()
	 */
	public int getMaxUserNameLength() throws SQLException {
		try {
			// The user name limit comes back untouched.
			return getDatabaseMetaData().getMaxUserNameLength();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getNumericFunctions()
	 */
	public String getNumericFunctions() throws SQLException {
		try {
			// The comma-separated function list is returned exactly as the driver builds it; no
			// splitting happens here.
			return getDatabaseMetaData().getNumericFunctions();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getPrimaryKeys(java.lang.String,
	 *      java.lang.String, java.lang.String)
	 */
	public ResultSet getPrimaryKeys(String catalog, String schema, String table)
			throws SQLException {
		try {
			// Primary-key rows come from the driver's unwrapped ResultSet. The table argument is a
			// plain name, not a pattern.
			return getDatabaseMetaData().getPrimaryKeys(catalog, schema, table);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getProcedureColumns(java.lang.String,
	 *      java.lang.String, java.lang.String, java.lang.String)
	 */
	public ResultSet getProcedureColumns(String catalog, String schemaPattern,
			String procedureNamePattern, String columnNamePattern)
			throws SQLException {
		try {
			// Four arguments are forwarded in order, and patterns are not escaped. The caller owns
			// the ResultSet returned.
			return getDatabaseMetaData().getProcedureColumns(catalog,
					schemaPattern, procedureNamePattern, columnNamePattern);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getProcedures(java.lang.String,
	 *      java.lang.String, java.lang.String)
	 */
	public ResultSet getProcedures(String catalog, String schemaPattern,
			String procedureNamePattern) throws SQLException {
		try {
			// Same pattern handling as getProcedureColumns, without the column pattern.
			return getDatabaseMetaData().getProcedures(catalog, schemaPattern,
					procedureNamePattern);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getProcedureTerm()
	 */
	public String getProcedureTerm() throws SQLException {
		try {
			// The vendor term is returned verbatim.
			return getDatabaseMetaData().getProcedureTerm();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getResultSetHoldability()
	 */
	public int getResultSetHoldability() throws SQLException {
		try {
			// The holdability int is whatever the driver reports, such as
			// ResultSet.HOLD_CURSORS_OVER_COMMIT or ResultSet.CLOSE_CURSORS_AT_COMMIT, with no
			// mapping.
			return getDatabaseMetaData().getResultSetHoldability();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getSchemas()
	 */
	public ResultSet getSchemas() throws SQLException {
		try {
			// The no-argument form. The two-argument getSchemas further down forwards separately
			// and reports failures the same way.
			return getDatabaseMetaData().getSchemas();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getSchemaTerm()
	 */
	public String getSchemaTerm() throws SQLException {
		try {
			// The schema term is forwarded unchanged.
			return getDatabaseMetaData().getSchemaTerm();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getSearchStringEscape()
	 */
	public String getSearchStringEscape() throws SQLException {
		try {
			// The escape string is returned as given. Callers use it to escape "_" and "%" in
			// pattern arguments before passing them to the methods here, which do no escaping
			// themselves.
			return getDatabaseMetaData().getSearchStringEscape();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getSQLKeywords()
	 */
	public String getSQLKeywords() throws SQLException {
		try {
			// The keyword list is forwarded verbatim as one String.
			return getDatabaseMetaData().getSQLKeywords();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getSQLStateType()
	 */
	public int getSQLStateType() throws SQLException {
		try {
			// The SQLState type int is the driver's, compared by callers against
			// DatabaseMetaData.sqlStateXOpen or DatabaseMetaData.sqlStateSQL.
			return getDatabaseMetaData().getSQLStateType();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getStringFunctions()
	 */
	public String getStringFunctions() throws SQLException {
		try {
			// The string function list is passed through unchanged.
			return getDatabaseMetaData().getStringFunctions();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getSuperTables(java.lang.String,
	 *      java.lang.String, java.lang.String)
	 */
	public ResultSet getSuperTables(String catalog, String schemaPattern,
			String tableNamePattern) throws SQLException {
		try {
			// Patterns are forwarded without escaping. Rows come from the driver's ResultSet.
			return getDatabaseMetaData().getSuperTables(catalog, schemaPattern,
					tableNamePattern);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getSuperTypes(java.lang.String,
	 *      java.lang.String, java.lang.String)
	 */
	public ResultSet getSuperTypes(String catalog, String schemaPattern,
			String typeNamePattern) throws SQLException {
		try {
			// Forwarded like getSuperTables but keyed by typeNamePattern.
			return getDatabaseMetaData().getSuperTypes(catalog, schemaPattern,
					typeNamePattern);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getSystemFunctions()
	 */
	public String getSystemFunctions() throws SQLException {
		try {
			// The system function list is returned as given.
			return getDatabaseMetaData().getSystemFunctions();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getTablePrivileges(java.lang.String,
	 *      java.lang.String, java.lang.String)
	 */
	public ResultSet getTablePrivileges(String catalog, String schemaPattern,
			String tableNamePattern) throws SQLException {
		try {
			// Three arguments in order. A null schemaPattern reaches the driver as null.
			return getDatabaseMetaData().getTablePrivileges(catalog,
					schemaPattern, tableNamePattern);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getTables(java.lang.String,
	 *      java.lang.String, java.lang.String, java.lang.String[])
	 */
	public ResultSet getTables(String catalog, String schemaPattern,
			String tableNamePattern, String[] types) throws SQLException {
		try {
			// The types array is handed over as the same reference, and a null array stays null.
			// How null and each type name are read is left to the driver.
			return getDatabaseMetaData().getTables(catalog, schemaPattern,
					tableNamePattern, types);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getTableTypes()
	 */
	public ResultSet getTableTypes() throws SQLException {
		try {
			// The list of table types comes from the driver's ResultSet, not from any list held
			// here.
			return getDatabaseMetaData().getTableTypes();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getTimeDateFunctions()
	 */
	public String getTimeDateFunctions() throws SQLException {
		try {
			// The date and time function list is returned verbatim.
			return getDatabaseMetaData().getTimeDateFunctions();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getTypeInfo()
	 */
	public ResultSet getTypeInfo() throws SQLException {
		try {
			// The type catalogue is the driver's ResultSet, and the caller must close it.
			return getDatabaseMetaData().getTypeInfo();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getUDTs(java.lang.String,
	 *      java.lang.String, java.lang.String, int[])
	 */
	public ResultSet getUDTs(String catalog, String schemaPattern,
			String typeNamePattern, int[] types) throws SQLException {
		try {
			// The int[] types is forwarded as the same array reference, null included.
			return getDatabaseMetaData().getUDTs(catalog, schemaPattern,
					typeNamePattern, types);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getURL()
	 */
	public String getURL() throws SQLException {
		try {
			// The URL is returned exactly as the driver reports it, possibly null; nothing is
			// removed from it here.
			return getDatabaseMetaData().getURL();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getUserName()
	 */
	public String getUserName() throws SQLException {
		try {
			// The user name is the driver's answer, with no caching.
			return getDatabaseMetaData().getUserName();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getVersionColumns(java.lang.String,
	 *      java.lang.String, java.lang.String)
	 */
	public ResultSet getVersionColumns(String catalog, String schema,
			String table) throws SQLException {
		try {
			// Three plain names forwarded in order. Failures are reported, then rethrown.
			return getDatabaseMetaData().getVersionColumns(catalog, schema,
					table);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// The hash is taken from the wrapped object, consistent with equals delegating to it;
		// changing one without the other would upset hash-based collections.
		return getDatabaseMetaData().hashCode();
	}

	/**
	 * @see java.sql.DatabaseMetaData#insertsAreDetected(int)
	 */
	public boolean insertsAreDetected(int type) throws SQLException {
		try {
			// The type int goes through untouched. The answer concerns the driver's result sets,
			// since this class creates none of its own.
			return getDatabaseMetaData().insertsAreDetected(type);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#isCatalogAtStart()
	 */
	public boolean isCatalogAtStart() throws SQLException {
		try {
			// The boolean is forwarded with no caching.
			return getDatabaseMetaData().isCatalogAtStart();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#isReadOnly()
	 */
	public boolean isReadOnly() throws SQLException {
		try {
			// Read-only status is the driver's answer. This wrapper enforces nothing with it.
			return getDatabaseMetaData().isReadOnly();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#locatorsUpdateCopy()
	 */
	public boolean locatorsUpdateCopy() throws SQLException {
		try {
			// Forwarded unchanged, with the standard report-then-rethrow on failure.
			return getDatabaseMetaData().locatorsUpdateCopy();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#nullPlusNonNullIsNull()
	 */
	public boolean nullPlusNonNullIsNull() throws SQLException {
		try {
			// The NULL concatenation behaviour is the driver's answer, returned as is.
			return getDatabaseMetaData().nullPlusNonNullIsNull();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#nullsAreSortedAtEnd()
	 */
	public boolean nullsAreSortedAtEnd() throws SQLException {
		try {
			// The four null-ordering queries here and below each make their own driver call. The
			// wrapper does not check that their answers agree.
			return getDatabaseMetaData().nullsAreSortedAtEnd();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#nullsAreSortedAtStart()
	 */
	public boolean nullsAreSortedAtStart() throws SQLException {
		try {
			// Forwarded independently of nullsAreSortedAtEnd.
			return getDatabaseMetaData().nullsAreSortedAtStart();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#nullsAreSortedHigh()
	 */
	public boolean nullsAreSortedHigh() throws SQLException {
		try {
			// Same independent forwarding of the driver's answer.
			return getDatabaseMetaData().nullsAreSortedHigh();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#nullsAreSortedLow()
	 */
	public boolean nullsAreSortedLow() throws SQLException {
		try {
			// Last of the null-ordering queries, with the same pass-through.
			return getDatabaseMetaData().nullsAreSortedLow();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#othersDeletesAreVisible(int)
	 */
	public boolean othersDeletesAreVisible(int type) throws SQLException {
		try {
			// The type int is forwarded unchecked. Visibility is answered by the driver alone.
			return getDatabaseMetaData().othersDeletesAreVisible(type);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#othersInsertsAreVisible(int)
	 */
	public boolean othersInsertsAreVisible(int type) throws SQLException {
		try {
			// Same forwarding as othersDeletesAreVisible for inserts.
			return getDatabaseMetaData().othersInsertsAreVisible(type);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#othersUpdatesAreVisible(int)
	 */
	public boolean othersUpdatesAreVisible(int type) throws SQLException {
		try {
			// Same forwarding for updates.
			return getDatabaseMetaData().othersUpdatesAreVisible(type);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#ownDeletesAreVisible(int)
	 */
	public boolean ownDeletesAreVisible(int type) throws SQLException {
		try {
			// The own-changes visibility queries forward the type the same way as the
			// others-changes queries.
			return getDatabaseMetaData().ownDeletesAreVisible(type);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#ownInsertsAreVisible(int)
	 */
	public boolean ownInsertsAreVisible(int type) throws SQLException {
		try {
			// Pass-through for own inserts.
			return getDatabaseMetaData().ownInsertsAreVisible(type);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#ownUpdatesAreVisible(int)
	 */
	public boolean ownUpdatesAreVisible(int type) throws SQLException {
		try {
			// Pass-through for own updates.
			return getDatabaseMetaData().ownUpdatesAreVisible(type);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#storesLowerCaseIdentifiers()
	 */
	public boolean storesLowerCaseIdentifiers() throws SQLException {
		try {
			// Six identifier-case queries begin here. Each is a separate driver call, and nothing
			// combines their answers.
			return getDatabaseMetaData().storesLowerCaseIdentifiers();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#storesLowerCaseQuotedIdentifiers()
	 */
	public boolean storesLowerCaseQuotedIdentifiers() throws SQLException {
		try {
			// The quoted-identifier variant, forwarded the same way.
			return getDatabaseMetaData().storesLowerCaseQuotedIdentifiers();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#storesMixedCaseIdentifiers()
	 */
	public boolean storesMixedCaseIdentifiers() throws SQLException {
		try {
			// The driver's answer is returned as is.
			return getDatabaseMetaData().storesMixedCaseIdentifiers();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#storesMixedCaseQuotedIdentifiers()
	 */
	public boolean storesMixedCaseQuotedIdentifiers() throws SQLException {
		try {
			// Same pass-through for quoted identifiers.
			return getDatabaseMetaData().storesMixedCaseQuotedIdentifiers();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#storesUpperCaseIdentifiers()
	 */
	public boolean storesUpperCaseIdentifiers() throws SQLException {
		try {
			// Forwarded unchanged.
			return getDatabaseMetaData().storesUpperCaseIdentifiers();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#storesUpperCaseQuotedIdentifiers()
	 */
	public boolean storesUpperCaseQuotedIdentifiers() throws SQLException {
		try {
			// The last of the identifier-case queries, with the same path.
			return getDatabaseMetaData().storesUpperCaseQuotedIdentifiers();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsAlterTableWithAddColumn()
	 */
	public boolean supportsAlterTableWithAddColumn() throws SQLException {
		try {
			// Capability flags from here on are answered by the driver. The wrapper never changes
			// an answer.
			return getDatabaseMetaData().supportsAlterTableWithAddColumn();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsAlterTableWithDropColumn()
	 */
	public boolean supportsAlterTableWithDropColumn() throws SQLException {
		try {
			// Forwarded like supportsAlterTableWithAddColumn.
			return getDatabaseMetaData().supportsAlterTableWithDropColumn();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsANSI92EntryLevelSQL()
	 */
	public boolean supportsANSI92EntryLevelSQL() throws SQLException {
		try {
			// The SQL conformance level is the driver's claim, returned unchanged.
			return getDatabaseMetaData().supportsANSI92EntryLevelSQL();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsANSI92FullSQL()
	 */
	public boolean supportsANSI92FullSQL() throws SQLException {
		try {
			// Same pass-through for the full level.
			return getDatabaseMetaData().supportsANSI92FullSQL();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsANSI92IntermediateSQL()
	 */
	public boolean supportsANSI92IntermediateSQL() throws SQLException {
		try {
			// Same pass-through for the intermediate level.
			return getDatabaseMetaData().supportsANSI92IntermediateSQL();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsBatchUpdates()
	 */
	public boolean supportsBatchUpdates() throws SQLException {
		try {
			// A true here reflects the driver only; batching is not mediated by this class.
			return getDatabaseMetaData().supportsBatchUpdates();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsCatalogsInDataManipulation()
	 */
	public boolean supportsCatalogsInDataManipulation() throws SQLException {
		try {
			// The catalog-usage flags below are each a separate driver call.
			return getDatabaseMetaData().supportsCatalogsInDataManipulation();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsCatalogsInIndexDefinitions()
	 */
	public boolean supportsCatalogsInIndexDefinitions() throws SQLException {
		try {
			// Forwarded unchanged.
			return getDatabaseMetaData().supportsCatalogsInIndexDefinitions();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsCatalogsInPrivilegeDefinitions()
	 */
	public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException {
		try {
			// Forwarded unchanged, with failure reported first.
			return getDatabaseMetaData().supportsCatalogsInPrivilegeDefinitions();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsCatalogsInProcedureCalls()
	 */
	public boolean supportsCatalogsInProcedureCalls() throws SQLException {
		try {
			// Same pass-through.
			return getDatabaseMetaData().supportsCatalogsInProcedureCalls();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsCatalogsInTableDefinitions()
	 */
	public boolean supportsCatalogsInTableDefinitions() throws SQLException {
		try {
			// Same pass-through.
			return getDatabaseMetaData().supportsCatalogsInTableDefinitions();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsColumnAliasing()
	 */
	public boolean supportsColumnAliasing() throws SQLException {
		try {
			// The aliasing support flag comes straight from the driver.
			return getDatabaseMetaData().supportsColumnAliasing();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsConvert()
	 */
	public boolean supportsConvert() throws SQLException {
		try {
			// The no-argument overload. The two-argument one below forwards separately.
			return getDatabaseMetaData().supportsConvert();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsConvert(int, int)
	 */
	public boolean supportsConvert(int fromType, int toType)
			throws SQLException {
		try {
			// fromType and toType go to the driver in this order. For example,
			// java.sql.Types.INTEGER to java.sql.Types.VARCHAR asks about that direction only.
			return getDatabaseMetaData().supportsConvert(fromType, toType);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsCoreSQLGrammar()
	 */
	public boolean supportsCoreSQLGrammar() throws SQLException {
		try {
			// Grammar level flags are the driver's answers, not checked against each other.
			return getDatabaseMetaData().supportsCoreSQLGrammar();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsCorrelatedSubqueries()
	 */
	public boolean supportsCorrelatedSubqueries() throws SQLException {
		try {
			// Forwarded unchanged.
			return getDatabaseMetaData().supportsCorrelatedSubqueries();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsDataDefinitionAndDataManipulationTransactions()
	 */
	public boolean supportsDataDefinitionAndDataManipulationTransactions()
			throws SQLException {
		try {
			// The call is split across two lines for length only; it is one driver call with the
			// usual catch.
			return getDatabaseMetaData()
					.supportsDataDefinitionAndDataManipulationTransactions();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsDataManipulationTransactionsOnly()
	 */
	public boolean supportsDataManipulationTransactionsOnly()
			throws SQLException {
		try {
			// Forwarded separately from the method above. Callers must not assume the two answers
			// are mutually exclusive, since no check is made here.
			return getDatabaseMetaData().supportsDataManipulationTransactionsOnly();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsDifferentTableCorrelationNames()
	 */
	public boolean supportsDifferentTableCorrelationNames() throws SQLException {
		try {
			// Split over two lines like the earlier long call, with the same forwarding.
			return getDatabaseMetaData()
					.supportsDifferentTableCorrelationNames();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsExpressionsInOrderBy()
	 */
	public boolean supportsExpressionsInOrderBy() throws SQLException {
		try {
			// Forwarded unchanged.
			return getDatabaseMetaData().supportsExpressionsInOrderBy();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsExtendedSQLGrammar()
	 */
	public boolean supportsExtendedSQLGrammar() throws SQLException {
		try {
			// The extended grammar flag, with the same path.
			return getDatabaseMetaData().supportsExtendedSQLGrammar();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsFullOuterJoins()
	 */
	public boolean supportsFullOuterJoins() throws SQLException {
		try {
			// The outer-join flags here and below are separate driver calls.
			return getDatabaseMetaData().supportsFullOuterJoins();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsGetGeneratedKeys()
	 */
	public boolean supportsGetGeneratedKeys() throws SQLException {
		try {
			// Forwarded unchanged. This wrapper does not itself retrieve generated keys.
			return getDatabaseMetaData().supportsGetGeneratedKeys();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsGroupBy()
	 */
	public boolean supportsGroupBy() throws SQLException {
		try {
			// The GROUP BY flags below each query the driver separately.
			return getDatabaseMetaData().supportsGroupBy();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsGroupByBeyondSelect()
	 */
	public boolean supportsGroupByBeyondSelect() throws SQLException {
		try {
			// Same pass-through.
			return getDatabaseMetaData().supportsGroupByBeyondSelect();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsGroupByUnrelated()
	 */
	public boolean supportsGroupByUnrelated() throws SQLException {
		try {
			// Same pass-through.
			return getDatabaseMetaData().supportsGroupByUnrelated();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsIntegrityEnhancementFacility()
	 */
	public boolean supportsIntegrityEnhancementFacility() throws SQLException {
		try {
			// Forwarded unchanged.
			return getDatabaseMetaData().supportsIntegrityEnhancementFacility();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsLikeEscapeClause()
	 */
	public boolean supportsLikeEscapeClause() throws SQLException {
		try {
			// Forwarded unchanged. The escape character itself comes from getSearchStringEscape.
			return getDatabaseMetaData().supportsLikeEscapeClause();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsLimitedOuterJoins()
	 */
	public boolean supportsLimitedOuterJoins() throws SQLException {
		try {
			// Same forwarding as supportsFullOuterJoins.
			return getDatabaseMetaData().supportsLimitedOuterJoins();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsMinimumSQLGrammar()
	 */
	public boolean supportsMinimumSQLGrammar() throws SQLException {
		try {
			// Forwarded unchanged.
			return getDatabaseMetaData().supportsMinimumSQLGrammar();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsMixedCaseIdentifiers()
	 */
	public boolean supportsMixedCaseIdentifiers() throws SQLException {
		try {
			// Forwarded separately from the storesMixedCase queries above.
			return getDatabaseMetaData().supportsMixedCaseIdentifiers();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsMixedCaseQuotedIdentifiers()
	 */
	public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException {
		try {
			// Split over two lines, one driver call.
			return getDatabaseMetaData()
					.supportsMixedCaseQuotedIdentifiers();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsMultipleOpenResults()
	 */
	public boolean supportsMultipleOpenResults() throws SQLException {
		try {
			// Forwarded unchanged.
			return getDatabaseMetaData().supportsMultipleOpenResults();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsMultipleResultSets()
	 */
	public boolean supportsMultipleResultSets() throws SQLException {
		try {
			// Forwarded unchanged.
			return getDatabaseMetaData().supportsMultipleResultSets();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsMultipleTransactions()
	 */
	public boolean supportsMultipleTransactions() throws SQLException {
		try {
			// Forwarded unchanged.
			return getDatabaseMetaData().supportsMultipleTransactions();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsNamedParameters()
	 */
	public boolean supportsNamedParameters() throws SQLException {
		try {
			// The named-parameter flag is forwarded. This class does not handle callable
			// statements.
			return getDatabaseMetaData().supportsNamedParameters();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsNonNullableColumns()
	 */
	public boolean supportsNonNullableColumns() throws SQLException {
		try {
			// Forwarded unchanged.
			return getDatabaseMetaData().supportsNonNullableColumns();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsOpenCursorsAcrossCommit()
	 */
	public boolean supportsOpenCursorsAcrossCommit() throws SQLException {
		try {
			// The four open-cursor and open-statement flags are separate driver calls.
			return getDatabaseMetaData().supportsOpenCursorsAcrossCommit();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsOpenCursorsAcrossRollback()
	 */
	public boolean supportsOpenCursorsAcrossRollback() throws SQLException {
		try {
			// Same pass-through.
			return getDatabaseMetaData().supportsOpenCursorsAcrossRollback();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsOpenStatementsAcrossCommit()
	 */
	public boolean supportsOpenStatementsAcrossCommit() throws SQLException {
		try {
			// Same pass-through.
			return getDatabaseMetaData().supportsOpenStatementsAcrossCommit();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsOpenStatementsAcrossRollback()
	 */
	public boolean supportsOpenStatementsAcrossRollback() throws SQLException {
		try {
			// Same pass-through.
			return getDatabaseMetaData().supportsOpenStatementsAcrossRollback();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsOrderByUnrelated()
	 */
	public boolean supportsOrderByUnrelated() throws SQLException {
		try {
			// Forwarded unchanged.
			return getDatabaseMetaData().supportsOrderByUnrelated();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsOuterJoins()
	 */
	public boolean supportsOuterJoins() throws SQLException {
		try {
			// The general outer-join flag, queried on its own.
			return getDatabaseMetaData().supportsOuterJoins();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsPositionedDelete()
	 */
	public boolean supportsPositionedDelete() throws SQLException {
		try {
			// Forwarded unchanged.
			return getDatabaseMetaData().supportsPositionedDelete();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsPositionedUpdate()
	 */
	public boolean supportsPositionedUpdate() throws SQLException {
		try {
			// Forwarded unchanged.
			return getDatabaseMetaData().supportsPositionedUpdate();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsResultSetConcurrency(int, int)
	 */
	public boolean supportsResultSetConcurrency(int type, int concurrency)
			throws SQLException {
		try {
			// type and concurrency are forwarded in order, for example
			// ResultSet.TYPE_SCROLL_INSENSITIVE with ResultSet.CONCUR_READ_ONLY, with no
			// validation here.
			return getDatabaseMetaData().supportsResultSetConcurrency(type,
					concurrency);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsResultSetHoldability(int)
	 */
	public boolean supportsResultSetHoldability(int holdability)
			throws SQLException {
		try {
			// The holdability int is forwarded unchecked.
			return getDatabaseMetaData().supportsResultSetHoldability(
					holdability);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsResultSetType(int)
	 */
	public boolean supportsResultSetType(int type) throws SQLException {
		try {
			// The type int is forwarded unchecked.
			return getDatabaseMetaData().supportsResultSetType(type);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsSavepoints()
	 */
	public boolean supportsSavepoints() throws SQLException {
		try {
			// Savepoint support is the driver's answer. Savepoints are not created through this
			// class.
			return getDatabaseMetaData().supportsSavepoints();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsSchemasInDataManipulation()
	 */
	public boolean supportsSchemasInDataManipulation() throws SQLException {
		try {
			// The schema-usage flags below mirror the catalog ones above, each as a separate
			// driver call.
			return getDatabaseMetaData().supportsSchemasInDataManipulation();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsSchemasInIndexDefinitions()
	 */
	public boolean supportsSchemasInIndexDefinitions() throws SQLException {
		try {
			// Same pass-through.
			return getDatabaseMetaData().supportsSchemasInIndexDefinitions();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsSchemasInPrivilegeDefinitions()
	 */
	public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException {
		try {
			// Split over two lines, one driver call.
			return getDatabaseMetaData()
					.supportsSchemasInPrivilegeDefinitions();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsSchemasInProcedureCalls()
	 */
	public boolean supportsSchemasInProcedureCalls() throws SQLException {
		try {
			// Same pass-through.
			return getDatabaseMetaData().supportsSchemasInProcedureCalls();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsSchemasInTableDefinitions()
	 */
	public boolean supportsSchemasInTableDefinitions() throws SQLException {
		try {
			// Same pass-through.
			return getDatabaseMetaData().supportsSchemasInTableDefinitions();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsSelectForUpdate()
	 */
	public boolean supportsSelectForUpdate() throws SQLException {
		try {
			// Forwarded unchanged.
			return getDatabaseMetaData().supportsSelectForUpdate();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsStatementPooling()
	 */
	public boolean supportsStatementPooling() throws SQLException {
		try {
			// Statement pooling support is the driver's answer only.
			return getDatabaseMetaData().supportsStatementPooling();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsStoredProcedures()
	 */
	public boolean supportsStoredProcedures() throws SQLException {
		try {
			// Forwarded unchanged.
			return getDatabaseMetaData().supportsStoredProcedures();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsSubqueriesInComparisons()
	 */
	public boolean supportsSubqueriesInComparisons() throws SQLException {
		try {
			// The subquery flags below are separate driver calls.
			return getDatabaseMetaData().supportsSubqueriesInComparisons();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsSubqueriesInExists()
	 */
	public boolean supportsSubqueriesInExists() throws SQLException {
		try {
			// Same pass-through.
			return getDatabaseMetaData().supportsSubqueriesInExists();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsSubqueriesInIns()
	 */
	public boolean supportsSubqueriesInIns() throws SQLException {
		try {
			// Same pass-through.
			return getDatabaseMetaData().supportsSubqueriesInIns();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsSubqueriesInQuantifieds()
	 */
	public boolean supportsSubqueriesInQuantifieds() throws SQLException {
		try {
			// Same pass-through.
			return getDatabaseMetaData().supportsSubqueriesInQuantifieds();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsTableCorrelationNames()
	 */
	public boolean supportsTableCorrelationNames() throws SQLException {
		try {
			// Forwarded unchanged.
			return getDatabaseMetaData().supportsTableCorrelationNames();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsTransactionIsolationLevel(int)
	 */
	public boolean supportsTransactionIsolationLevel(int level)
			throws SQLException {
		try {
			// The level int, such as Connection.TRANSACTION_SERIALIZABLE, is forwarded unchecked.
			return getDatabaseMetaData()
					.supportsTransactionIsolationLevel(level);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsTransactions()
	 */
	public boolean supportsTransactions() throws SQLException {
		try {
			// Forwarded unchanged.
			return getDatabaseMetaData().supportsTransactions();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsUnion()
	 */
	public boolean supportsUnion() throws SQLException {
		try {
			// Forwarded unchanged, separately from supportsUnionAll.
			return getDatabaseMetaData().supportsUnion();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsUnionAll()
	 */
	public boolean supportsUnionAll() throws SQLException {
		try {
			// Forwarded unchanged.
			return getDatabaseMetaData().supportsUnionAll();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// The text shown is the driver object's, so log output gives no sign of this wrapper.
		return getDatabaseMetaData().toString();
	}

	/**
	 * @see java.sql.DatabaseMetaData#updatesAreDetected(int)
	 */
	public boolean updatesAreDetected(int type) throws SQLException {
		try {
			// The type int is forwarded unchecked, matching insertsAreDetected and
			// deletesAreDetected.
			return getDatabaseMetaData().updatesAreDetected(type);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#usesLocalFilePerTable()
	 */
	public boolean usesLocalFilePerTable() throws SQLException {
		try {
			// Forwarded unchanged.
			return getDatabaseMetaData().usesLocalFilePerTable();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#usesLocalFiles()
	 */
	public boolean usesLocalFiles() throws SQLException {
		try {
			// Forwarded unchanged.
			return getDatabaseMetaData().usesLocalFiles();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getSchemas(String, String)
	 */
	public ResultSet getSchemas(String catalog, String schemaPattern) throws SQLException {
		try {
			// The two-argument overload. For example, getSchemas(null, "APP%") reaches the driver
			// with a null catalog and the pattern untouched.
			return getDatabaseMetaData().getSchemas(catalog, schemaPattern);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getRowIdLifetime()
	 */
	public java.sql.RowIdLifetime getRowIdLifetime() throws SQLException {
		try {
			// The RowIdLifetime enum constant is returned exactly as the driver gives it.
			return getDatabaseMetaData().getRowIdLifetime();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#supportsStoredFunctionsUsingCallSyntax()
	 */
	public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException {
		try {
			// Forwarded unchanged.
			return getDatabaseMetaData().supportsStoredFunctionsUsingCallSyntax();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#autoCommitFailureClosesAllResultSets()
	 */
	public boolean autoCommitFailureClosesAllResultSets() throws SQLException {
		try {
			// Forwarded unchanged. This wrapper does not close result sets itself.
			return getDatabaseMetaData().autoCommitFailureClosesAllResultSets();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getClientInfoProperties()
	 */
	public ResultSet getClientInfoProperties() throws SQLException {
		try {
			// The client info property list is the driver's unwrapped ResultSet.
			return getDatabaseMetaData().getClientInfoProperties();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getFunctions(String, String, String)
	 */
	public ResultSet getFunctions(String catalog, String schemaPattern, String functionNamePattern) throws SQLException {
		try {
			// Patterns are forwarded without escaping, and the ResultSet is the driver's own.
			return getDatabaseMetaData().getFunctions(catalog, schemaPattern, functionNamePattern);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getFunctionColumns(String, String, String, String)
	 */
	public ResultSet getFunctionColumns(String catalog, String schemaPattern, String functionNamePattern, String columnNamePattern) throws SQLException {
		try {
			// Four arguments in order, the same handling as getProcedureColumns.
			return getDatabaseMetaData().getFunctionColumns(catalog, schemaPattern, functionNamePattern, columnNamePattern);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#getPseudoColumns(String, String, String, String)
	 */
	public ResultSet getPseudoColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException {
		try {
			// Pseudo-column rows come from the driver's ResultSet, and the arguments pass through
			// untouched.
			return getDatabaseMetaData().getPseudoColumns(catalog, schemaPattern, tableNamePattern, columnNamePattern);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#generatedKeyAlwaysReturned()
	 */
	public boolean generatedKeyAlwaysReturned() throws SQLException {
		try {
			// Forwarded unchanged, with failure reported first.
			return getDatabaseMetaData().generatedKeyAlwaysReturned();
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#unwrap(Class)
	 */
	public <T> T unwrap(Class<T> iface) throws SQLException {
		try {
			// Asks the wrapped driver object, not this wrapper. So
			// unwrap(InternalDatabaseMetaData.class) is answered by the driver, and the result or
			// failure follows the usual path.
			return getDatabaseMetaData().unwrap(iface);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

	/**
	 * @see java.sql.DatabaseMetaData#isWrapperFor(Class)
	 */
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		try {
			// Consults only the driver object, so this wrapper's own class and interfaces are
			// never checked here.
			return getDatabaseMetaData().isWrapperFor(iface);
		} catch (SQLException e) {
			handleException(e);
			throw e;
		}
	}

}
