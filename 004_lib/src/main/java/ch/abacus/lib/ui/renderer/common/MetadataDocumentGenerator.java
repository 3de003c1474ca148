/*
 * Builds an XML metadata document from in-memory class metadata and writes it to the file named at
 * construction. GenerateFromMetadata creates the Metadata root and adds the document comments,
 * version numbers, the design border definition, constant collections, constant groups and
 * non-default listeners. It then walks the sibling chain that starts at the first class given to
 * the constructor. addClass writes one element per class, holding its flags, listeners,
 * properties, member data and methods, and recurses into child classes under a nested Classes
 * element. doPropertyListLevel writes the property list and recurses into subproperties, so deep
 * metadata trees map to equally deep XML.
 */
package ch.abacus.lib.ui.renderer.common;

import electric.xml.CData;
import electric.xml.Document;
import electric.xml.Element;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

public class MetadataDocumentGenerator {
	/**
	 * Head of the sibling chain of top-level classes; when null, GenerateFromMetadata writes no
	 * Classes element at all.
	 */
	MetaClass theFirstClass;
	MetaClass theLastClass;
	/**
	 * Output file path; GenerateFromMetadata opens it with a FileWriter, which replaces any
	 * existing content.
	 */
	String theMetaDocumentName = "";

	// Constructor

	public MetadataDocumentGenerator(
		String sName,
		MetaClass objFirstClass,
		MetaClass objLastClass) {
		super();
		theFirstClass = objFirstClass;
		theLastClass = objLastClass;
		theMetaDocumentName = sName;

	}
	/**
	 * Walks a linked list of property descriptors through getNextProperty and appends one Property
	 * element per descriptor to theParent. Subproperties are nested by recursion inside their own
	 * Property element. Always returns true.
	 */
	public boolean doPropertyListLevel(
		MetaPropertyDescriptor propListMetadata,
		Element theParent) {

		while (propListMetadata != null) {

			Element theProp = new Element("Property");
			Element thePropName = new Element("Name");
			Element theDefaultConstantType = new Element("DefaultConstantType");
			Element theGet = new Element("Get");
			Element theSet = new Element("Set");
			Element theGenerate = new Element("Generate");
			Element theDataAwareness = new Element("DataAwareness");
			Element theArray = new Element("Array");
			Element theLanguages = new Element("Languages");
			Element theHelper = new Element("Helper");
			Element theVisible = new Element("Visible");
			Element theDoc = new Element("Doc");
			Element thePropType = new Element("Type");
			Element thePropClass = new Element("Class");
			Element theReadOnly = new Element("ReadOnly");
			Element theObjRef = new Element("ObjectReference");
			Element theObjList = new Element("ObjectList");

			// The Property element is attached first; its children appear in the order of the
			// addChild calls below, so Name comes first and Type comes after the flags, followed
			// only by nested subproperty elements.
			theParent.addChild(theProp);

			String sPropertyName = propListMetadata.getName();
			thePropName.addText(sPropertyName);
			theProp.addChild(thePropName);

			String sGetMethod = propListMetadata.getGetMethod();
			// Null or empty get and set method names leave the element out entirely rather than
			// writing an empty one.
			if (sGetMethod != null && sGetMethod.length() > 0) {
				theProp.addChild(theGet);
				theGet.addText(sGetMethod);
			}

			String sSetMethod = propListMetadata.getSetMethod();
			if (sSetMethod != null && sSetMethod.length() > 0) {
				theProp.addChild(theSet);
				theSet.addText(sSetMethod);
			}

			String sDefaultPropertyValue = propListMetadata.getDefaultValue();

			// A default value is written only if it has non-whitespace content. For example, "  "
			// gives no DefaultValue element, while " 5 " is written untrimmed.
			if (sDefaultPropertyValue != null) {
				if (sDefaultPropertyValue.trim().length() != 0) {

					Element theDefaultValue = new Element("DefaultValue");
					theProp.addChild(theDefaultValue);
					theDefaultValue.addText(sDefaultPropertyValue);

				}
			}

			String sDefaultConstantType =  propListMetadata.getIncludeTypeConstants();

			if (sDefaultConstantType != null && sDefaultConstantType.length() >0){
				theDefaultConstantType.addText(sDefaultConstantType);
				theProp.addChild(theDefaultConstantType);
			}

			// One ValueChoice element is written per index from 0 to count minus 1; a count of
			// zero or less writes none.
			int iPropertyValueChoices = propListMetadata.getValueChoiceCount();

			for (int iValueChoice = 0;
				iValueChoice < iPropertyValueChoices;
				iValueChoice++) {
				Element theValueChoice = new Element("ValueChoice");
				theValueChoice.addText(
					propListMetadata.getValueChoiceAsString(iValueChoice));
				theProp.addElement(theValueChoice);
			}

			// Boolean settings become empty marker elements that are present only when the flag is
			// true; absence means false.
			if (propListMetadata.bGenerate) {
				theProp.addChild(theGenerate);
			}
			if (propListMetadata.getDataAwareness()) {
				theProp.addChild(theDataAwareness);
			}
			if (propListMetadata.bVisible) {
				theProp.addChild(theVisible);
			}
			if (propListMetadata.isReadOnly()) {
				theProp.addChild(theReadOnly);
			}
			if (propListMetadata.bAllowMultipleValues) {
				theProp.addChild(theArray);
			}
			if (propListMetadata.bAllowMultipleLanguages) {
				theProp.addChild(theLanguages);
			}
			if (propListMetadata.bObjectReference) {
				theProp.addChild(theObjRef);
			}
			if (propListMetadata.bObjectPromptList) {
				theProp.addChild(theObjList);
			}
			String sHelper = propListMetadata.getHelperClass();
			if (sHelper != null && sHelper.length() > 0) {
				theHelper.addText(sHelper);
				theProp.addChild(theHelper);
			}

			// The documentation goes into a CDATA section, so markup characters in the text are
			// written as they are, without escaping.
			if (propListMetadata.getDoc() != null
				&& propListMetadata.getDoc().length() != 0) {
				CData theDocText =
					new CData(propListMetadata.getDoc());
				theDoc.addChild(theDocText);
				theProp.addChild(theDoc);
			}
			// Picks the type. A non-empty class name writes a Class element plus Type "Class".
			// Otherwise Type is the type name, or "String" when that is empty. getClassName and
			// getTypeName must not return null, because length() is called on them directly.
			if (propListMetadata.getClassName().length() != 0) {
				thePropType.addText("Class");
				thePropClass.addText(propListMetadata.getClassName());
				theProp.addElement(thePropClass);
			} else {
				if (propListMetadata.getTypeName().length() != 0) {
					thePropType.addText(propListMetadata.getTypeName());
				} else {
					thePropType.addText("String");
				}
			}
			theProp.addElement(thePropType);

			// Subproperty Property elements go inside this Property, after its Type element.
			if (propListMetadata.theFirstSubproperty != null) {
				doPropertyListLevel(
					propListMetadata.theFirstSubproperty,
					theProp);
			}

			propListMetadata = propListMetadata.getNextProperty();
		}

		return true;
	}

