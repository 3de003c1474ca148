/*
 * Exercises JSSUpdatableRowSet against an in-memory H2 database. Each test creates a PERSON table,
 * changes rows through the row set, closes it and rereads the table with rows through a new
 * connection. forceNonUpdatableMode set to true makes the row set use its own mode rather than the
 * driver's updatable result set. DB_CLOSE_DELAY=-1 keeps the database alive after connections
 * close, so rows can still read it.
 */
package ch.abacus.lib.ui.renderer.common.jdbc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.TreeMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class JSSUpdatableRowSetTest {

	/** Reads, updates, inserts and deletes rows of a table, with the driver's updatable result set and in the row set's own mode. */
	@ParameterizedTest
	@ValueSource(booleans = { false, true })
	void changesRowsOfATable(boolean bForceOwnMode) throws Exception {
		// The flag is part of the URL, so the two parameter runs use separate databases.
		String sUrl = "jdbc:h2:mem:rs" + bForceOwnMode + ";DB_CLOSE_DELAY=-1";
		Connection theConn = DriverManager.getConnection(sUrl);
		Statement theStmt = theConn.createStatement();
		theStmt.execute("CREATE TABLE PERSON (ID INT PRIMARY KEY, NAME VARCHAR(40), AGE INT)");
		theStmt.execute("INSERT INTO PERSON VALUES (1, 'Anna', 30), (2, 'Ben', 40), (3, 'Cleo', 50)");

		JSSUpdatableRowSet theRowSet = new JSSUpdatableRowSet(theConn, null, null);
		theRowSet.forceNonUpdatableMode = bForceOwnMode;
		theRowSet.setCommand("SELECT ID, NAME, AGE FROM PERSON ORDER BY ID");
		theRowSet.execute();
		theRowSet.next();
		assertEquals("Anna", theRowSet.getString("NAME"));
		theRowSet.updateInt("AGE", 31);
		theRowSet.updateString("NAME", "Anne");
		theRowSet.updateRow();
		// After the update, next moves to Ben, whom deleteRow removes, and the insert then adds ID
		// 4.
		theRowSet.next();
		theRowSet.deleteRow();
		theRowSet.moveToInsertRow();
		theRowSet.updateInt("ID", 4);
		theRowSet.updateString("NAME", "Dora");
		theRowSet.updateInt("AGE", 60);
		theRowSet.insertRow();
		theRowSet.close();
		// TreeMap orders the rows by ID, so the expected string does not depend on the database's
		// row order.
		assertEquals("{1=Anne 31, 3=Cleo 50, 4=Dora 60}", rows(sUrl));
	}

	/** In the row set's own mode a pending change reads through every getter, and a pending key still finds the stored row. */
	@Test
	void pendingChangesReadAndKeepTheStoredKey() throws Exception {
		String sUrl = "jdbc:h2:mem:rspending;DB_CLOSE_DELAY=-1";
		Connection theConn = DriverManager.getConnection(sUrl);
		theConn.createStatement().execute("CREATE TABLE PERSON (ID INT PRIMARY KEY, NAME VARCHAR(40), AGE INT)");
		theConn.createStatement().execute("INSERT INTO PERSON VALUES (1, 'Anna', 30), (2, 'Ben', 40), (3, 'Cleo', 50)");

		JSSUpdatableRowSet theRowSet = new JSSUpdatableRowSet(theConn, null, null);
		theRowSet.forceNonUpdatableMode = true;
		theRowSet.setCommand("SELECT ID, NAME, AGE FROM PERSON ORDER BY ID");
		theRowSet.execute();
		theRowSet.next();
		theRowSet.updateNull("AGE");
		// JDBC's getInt returns 0 for SQL NULL, and a pending null is read back the same way.
		assertEquals(0, theRowSet.getInt("AGE"));
		theRowSet.updateString("AGE", "32");
		// A pending string update is read back through getInt as 32.
		assertEquals(32, theRowSet.getInt("AGE"));
		theRowSet.updateInt("AGE", 33);
		assertEquals(33L, theRowSet.getLong("AGE"));
		assertEquals("33", theRowSet.getString("AGE"));
		// The row is still found by its stored key, 1. The expected result keeps Anna at ID 1 with
		// age 33.
		theRowSet.updateString("ID", "2");
		theRowSet.updateRow();
		theRowSet.next();
		// Ben's row has a pending ID of 3, yet deleteRow removes Ben, and Cleo stays.
		theRowSet.updateString("ID", "3");
		theRowSet.deleteRow();
		theRowSet.close();
		assertEquals("{1=Anna 33, 3=Cleo 50}", rows(sUrl));
	}

	/** The table's rows as read again through a new connection. */
	static String rows(String sUrl) throws Exception {
		Connection theConn = DriverManager.getConnection(sUrl);
		Map<Integer, String> theRows = new TreeMap<>();
		ResultSet rs = theConn.createStatement().executeQuery("SELECT ID, NAME, AGE FROM PERSON");
		while (rs.next())
			theRows.put(rs.getInt(1), rs.getString(2) + " " + rs.getInt(3));
		theConn.close();
		return theRows.toString();
	}
}
