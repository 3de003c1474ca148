package ch.abacus.lib.ui.renderer.common;

import java.util.ArrayList;
import java.util.List;

/**
 * A property set on a MetaObject: its metadata name, its descriptor from the object's class (null
 * when the class does not describe it) and its values. theIndexedValue holds MetaParameters; a
 * property such as TabTitle holds one value per tab, a property such as Size holds one complex
 * value, and a setter receives all values in order as its arguments.
 */
public class MetaProperty
{
    public String theName;
    public MetaProperty theNextProperty = null;
    public MetaObject theObject;
    public MetaPropertyDescriptor thePropertyInfo;
    public List theIndexedValue = new ArrayList(1);

    public MetaProperty(String theName, MetaObject theObject, MetaPropertyDescriptor thePropertyInfo)
    {
        this.theName = theName;
        this.theObject = theObject;
        this.thePropertyInfo = thePropertyInfo;
    }

    public int getValueCount()
    {
        return theIndexedValue.size();
    }

    public MetaParameter getParameter(int iIndex)
    {
        if (iIndex < 0 || iIndex >= theIndexedValue.size())
            return null;

        return (MetaParameter) theIndexedValue.get(iIndex);
    }

    public String getLiteralValue(int iIndex)
    {
        MetaParameter theParameter = getParameter(iIndex);

        return theParameter == null ? null : theParameter.getLiteralValue();
    }
}