	/**
	 * Writes one element for theClass into theClassList, then recursively its children. If
	 * theClass has no metadata detail, nothing is written and its children are skipped too. Always
	 * returns true.
	 */
	public boolean addClass(Element theClassList, MetaClass theClass,
		MetadataDispenser theMetadataDispenser) {

		MetaClassDetail clsmd = theClass.theMetadata;
		Element thisClass = null;
		if(clsmd != null)
		{
			// The class name itself becomes the XML tag name, so it must be a valid XML element
			// name.
			thisClass = new Element(clsmd.sClassName);
			theClassList.addElement(thisClass);

			// Comments are written whenever they are non-null, even if the string is empty.
			if (clsmd.sClassComment != null){
				Element theClassCommentsElement = new Element("Comments");
				theClassCommentsElement.setText(clsmd.sClassComment);
				thisClass.addElement(theClassCommentsElement);
			}


			Element theFullClassName = new Element("FullClassName");
			theFullClassName.addText(clsmd.sFullClassName);
			thisClass.addElement(theFullClassName);

			Element theSuper;
			Element theClassName;

			// Superclass is written only for a non-empty superclass name, with its Name and
			// FullPath as children.
			if (clsmd.getSuperClassName() != null && clsmd.getSuperClassName().length() > 0) {
				theSuper = new Element("Superclass");
				theClassName = new Element("Name");
				theSuper.addChild(theClassName);

				theClassName.addText(clsmd.getSuperClassName());

				Element theFullPath = new Element("FullPath");
				theSuper.addChild(theFullPath);
				theFullPath.addText(clsmd.getFullPathOfSuperClass());

				thisClass.addElement(theSuper);
			}
			if (clsmd.bHidden) {
				Element xmlHidden = new Element("Hidden");
				thisClass.addElement(xmlHidden);
			}

			if (clsmd.bSkipDecl) {
				Element theSkipDeclarations = new Element("SkipDeclarations");
				thisClass.addElement(theSkipDeclarations);
			}

			if(clsmd.theFactoryName != null)
			{
				Element xmlFactoryName = new Element("ClassFactory");
				xmlFactoryName.setText(clsmd.theFactoryName);
				thisClass.addElement(xmlFactoryName);
			}

			// The marker records that default listeners are turned off for this class; when they
			// are on, nothing is written.
			if(clsmd.bDefaultListeners == false)
			{
				Element theSkipDefaultListeners = new Element("SkipDefaultListeners");
				thisClass.addElement(theSkipDefaultListeners);
			}

			// ContainerType is written only for classes whose container type differs from
			// CONTAINER_NONE.
			if(clsmd.containerType.getContainerType() != MetaContainerType.CONTAINER_NONE)
			{
				Element theContainerType = new Element("ContainerType");
				thisClass.addElement(theContainerType);
				theContainerType.setText(clsmd.containerType.getContainerTypeAsString());
			}
			// sCustomCodeGenerationMethod is trimmed without a null check, so it must be non-null;
			// blank values write nothing.
			if(clsmd.sCustomCodeGenerationMethod.trim().length() != 0)
			{
				Element theCustom = new Element("Custom");
				thisClass.addElement(theCustom);
				theCustom.setText(clsmd.sCustomCodeGenerationMethod);
			}

			if (clsmd.sDisplayClass != null)
			{
				if (clsmd.sDisplayClass.trim().length() != 0){
					Element theDisplayClass = new Element("Display");
					theDisplayClass.setText(clsmd.sDisplayClass);
					thisClass.addElement(theDisplayClass);
				}
			}
			if (clsmd.bDesignBorders)
			{
				Element xmlDesignBorders = new Element("DesignBorders");
				thisClass.addElement(xmlDesignBorders);
			}
			if (clsmd.bCompositeComponent)
			{
				thisClass.addElement(new Element("CompositeComponent"));
			}
			// Unlike Display, Icon and DesignEditor are written whenever they are non-null, even
			// if they are blank.
			if (clsmd.sDisplayClassIcon != null)
			{
				Element theIcon = new Element("Icon");
				theIcon.setText(clsmd.sDisplayClassIcon);
				thisClass.addElement(theIcon);
			}
			if (clsmd.theDesignEditor != null)
			{
				Element theDesignEditor = new Element("DesignEditor");
				theDesignEditor.setText(clsmd.theDesignEditor);
				thisClass.addElement(theDesignEditor);
			}
			// Visibility codes are 1 public, 2 private and 3 protected. Code 0 writes nothing, and
			// any other nonzero code writes an empty Visibility element.
			if (clsmd.getVisibility() != 0)
			{
				Element theVisibility = new Element("Visibility");
				switch(clsmd.getVisibility())
				{
					case 2 :
					{
						theVisibility.addText("private");
						break;
					}
					case 1 :
					{
						theVisibility.addText("public");
						break;
					}
					case 3 :
					{
						theVisibility.addText("protected");
						break;
					}
				}
				thisClass.addChild(theVisibility);
			}

			// Each listener name is compared against every default listener name, and the inner
			// loop breaks on a match. iListener therefore equals the count only when nothing
			// matched. For example, with 3 default listeners and a match at index 1, the loop
			// stops at 1 and no Listener element is written.
			for(MetaClassDetail theListener = clsmd.theFirstListener;theListener != null; theListener = theListener.theNextClass)
			{
				int iListener = 0;
				String sListenerName = theListener.sClassName;
				// number of default listeners in the listener collection
				int iDefaultListeners = theMetadataDispenser.getDefaultListenerCount();
				for(iListener = 0;iListener < iDefaultListeners; iListener++)
				{
					if (sListenerName.equals(theMetadataDispenser.theListenerCollection.getDefaultListenerName(iListener)))
					{
						break;
					}
				}
				if(iListener == iDefaultListeners)
				{
					// no default listener --> write out
					Element theListenerElement = new Element("Listener");
					theListenerElement.setText(sListenerName);
					thisClass.addElement(theListenerElement);
				}
			}

			// Properties are written after the listeners and before member data, which fixes their
			// position inside the class element.
			MetaPropertyDescriptor propListMetadata = clsmd.theFirstProperty;
			this.doPropertyListLevel(propListMetadata, thisClass);

			{
				// Each MemberData gets Name, Type and Value in that order, then Class and Doc are
				// appended after Value when present. The Value text is filled in last, and
				// getValue's result is written even if it is empty.
				MetaDataMember dataListMetadata = clsmd.theFirstData;
				while (dataListMetadata != null) {

					Element theMemberData = new Element("MemberData");
					Element theMemberName = new Element("Name");
					Element theDoc = new Element("Doc");
					Element theType = new Element("Type");
					Element theValue = new Element("Value");

					thisClass.addChild(theMemberData);
					theMemberData.addChild(theMemberName);
					theMemberData.addChild(theType);
					theMemberData.addChild(theValue);

					theMemberName.addText(dataListMetadata.getDataName());
					theType.addText(dataListMetadata.getTypeName());
					if (dataListMetadata.getClassName() != null && dataListMetadata.getClassName().length() != 0)
					{
						Element theClassElement = new Element("Class");
						theClassElement.addText(dataListMetadata.getClassName());
						theMemberData.addChild(theClassElement);
					}
					if (dataListMetadata.getDoc() != null
						&& dataListMetadata.getDoc().length() != 0)
					{
						CData theDocText =
							new CData(dataListMetadata.getDoc());
						theMemberData.addChild(theDoc);
						theDoc.addChild(theDocText);
					}

					theValue.addText(dataListMetadata.getValue());
					dataListMetadata = dataListMetadata.getNextData();
				}
			}
			for(MetaMethod methodListMetadata = clsmd.theFirstMethod;
				methodListMetadata != null;
				methodListMetadata = methodListMetadata.getNextMethod()) {
				// Methods whose code is blank are skipped entirely, name and doc included. getCode
				// must not return null.
				if (methodListMetadata.getCode().trim().length() > 0) {
					Element theMethod = new Element("Method");
					thisClass.addChild(theMethod);

					Element theMethodName = new Element("Name");
					theMethodName.addText(
						methodListMetadata.getMethodName());
					theMethod.addElement(theMethodName);

					Element theMethodCode = new Element("Code");

						CData theMethodCodeText =
							new CData(methodListMetadata.getCode());
					theMethodCode.addChild(theMethodCodeText);
					theMethod.addElement(theMethodCode);

					if (methodListMetadata.getDoc() != null && methodListMetadata.getDoc().length() != 0) {
						Element theMethodDocumentation = new Element("Doc");
						CData theMethodDocumentationText = new CData(methodListMetadata.getDoc());
						theMethodDocumentation.addChild(theMethodDocumentationText);
						theMethod.addElement(theMethodDocumentation);  												
					}
				}
			}

			// Child classes go into a new nested Classes element. The parameters theClassList and
			// theClass are reused for the walk, which is safe because neither is read afterwards.
			// The siblings of theClass itself are handled by the caller's loop.
			if(theClass.theFirstClass != null)
			{
				theClassList = new Element("Classes");
				thisClass.addElement(theClassList);

				theClass = theClass.theFirstClass;
				while(theClass != null)
				{
					addClass(theClassList,theClass,theMetadataDispenser);
					theClass = theClass.theNextSibling;
				}

			}
		}
		return true;
	}

