package ch.abacus.lib.ui.renderer.common;

import java.lang.reflect.Constructor;

/**
 * Class implements property of object inside meta container.
 * 
 */
public class MetaPropertyValueEx {
	int iType = TYPE_UNDEFINED;

	Class objectClass = null;

	String sValues[] = new String[4];

	static final int TYPE_UNDEFINED = 0;
	static final int TYPE_STRING = 1;
	static final int TYPE_INT = 2;
	static final int TYPE_DOUBLE = 3;
	static final int TYPE_FLOAT = 4;
	static final int TYPE_CHAR = 5;
	static final int TYPE_BYTE = 6;
	static final int TYPE_LONG = 7;
	static final int TYPE_BOOLEAN = 8;
	static final int TYPE_OBJECT = 9;

	MetaProject theDesignProject = null;
	boolean bAllowMultipleLanguages = false;
	boolean bResolveAsObject = false;
	boolean bMnemonic = false;

	/**
	 * CTOR.
	 * 
	 * @param sValue
	 * @param objDesignProject
	 * @param bAllowMultipleLanguages
	 */
	public MetaPropertyValueEx(String sValue, MetaProject objDesignProject, boolean bAllowMultipleLanguages) {
		theDesignProject = objDesignProject;
		iType = TYPE_STRING;
		this.bAllowMultipleLanguages = bAllowMultipleLanguages;
		setLocalString(sValue);
	}

	public MetaPropertyValueEx(int iValue, MetaProject objDesignProject, boolean bAllowMultipleLanguages) {
		iType = TYPE_INT;
		theDesignProject = objDesignProject;
		this.bAllowMultipleLanguages = bAllowMultipleLanguages;
		setValue(iValue);
	}

	public MetaPropertyValueEx(double dValue, MetaProject objDesignProject, boolean bAllowMultipleLanguages) {
		iType = TYPE_DOUBLE;
		theDesignProject = objDesignProject;
		this.bAllowMultipleLanguages = bAllowMultipleLanguages;
		setValue(dValue);
	}

	public MetaPropertyValueEx(float fValue, MetaProject objDesignProject, boolean bAllowMultipleLanguages) {
		iType = TYPE_FLOAT;
		theDesignProject = objDesignProject;
		this.bAllowMultipleLanguages = bAllowMultipleLanguages;
		setValue(fValue);
	}

	public MetaPropertyValueEx(char cValue, MetaProject objDesignProject, boolean bAllowMultipleLanguages) {
		iType = TYPE_CHAR;
		theDesignProject = objDesignProject;
		this.bAllowMultipleLanguages = bAllowMultipleLanguages;
		setValue(cValue);
	}

	public MetaPropertyValueEx(byte byteValue, MetaProject objDesignProject, boolean bAllowMultipleLanguages) {
		iType = TYPE_BYTE;
		theDesignProject = objDesignProject;
		this.bAllowMultipleLanguages = bAllowMultipleLanguages;
		setValue(byteValue);
	}

	public MetaPropertyValueEx(long lValue, MetaProject objDesignProject, boolean bAllowMultipleLanguages) {
		iType = TYPE_LONG;
		theDesignProject = objDesignProject;
		this.bAllowMultipleLanguages = bAllowMultipleLanguages;
		setValue(lValue);
	}

	public MetaPropertyValueEx(boolean bValue, MetaProject objDesignProject, boolean bAllowMultipleLanguages) {
		iType = TYPE_BOOLEAN;
		theDesignProject = objDesignProject;
		this.bAllowMultipleLanguages = bAllowMultipleLanguages;
		setValue(bValue);
	}

	public MetaPropertyValueEx(String sType, String sValue, MetaProject objDesignProject, boolean bAllowMultipleLanguages) {
		setType(sType);
		theDesignProject = objDesignProject;
		this.bAllowMultipleLanguages = bAllowMultipleLanguages;
		setLocalString(sValue);
	}

	public MetaPropertyValueEx(int iType, String sValue, MetaProject objDesignProject, boolean bAllowMultipleLanguages) {
		setType(iType);
		theDesignProject = objDesignProject;
		this.bAllowMultipleLanguages = bAllowMultipleLanguages;
		setLocalString(sValue);
	}

