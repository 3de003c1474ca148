package ch.abacus.lib.ui.renderer.common;

import java.awt.Color;
import java.awt.Font;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class represents a group of named constants. Constant groups are
 * used to provide constants for object properties.
 */
public class MetaConstantGroup {

	/** next and previous siblings for the parent collection */
	public MetaConstantGroup theNextSibling;
	public MetaConstantGroup thePrevSibling;

	/** className attribute */
	public String sClassName;

	/** metadata dispenser backreference */
	public MetadataDispenser theMetadataDispenser;

	ArrayList theSeqConstants;

	HashMap theConstants;
	HashMap theValues;

	/**
	 * Constructor
	 *
	 * @param sClassName the class name of the constant group.
	 * @param theMetadataDispenser the metadata dispenser owning this group.
	 */
	public MetaConstantGroup(String sClassName, MetadataDispenser theMetadataDispenser) {
		theSeqConstants = new ArrayList(0);
		theConstants = new HashMap(1);
		theValues = new HashMap(1);
		this.sClassName = sClassName;
		this.theMetadataDispenser = theMetadataDispenser;
	}



	/**
	 * Gets the underlying ArrayList of constants contained within the group.
	 *
	 * @return the underlying ArrayList.
	 */
	public ArrayList getConstantList() {
		return (theSeqConstants);
	}

	/**
	 * Adds a constant to the group.
	 *
	 * @param sName the name of the constant.
	 * @param sValue the value of the constant.
	 */
	public void set(String sName, String sValue) {
		Object oStoredKey = get(sName);

		if (oStoredKey == null)
			theConstants.put(sName, sValue);

		theValues.put(sValue, sName);

		if (!theSeqConstants.contains(sName))
			theSeqConstants.add(sName);
	}

	/**
	 * Finds a constant value from a key. Note that there is no casting of keys to strings.
	 *
	 * @param sName the name of the element to find.
	 * @return the value of the element with the given name, null if empty or name can't be found.
	 */
	public String get(String sName) {
	
		if (sName == null) {
			return null;
		}
	
		return ((String)theConstants.get(sName));
	}
	
	/**
	 * Finds a constant key from a value. Note that there is no casting of values to strings.
	 *
	 * @param sValue the value of the element to find.
	 * @return the key of the element with the given value, null if empty or name can't be found.
	 */
	public String getKey(String sValue) {
	
		// is value null?
		if (sValue == null) {
			return (null);
		}
	
		// perform a lookup within the value hash map.
		return ((String)theValues.get(sValue));
	}

	/**
	 * Clears the list of constants within this group.
	 */
	public void clearConstants() {
		theConstants.clear();
		theValues.clear();
		theSeqConstants.clear();
	}

	/**
	 * Cleans out references to this object within any containing collections.
	 */
	public void removeGroupFromCollections() {
	
		for (
			MetaConstantGroupCollection collection = theMetadataDispenser.getFirstMetaConstantGroupCollection();
			collection != null;
			collection = collection.theNextSibling
		) {
			collection.removeGroup(this);
		}

	}

	/**
	 * Returns the type of the constant
	 *
	 * @param theTestType the test type of the first constant item.
	 * @param theMetadataDispenser the metadata dispenser to use for lookups.
	 * @param theLoader the class loader to use resolving classes and resources.
	 * @exception HammerException thrown in the case of an object creation error.
	 */
	public static Class resolveClass(Object theTestType, MetadataDispenser theMetadataDispenser, ClassLoader theLoader) throws HammerException {
	
		// is the test type null?
		if (theTestType == null) {
			return null;
		}
	
		// is it a string?
		if (theTestType instanceof java.lang.String) {
	
			// do some preprocessing
			String sDescription = (String)theTestType;
			sDescription = sDescription.trim();
	
			// get indicator positions
			int iBean = sDescription.indexOf("bean:");
			int iConstruct = sDescription.indexOf("construct:");
			int iInvoke = sDescription.indexOf("invoke:");
	
			// proceed based upon indicator found
			if ((iBean == 0) || (iConstruct == 0) || (iInvoke == 0)) {
	
				// bean descriptor
				if (iBean > -1) {
					sDescription = sDescription.substring(iBean + 5);
					Object obj = getObjectFromBeanDescription(sDescription, theMetadataDispenser, theLoader);
					return (obj.getClass());
				}
	
				// or an invoke description
				else if (iInvoke > -1) {
					sDescription = sDescription.substring(iInvoke + 7);
					return (getClassFromInvokeDescription(sDescription, theMetadataDispenser, theLoader));
				}
	
				// default to constructor
				else {
					sDescription = sDescription.substring(iConstruct + 10);
					Object obj = getObjectFromConstructionDescription(sDescription, theMetadataDispenser, theLoader);
					return (obj.getClass());
				}
			}
	
			// is this a font descriptor?
			Font testFont = getFontFromString(sDescription);
			if (testFont != null) {
				return (Font.class);
			}
	
			// is this a color descriptor?
			Color testColor = getColorFromString(sDescription);
			if (testColor != null) {
				return (Color.class);
			}

			// just return string
			else {
				return (String.class);
			}
		}

		// generic return
		return (theTestType.getClass());
	}

