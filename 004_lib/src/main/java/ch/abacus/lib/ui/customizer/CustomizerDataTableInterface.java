package ch.abacus.lib.ui.customizer;

import java.util.ArrayList;

import javax.swing.Icon;

public interface CustomizerDataTableInterface
{
	public int getDataElementCount();

	public String getDisplayName();

	public ArrayList getDataElements();

	public String getDataTableName();

	public CustomizerDataConnectionInterface getDataConnection();

	public boolean populateDeferredDataElements();

	/**
	 * Returns a String displayed in the Tool-Tip of the Element in the Customizer Tree
	 * 
	 * @return The Tooltip-Text
	 */
	public String getToolTip();

	public Icon getIcon();

	public ArrayList getDataTables();

	public int getDataTableCount();

	public String getDataTableContext();
}