	/**
	 * CTOR.
	 * 
	 * Used for Clone()
	 * 
	 * @param iType
	 * @param sValues
	 * @param objDesignProject
	 * @param bAllowMultipleLanguages
	 */
	public MetaPropertyValueEx(int iType, String[] sValues, MetaProject objDesignProject, boolean bAllowMultipleLanguages) {
		// Set type.
		setType(iType);
		theDesignProject = objDesignProject;
		this.bAllowMultipleLanguages = bAllowMultipleLanguages;
		// Copy values, missing ones fall back to the first value.
		for (int i = 0; i < this.sValues.length && i < sValues.length; i++) {
			if (sValues[i] == null) {
				String sNewValue = sValues[0];
				if (sNewValue != null)
					this.sValues[i] = sValues[0];
				else
					this.sValues[i] = "";
			} else {
				this.sValues[i] = sValues[i];
			}
		}
	}

	/**
	 * CTOR. Copies the values; a missing one takes the first value, or "" without one.
	 * 
	 * @param sType
	 * @param sValues
	 * @param objDesignProject
	 * @param bAllowMultipleLanguages
	 */
	public MetaPropertyValueEx(String sType, String[] sValues, MetaProject objDesignProject, boolean bAllowMultipleLanguages) {
		// Set type.
		setType(sType);
		theDesignProject = objDesignProject;
		this.bAllowMultipleLanguages = bAllowMultipleLanguages;
		String sDefaultValue = sValues[0];
		for (int i = 0; i < this.sValues.length && i < sValues.length; i++) {
			String sNewValue = sValues[i];
			if (sNewValue == null)
				sNewValue = sDefaultValue;
			if (sNewValue == null)
				sNewValue = "";
			this.sValues[i] = sNewValue;
		}
	}

	/**
	 * CTOR. Constructor working with any type.
	 * 
	 * @param sClassName
	 * @param someValue
	 * @param bCast
	 *            Allow different types.
	 * @param objDesignProject
	 * @param bAllowMultipleLanguages
	 */
	public MetaPropertyValueEx(String sClassName, Object someValue, boolean bCast, MetaProject objDesignProject, boolean bAllowMultipleLanguages) {
		// Translate type.
		int iTranslatedType = translateType(sClassName);
		theDesignProject = objDesignProject;
		this.bAllowMultipleLanguages = bAllowMultipleLanguages;

		// Unresolved object?
		if (someValue instanceof String) {
			setValue(someValue);
			if (iTranslatedType == TYPE_STRING)
				setType(TYPE_STRING);
			else {
				setType(sClassName);
				iTranslatedType = iType;
			}
		} else if (someValue instanceof Integer) {
			setValue(((Integer) someValue).intValue());
			setType(TYPE_INT);
		} else if (someValue instanceof Double) {
			setValue(someValue.toString());
			setType(TYPE_DOUBLE);
		} else if (someValue instanceof Float) {
			setValue(someValue.toString());
			setType(TYPE_FLOAT);
		} else if (someValue instanceof Character) {
			setValue(someValue.toString());
			setType(TYPE_CHAR);
		} else if (someValue instanceof Byte) {
			setValue(someValue.toString());
			setType(TYPE_BYTE);
		} else if (someValue instanceof Long) {
			setValue(someValue.toString());
			setType(TYPE_LONG);
		} else if (someValue instanceof Boolean) {
			setValue(someValue.toString());
			setType(TYPE_BOOLEAN);
		}
		if (iTranslatedType == TYPE_UNDEFINED) {
			iTranslatedType = TYPE_STRING;
			setValue(someValue.toString());
		}
		if (bCast) {
			if (getType() != iTranslatedType) {
				// Force the requested type.
				setType(iTranslatedType);
			}
		}
	}

	public static Class getTypeAsClass(int type) {
		switch (type) {
		case TYPE_STRING:
			return String.class;
		case TYPE_INT:
			return int.class;
		case TYPE_DOUBLE:
			return double.class;
		case TYPE_FLOAT:
			return float.class;
		case TYPE_CHAR:
			return char.class;
		case TYPE_BYTE:
			return byte.class;
		case TYPE_LONG:
			return long.class;
		case TYPE_BOOLEAN:
			return boolean.class;
		}

		return null;
	}

	// ////////////////////////////////////////////////////////////////////////
	// Get / Set methods.
	// ////////////////////////////////////////////////////////////////////////

	/**
	 * Clone property.
	 * 
	 * @return Cloned property.
	 */
	public MetaPropertyValueEx Clone() {
		// Create clone.
		MetaPropertyValueEx retVal = new MetaPropertyValueEx(iType, sValues, theDesignProject, bAllowMultipleLanguages);
		retVal.bResolveAsObject = this.bResolveAsObject;
		retVal.bMnemonic = this.bMnemonic;
		retVal.objectClass = this.objectClass;
		return retVal;
	}

