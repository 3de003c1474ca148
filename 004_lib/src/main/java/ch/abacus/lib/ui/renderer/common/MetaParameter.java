package ch.abacus.lib.ui.renderer.common;

import electric.xml.Element;
import electric.xml.Elements;

/**
 * One value of a property, or one constructor argument of a MetaType. A simple parameter has a
 * type name (theSimpleType) and a value in up to four languages (theValue); a complex parameter
 * is itself a MetaType (theComplexType), e.g. a java.awt.Dimension built from two int parameters.
 * theOrder is the argument slot inside the owning type.
 *
 * XML form, below a Property or a Type element:
 *   <Parameter><SimpleType>int</SimpleType><Value><Language>80</Language></Value></Parameter>
 *   <Parameter><Type>...</Type></Parameter>
 * Language elements are the values for language 0..3 (German, French, Italian, English); a
 * missing one falls back to the first. An empty Mnemonic element marks a mnemonic value.
 */
public class MetaParameter
{
    public MetaParameter theNextParameter = null;
    public MetaParameter thePreviousParameter = null;
    public MetaType theComplexType = null;
    public String theSimpleType = null;
    public int theOrder = 0;
    public MetaPropertyValueEx theValue = null;
    public MetaProject theDesignProject = null;
    boolean bArgument = false; // a constructor argument of a complex value

    public MetaParameter()
    {
    }

    /*! A simple parameter of the given type and default-language value. */
    public MetaParameter(String sSimpleType, String sValue, int iOrder, MetaProject theProject)
    {
        theSimpleType = sSimpleType;
        theOrder = iOrder;
        theDesignProject = theProject;
        theValue = new MetaPropertyValueEx(sSimpleType, new String[] {sValue == null ? "" : sValue}, theProject, false);
        theValue.setType(sSimpleType);
    }

    public boolean load(Element theElement, int iOrder)
    {
        theOrder = iOrder;
        Element xmlType = theElement.getElement("Type");

        if (xmlType != null)
        {
            theComplexType = new MetaType(theDesignProject);
            return theComplexType.load(xmlType);
        }

        theSimpleType = theElement.getElement("SimpleType").getTextString();
        String[] sValues = new String[4];
        int iCount = 0;
        Element xmlValue = theElement.getElement("Value");

        if (xmlValue != null)
        {
            Elements xmlLanguages = xmlValue.getElements("Language");
            Element xmlLanguage = xmlLanguages.next();

            while (xmlLanguage != null && iCount < 4)
            {
                String sText = xmlLanguage.getTextString();
                sValues[iCount++] = sText == null ? "" : sText;
                xmlLanguage = xmlLanguages.next();
            }
        }

        if (iCount == 0)
            sValues[iCount++] = "";

        theValue = new MetaPropertyValueEx(theSimpleType, sValues, theDesignProject, iCount > 1);
        theValue.setType(theSimpleType);

        if (theElement.getElement("Mnemonic") != null)
            theValue.setMnemonic();

        return true;
    }

    public void save(Element theParent)
    {
        Element xmlParameter = new Element("Parameter");
        theParent.addElement(xmlParameter);

        if (theComplexType != null)
        {
            theComplexType.save(xmlParameter);
            return;
        }

        Element xmlSimpleType = new Element("SimpleType");
        xmlSimpleType.setText(theSimpleType);
        xmlParameter.addElement(xmlSimpleType);

        Element xmlValue = new Element("Value");
        xmlParameter.addElement(xmlValue);
        int iLanguages = theValue.isMultipleLanguages() ? 4 : 1;

        for (int i = 0; i < iLanguages; i++)
        {
            Element xmlLanguage = new Element("Language");
            xmlLanguage.setText(theValue.getLanguageDependentValue(i));
            xmlValue.addElement(xmlLanguage);
        }

        if (theValue.bMnemonic)
            xmlParameter.addElement(new Element("Mnemonic"));
    }

    public MetaParameter Clone()
    {
        MetaParameter theReturnValue = new MetaParameter();
        theReturnValue.theSimpleType = theSimpleType;
        theReturnValue.theOrder = theOrder;
        theReturnValue.theDesignProject = theDesignProject;

        if (theComplexType != null)
            theReturnValue.theComplexType = theComplexType.Clone();

        if (theValue != null)
            theReturnValue.theValue = theValue.Clone();

        return theReturnValue;
    }

    public void attachToProject(MetaProject theProj)
    {
        theDesignProject = theProj;

        if (theValue != null)
            theValue.theDesignProject = theProj;

        if (theComplexType != null)
            theComplexType.attachToProject(theProj);
    }

    /*! The Java literal of this parameter: "new Dimension(568,344)" for a complex type, whose
        arguments are literals of their types ("new Font(\"Dialog\",1,14)"); the default-language
        text for the simple value of a property. */
    public String getLiteralValue()
    {
        if (theComplexType != null)
        {
            for (MetaParameter theArgument = theComplexType.theFirstParameter; theArgument != null; theArgument = theArgument.theNextParameter)
                theArgument.bArgument = true;

            return theComplexType.getLiteralValue();
        }

        String sValue = theValue.getLanguageDependentValue(0);

        return bArgument ? getJavaLiteral(theSimpleType, sValue) : sValue;
    }

    /*! The value as Java source of the simple type; a null type is a String. */
    static String getJavaLiteral(String sSimpleType, String sValue)
    {
        if (sValue == null)
            return "null";

        switch (sSimpleType == null ? MetaPropertyValueEx.TYPE_STRING : MetaPropertyValueEx.translateType(sSimpleType))
        {
            case MetaPropertyValueEx.TYPE_INT:
            case MetaPropertyValueEx.TYPE_DOUBLE:
            case MetaPropertyValueEx.TYPE_BOOLEAN:
                return sValue;
            case MetaPropertyValueEx.TYPE_FLOAT:
                return sValue + "f";
            case MetaPropertyValueEx.TYPE_BYTE:
            case MetaPropertyValueEx.TYPE_LONG:
                return sValue + "L";
            case MetaPropertyValueEx.TYPE_CHAR:
                return "'" + escape(sValue.length() > 0 ? sValue.substring(0, 1) : " ") + "'";
            default:
                return "\"" + escape(sValue) + "\"";
        }
    }

    private static String escape(String sText)
    {
        return sText.replace("\\", "\\\\").replace("\"", "\\\"").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t");
    }

    /*! The value to hand to a setter or constructor: the created complex object, or the native
        value of the simple one (a String in the current language). */
    public Object getNativeValue()
    {
        if (theComplexType != null)
            return theComplexType.Create(null, (MetaObject) null);

        return theValue.getNativeValue();
    }

    public void setMnemonic()
    {
        if (theComplexType != null)
            theComplexType.setMnemonic();
        else
            theValue.setMnemonic();
    }

    public boolean getMnemonic()
    {
        if (theComplexType != null)
            return theComplexType.getMnemonic();

        return theValue.bMnemonic;
    }
}
