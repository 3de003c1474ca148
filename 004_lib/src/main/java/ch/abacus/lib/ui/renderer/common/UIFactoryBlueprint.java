package ch.abacus.lib.ui.renderer.common;

import javax.swing.AbstractButton;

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

		if (theObject.isGroup())
			codeOutput.println("ButtonGroup bg_" + sObjectIdentifier + " = new ButtonGroup();");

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
				sArguments += getJavaArgument(theProperty, theProperty.getParameter(i), (String) theValues.getValue(i));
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

		if (theParentMeta.theObject.isGroup() && isButton())
			codeOutput.println("bg_" + sContainerName + ".add(" + sObjectIdentifier + ");");

		String sConstraints = "";
		if (iParentType == MetaContainerType.CONTAINER_TABBEDPANE) {
			String sTitle = theParentMeta.getPropertyValue("TabTitle", theParentMeta.theObject.getChildIndex(theObject));
			sConstraints = "theRenderer.doNLSTranslation(" + MetaParameter.getJavaLiteral(null, sTitle == null ? sObjectIdentifier : sTitle) + ")";
		} else {
			sConstraints = (theObject.bLeftAnchoring ? "L" : "") + (theObject.bRightAnchoring ? "R" : "")
				+ (theObject.bTopAnchoring ? "T" : "") + (theObject.bBottomAnchoring ? "B" : "");
		}

		codeOutput.generateBasicControlToContentPaneAttachment(sObjectIdentifier, sContainerName, sConstraints,
			iParentType == MetaContainerType.CONTAINER_HSPLIT, iParentType == MetaContainerType.CONTAINER_VSPLIT,
			iParentType == MetaContainerType.CONTAINER_TABBEDPANE, iContainerType == MetaContainerType.CONTAINER_SCROLLPANE);
	}

	String getPropertyValue(String sName, int iIndex) {
		for (UIFactoryBlueprintProperty theProperty = theFirstProperty; theProperty != null; theProperty = theProperty.theNextProperty) {
			if (theProperty.sPropertyName.equals(sName))
				return (String) theProperty.getValue(iIndex);
		}
		return null;
	}

	/**
	 * The value as Java source: complex values are already "new X(...)". A text is translated by the
	 * renderer (NLS); a text for a property of another class is a constant, resolved by the renderer
	 * as the renderer resolves it when it sets the property (by name in the descriptor's constant
	 * group, else by value).
	 */
	String getJavaArgument(MetaProperty theProperty, MetaParameter theParameter, String sValue) {
		if (sValue == null)
			return "null";

		if (theParameter.theComplexType != null)
			return sValue;

		String sLiteral = MetaParameter.getJavaLiteral(theParameter.theSimpleType, sValue);

		if (MetaPropertyValueEx.translateType(theParameter.theSimpleType) != MetaPropertyValueEx.TYPE_STRING)
			return sLiteral;

		String sClassName = theProperty.thePropertyInfo.getClassName();

		if (sClassName == null || sClassName.length() == 0 || sClassName.endsWith("String"))
			return "theRenderer.doNLSTranslation(" + sLiteral + ")";

		String sConstants = theProperty.thePropertyInfo.getIncludeTypeConstants();
		MetaProject theProject = theObject.theDesignProject;
		String sMatch = null;

		if (sConstants != null && sConstants.length() > 0) {
			MetaConstantGroup theGroup = theProject.findConstantGroup(sConstants);
			MetaConstantGroupCollection theCollection = theGroup == null ? theProject.findConstantGroupCollection(sConstants) : null;
			sMatch = theGroup != null ? theGroup.get(sValue) : theCollection != null ? theCollection.get(sValue) : null;
		}

		String sCall = sMatch != null ? "theRenderer.createConstantObject(" + sLiteral + ", " + MetaParameter.getJavaLiteral(null, sConstants) + ")"
			: "theRenderer.resolveConstantValue(" + sLiteral + ")";

		if (sClassName.indexOf('.') != -1)
			return "(" + sClassName + ") " + sCall;

		// a primitive constant resolves to its text, e.g. "4", converted for the setter as the renderer converts it
		String sWrapper = sClassName.equals("int") ? "Integer" : Character.toUpperCase(sClassName.charAt(0)) + sClassName.substring(1);
		return sWrapper + ".valueOf(String.valueOf(" + sCall + "))";
	}

	/** A button in a group object joins the group's ButtonGroup, as the renderer does. */
	boolean isButton() {
		try {
			return AbstractButton.class.isAssignableFrom(Class.forName(theObject.theType.theFullName, false, Thread.currentThread().getContextClassLoader()));
		} catch (Exception e) {
			return false;
		}
	}
}