	/**
	 * Access value in current language.
	 * 
	 * @return Current language value.
	 */
	public String getLocalString() {
		String sReturnValue = "";
		if (!this.bAllowMultipleLanguages) {
			sReturnValue = this.sValues[0];
		} else if (theDesignProject != null && this.sValues[theDesignProject.theCurrentLanguage.theLanguage] != null)
			sReturnValue = this.sValues[theDesignProject.theCurrentLanguage.theLanguage];
		else
			sReturnValue = this.sValues[0];
		if (theDesignProject != null && theDesignProject.iMode == AbaMetaDataUser.EXECUTION_MODE) {
			return theDesignProject.getNLS().getTranslatedValue(sReturnValue, theDesignProject.theCurrentLanguage.theLanguage, this.bMnemonic);
		}
		return sReturnValue;
	}

	/**
	 * Set value for the current language. If this is the default language, the
	 * value is also set for all languages without a value.
	 * 
	 * @param sValue
	 *            Set this value.
	 */
	public void setLocalString(String sValue) {
		// Check for hex values in numeric properties.
		if (this.iType == TYPE_BYTE || this.iType == TYPE_INT || this.iType == TYPE_LONG) {
			if (sValue.startsWith("$"))
				sValue = "0x" + sValue.substring(1);
			if (sValue.startsWith("0x")) {
				// Convert value to right type.
				switch (this.iType) {

				case TYPE_INT:
					sValue = (Integer.valueOf(sValue.substring(2), 16)).toString();
					break;
				case TYPE_BYTE:
					sValue = (Byte.valueOf(sValue.substring(2), 16)).toString();
					break;
				case TYPE_LONG:
					sValue = (Long.valueOf(sValue.substring(2), 16)).toString();
					break;
				}
			}

		}
		// Check for single string.
		if (this.bAllowMultipleLanguages == false) {
			sValues[0] = sValue;
			return;
		}

		// Multiple languages here.
		this.sValues[this.theDesignProject.theCurrentLanguage.theLanguage] = sValue;

		// If I am the default language, then I set all variables which are not
		// set yet.
		if (this.theDesignProject.theCurrentLanguage.theLanguage == 0) {
			// Set as master in all other languages.
			for (int i = 1; i <= 3; i++) {
				if (this.sValues[i] == null) {
					sValues[i] = sValue;
				}
			}
		}
	}

	/**
	 * Returns true if the value is resolved as a reference to another object.
	 */
	public boolean getResolveAsObject() {
		return bResolveAsObject;
	}

	/**
	 * Sets whether the value is resolved as a reference to another object.
	 */
	public void setResolveAsObject(boolean bResolveAsObject) {
		this.bResolveAsObject = bResolveAsObject;
	}

	/**
	 * Set value as wrapper type.
	 * 
	 * @param oValue
	 *            Set object as value. Object is assumed as correct value!
	 */
	public void setValue(Object oValue) {
		if (oValue instanceof String) {
			// Set string as multilanguage value.
			setLocalString((String) oValue);
		} else
			setLocalString(oValue.toString());
	}

	/**
	 * Set value as wrapper type.
	 * 
	 * @param iValue
	 *            Set object as value.
	 */
	public void setValue(int iValue) {
		setLocalString((new Integer(iValue)).toString());
	}

	/**
	 * Set value as wrapper type.
	 * 
	 * @param dValue
	 *            Set object as value.
	 */
	public void setValue(double dValue) {
		setLocalString((new Double(dValue)).toString());
	}

	/**
	 * Set value as wrapper type.
	 * 
	 * @param fValue
	 *            Set object as value.
	 */
	public void setValue(float fValue) {
		setLocalString((new Float(fValue)).toString());
	}

	/**
	 * Set value as wrapper type.
	 * 
	 * @param cValue
	 *            Set object as value.
	 */
	public void setValue(char cValue) {
		int iValue = cValue;
		setLocalString((new Integer(iValue)).toString());
	}

	/**
	 * Set value as wrapper type.
	 * 
	 * @param byteValue
	 *            Set object as value.
	 */
	public void setValue(byte byteValue) {
		int iValue = byteValue;
		setLocalString((new Integer(iValue)).toString());
	}

