/*
 * A button that carries the column, table and context binding of a customizable component, plus a
 * flag for taking its caption from the database. It does not take part in saving: isSaveField
 * always returns false and setSaveField ignores its argument.
 */
package ch.abacus.lib.ui.customizer;

import ch.abacus.lib.ui.JAButton;

public class CustomizerButton extends JAButton implements CustomizeableComponentInterface
{

	private String m_DataColumnName;

	private String m_DataTableName;

	private String m_DataTableContext;

	/**
	 * Starts true, so a new button reports a database caption until setCaptionFromDB(false) is
	 * called.
	 */
	private boolean m_CaptionFromDB = true;

	public String getDataColumnName()
  {
    return m_DataColumnName;
  }

	public void setDataColumnName(String _dataColumnName)
  {
    m_DataColumnName = _dataColumnName;
  }

	public String getDataTableName()
  {
    return m_DataTableName;
  }

	public void setDataTableName(String _dataTableName)
  {
    m_DataTableName = _dataTableName;
  }

	public String getDataTableContext()
  {
    return m_DataTableContext;
  }

	public void setDataTableContext(String _dataTableContext)
  {
    m_DataTableContext = _dataTableContext;
  }

	public boolean isCaptionFromDB()
	{
		return m_CaptionFromDB;
	}

	public void setCaptionFromDB(boolean _captionFromDB)
	{
		m_CaptionFromDB = _captionFromDB;
	}


	public boolean isSaveField()
	{
		return false;
	}

	public void setSaveField(boolean _SaveField)
	{
		// Not supported by this control
	}



}
