/*
 * Extends JdbcRowSetImpl so that, when the concurrency is not CONCUR_UPDATABLE or
 * forceNonUpdatableMode is set, column updates are held in the rowChanges map instead of being
 * sent to the cursor. In that mode the getters return pending values first, and insertRow,
 * updateRow and deleteRow build their own INSERT, UPDATE and DELETE statements against one table
 * whose rows are found by a unique column, notifying listeners only when rows were affected.
 * Pending values are dropped whenever the cursor moves. The table and key column come from the
 * constructor or are looked up lazily from metadata; in updatable mode the overriding methods
 * simply defer to the superclass.
 */
package ch.abacus.lib.ui.renderer.common.jdbc;

import com.sun.rowset.JdbcRowSetImpl;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class JSSUpdatableRowSet extends JdbcRowSetImpl {

  /**
   * When true, the map-based path is taken even for an updatable row set; package-private and
   * false by default.
   */
  boolean forceNonUpdatableMode = false;

  /**
   * Same mode test as every override here; storing null under the label makes getString return
   * null and the numeric getters 0 until the cursor moves.
   */
  public void updateNull(String string) throws SQLException {
    if (getConcurrency() != CONCUR_UPDATABLE || forceNonUpdatableMode) {
      rowChanges.put(string, null);
    }
    else {
      super.updateNull(string);
    }
  }

  public void updateInt(String string, int i) throws SQLException {
    if (getConcurrency() != CONCUR_UPDATABLE || forceNonUpdatableMode) {
      // The int is boxed to an Integer; keys are the labels exactly as passed, so a later getInt
      // with different letter case misses the map and reads the cursor.
      rowChanges.put(string, i);
    }
    else {
      super.updateInt(string, i);
    }
  }

  public void updateLong(String string, long l) throws SQLException {
    if (getConcurrency() != CONCUR_UPDATABLE || forceNonUpdatableMode) {
      rowChanges.put(string, l);
    }
    else {
      super.updateLong(string, l);
    }
  }

  public void updateFloat(String string, float f) throws SQLException {
    if (getConcurrency() != CONCUR_UPDATABLE || forceNonUpdatableMode) {
      rowChanges.put(string, f);
    }
    else {
      super.updateFloat(string, f);
    }
  }

  public void updateDouble(String string, double d) throws SQLException {
    if (getConcurrency() != CONCUR_UPDATABLE || forceNonUpdatableMode) {
      rowChanges.put(string, d);
    }
    else {
      super.updateDouble(string, d);
    }
  }

  public void updateDate(String string, Date date) throws SQLException {
    if (getConcurrency() != CONCUR_UPDATABLE || forceNonUpdatableMode) {
      rowChanges.put(string, date);
    }
    else {
      super.updateDate(string, date);
    }
  }

  public void updateBoolean(String string, boolean b) throws SQLException {
    if (getConcurrency() != CONCUR_UPDATABLE || forceNonUpdatableMode) {
      rowChanges.put(string, b);
    }
    else {
      super.updateBoolean(string, b);
    }
  }

  public void updateString(String string, String string1) throws SQLException {
    if (getConcurrency() != CONCUR_UPDATABLE || forceNonUpdatableMode) {
      System.err.println("rowChanges.put(" + string + ", " + string1 + ")");
      rowChanges.put(string, string1);
    }
    else {
      super.updateString(string, string1);
    }
  }

  /**
   * Names may be null; the getters then resolve them lazily from metadata.
   */
  public JSSUpdatableRowSet(Connection conn,
      String param_updatableTableName,
      String param_uniqueColumnName) throws SQLException {
    super(conn);
    setUpdatableTableName(param_updatableTableName);
    setUniqueColumnName(param_uniqueColumnName);
  }

  private String updatableTableName;

  /**
   * With no name set, the table of result column 1 is taken and cached, so a single-table query is
   * assumed for the map-based statements.
   */
  public String getUpdatableTableName() throws SQLException {
    if (updatableTableName == null) {
      updatableTableName = getMetaData().getTableName(1);
    }
    return updatableTableName;
  }

  public void setUpdatableTableName(String tableName) {
    this.updatableTableName = tableName;
  }

  private String uniqueColumnName;

  /**
   * Reads the updatableTableName field, not its getter, so a lookup works only once a table name
   * is set or cached; insertRow, updateRow and deleteRow evaluate getUpdatableTableName first in
   * their argument lists, which caches it. A null result is not cached, so the lookup repeats on
   * the next call.
   */
  public String getUniqueColumnName() {
    try {
      if (uniqueColumnName == null) {
        uniqueColumnName = getPrimaryKey(this.getConnection(),
            updatableTableName);
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    return uniqueColumnName;
  }

  public void setUniqueColumnName(String uniqueColumnName) {
    this.uniqueColumnName = uniqueColumnName;
  }

  /**
   * Pending values stay in rowChanges after the insert; only a cursor move clears them.
   */
  public void insertRow() throws SQLException {
    if (getConcurrency() != CONCUR_UPDATABLE || forceNonUpdatableMode) {
      int n = execSQLInsert(getUpdatableTableName(), getUniqueColumnName(),
          getConnection(), this, rowChanges);
      if (n > 0) {
        notifyRowChanged();
      }
    }
    else {
      super.insertRow();
    }
  }

  /**
   * The key column is left out of the SET list, so a pending change to the key is not written; the
   * WHERE clause uses its stored value.
   */
  public void updateRow() throws SQLException {
    if (getConcurrency() != CONCUR_UPDATABLE || forceNonUpdatableMode) {
      System.err.println("execSQLUpdate(): " + rowChanges);
      int n = execSQLUpdate(getUpdatableTableName(), getUniqueColumnName(),
          getConnection(), this, rowChanges);
      if (n > 0) {
        notifyRowChanged();
      }
    }
    else {
      super.updateRow();
    }
  }

  /**
   * No change map is passed, since the row is picked by the stored key value alone.
   */
  public void deleteRow() throws SQLException {
    if (getConcurrency() != CONCUR_UPDATABLE || forceNonUpdatableMode) {
      int n = execSQLDelete(getUpdatableTableName(), getUniqueColumnName(),
          getConnection(), this);
      if (n > 0) {
        notifyRowChanged();
      }
    }
    else {
      super.deleteRow();
    }
  }

  /**
   * Pending values keyed by column label, filled only in map-based mode; its key set, filtered by
   * isField, decides which columns the generated INSERT and UPDATE list.
   */
  private HashMap rowChanges = new HashMap();

  /**
   * Returns a single quote for character and date/time columns, an empty string for others such as
   * INTEGER, and null when no label matches, case-insensitively; a SQLException leaves the empty
   * string.
   */
  public static String getFieldQuote(ResultSetMetaData rsmd, String fieldName) {
    int i = -1;
    String fieldQuote = "";
    int numcols, fieldType = 0;
    try {

      numcols = rsmd.getColumnCount();

      // JDBC column indexes start at 1.
      for (int i1 = 1; i1 <= numcols; i1++) {
        if (rsmd.getColumnLabel(i1).equalsIgnoreCase(fieldName)) {
          i = i1;
          break;
        }
      }
      if (i == -1) {
        return null;
      }
      fieldType = rsmd.getColumnType(i);

      fieldQuote = "";

      if (fieldType == Types.VARCHAR || fieldType == Types.CHAR ||
          fieldType == Types.LONGVARCHAR ||
          fieldType == Types.TIME ||
          fieldType == Types.TIMESTAMP || fieldType == Types.DATE) {
        fieldQuote = "\'";
      }

    }
    catch (SQLException E1) {
    }

    return fieldQuote;

  }

  /**
   * Builds e.g. UPDATE T SET NAME=?,AGE=? WHERE ID=7 from changes {NAME, AGE} with integer key
   * ID=7, binding values in validFields order and returning the driver's update count; column
   * order follows HashMap iteration.
   */
  public int execSQLUpdate(String paramTable, String uniqueFieldName,
      Connection dbconn, ResultSet rs, Map paramFields) throws SQLException {
    // we do not have to call close on a rsmd
    ResultSetMetaData rsmd = rs.getMetaData();

    PreparedStatement updateST = null;
    String qrystr = "";
    String valstr = "";
    String fieldQuote = "";
    ArrayList validFields = new ArrayList();

    boolean bFirstColumn = true;
    for (final Iterator fieldnames = paramFields.keySet().iterator();
        fieldnames.hasNext(); ) {
      final Object o = fieldnames.next();
      final String aname = String.valueOf(o);
      // One metadata query per changed key; the key column is skipped case-insensitively.
      if (!isField(paramTable, aname, dbconn) ||
          aname.equalsIgnoreCase(uniqueFieldName)) {
        continue;
      }

      if (bFirstColumn) {
        valstr = aname + "=?";
        bFirstColumn = false;
      }
      else {
        valstr += "," + aname + "=?";
      }
      validFields.add(aname);
    }
    qrystr = "UPDATE " + paramTable + " SET " + valstr;
    // the stored key finds the row, not a pending change of it
    String uniqueFieldValue = rs == this ? super.getString(uniqueFieldName)
        : rs.getString(uniqueFieldName);
    fieldQuote = getFieldQuote(rsmd, uniqueFieldName);
    // escape embedded quotes of a quoted key value
    if (uniqueFieldValue != null && "'".equals(fieldQuote)) {
      uniqueFieldValue = uniqueFieldValue.replace("'", "''");
    }
    qrystr += " WHERE " + uniqueFieldName + "=" + fieldQuote + uniqueFieldValue +
        fieldQuote;
    System.err.println("execSQLUpdate(): " + qrystr);
    updateST = dbconn.prepareStatement(qrystr);
    // validFields order equals the order of the ? markers, and parameter indexes start at 1, hence
    // fld + 1.
    for (int fld = 0; fld < validFields.size(); fld++) {
      String aname = (String)validFields.get(fld);
      Object avalue = paramFields.get(aname);
      System.err.println("execSQLUpdate(): " + aname + "=" + avalue);
      updateST.setObject(fld + 1, avalue);
    }
    final int numUpdates = updateST.executeUpdate();

    updateST.close();
    return numUpdates;
  }

  /**
   * Builds INSERT INTO T (A,B) VALUES (?,?) from the pending changes; unlike the update, a pending
   * key column is included.
   */
  public int execSQLInsert(String paramTable, String uniqueFieldName,
      Connection dbconn, ResultSet rs, Map paramFields) throws SQLException {
    rs.getMetaData();
    PreparedStatement updateST = null;
    String qrystr = "";
    String valstr = "";
    final ArrayList validFields = new ArrayList();

    qrystr = "INSERT INTO " + paramTable + " (";
    boolean bFirstColumn = true;
    for (final Iterator fieldnames = paramFields.keySet().iterator();
        fieldnames.hasNext(); ) {
      final Object o = fieldnames.next();
      final String aname = String.valueOf(o);
      if (!isField(paramTable, aname, dbconn)) {
        continue;
      }
      // Skips a name already appended after a comma, case-insensitively: with qrystr at INSERT
      // INTO T (A,B, a later key b matches ,b, and is not added again.
      if (("," + qrystr + ",").toLowerCase().indexOf(("," + aname + ",").
          toLowerCase()) > 0) {
        continue;
      }
      if (bFirstColumn) {
        qrystr += aname;
        valstr = "?";
        bFirstColumn = false;
      }
      else {
        qrystr += "," + aname;
        valstr += ",?";
      }
      validFields.add(aname);
    }
    // One ? per name in validFields, so the bind loop below fills every marker.
    qrystr += ") VALUES (" + valstr + ") ";
    updateST = dbconn.prepareStatement(qrystr);

    for (int fld = 0; fld < validFields.size(); fld++) {
      String aname = (String)validFields.get(fld);
      updateST.setObject(fld + 1, paramFields.get(aname));
    }
    final int numUpdates = updateST.executeUpdate();

    updateST.close();
    return numUpdates;
  }

  /**
   * Tries the upper-cased table name first and retries with the name as given only if that call
   * throws, not if it returns no rows. Only COLUMN_NAME (key[1]) of the first returned row is
   * read, so a composite key yields one column; null when metadata, the lookup or the row read
   * fails.
   */
  public static String getPrimaryKey(Connection con, String tableName) {
    String key[] = {"TABLE_NAME", "COLUMN_NAME", "KEY_SEQ",
        "PK_NAME"};
    DatabaseMetaData dbMeta = null;
    ResultSet rsKey;

    try {
      dbMeta = con.getMetaData();
      rsKey = null;
    }
    catch (SQLException e) {
      return null;
    }
    try {
      rsKey = dbMeta.getPrimaryKeys(null, null, tableName.toUpperCase());
    }
    catch (Exception e) {
      try {
        rsKey = dbMeta.getPrimaryKeys(null, null, tableName);
      }
      catch (Exception e1) {
        return null;
      }
    }

    String scolname = null;
    try {
      if (rsKey.next()) {
        scolname = rsKey.getString(key[1]);
      }
      rsKey.close();
    }
    catch (SQLException e) {
    }
    return scolname;
  }

  /**
   * Uses a plain Statement with the key inlined: key NAME with value O'Brien gives DELETE FROM T
   * WHERE NAME='O''Brien'.
   */
  public int execSQLDelete(String paramTable, String uniqueFieldName,
      Connection dbconn, ResultSet rs) throws SQLException {
    // we do not have to call close on a rsmd
    ResultSetMetaData rsmd = rs.getMetaData();

    Statement updateST = null;
    updateST = dbconn.createStatement();
    String qrystr = "";
    String fieldQuote = "";

    qrystr = "DELETE FROM " + paramTable;
    // the stored key finds the row, not a pending change of it
    String uniqueFieldValue = rs == this ? super.getString(uniqueFieldName)
        : rs.getString(uniqueFieldName);
    fieldQuote = getFieldQuote(rsmd, uniqueFieldName);
    // escape embedded quotes of a quoted key value
    if (uniqueFieldValue != null && "'".equals(fieldQuote)) {
      uniqueFieldValue = uniqueFieldValue.replace("'", "''");
    }
    qrystr += " WHERE " + uniqueFieldName + "=" + fieldQuote + uniqueFieldValue +
        fieldQuote;
    int numUpdates = updateST.executeUpdate(qrystr);

    updateST.close();
    return numUpdates;
  }

  /**
   * Lists the table's columns with the % pattern, trying the name as given, then lower case, then
   * upper case, because databases differ in how they store identifier case; false if none yields a
   * column or an error occurs before a match.
   */
  public boolean isField(String tableName, String fieldName, Connection dbconn) {
    String dbColumnName;
    boolean foundField = false;

    try {
      DatabaseMetaData dbmd = dbconn.getMetaData();
      ResultSet columnRS = dbmd.getColumns(null, null, tableName, "%");

      // check if there is any column, if not, try the lower and upper case
      // version of the table name
      if (!columnRS.next()) {
        columnRS.close();
        columnRS = dbmd.getColumns(null, null, tableName.toLowerCase(), "%");
        if (!columnRS.next()) {
          columnRS.close();
          columnRS = dbmd.getColumns(null, null, tableName.toUpperCase(), "%");
          if (!columnRS.next()) {
            columnRS.close();
            return false;
          }
        }
      }
      // if we get here, it means, that there is at least one column (first column)
      if (columnRS == null) {
        return false;
      }

      // do-while because the successful next() above already moved to the first column row.
      do {
        // column 4 contains the database column name
        dbColumnName = columnRS.getString(4);
        if (fieldName.equalsIgnoreCase(dbColumnName)) {
          foundField = true;
          break;
        }
      }
      while (columnRS.next());

      columnRS.close();
      return foundField;
    }
    catch (Exception E) {
      E.printStackTrace();
    }
    return foundField;
  }

  /**
   * Pending values are cleared before the superclass notifies listeners, so a listener reading the
   * new row gets its stored values, not edits of the previous row.
   */
  protected void notifyCursorMoved() throws SQLException {
    if (getConcurrency() != CONCUR_UPDATABLE || forceNonUpdatableMode) {
      rowChanges.clear();
    }
    super.notifyCursorMoved();
  }

  /**
   * Only defers to the superclass; the map-based insertRow, updateRow and deleteRow call it after
   * a statement affects at least one row.
   */
  protected void notifyRowChanged() throws SQLException {
    super.notifyRowChanged();
  }

  protected void notifyRowSetChanged() throws SQLException {
    super.notifyRowSetChanged();
  }

  /**
   * A pending Number is true when its int value is non-zero, e.g. 2 gives true; other values are
   * parsed as text, so "TRUE" gives true and "yes" or null gives false.
   */
  public boolean getBoolean(String string) throws SQLException {
    if (getConcurrency() != CONCUR_UPDATABLE || forceNonUpdatableMode) {
      if (rowChanges.containsKey(string)) {
        Object o = rowChanges.get(string);
        return o instanceof Number ? ((Number)o).intValue() != 0
            : Boolean.parseBoolean(String.valueOf(o));
      }
    }
    return super.getBoolean(string);
  }

  /**
   * A pending null or Date is returned as is; other values go through Date.valueOf, which accepts
   * only yyyy-[m]m-[d]d text and throws IllegalArgumentException otherwise.
   */
  public Date getDate(String string) throws SQLException {
    if (getConcurrency() != CONCUR_UPDATABLE || forceNonUpdatableMode) {
      if (rowChanges.containsKey(string)) {
        Object o = rowChanges.get(string);
        return o == null || o instanceof Date ? (Date)o : Date.valueOf(o.toString());
      }
    }
    return super.getDate(string);
  }

  /**
   * A pending null reads as 0, matching how JDBC getters report SQL NULL; non-numeric text throws
   * NumberFormatException.
   */
  public double getDouble(String string) throws SQLException {
    if (getConcurrency() != CONCUR_UPDATABLE || forceNonUpdatableMode) {
      if (rowChanges.containsKey(string)) {
        Object o = rowChanges.get(string);
        return o == null ? 0 : o instanceof Number ? ((Number)o).doubleValue()
            : Double.parseDouble(o.toString());
      }
    }
    return super.getDouble(string);
  }

  public float getFloat(String string) throws SQLException {
    if (getConcurrency() != CONCUR_UPDATABLE || forceNonUpdatableMode) {
      if (rowChanges.containsKey(string)) {
        Object o = rowChanges.get(string);
        return o == null ? 0 : o instanceof Number ? ((Number)o).floatValue()
            : Float.parseFloat(o.toString());
      }
    }
    return super.getFloat(string);
  }

  /**
   * A pending Double 3.9 gives 3 through intValue, while the text 3.9 throws NumberFormatException
   * from Integer.parseInt.
   */
  public int getInt(String string) throws SQLException {
    if (getConcurrency() != CONCUR_UPDATABLE || forceNonUpdatableMode) {
      if (rowChanges.containsKey(string)) {
        Object o = rowChanges.get(string);
        return o == null ? 0 : o instanceof Number ? ((Number)o).intValue()
            : Integer.parseInt(o.toString());
      }
    }
    return super.getInt(string);
  }

  /**
   * Same conversions as getInt, widened to long, so a pending Long beyond int range is kept whole.
   */
  public long getLong(String string) throws SQLException {
    if (getConcurrency() != CONCUR_UPDATABLE || forceNonUpdatableMode) {
      if (rowChanges.containsKey(string)) {
        Object o = rowChanges.get(string);
        return o == null ? 0 : o instanceof Number ? ((Number)o).longValue()
            : Long.parseLong(o.toString());
      }
    }
    return super.getLong(string);
  }

  /**
   * A pending value is returned as its toString text, e.g. Integer 5 gives "5"; a pending null
   * gives null.
   */
  public String getString(String string) throws SQLException {
    if (getConcurrency() != CONCUR_UPDATABLE || forceNonUpdatableMode) {
      if (rowChanges.containsKey(string)) {
        Object o = rowChanges.get(string);
        return o == null ? null : o.toString();
      }
    }
    return super.getString(string);
  }

}