	/**
	 * Set value as wrapper type.
	 * 
	 * @param bValue
	 *            Set object as value.
	 */
	public void setValue(boolean bValue) {
		setLocalString((new Boolean(bValue)).toString());
	}

	/**
	 * Set value as wrapper type.
	 * 
	 * @param lValue
	 *            Set object as value.
	 */
	public void setValue(long lValue) {
		setLocalString((new Long(lValue)).toString());
	}

	/**
	 * 
	 * @param iLang
	 * @return Value for the language, or the default value if none is set.
	 */
	public String getLanguageDependentValue(int iLang) {
		/* No extra Language */
		if (sValues[iLang] == null) {
			return sValues[0];
		} else {
			return sValues[iLang];
		}
	}

	/**
	 * Get language count.
	 * 
	 * @return Language count.
	 */
	public int getLanguageCount() {

		int i = 0, iCount = 0;

		/* Check array. */
		for (i = 0; i < 3; i++) {
			if (sValues[i] != null)
				iCount++;
		}

		/* Check count. */
		if (iCount > 1) {
			return 3;
		} else {
			return 1;
		}
	}

	/**
	 * Set value type as Integer.
	 * 
	 * @param type
	 */
	public void setType(int type) {
		iType = type;
	}

	/**
	 * Set value type as string.
	 * 
	 * @param sTypeName
	 */
	public void setType(String sTypeName) {
		iType = translateType(sTypeName);
		if (iType == TYPE_UNDEFINED) {
			// Try to identify class.
			try {
				objectClass = Class.forName(sTypeName);
				iType = TYPE_OBJECT;
			} catch (ClassNotFoundException ex) {
				// No such class. Too bad.
			}
		} else
			objectClass = null;
	}

	/**
	 * Return type of property.
	 * 
	 * @return Type of property.
	 */
	public int getType() {
		return iType;
	}

	// ////////////////////////////////////////////////////////////////////////
	// Methods.
	// ////////////////////////////////////////////////////////////////////////

	/**
	 * Static method to create object for specified type.
	 * 
	 * @param type
	 * @param value
	 * @return Object for value/type.
	 */
	public static Object getObjectForValue(int type, String value) {
		switch (type) {
		case TYPE_STRING:
			return new String(value);
		case TYPE_INT:
			return new Integer(value);
		case TYPE_DOUBLE:
			return new Double(value);
		case TYPE_FLOAT:
			return new Float(value);
		case TYPE_CHAR:
			return new Character(value.charAt(0));
		case TYPE_BYTE:
			return new Byte(value);
		case TYPE_LONG:
			return new Long(value);
		case TYPE_BOOLEAN:
			return new Boolean(value);
		}

		return "Undefined";
	}

	/**
	 * Translate type index in type name.
	 * 
	 * @param type
	 * @return Type name.
	 */
	public static String translateType(int type) {
		switch (type) {
		case TYPE_STRING:
			return "java.lang.String";
		case TYPE_INT:
			return "int";
		case TYPE_DOUBLE:
			return "double";
		case TYPE_FLOAT:
			return "float";
		case TYPE_CHAR:
			return "char";
		case TYPE_BYTE:
			return "byte";
		case TYPE_LONG:
			return "long";
		case TYPE_BOOLEAN:
			return "boolean";
		}

		return "Undefined";
	}

	public void setMnemonic() {
		bMnemonic = true;
	}

	/**
	 * Translate type name in type index.
	 * 
	 * @param sTypeName
	 * @return Type index.
	 */
	public static int translateType(String sTypeName) {

		int type;

		if (sTypeName.equals("java.lang.String") || sTypeName.equals("String")) {
			// String type.
			type = TYPE_STRING;
		} else if (sTypeName.equals("int")) {
			// Integer type.
			type = TYPE_INT;
		} else if (sTypeName.equals("double")) {
			// Double type.
			type = TYPE_DOUBLE;
		} else if (sTypeName.equals("float")) {
			// Float type.
			type = TYPE_FLOAT;
		} else if (sTypeName.equals("char")) {
			// Char type.
			type = TYPE_CHAR;
		} else if (sTypeName.equals("byte")) {
			// Byte is treated as long.
			type = TYPE_LONG;
		} else if (sTypeName.equals("boolean")) {
			// Boolean type.
			type = TYPE_BOOLEAN;
		}

		else {
			// Assume UNDEFINED.
			type = TYPE_UNDEFINED;
		}

		return (type);
	}

