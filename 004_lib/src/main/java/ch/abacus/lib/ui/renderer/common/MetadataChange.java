/*
 * Records one metadata change as a type code plus old and new names for a class, a long type name,
 * a factory, a property and a property type. Each static factory builds the record for one code
 * and fills only the fields that kind of change needs, leaving the rest null. getDescription turns
 * a record back into a readable sentence by switching on the code and reading those same fields.
 */
package ch.abacus.lib.ui.renderer.common;

/**
 * One recorded change of the metadata between two versions (a trace), as the <WhatChanged>
 * part of a metadata document's <Version> lists it. MetadataAdministrator applies the traces to
 * the objects of a project saved with an older version.
 */
public class MetadataChange {
	/**
	 * Change codes stored in iChangeType. The numbering jumps from 7 to 12, so match codes by
	 * these constants, not by assuming a continuous range.
	 */
	public static final int CLASS_ADDED = 1;
	public static final int PROPERTY_ADDED = 2;
	public static final int CLASS_REMOVED = 3;
	public static final int PROPERTY_REMOVED = 4;
	public static final int CLASS_RENAMED = 5;
	public static final int PROPERTY_RENAMED = 6;
	public static final int CLASS_CHANGED = 7;
	public static final int PROPERTY_TYPE_CHANGED = 12;

	/**
	 * The factories fill these per kind of change. A field that kind does not use stays null, and
	 * getDescription's string concatenation prints it as the text null.
	 */
	public int iChangeType;
	public String sOldClassName;
	public String sNewClassName;
	public String sOldTypeLongName;
	public String sNewTypeLongName;
	public String sOldFactoryName;
	public String sNewFactoryName;
	public String sOldPropertyName;
	public String sNewPropertyName;
	public String sOldPropertyType;
	public String sNewPropertyType;

	/**
	 * Package-private, so code outside the package gets records only through the factories below,
	 * which also set the fields matching the code.
	 */
	MetadataChange(int iChangeType) {
		this.iChangeType = iChangeType;
	}

	public static MetadataChange createClassAdditionTrace(String sClass) {
		MetadataChange theChange = new MetadataChange(CLASS_ADDED);
		theChange.sNewClassName = sClass;
		return theChange;
	}

	public static MetadataChange createClassRemovalTrace(String sClass) {
		MetadataChange theChange = new MetadataChange(CLASS_REMOVED);
		theChange.sOldClassName = sClass;
		return theChange;
	}

	/**
	 * Arguments come new first, then old. The short type names go into the class-name fields and
	 * the long names into the type-long-name fields.
	 */
	public static MetadataChange createClassInformationChangedTrace(String sNewFactory, String sNewType, String sNewLongType,
			String sOldFactory, String sOldType, String sOldLongType) {
		MetadataChange theChange = new MetadataChange(CLASS_CHANGED);
		theChange.sNewFactoryName = sNewFactory;
		theChange.sNewClassName = sNewType;
		theChange.sNewTypeLongName = sNewLongType;
		theChange.sOldFactoryName = sOldFactory;
		theChange.sOldClassName = sOldType;
		theChange.sOldTypeLongName = sOldLongType;
		return theChange;
	}

	public static MetadataChange createClassNameChangedTrace(String sOldClass, String sNewClass) {
		MetadataChange theChange = new MetadataChange(CLASS_RENAMED);
		theChange.sOldClassName = sOldClass;
		theChange.sNewClassName = sNewClass;
		return theChange;
	}

	public static MetadataChange createPropertyAdditionTrace(String sProperty) {
		MetadataChange theChange = new MetadataChange(PROPERTY_ADDED);
		theChange.sNewPropertyName = sProperty;
		return theChange;
	}

	public static MetadataChange createPropertyRemovalTrace(String sProperty) {
		MetadataChange theChange = new MetadataChange(PROPERTY_REMOVED);
		theChange.sOldPropertyName = sProperty;
		return theChange;
	}

	/**
	 * The class and property names go only into the old fields, as the property keeps its name;
	 * only the type has both an old and a new value.
	 */
	public static MetadataChange createPropertyTypeChangedTrace(String sClass, String sProperty, String sOldType, String sNewType) {
		MetadataChange theChange = new MetadataChange(PROPERTY_TYPE_CHANGED);
		theChange.sOldClassName = sClass;
		theChange.sOldPropertyName = sProperty;
		theChange.sOldPropertyType = sOldType;
		theChange.sNewPropertyType = sNewType;
		return theChange;
	}

	/**
	 * The second argument is the new property name and the third the old one, the reverse of
	 * createClassNameChangedTrace's old-then-new order.
	 */
	public static MetadataChange createPropertyNameChangedTrace(String sClass, String sProperty, String sOldProperty) {
		MetadataChange theChange = new MetadataChange(PROPERTY_RENAMED);
		theChange.sOldClassName = sClass;
		theChange.sNewPropertyName = sProperty;
		theChange.sOldPropertyName = sOldProperty;
		return theChange;
	}

	/**
	 * Example: createClassNameChangedTrace("A", "B") gives "Class A renamed to B"; a code without
	 * a case, such as 8, falls through to "Unknown change 8".
	 */
	public String getDescription() {
		switch (iChangeType) {
		case CLASS_ADDED:
			return "Class " + sNewClassName + " added";
		case PROPERTY_ADDED:
			return "Property " + sNewPropertyName + " added";
		case CLASS_REMOVED:
			return "Class " + sOldClassName + " removed";
		case PROPERTY_REMOVED:
			return "Property " + sOldPropertyName + " of class " + sOldClassName + " removed";
		case CLASS_RENAMED:
			return "Class " + sOldClassName + " renamed to " + sNewClassName;
		case PROPERTY_RENAMED:
			return "Property " + sOldPropertyName + " of class " + sOldClassName + " renamed to " + sNewPropertyName;
		case CLASS_CHANGED:
			return "Class " + sOldClassName + " (" + sOldTypeLongName + ", factory " + sOldFactoryName + ") changed to "
					+ sNewClassName + " (" + sNewTypeLongName + ", factory " + sNewFactoryName + ")";
		case PROPERTY_TYPE_CHANGED:
			return "Type of property " + sOldPropertyName + " of class " + sOldClassName + " changed from " + sOldPropertyType
					+ " to " + sNewPropertyType;
		}
		return "Unknown change " + iChangeType;
	}
}