	/**
	 * Returns the value of the constant, creating the described object if necessary.
	 *
	 * @param theTestType the test type of the first constant item.
	 * @exception HammerException thrown in the case of an object creation error.
	 */
	public static Object resolve(Object theTestType, MetadataDispenser theMetadataDispenser, ClassLoader theLoader) throws HammerException {

		// is the test type null?
		if (theTestType == null) {
			return (theTestType);
		}
	
		// is it a string?
		if (theTestType instanceof java.lang.String) {
	
			// do some preprocessing
			String sDescription = (String)theTestType;
			sDescription = sDescription.trim();
	
			// get indicator positions
			int iBean = sDescription.indexOf("bean:");
			int iConstruct = sDescription.indexOf("construct:");
			int iInvoke = sDescription.indexOf("invoke:");
	
			// proceed based upon indicator found
			if ((iBean == 0) || (iConstruct == 0) || (iInvoke == 0)) {
	
				// bean descriptor
				if (iBean > -1) {
					sDescription = sDescription.substring(iBean + 5);
					return (getObjectFromBeanDescription(sDescription, theMetadataDispenser, theLoader));
				}
	
				// or an invoke description
				else if (iInvoke > -1) {
					sDescription = sDescription.substring(iInvoke + 7);
					return (getObjectFromInvokeDescription(sDescription, theMetadataDispenser, theLoader));
				}
	
				// default to constructor
				else {
					sDescription = sDescription.substring(iConstruct + 10);
					return (getObjectFromConstructionDescription(sDescription, theMetadataDispenser, theLoader));
				}
			}
	
			// is this a font descriptor?
			Font testFont = getFontFromString(sDescription);
			if (testFont != null) {
				return (testFont);
			}
	
			// is this a color descriptor?
			Color testColor = getColorFromString(sDescription);
			if (testColor != null) {
				return (testColor);
			}

			// just return string
			else {
				return (theTestType);
			}
		}

		// generic return
		return (theTestType);
	}

	/**
	 * This is a helper method for the method discovery process.
	 */
	public static Method getMethod(Method[] methods, String sKey) {

		// iterate through the method
		for (int i = 0; i < methods.length; i++) {
			if (sKey.equals(methods[i].getName())) {
				Class[] theParams = methods[i].getParameterTypes();
				if (theParams.length == 1) {
					return (methods[i]);
				}
			}
		}
	
		return (null);
	}

