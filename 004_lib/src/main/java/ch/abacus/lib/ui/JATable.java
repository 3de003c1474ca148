package ch.abacus.lib.ui;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class JATable extends JTable {

    /**
     * Creates a default table with default data model,
     * default column model, and default selection
     * model.
     */
    public JATable() {
        super();
        init();
    }

    /**
     * Creates a table with <i>dm</i> as data model, a default column model,
     * and default selection model.
     *
     * @param dm       the data model for the table
     * @see #createDefaultColumnModel
     * @see #createDefaultSelectionModel
     */
    public JATable(TableModel dm) {
        super(dm);
        init();
    }

    
    /**
     * Creates a table with <i>dm</i> as data model, <i>cm</i> as column model,
     * and a default selection model.
     *
     * @param dm       the data model for the table
     * @param cm       the column model for the table
     * @see #createDefaultSelectionModel
     */
    public JATable(TableModel dm, TableColumnModel cm) {
        super(dm, cm);
        init();
    }

    /**
     * Creates a table with <i>dm</i> as the default data model,
     * <i>cm</i> as the column model, and <i>sm</i>
     * as the default selection model.
     *
     * @param dm       the data model for the table
     * @param cm       the column model for the table
     * @param sm       the row selection model for the table
     */
    public JATable(TableModel dm, TableColumnModel cm, ListSelectionModel sm) {
        super(dm,cm,sm);
        init();
    }

    /**
     * Construct a JATable with numRows and numColumns of empty
     * cells using DefaultTableModel.
     *
     * @param numRows     the number of rows the table holds
     * @param numColumns  the number of columns the table holds
     */
    public JATable(int numRows, int numColumns) {
        super(numRows,numColumns);
        init();
    }

    /**
     * Constructs a table to display the values in the vector of vectors,
     * <i>rowData</i>, with column names, <i>columnNames</i>.
     * The vectors in the array are displayed in the rows of the JTable and the elements
     * of the vectors in the columns.
     *
     * @param rowData       The data for the new table
     * @param columnNames   Names of each column
     */
    public JATable(Vector rowData, Vector columnNames) {
        super(rowData,columnNames);
        init();
    }

    /**
     * Constructs a table to display the values in the two dimensional array,
     * <i>rowData</i>, with column names, <i>columnNames</i>. The arrays
     * in the array are displayed in the rows of the JTable and their elements
     * in the columns.
     *
     * @param rowData       The data for the new table
     * @param columnNames   The names of each column
     */
    public JATable( Object[][] rowData, Object[] columnNames) {
        super(rowData,columnNames);
        init();
    }

    private void init() {
    }
    
    /**
	 * Endet das Editieren ohne Cancel.
	 * @return Liefert zurück, ob eine Zelle im Editiermodus war.
	 */
	public boolean endEditing() {
		if (isEditing()) {
			getCellEditor(getEditingRow(), getEditingColumn()).stopCellEditing();
			return true;
		}
		return false;
	}
}