	/**
	 * Return value as int.
	 * 
	 * @return Int value, zero if not numeric.
	 */
	public int toInt() {
		int iRetVal = 0;
		try {
			iRetVal = (new Integer(getLocalString())).intValue();
		} catch (NumberFormatException ex) {
			// Keep zero.
		}
		return iRetVal;
	}

	/**
	 * Return value as float.
	 * 
	 * @return Float value, zero if not numeric.
	 */
	public float toFloat() {
		float fRetVal = (float) 0.0;
		try {
			fRetVal = (new Float(getLocalString())).floatValue();
		} catch (NumberFormatException ex) {
			// Keep zero.
		}
		return fRetVal;
	}

	/**
	 * Return value as double.
	 * 
	 * @return Double value, zero if not numeric.
	 */
	public double toDouble() {
		double dRetVal = 0.0f;
		try {
			dRetVal = (new Double(getLocalString())).doubleValue();
		} catch (NumberFormatException ex) {
			// Keep zero.
		}
		return dRetVal;
	}

	/**
	 * Return char value as string.
	 * 
	 * @return String value for Object.
	 */
	public String toChar() {
		return getLocalString();
	}

	/**
	 * Return value as byte.
	 * 
	 * @return Byte value, zero if not numeric.
	 */
	public byte toByte() {
		int iRetVal = 0;
		try {
			iRetVal = (new Integer(getLocalString())).intValue();
		} catch (NumberFormatException ex) {
			// Keep zero.
		}
		return (byte) iRetVal;
	}

	/**
	 * Return value as long.
	 * 
	 * @return Long value, zero if not numeric.
	 */
	public long toLong() {
		long lRetVal = 0L;
		try {
			lRetVal = (new Long(getLocalString())).longValue();
		} catch (NumberFormatException ex) {
			// Keep zero.
		}
		return lRetVal;
	}

	/**
	 * Return value as boolean.
	 * 
	 * @return Boolean value.
	 */
	public boolean toBoolean() {
		boolean bRetVal = false;
		try {
			bRetVal = (new Boolean(getLocalString())).booleanValue();
		} catch (NumberFormatException ex) {
			// Keep false.
		}
		return bRetVal;
	}

	/**
	 * Return object as all purpose string.
	 * 
	 * @return String value for Object.
	 */
	public String getStringValue() {
		return getLocalString();
	}

	/**
	 * Return object as value.
	 * 
	 * @return Value for Object.
	 */
	public Object getNativeValue() {
		switch (this.iType) {
		case TYPE_STRING:
			return getLocalString();
			// - - - - - - - - - - - - - - - -
		case TYPE_INT:
			return new Integer(toInt());
			// - - - - - - - - - - - - - - - -
		case TYPE_DOUBLE:
			return new Double(toDouble());
			// - - - - - - - - - - - - - - - -
		case TYPE_FLOAT:
			return new Float(toFloat());
			// - - - - - - - - - - - - - - - -
		case TYPE_CHAR:
			return new String(toChar());
			// - - - - - - - - - - - - - - - -
		case TYPE_BYTE:
			return new Byte(toByte());
			// - - - - - - - - - - - - - - - -
		case TYPE_LONG:
			return new Long(toLong());
			// - - - - - - - - - - - - - - - -
		case TYPE_BOOLEAN:
			return new Boolean(toBoolean());
			// - - - - - - - - - - - - - - - -
		case TYPE_OBJECT:
			// Try to create an object from the classname.
			if (!getResolveAsObject()) {
				try {
					Class[] theClasses = new Class[1];
					Object oValues[] = new Object[1];
					// Reflect.
					String sValue = getLocalString();
					if (sValue == null)
						return null;
					theClasses[0] = sValue.getClass();
					oValues[0] = sValue;
					Constructor constr = objectClass.getConstructor(theClasses);
					return constr.newInstance(oValues);
				} catch (Exception ex) {
					return null;
				}
			} else {
				try {
					String sValue = getLocalString();
					MetaObject theObject = theDesignProject.findObject(sValue);

					return theObject.getSwingObject();
				} catch (Exception ex) {
					// Object not found.
				}
				return null;
			}
			// - - - - - - - - - - - - - - - -
		}

		return null;
	}

	/**
	 * Return true if this field contains multiple language information.
	 * 
	 * @return Yes, it is multilanguage enabled.
	 */
	public boolean isMultipleLanguages() {
		return bAllowMultipleLanguages;
	}
}