	/**
	 * This is a helper method for the bean-style creation of objects.
	 */
	public static Object getObjectFromBeanDescription(String sDescription, MetadataDispenser theMetadataDispenser, ClassLoader theLoader) throws HammerException {
	
		// initialize object
		Object obj = null;
	
		// try to parse description
		if ((sDescription != null) && (sDescription.trim().length() > 0)) {
	
			int iOpenBracket	= sDescription.indexOf("[");
			int iCloseBracket	= sDescription.indexOf("]");
	
			if ((iOpenBracket != -1) && (iCloseBracket != -1)) {
	
				String sClass = sDescription.substring(0, iOpenBracket);
				ArrayList setters = new ArrayList(0);
				ArrayList vals = new ArrayList(0);
				String sArgList = sDescription.substring(iOpenBracket+1, iCloseBracket);
				int eq = sArgList.indexOf("=");
	
				// loop through arguments
				while (eq != -1) {
	
					// get the field name, switch to usual capitalization
					String sName = sArgList.substring(0, eq);
					sName = "set" + sName.substring(0, 1).toUpperCase() + sName.substring(1);
					setters.add(sName);
	
					//
					// get the value portion of the field
					// (accounting for strings that might contain
					// commas, etc.)
					//
					sArgList = sArgList.substring(eq + 1);
					sArgList = sArgList.trim();
					int iEnd = sArgList.indexOf(",");
					String sValue = "";
	
					if (sArgList.startsWith("\"")) {
						iEnd = sArgList.indexOf("\"", 1);
						if (iEnd == -1) {
							return null;
						}
						sValue = sArgList.substring(1, iEnd);
						iEnd = sArgList.indexOf(",", iEnd);
						iEnd++;
					}
	
					else {
						if (iEnd == -1) {
							sValue = sArgList;
						}
						else {
							sValue = sArgList.substring(0, iEnd);
						}
						iEnd++;
					}
	
					vals.add(sValue);
					if (iEnd != -1) {
						sArgList = sArgList.substring(iEnd);
					}
	
					eq = sArgList.indexOf("=");
				}
	
				// try to make object
				try {
					Class cls = Class.forName(sClass, true, theLoader);
					obj = cls.newInstance();
					Method[] methods = cls.getMethods();
					int iPropCount = setters.size();
	
					for (int i=0; i<iPropCount; i++) {
						Method m = getMethod(methods, (String)setters.get(i));
						Object[] param = new Object[1];
						param[0] = resolve(vals.get(i), theMetadataDispenser, theLoader);
						m.invoke(obj, param);
					}
	
					return obj;
				}
				
				// throw up if failure
				catch (Exception e) {
					throw new HammerException(HammerException.CANNOT_CREATE_CONSTANT, sDescription);
				}
			}
		}
	
		return null;
	}

	/**
	 * This is a helper method for the construction-style creation of objects.
	 */
	public static Object getObjectFromConstructionDescription(String sDescription, MetadataDispenser theMetadataDispenser, ClassLoader theLoader) throws HammerException {
	
		// initialize object
		Object obj = null;
	
		// try to parse description
		if ((sDescription != null) && (sDescription.trim().length() > 0)) {
			int iOpenBracket	= sDescription.indexOf("[");
			int iCloseBracket	= sDescription.indexOf("]");
	
			if ((iOpenBracket != -1) && (iCloseBracket != -1)) {
				String sClass = sDescription.substring(0, iOpenBracket);
				ArrayList types = new ArrayList(0);
				ArrayList vals = new ArrayList(0);
				String sArgList = sDescription.substring(iOpenBracket+1, iCloseBracket);
				int eq = sArgList.indexOf("=");
	
				// loop through arguments
				while (eq != -1) {
	
					// get the field type
					String sType = sArgList.substring(0, eq);
					types.add(sType);
	
					//
					// get the value portion of the field
					// (accounting for strings that might contain
					// commas, etc.)
					//
					sArgList = sArgList.substring(eq + 1);
					sArgList = sArgList.trim();
					int iEnd = sArgList.indexOf(",");
					String sValue = "";
	
					if (sArgList.startsWith("\"")) {
						iEnd = sArgList.indexOf("\"", 1);
						if (iEnd == -1) {
							return null;
						}
						sValue = sArgList.substring(1, iEnd);
						iEnd = sArgList.indexOf(",", iEnd);
						iEnd++;
					}
	
					else {
						if (iEnd == -1) {
							sValue = sArgList;
						}
						else {
							sValue = sArgList.substring(0, iEnd);
						}
						iEnd++;
					}
	
					vals.add(sValue);
					if (iEnd != -1) {
						sArgList = sArgList.substring(iEnd);
					}
	
					eq = sArgList.indexOf("=");
				}
	
				// try to make object
				try {
					// get class
					Class cls = Class.forName(sClass, true, theLoader);
	
					// create arrays
					int iParamCount = types.size();
					Class[] theParamClasses = new Class[iParamCount];
					Object[] theParamObjects = new Object[iParamCount];
	
					// loop through arguments
					for (int i=0; i<iParamCount; i++) {

						// get type and value
						String sType = (String)types.get(i);
						String sValue = (String)vals.get(i);

						// try to resolve type
						int iType = MetaPropertyValueEx.translateType(sType);
						if (iType != MetaPropertyValueEx.TYPE_UNDEFINED) {

							Object oValue = null;

							// an int value may name a static field
							if (iType == MetaPropertyValueEx.TYPE_INT) {

								int iTestDot = sValue.lastIndexOf(".");
								if (iTestDot != -1) {

									String sClassName = sValue.substring(0, iTestDot);
									String sField = sValue.substring(iTestDot+1);

									try {
										oValue = MetadataProvider.GetFieldValueAsObject(sClassName, sField);
									}
									catch (Exception ex) {
									}
								}
							}

							Class clsParam = MetaPropertyValueEx.getTypeAsClass(iType);
							theParamClasses[i] = clsParam;

							if (oValue != null) {
								theParamObjects[i] = oValue;
							}
							else {
								theParamObjects[i] = MetaPropertyValueEx.getObjectForValue(iType, sValue);
							}
						}

						// try to locate constant group or collection
						else {

							// check group
							MetaConstantGroup theGroup = theMetadataDispenser.findConstantGroup(sType);
							if (theGroup != null) {
								String sStoredValue = theGroup.get(sValue);
								Object oStoredValue = resolve(sStoredValue, theMetadataDispenser, theLoader);
								theParamClasses[i] = resolveClass(sStoredValue, theMetadataDispenser, theLoader);
								theParamObjects[i] = oStoredValue;
							}

							// check collection
							MetaConstantGroupCollection theGroupCollection = theMetadataDispenser.findConstantGroupCollection(sType);
							if (theGroupCollection != null) {
								String sStoredValue = theGroupCollection.get(sValue);
								Object oStoredValue = resolve(sStoredValue, theMetadataDispenser, theLoader);
								theParamClasses[i] = resolveClass(sStoredValue, theMetadataDispenser, theLoader);
								theParamObjects[i] = oStoredValue;
							}

							// otherwise, pass the value as a string
							else if (theGroup == null) {
								theParamClasses[i] = Class.forName("java.lang.String");
								theParamObjects[i] = sValue;
							}
						}
					}
	
					Constructor theConstructor = cls.getConstructor(theParamClasses);
					obj = theConstructor.newInstance(theParamObjects);
					return (obj);
				}
				
				// throw up if failure
				catch (Exception e) {
	
					throw new HammerException(
						HammerException.CANNOT_CREATE_CONSTANT,
						sDescription
					);
				}
			}
		}
	
		return null;
	}