	/**
	 * Returns false if opening or writing the file fails, and true otherwise. The children of
	 * Metadata appear in this order: Comments, Version, DesignBorderDefinition,
	 * ConstantCollections, Constants, Listeners and Classes.
	 */
	public boolean GenerateFromMetadata(MetadataDispenser theMetadataDispenser) {
		// this method generates a complete XML Metadata document out of the passed classes and there child classes
		PrintWriter pwOutput = null;
		try	{
			File fileOutput = new File(theMetaDocumentName);
			// Failing to open the file throws IOException, which the catch below turns into a
			// false result.
			pwOutput = new PrintWriter(new FileWriter(fileOutput));
			Element theClassList ;

			Document theDocument = new Document();
			Element theRootElement = new Element("Metadata");
			theDocument.addChild(theRootElement);

			String sComments = theMetadataDispenser.theMetadataDocument.sDocumentComments;

			// The root Comments element is written whenever the document comments are non-null.
			if (sComments != null){
				Element theDocumentCommentsElement = new Element("Comments");
				theDocumentCommentsElement.setText(theMetadataDispenser.theMetadataDocument.sDocumentComments);
				theRootElement.addChild(theDocumentCommentsElement);
			}	

			Element theVersionInfo = new Element("Version");
	
			Element theVersionNumber = new Element("VersionNumber");	
			Element theRevisionNumber = new Element("RevisionNumber");
			Element theSubrevisionNumber = new Element("SubrevisionNumber");
			Element theBuildNumber = new Element("BuildNumber");

			// Each version component is written as its decimal string, for example 3 becomes "3".
			theVersionNumber.setText(new Integer(theMetadataDispenser.theMetaDataAdministrator.iVersionNumber).toString());
			theRevisionNumber.setText(new Integer(theMetadataDispenser.theMetaDataAdministrator.iRevisionNumber).toString());
			theSubrevisionNumber.setText(new Integer(theMetadataDispenser.theMetaDataAdministrator.iSubrevisionNumber).toString());
			theBuildNumber.setText(new Integer(theMetadataDispenser.theMetaDataAdministrator.iBuildNumber).toString());

			theVersionInfo.addElement(theVersionNumber);
			theVersionInfo.addElement(theRevisionNumber); 
			theVersionInfo.addElement(theSubrevisionNumber);
			theVersionInfo.addElement(theBuildNumber);	
			theRootElement.addElement(theVersionInfo);



			Element theDesignBorderDefinition = new Element("DesignBorderDefinition");
			theDesignBorderDefinition.setText(theMetadataDispenser.sDesignBorderDefinition);
			theRootElement.addElement(theDesignBorderDefinition); 

			// Collections are written before the groups, which keeps ConstantCollections ahead of
			// Constants in the root.
			addConstantCollections(theMetadataDispenser, theRootElement);
			addContantGroups(theMetadataDispenser, theRootElement);

			// the listeners loaded from the document; the default Swing listeners are not stored
			Element theListenerList = new Element("Listeners");
			for (MetaClass theListener = theMetadataDispenser.theFirstListener; theListener != null; theListener = theListener.theNextSibling)
			{
				// getDefaultListenerClass returns -1 for names outside the default set. Each kept
				// listener is written through addClass, so it gets the same element layout as a
				// class.
				if (theMetadataDispenser.theListenerCollection.getDefaultListenerClass(theListener.theMetadata.sClassName) == -1)
					addClass(theListenerList, theListener, theMetadataDispenser);
			}
			// An empty Listeners element is left out of the document.
			if (theListenerList.getElements().size() > 0)
				theRootElement.addElement(theListenerList);

			if(theFirstClass != null)
			{
				theClassList = new Element("Classes");
				theRootElement.addElement(theClassList);

				MetaClass theClass = theFirstClass;
				while(theClass != null)
				{
					addClass(theClassList, theClass, theMetadataDispenser);
					theClass = theClass.theNextSibling;
				}               
			}

			// PrintWriter does not throw on write errors, so checkError after close is the only
			// way a failed write shows up. The second close in finally has no effect on a writer
			// that is already closed.
			theDocument.write(pwOutput);
			pwOutput.close();
			if (pwOutput.checkError()) return false;
		}
		catch(IOException e){return false;}
		finally { if (pwOutput != null) pwOutput.close(); }
		return true;
	}

