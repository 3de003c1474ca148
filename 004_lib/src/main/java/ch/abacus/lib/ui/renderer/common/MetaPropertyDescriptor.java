package ch.abacus.lib.ui.renderer.common;

/**
 * Describes one property of a metadata class as metadata.meta gives it: name, type ("int",
 * "String", ... or "Class" with the class name), choices, default value, set and get methods,
 * helper, the constant group or collection its values come from, and flags. A property of type
 * "Class" may hold sub-properties (e.g. Size with Width and Height), which are the constructor
 * arguments of that class in their order. Properties of a class, and sub-properties of a
 * property, are linked through getNextProperty().
 */
public class MetaPropertyDescriptor {
	String sName;
	String sTypeName;
	String sClassName;
	String[] sValueChoices;
	String sDoc;
	String sDefaultValue;
	String sSetMethod;
	String sGetMethod;
	String sHelperClass;
	String sIncludeTypeConstants;
	int iOrder;

	public boolean bGenerate = false;
	public boolean bVisible = false;
	public boolean bAllowMultipleValues = false;
	public boolean bAllowMultipleLanguages = false;
	public boolean bObjectReference = false;
	public boolean bObjectPromptList = false;
	private boolean bReadOnly = false;
	private boolean bDataAwareness = false;

	public MetaPropertyDescriptor theFirstSubproperty = null;
	MetaPropertyDescriptor theLastSubproperty = null;
	MetaPropertyDescriptor theNextProperty = null;

	public MetaPropertyDescriptor(String sName, String sTypeName, String sClassName, String[] sValueChoices,
			String sDoc, String sDefaultValue, String sSetMethod, String sGetMethod, String sHelperClass,
			String sIncludeTypeConstants, int iOrder, MetadataDispenser theMetadataDispenser,
			MetaClassDetail theClassDetail) {
		this.sName = sName;
		this.sTypeName = (sTypeName == null) ? "" : sTypeName;
		this.sClassName = (sClassName == null) ? "" : sClassName;
		this.sValueChoices = (sValueChoices == null) ? new String[0] : sValueChoices;
		this.sDoc = sDoc;
		this.sDefaultValue = sDefaultValue;
		this.sSetMethod = sSetMethod;
		this.sGetMethod = sGetMethod;
		this.sHelperClass = sHelperClass;
		this.sIncludeTypeConstants = sIncludeTypeConstants;
		this.iOrder = iOrder;
	}

	public String getName() {
		return sName;
	}

	public String getTypeName() {
		return sTypeName;
	}

	/**
	 * The class of a property of type "Class" (or of no type); "" for the simple types, whose
	 * type name says it all.
	 */
	public String getClassName() {
		if (sTypeName.length() == 0 || sTypeName.equals("Class"))
			return sClassName;
		return "";
	}

	public String getDoc() {
		return sDoc;
	}

	public String getDefaultValue() {
		return sDefaultValue;
	}

	public String getSetMethod() {
		return sSetMethod;
	}

	public String getGetMethod() {
		return sGetMethod;
	}

	public String getHelperClass() {
		return sHelperClass;
	}

	public String getIncludeTypeConstants() {
		return sIncludeTypeConstants;
	}

	/** Position among the sub-properties of the parent property (the constructor argument index). */
	public int getOrder() {
		return iOrder;
	}

	public int getValueChoiceCount() {
		return sValueChoices.length;
	}

	public String getValueChoiceAsString(int iChoice) {
		return sValueChoices[iChoice];
	}

	public MetaPropertyDescriptor getNextProperty() {
		return theNextProperty;
	}

	public void setReadOnly(boolean bReadOnly) {
		this.bReadOnly = bReadOnly;
	}

	public boolean isReadOnly() {
		return bReadOnly;
	}

	public void setDataAwareness(boolean bDataAwareness) {
		this.bDataAwareness = bDataAwareness;
	}

	public boolean getDataAwareness() {
		return bDataAwareness;
	}

	public void addSubproperty(MetaPropertyDescriptor theSubproperty) {
		if (theFirstSubproperty == null)
			theFirstSubproperty = theSubproperty;
		else
			theLastSubproperty.theNextProperty = theSubproperty;
		theLastSubproperty = theSubproperty;
	}

	/** The sub-property of that name; a dotted name (e.g. "Width" or "Inner.Width") goes down the levels. */
	public MetaPropertyDescriptor getSubproperty(String sPath) {
		return find(theFirstSubproperty, sPath);
	}

	static MetaPropertyDescriptor find(MetaPropertyDescriptor theFirst, String sPath) {
		int iDot = sPath.indexOf('.');
		String sHead = (iDot == -1) ? sPath : sPath.substring(0, iDot);
		for (MetaPropertyDescriptor theProperty = theFirst; theProperty != null; theProperty = theProperty.theNextProperty) {
			if (sHead.equals(theProperty.sName))
				return (iDot == -1) ? theProperty : theProperty.getSubproperty(sPath.substring(iDot + 1));
		}
		return null;
	}
}