	/**
	 * Resolves the cast class named at the start of an invoke description.
	 */
	private static Class getClassFromInvokeDescription(String sDescription, MetadataDispenser theMetadataDispenser, ClassLoader theLoader) throws HammerException {

		// initialize members
		int iCastClassBeg = 0;
		int iCastClassEnd = sDescription.indexOf(',');
		String sCastClassName = sDescription.substring(iCastClassBeg, iCastClassEnd);
		Class clsCasted = null;
	
		// load cast class
		try {
			if ((sCastClassName != null) && (sCastClassName.length() > 1)) {
				clsCasted = theLoader.loadClass(sCastClassName);
			}
		}
	
		// bad load
		catch (ClassNotFoundException e) {
			throw new HammerException(
				HammerException.CANNOT_CAST_CONSTANT,
				"Cannot cast constant of " + sDescription + " to unknown class " + sCastClassName
			);
		}
	
		// without a cast class, the class of the result
		return (clsCasted != null ? clsCasted : getObjectFromInvokeDescription(sDescription, theMetadataDispenser, theLoader).getClass());
	}

	/**
	 * Parses an invoke description (cast class, class, static method and
	 * argument list) and returns the result of invoking the static method.
	 */
	private static Object getObjectFromInvokeDescription(String sDescription, MetadataDispenser theMetadataDispenser, ClassLoader theLoader) throws HammerException {

		// initialize members
		String sClass = null;
		String sMethod = null;
		String sArgList = null;
		int iCastClassBeg = 0;
		int iCastClassEnd = sDescription.indexOf(',');
		String sCastClassName = sDescription.substring(iCastClassBeg, iCastClassEnd);
		Class clsCasted = null;
	
		// load cast class
		try {
			if ((sCastClassName != null) && (sCastClassName.length() > 1)) {
				clsCasted = theLoader.loadClass(sCastClassName);
			}
		}

		// bad load
		catch (ClassNotFoundException e) {
			throw new HammerException(
				HammerException.CANNOT_CAST_CONSTANT,
				"Cannot cast constant of " + sDescription + " to unknown class " + sCastClassName
			);
		}
	
		// move to next expression
		int iPosStart = iCastClassEnd + 1;
		int iPosEnd = sDescription.indexOf(',', iCastClassEnd +1);
	
		// if end not found
		if (iPosEnd == -1) {
			return null;
		}

		// get actual class name
		sClass = sDescription.substring(iPosStart, iPosEnd);
	
		// get method name
		iPosEnd ++;
		iPosStart = iPosEnd;
		iPosEnd = sDescription.indexOf('[', iPosStart);
		if (iPosEnd == -1) return null;
		sMethod = sDescription.substring(iPosStart, iPosEnd);
	
		// get arg list
		iPosEnd ++;
		iPosStart = iPosEnd;
		iPosEnd = sDescription.indexOf(']', iPosStart);
		if (iPosEnd == -1) return null;
		sArgList = sDescription.substring(iPosStart, iPosEnd);
	
		//
		// Invoke the method and determine
		// return object (if any)
		//
		Class theClass = null;
		try {
	
			// get the class
			theClass = theLoader.loadClass(sClass);
	
			//
			// Build parameter list from argument list
			// available.  Most of the complicated work
			// here lies in the fact that we must accommodate
			// strings that often contain quotation and escape
			// marks.
			//
			int eq = 0;
			ArrayList types = new ArrayList(0);
			ArrayList vals = new ArrayList(0);
			eq = sArgList.indexOf("=");
	
			// for each positional parameter
			while (eq != -1) {
	
				// get the field type
				String sType = sArgList.substring(0, eq);
				types.add(sType);
	
				//
				// get the value portion of the field
				// (accounting for strings that might contain
				// commas, etc.)
				//
				sArgList = sArgList.substring(eq + 1);
				sArgList = sArgList.trim();
				int iEnd = sArgList.indexOf(",");
				String sValue = "";
	
				if (sArgList.startsWith("\"")) {
					iEnd = sArgList.indexOf("\"", 1);
					if (iEnd == -1) {
						return null;
					}
					sValue = sArgList.substring(1, iEnd);
					iEnd = sArgList.indexOf(",", iEnd);
					iEnd++;
				}
	
				else {
					if (iEnd == -1) {
						sValue = sArgList;
					}
					else {
						sValue = sArgList.substring(0, iEnd);
					}
					iEnd++;
				}
	
				vals.add(sValue);
				if (iEnd != -1) {
					sArgList = sArgList.substring(iEnd);
				}
	
				eq = sArgList.indexOf("=");
			}
	
			// 
			// Resolve each argument value into an object and its class
			//
			Object[] objects = new Object[types.size()];
			Class[] classes = new Class[vals.size()];
	
			// loop through elements
			for (int i = 0; i < vals.size(); i++) {
	
				int iType = MetaPropertyValueEx.translateType((String)types.get(i));
				String sValue = (String)vals.get(i);
				objects[i] = iType != MetaPropertyValueEx.TYPE_UNDEFINED ? MetaPropertyValueEx.getObjectForValue(iType, sValue) : resolve(sValue, theMetadataDispenser, theLoader);
				classes[i] = iType != MetaPropertyValueEx.TYPE_UNDEFINED ? MetaPropertyValueEx.getTypeAsClass(iType) : resolveClass(sValue, theMetadataDispenser, theLoader);
			}
	
			// invoke the static method
			Method m = null;
			m = theClass.getMethod(sMethod, classes);
			Object oResult = m.invoke(null, objects);
	
			//
			// No cast class given: return the result as is
			//
			if (clsCasted == null) {
				return (oResult);
			}
	
			//
			// Cast to test type and return object if successful.
			// If the attempt proves unsuccessful, then throw
			// an exception.
			//
			else {
				Object retval = oResult;
				try {
					retval = clsCasted.cast(oResult);
				}
	
				catch (ClassCastException e) {
					throw new HammerException(
						HammerException.CANNOT_CAST_CONSTANT,
						"Cannot cast constant of " + sDescription + " to " + sCastClassName
					);
				}
				return (retval);
			}
		}
	
		// generic catch
		catch (Exception e) {
			throw new HammerException(
				HammerException.CANNOT_CREATE_CONSTANT,
				sDescription
			);
		}
	}

