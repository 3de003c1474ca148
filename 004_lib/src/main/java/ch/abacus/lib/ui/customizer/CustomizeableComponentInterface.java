/*
 * Declares the data binding a customizable component carries: a column name, a table name, a table
 * context and a save-field flag, each with a getter and a setter.
 */
package ch.abacus.lib.ui.customizer;

public interface CustomizeableComponentInterface
{

	public String getDataColumnName();

	public void setDataColumnName(String _DataColumnName);

	public String getDataTableName();

	public void setDataTableName(String _DataTableName);

	public String getDataTableContext();

	public void setDataTableContext(String _DataTableContext);

	public boolean isSaveField();

	public void setSaveField(boolean _Value);

}
