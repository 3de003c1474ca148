/*
 * Holds a property's name and an indexed list of values, and links to the next property in a
 * singly linked list.
 */
package ch.abacus.lib.ui.renderer.common;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
class UIFactoryBlueprintProperty {
	String sPropertyName;

	ArrayList objValues= new ArrayList(10);
	UIFactoryBlueprintProperty                 theNextProperty = null;

	public UIFactoryBlueprintProperty(String sName)
	{
		sPropertyName                    = sName;
	}

	public void addValue(Object oValue)
	{
		objValues.add(oValue);
	}

	public Object getValue(int iIndex)
	{
		// Indexes at or past the end return null instead of throwing; a negative index still
		// reaches ArrayList.get, which throws.
		if (iIndex < this.getValueCount())
		return objValues.get(iIndex);
		else return null;
	}

	public int getValueCount()
	{
		return objValues.size();
	}

	/*
	 * Basically, use addValue()  
	 */

	public void setValue(int iIndex, Object oValue)
	{
		// ArrayList.set only replaces existing slots, so the index must already have been filled
		// with addValue.
		objValues.set(iIndex, oValue);
	}

}