	/**
	 * This is a helper method for the creation of font objects.
	 */
	public static Font getFontFromString(String sFont) throws HammerException {
	
		// make sure that we have a test string
		if ((sFont == null) || (sFont.trim().length() == 0)) {
			return null;
		}
	
		//
		// Attempt to find the font family
		//
		int iPos1 = sFont.indexOf("family=");
		if (iPos1 == -1) {
			return null;
		}
	
		//
		// Attempt to find the font name
		//
		int iPos2 = sFont.indexOf(",name");
		if (iPos2 == -1) {
			return null;
		}
	
		//
		// Attempt to find the font style
		//
		int iPos3 = sFont.indexOf("style=");
		if (iPos3 == -1) {
			return null;
		}
	
		//
		// Attempt to find the font size
		//
		int iPos4 = sFont.indexOf("size=");
		if (iPos4 == -1) {
			return null;
		}
	
		//
		// Strip out relevant usable elements
		// (the name part is extracted but not used)
		//
		int iLength = sFont.length();
		String sFamily	= sFont.substring(iPos1 + 7, iPos2);
		sFont.substring(iPos2 + 6, iPos3 - 1);
		String sStyle	= sFont.substring(iPos3 + 6, iPos4 - 1);
		String sSize	= sFont.substring(iPos4 + 5, iLength - 1);
	
		//
		// Determine numeric type for font style
		//
		int iStyleParam = Font.PLAIN;
		if (sStyle.indexOf("bold") != -1) {
			if (sStyle.indexOf("italic") != -1) {
				iStyleParam = Font.BOLD | Font.ITALIC;
			}
			else {
				iStyleParam = Font.BOLD;
			}
		}
		else if (sStyle.indexOf("italic") != -1) {
			iStyleParam = Font.ITALIC;
		}
	
		//
		// Attempt to parse size and throw exception if
		// this proves to be numerically garbled
		//
		Integer iSize = null;
	
		try {
			iSize = new Integer(sSize);
		}
	
		catch (NumberFormatException e) {
			throw new HammerException(
				HammerException.CANNOT_CREATE_CONSTANT,
				"Bad number in " + sFont
			);
		}
	
		//
		// Return the font if size was successful
		// (otherwise, return null)
		//
		Font theReturnValue = null;
	
		if (iSize != null) {
			theReturnValue = new Font(sFamily, iStyleParam, iSize.intValue());
		}
	
		return (theReturnValue);
	}

