package ch.abacus.lib.ui.renderer.common;

/**
 * What the UIFactory code generation knows of one project object: the MetaObject, its parent's
 * blueprint and identifier, its property values as Java literal text, its custom code and whether
 * it is declared as a member. generateCode writes the object's creation, layout, property setters,
 * custom code and its attachment to the parent.
 */
public class UIFactoryBlueprint implements UIFactoryCodeGeneration {
	MetaObject theObject;
	UIFactoryBlueprint theParentMeta = null;
	String sContainerName = null;
	String sCustomCode = null;
	String sConstructorParameterList = null;
	String sPreConstructionCode = null;
	boolean bDeclareAsMember = false;
	UIFactoryBlueprintProperty theFirstProperty = null;
	UIFactoryBlueprintProperty theLastProperty = null;

	public UIFactoryBlueprint(MetaObject theObject) {
		this.theObject = theObject;
	}

	public void setParentMeta(UIFactoryBlueprint theParentMeta) {
		this.theParentMeta = theParentMeta;
	}

	public void setCustomCode(String sCode) {
		sCustomCode = sCode;
	}

	public void setConstructorParameterList(String sParameters) {
		sConstructorParameterList = sParameters;
	}

	public void setPreConstructionCode(String sCode) {
		sPreConstructionCode = sCode;
	}

	public void setContainerName(String sName) {
		sContainerName = sName;
	}

	public void setDeclareAsMember(Boolean bMember) {
		bDeclareAsMember = bMember.booleanValue();
	}

	/** Value iIndex of the property, as the literal text of the project's value. */
	public void setPropertyValue(String sName, int iIndex, String sValue) {
		UIFactoryBlueprintProperty theProperty = theFirstProperty;

		while (theProperty != null && !theProperty.sPropertyName.equals(sName))
			theProperty = theProperty.theNextProperty;

		if (theProperty == null) {
			theProperty = new UIFactoryBlueprintProperty(sName);
			if (theFirstProperty == null)
				theFirstProperty = theProperty;
			else
				theLastProperty.theNextProperty = theProperty;
			theLastProperty = theProperty;
		}

		while (theProperty.getValueCount() <= iIndex)
			theProperty.addValue(null);

		theProperty.setValue(iIndex, sValue);
	}

	public void generateCode(UIFactoryCodeGenerator codeOutput, String sObjectIdentifier) throws Throwable {
		if (sPreConstructionCode != null)
			codeOutput.generateAdditionalCustomCode(sPreConstructionCode);

		codeOutput.generateDeclaration(this, sObjectIdentifier, theObject.theType.theFullName, bDeclareAsMember);

		int iContainerType = theObject.getContainerType();

		if (theObject.isLayoutContainer())
			codeOutput.generateBasicContainerInitialization(sObjectIdentifier, MetaContainerType.getContainerTypeAsString(iContainerType));

		for (UIFactoryBlueprintProperty theValues = theFirstProperty; theValues != null; theValues = theValues.theNextProperty) {
			MetaProperty theProperty = theObject.getPropertyMetadata(theValues.sPropertyName);

			if (theProperty == null || theProperty.thePropertyInfo == null)
				continue;

			String sSetMethod = theProperty.thePropertyInfo.getSetMethod();

			if (sSetMethod == null || sSetMethod.length() == 0)
				continue;

			String sArguments = "";

			for (int i = 0; i < theValues.getValueCount(); i++) {
				if (i > 0)
					sArguments += ", ";
				sArguments += getJavaLiteral(theProperty.getParameter(i), (String) theValues.getValue(i));
			}

			codeOutput.println("/***__@Property: [" + theValues.sPropertyName + "] ***/");
			codeOutput.println(sObjectIdentifier + "." + sSetMethod + "(" + sArguments + ");");
			codeOutput.println("/***__@@Property: [" + theValues.sPropertyName + "] ***/");
		}

		if (sCustomCode != null)
			codeOutput.generateAdditionalCustomCode(sCustomCode);

		if (sContainerName == null || theParentMeta == null)
			return;

		int iParentType = theParentMeta.theObject.getContainerType();

		if (iContainerType == MetaContainerType.CONTAINER_JMENUBAR && iParentType == MetaContainerType.CONTAINER_FRAME) {
			codeOutput.println(sContainerName + ".setJMenuBar(" + sObjectIdentifier + ");");
			return;
		}

		String sConstraints = "";
		if (iParentType == MetaContainerType.CONTAINER_TABBEDPANE) {
			String sTitle = theParentMeta.getPropertyValue("TabTitle", theParentMeta.theObject.getChildIndex(theObject));
			sConstraints = getJavaLiteral(null, sTitle == null ? sObjectIdentifier : sTitle);
		} else {
			sConstraints = (theObject.bLeftAnchoring ? "L" : "") + (theObject.bRightAnchoring ? "R" : "")
				+ (theObject.bTopAnchoring ? "T" : "") + (theObject.bBottomAnchoring ? "B" : "");
		}

		codeOutput.generateBasicControlToContentPaneAttachment(sObjectIdentifier, sContainerName, sConstraints,
			iParentType == MetaContainerType.CONTAINER_HSPLIT, iParentType == MetaContainerType.CONTAINER_VSPLIT,
			iParentType == MetaContainerType.CONTAINER_TABBEDPANE, iParentType == MetaContainerType.CONTAINER_SCROLLPANE);
	}

	String getPropertyValue(String sName, int iIndex) {
		for (UIFactoryBlueprintProperty theProperty = theFirstProperty; theProperty != null; theProperty = theProperty.theNextProperty) {
			if (theProperty.sPropertyName.equals(sName))
				return (String) theProperty.getValue(iIndex);
		}
		return null;
	}

	/** The value as Java source: complex values are already "new X(...)"; simple ones by their type. */
	static String getJavaLiteral(MetaParameter theParameter, String sValue) {
		if (sValue == null)
			return "null";

		if (theParameter != null && theParameter.theComplexType != null)
			return sValue;

		int iType = theParameter == null ? MetaPropertyValueEx.TYPE_STRING : MetaPropertyValueEx.translateType(theParameter.theSimpleType);

		switch (iType) {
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

	private static String escape(String sText) {
		return sText.replace("\\", "\\\\").replace("\"", "\\\"").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t");
	}
}
