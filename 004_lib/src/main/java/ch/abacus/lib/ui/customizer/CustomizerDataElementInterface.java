/*
 * Describes one element in the customizer's data tree: its names, icon, tooltip, child elements,
 * owning table and parent element, and the implementing class it uses, chosen from the offered
 * CustomizerAvailableClass list. newInstanceCreated receives a new MetaObject together with the
 * element used as its template.
 */
package ch.abacus.lib.ui.customizer;

import ch.abacus.lib.ui.renderer.common.MetaObject;

import java.util.ArrayList;

import javax.swing.Icon;

public interface CustomizerDataElementInterface
{
	public String getDataElementName();

	public String getDisplayName();

	public ArrayList getListOfDataElements();

	public int getDataElementCount();

	public CustomizerAvailableClass[] getAvailableImplementingClasses();

	public String getImplementingClass();

	public void setImplementingClass(String _className);

	public Icon getIcon();

	public  CustomizerDataTableInterface getDataTable();

	public  CustomizerDataElementInterface getParentDataElement();

	public String getToolTip();
	
	public void newInstanceCreated(MetaObject _newInstance, CustomizerDataElementInterface _usedAsTemplate);
	
	public String getObjectName();
}