	/**
	 * This is a helper method for the creation of color objects.
	 */
	public static Color getColorFromString(String sColor) {
	
		// is there a color?
		if (sColor == null) {
			return (null);
		}
	
		// is the color empty?
		if (sColor.trim().length() == 0) {
			return (null);
		}
	
		// substitute hex prefix for basic use
		if (sColor.startsWith("$")) {
			sColor = "0x" + sColor.substring(1);
		}
	
		//
		// Attempt to find a 0xFFFFFF style hex representation
		// of a color
		//
		if (sColor.startsWith("0x")) {
	
			int iRgb = Integer.valueOf(sColor.substring(2), 16).intValue();
			return (new Color(iRgb));
		}
	
		//
		// Attempt to find a new color(##, ##, ##) style representation
		//
		else if (sColor.indexOf("new") != -1) {
			int iPos1 = sColor.indexOf("(");
			if (iPos1 == -1) {
				return null;
			}
			sColor = sColor.substring(iPos1 + 1);
	
			int iPos2 = sColor.indexOf(",");
			if (iPos2 == -1) {
				return null;
			}
			String sRed	= sColor.substring(0, iPos2);
			sColor = sColor.substring(iPos2 + 1);
	
			int iPos3 = sColor.indexOf(",");
			if (iPos3 == -1) {
				return null;
			}
			String sGreen	= sColor.substring(0, iPos3);
			sColor = sColor.substring(iPos3 + 1);
	
			int iPos4 = sColor.indexOf(")");
			if (iPos4 == -1) {
				return null;
			}
			String sBlue = sColor.substring(0, iPos4);
	
			Integer iRed	= new Integer(sRed.trim());
			Integer iGreen	= new Integer(sGreen.trim());
			Integer iBlue	= new Integer(sBlue.trim());
			return (new Color(iRed.intValue(), iGreen.intValue(), iBlue.intValue()));
		}
	
		//
		// Attempt to find a java.awt.Color[r=x,g=y,b=z] style representation
		//
		else if (sColor.indexOf("java.awt.Color") != -1) {
			int iPos1 = sColor.indexOf("r=");
			int iPos2 = sColor.indexOf(",g=");
			int iPos3 = sColor.indexOf(",b=");
			int iLength = sColor.length();
	
			Integer iRed	= new Integer(sColor.substring(iPos1 + 2, iPos2));
			Integer iGreen	= new Integer(sColor.substring(iPos2 + 3, iPos3));
			Integer iBlue	= new Integer(sColor.substring(iPos3 + 3, iLength - 1));
	
			return (new Color(iRed.intValue(), iGreen.intValue(), iBlue.intValue()));
		}
	
		//
		// We need to try to instantiate a blank color and use
		// MetadataProvider.GetFieldValueAsObject to locate the static Color
		// value stored by a particular field name
		//
		Color clrTest = new Color(0, 0, 0);
	
		if (sColor != null) {
			sColor = sColor.trim();
			if (!sColor.equals("")) {
				try {
					return ((Color)MetadataProvider.GetFieldValueAsObject(clrTest, sColor));
				}
				catch (Exception e) {}
			}
		}
	
		// return null
		return null;
	}