	/**
	 * Appends a Constants element that is always present, even when there are no groups. It holds
	 * one element per group in the sibling chain, named after the group, and inside each group one
	 * element per constant, named after the constant and holding its value as text.
	 */
	private void addContantGroups(MetadataDispenser theMetadataDispenser, Element theRootElement) {
		Element xmlConstants = new Element("Constants");
		
		MetaConstantGroup group =theMetadataDispenser.getFirstMetaConstantGroup();
		
		while (group != null) {
			String sGroup = group.sClassName;
			Element xmlGroup = new Element(sGroup);
			xmlConstants.addElement(xmlGroup);

			ArrayList constants = group.getConstantList();
			for (int iConstant = 0; iConstant < constants.size(); iConstant++) {
				// Entries of the constant list must be Strings; each value is looked up by its
				// name through group.get.
				String sConstantName = (String)group.getConstantList().get(iConstant);
				String sConstantValue = group.get((String) group.getConstantList().get(iConstant));
				Element xmlConstant = new Element(sConstantName);
				xmlConstant.setText(sConstantValue);
				xmlGroup.addElement(xmlConstant); 
			}
			group = group.theNextSibling;
		}
		theRootElement.addElement(xmlConstants);

	}

	/**
	 * Appends a ConstantCollections element that is always present. It holds one element per
	 * collection, named after the collection, containing one empty element per member group, named
	 * after that group's class name.
	 */
	private void addConstantCollections(MetadataDispenser theMetadataDispenser, Element theRootElement) {
		Element xmlConstantCollections = new Element("ConstantCollections");
		
		MetaConstantGroupCollection collection = theMetadataDispenser.getFirstMetaConstantGroupCollection();
		
		while (collection != null) {
			String sCollection = collection.sClassName;
			Element xmlCollection = new Element(sCollection);
			xmlConstantCollections.addElement(xmlCollection);

			for (int i = 0; i < collection.getGroupCount(); i++) {
				Element xmlGroup = new Element(collection.getGroup(i).sClassName);
				xmlCollection.addElement(xmlGroup);
			}
			collection = collection.theNextSibling;
		}
		theRootElement.addElement(xmlConstantCollections);
	}
}