	/**
	 * makes sure that java character escapes remain intact
	 */
	public static String preserveEscapeSequences(String sTestValue) {
	
		String sNewString = "";
	
		//
		// Validate string
		//
		if (sTestValue == null) {
			return (null);
		}
	
		//
		// Identify java escape characters.
		//
		int iBackslash = sTestValue.indexOf('\\');
		int iLength = sTestValue.length();
		String sEscapes = "tnrfb" + '\'' + '"' + '\\';
		int iLastMatch = 0;
	
		//
		// Iterate through string finding escape
		// sequences and patching them together
		// until the end of the string,
		//
		// Note that the character to verify is the
		// one after the one checked within each
		// iteration.
		//
		while (iBackslash != -1) {
	
			//
			// If the backslash wasn't the end of the string
			//
			if (iBackslash + 1 < iLength) {
	
				char c = sTestValue.charAt(iBackslash + 1);
				int iFindEscape = sEscapes.indexOf(c);
	
				//
				// If we didn't find an immediately simple escape sequence
				//
				if (iFindEscape == -1) {
	
					//
					// Look for an octal or unicode escape
					//
					char c2 = 0;
					char c3 = 0;
					boolean bFoundEscape = false;
	
					if (iBackslash + 3 < iLength) {
	
						//
						// Look for octal
						//
						c2 = sTestValue.charAt(iBackslash + 2);
						c3 = sTestValue.charAt(iBackslash + 3);
	
						if (((c >= '0') && (c <= '7')) && ((c2 >= '0') && (c2 <= '7')) && ((c3 >= '0') && (c3 <= '7'))) {
							iBackslash += 3;
							bFoundEscape = true;
						}
	
						//
						// If we didn't find an octal sequence
						//
						else if (iBackslash + 5 < iLength) {
	
							//
							// Look for hex
							//
							char c4 = sTestValue.charAt(iBackslash + 4);
							char c5 = sTestValue.charAt(iBackslash + 5);
	
							if (
								(c == 'u') &&
								(((c2 >= '0') && (c2 <= '9')) || ((c2 >= 'a') && (c2 <= 'f')) || ((c2 >= 'A') && (c2 <= 'F'))) &&
								(((c3 >= '0') && (c3 <= '9')) || ((c3 >= 'a') && (c3 <= 'f')) || ((c3 >= 'A') && (c3 <= 'F'))) &&
								(((c4 >= '0') && (c4 <= '9')) || ((c4 >= 'a') && (c4 <= 'f')) || ((c4 >= 'A') && (c4 <= 'F'))) &&
								(((c5 >= '0') && (c5 <= '9')) || ((c5 >= 'a') && (c5 <= 'f')) || ((c5 >= 'A') && (c5 <= 'F')))
							) {
								iBackslash += 5;
								bFoundEscape = true;
							}
						}
					}
	
					//
					// If we discovered an escape sequence of some kind,
					// don't do anything (it will be preserved further on).
					//
					if (bFoundEscape) {
						sNewString += sTestValue.substring(iLastMatch, iBackslash);
					}
	
	
					//
					// If the backslash marks some illegal sequence, change
					// to double backslash.
					//
					else {
						sNewString += sTestValue.substring(iLastMatch, iBackslash);
						sNewString += '\\';	// only one output (already covered by previous substring call)
					}
				}
	
				//
				// Otherwise, simple escape sequence
				//
				else {

					iBackslash ++;
					sNewString += sTestValue.substring(iLastMatch, iBackslash);
				}
	
			}
	
			//
			// A trailing backslash is doubled.
			//
			else {
				sNewString += sTestValue.substring(iLastMatch, iBackslash);
				sNewString += '\\';	// only one output (already covered by previous substring call)
			}
	
			iLastMatch = iBackslash;
	
			//
			// Increment and repeat process
			//
			iBackslash = sTestValue.indexOf('\\', iBackslash + 1);
	
		}
	
		//
		// Send off tail end of last substring
		//
		sNewString += sTestValue.substring(iLastMatch);
		return (sNewString);
	}

	/**
	 * As the name suggests, this method adds escape characters before any
	 * quotes in a string.
	 */
	public static String protectQuotes(String sText) {
	
		//
		// Initialize vars
		//
		if (sText == null) {
			return null;
		}
	
		//
		// No need to create a new object if there are no
		// quotes.
		//
		int iQuotePos = sText.indexOf('"');
	
		if (iQuotePos == -1) {
			return (sText);
		}
	
		//
		// Otherwise continue processing
		//
		int iLength = sText.length();
		StringBuffer buffer	= new StringBuffer(iLength + 16);
		char c;
	
		//
		// Continue with loop
		//
		for (int i=0; i<sText.length(); i++) {
	
			//
			// Add additional escape count
			//
			c = sText.charAt(i);
	
			if (c == '"'){
				buffer.append('\\');
			}
	
			//
			// Add original character
			//
			buffer.append(c);
		}
	
		//
		// Return
		//
		return (buffer.toString());
	}



	public static void main(String args[]) {
	
		String sResult = null;
	
		sResult = preserveEscapeSequences(null);
		System.out.println(sResult);
	
		sResult = preserveEscapeSequences("");
		System.out.println(sResult);
	
		sResult = preserveEscapeSequences("abcdefg");
		System.out.println(sResult);
	
		sResult = preserveEscapeSequences("\\abcdefg");
		System.out.println(sResult);
	
		sResult = preserveEscapeSequences("abc\\defg");
		System.out.println(sResult);
	
		sResult = preserveEscapeSequences("abcdefg\\");
		System.out.println(sResult);
	
		sResult = preserveEscapeSequences("\\\\abcdefg");
		System.out.println(sResult);
	
		sResult = preserveEscapeSequences("abcd\\\\efg");
		System.out.println(sResult);
	
		sResult = preserveEscapeSequences("abcdefg\\\\");
		System.out.println(sResult);
	
		sResult = preserveEscapeSequences	("\tabcdefg");
		System.out.println(sResult);
	
		sResult = preserveEscapeSequences("abc\tdefg");
		System.out.println(sResult);
	
		sResult = preserveEscapeSequences("abcdefg\t");
		System.out.println(sResult);
	
		sResult = preserveEscapeSequences("\'abcdefg");
		System.out.println(sResult);
	
		sResult = preserveEscapeSequences("abc\'defg");
		System.out.println(sResult);
	
		sResult = preserveEscapeSequences("abcdefg\'");
		System.out.println(sResult);
	
		sResult = preserveEscapeSequences("\u00dbabcdefg");
		System.out.println(sResult);
	
		sResult = preserveEscapeSequences("abc\u00dbdefg");
		System.out.println(sResult);
	
		sResult = preserveEscapeSequences("abcdefg\u00db");
		System.out.println(sResult);
	
		sResult = preserveEscapeSequences("\uabacabcdefg");
		System.out.println(sResult);
	
		sResult = preserveEscapeSequences("abc\uabac333defg");
		System.out.println(sResult);
	
		sResult = preserveEscapeSequences("abcdefg\uabac");
		System.out.println(sResult);
	
	}
}
