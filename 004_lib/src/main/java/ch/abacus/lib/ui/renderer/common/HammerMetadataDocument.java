/*
 * Reads XML metadata documents into the shared MetadataDispenser and writes the loaded class tree
 * back out. loadMeta parses the system document and fills the dispenser's doubly linked chains of
 * listeners, constant groups, constant-group collections and classes. loadClass and doPropertyList
 * turn each class element, with its nested property and subclass elements, into MetaClass and
 * MetaPropertyDescriptor objects. loadCustomMeta adds constants, listeners and classes from
 * repository XML files or jar entries on top of the system classes, so it expects loadMeta to have
 * run first. writeMetaDocument copies the class tree and hands it to MetadataDocumentGenerator,
 * and load flags make the String-based load calls return true without reading again.
 */
package ch.abacus.lib.ui.renderer.common;

import ch.abacus.lib.ui.renderer.droplets.DropletSimpleLog;

import electric.xml.CData;
import electric.xml.Children;
import electric.xml.Document;
import electric.xml.Element;
import electric.xml.Elements;
import electric.xml.ParseException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Holds per-instance load state; the dispenser passed to the constructor is the shared target that
 * every load method writes into and that writeMetaDocument reads from.
 */
public class HammerMetadataDocument {
	/**
	 * Set by either loadMeta variant only after a Classes element has been read; while true,
	 * loadMeta(String) and loadMeta(DropletSimpleLog, String) return true at once without opening
	 * a stream, and setbAlreadyLoaded can clear it to allow a reload.
	 */
	private boolean bAlreadyLoaded = false;
	/**
	 * Set once loadCustomMeta(String, String) has processed the repository locations; while true
	 * that method returns at once instead of appending the repository classes and listeners to the
	 * chains again.
	 */
	private boolean bCustomAlreadyLoaded = false;
	public  MetadataDispenser theMetadataDispenser;
	/**
	 * Text of the root Comments element of the last loaded system document; stays null if no
	 * document had one.
	 */
	public  String sDocumentComments = null;
	/**
	 * Only read and written through isCustomMetadataComplete and setCustomMetadataComplete; none
	 * of the load methods change it.
	 */
	private boolean bLoadingComplete = false;
	/**
	 * Copied from the HammerInputStream of the system document; writeMetaDocument compares it with
	 * HammerInputStream.FROM_FILE to decide whether to write back to sFullPathName.
	 */
	public  int mode;
	public  String sFullPathName;
	public  String sJarName;
	/**
	 * Filled only by loadMeta(HammerInputStream); the logging loadMeta overload leaves it as it
	 * was.
	 */
	public  String sJarEntryName;

	public HammerMetadataDocument(MetadataDispenser theMetadataDispenser) {
		this.theMetadataDispenser = theMetadataDispenser;
	}

	/**
	 * Builds one MetaPropertyDescriptor from a Property element and, recursively, from every
	 * Property element nested directly inside it, attaching those as subproperties. iOrder is
	 * stored on this descriptor, while nested ones are numbered 0, 1, 2 in document order within
	 * their parent, independently of iOrder. The Name child is required because its text is read
	 * without a null check; all other children are optional.
	 */
	MetaPropertyDescriptor doPropertyList(MetaClassDetail theClassDetail, Element xmlProperty, int iOrder) {
		Element     xmlPropName = xmlProperty.getElement("Name");
		Element     xmlPropClass = xmlProperty.getElement("Class");
		Element     xmlPropType = xmlProperty.getElement("Type");
		Elements    xmlPropValueChoices = xmlProperty.getElements("ValueChoice");
		Element     xmlPropDefaultValue = xmlProperty.getElement("DefaultValue");
		Element     xmlPropSet = xmlProperty.getElement("Set");
		Element     xmlPropGet = xmlProperty.getElement("Get");
		Element     xmlPropertyHelper = xmlProperty.getElement("Helper");
		Element     xmlPropertyDoc = xmlProperty.getElement("Doc");
		Element     xmlPropGenerate = xmlProperty.getElement("Generate");
		Element     xmlPropVisible = xmlProperty.getElement("Visible");
		Element     xmlPropArray= xmlProperty.getElement("Array");
		Element     xmlPropDataAwareness = xmlProperty.getElement("DataAwareness");
		Element     xmlPropObjRef = xmlProperty.getElement("ObjectReference");
		Element     xmlPropObjList = xmlProperty.getElement("ObjectList");
		Element     xmlPropDefConstants = xmlProperty.getElement("DefaultConstantType");
		Element     xmlPropLanguages = xmlProperty.getElement("Languages");
		Element     xmlPropReadOnly= xmlProperty.getElement("ReadOnly");

		String sPropertyName = xmlPropName.getTextString();
		// Defaults used when the matching child element is absent: class String, and empty text
		// for type, default value, setter, getter, documentation and helper.
		String sPropertyClass = "String";
		String sPropertyType = "";
		String sPropertyDefaultValue = "";
		String sPropertySetName = "";
		String sPropertyGetName = "";
		String sPropertyDoc = "";
		String sPropertyHelper = "";

		if (xmlPropClass != null)
			sPropertyClass = xmlPropClass.getTextString();

		if (xmlPropType != null) 
			sPropertyType = xmlPropType.getTextString();

		if (xmlPropSet != null) 
			sPropertySetName = xmlPropSet.getTextString();

		if (xmlPropGet != null) 
			sPropertyGetName = xmlPropGet.getTextString();
		
		if (xmlPropertyHelper != null)
			sPropertyHelper = xmlPropertyHelper.getTextString();

		if (xmlPropDefaultValue != null) 
			sPropertyDefaultValue = xmlPropDefaultValue.getTextString();

		// The documentation is taken from the first child node of Doc read as a CDATA section, so
		// the text is expected inside a CDATA block.
		if (xmlPropertyDoc != null) {
			Children     theChildren = xmlPropertyDoc.getChildren();

			CData	cData = (CData) theChildren.first();
			sPropertyDoc = cData.getString();
		}

		// These flags come from marker elements where only presence counts, so both <Visible/> and
		// <Visible>false</Visible> set bVisible to true.
		boolean bVisible = false;
		boolean bAutoGenerate = false;
		boolean bArray = false;
		boolean bLanguages = false;
		boolean bObjectReference = false;
		boolean bObjectPromptList = false;
		boolean bDataAwareness = false;
		boolean bReadOnly = false;
		String sIncludeTypeConstants = null;

		if (xmlPropDataAwareness != null) {
			bDataAwareness = true;
		}
		if (xmlPropGenerate != null) {
			bAutoGenerate = true;
		}
		if (xmlPropVisible != null) {
			bVisible = true;
		}
		if (xmlPropArray != null) {
			bArray = true;
		}
		if (xmlPropLanguages != null) {
			bLanguages = true;
		}
		if (xmlPropObjRef != null) {
			bObjectReference = true;
		}
		if (xmlPropObjList != null) {
			bObjectPromptList = true;
		}
		if (xmlPropReadOnly != null) {
			bReadOnly = true;
		}

		// Unlike the markers above, DefaultConstantType carries text; it stays null, not empty,
		// when the element is absent.
		if (xmlPropDefConstants!= null) {
			sIncludeTypeConstants= xmlPropDefConstants.getTextString();
		}

		// Elements.next() walks the matching children one at a time, so the counter only bounds
		// the number of reads; three ValueChoice children fill indices 0, 1 and 2 in document
		// order, and with none an empty array is passed on.
		String sValueChoices[] = new String[xmlPropValueChoices.size()];

		for (int iValueChoice = 0; iValueChoice < xmlPropValueChoices.size(); iValueChoice++) {
			Element elementValueChoice = xmlPropValueChoices.next();
			sValueChoices[iValueChoice] = elementValueChoice.getTextString();
		}

		MetaPropertyDescriptor theNewProperty = 
			new MetaPropertyDescriptor(sPropertyName,
									   sPropertyType,
									   sPropertyClass,
									   sValueChoices,
									   sPropertyDoc,
									   sPropertyDefaultValue,
									   sPropertySetName,
									   sPropertyGetName,
									   sPropertyHelper, sIncludeTypeConstants,
									   iOrder, theMetadataDispenser,theClassDetail);
		// The constructor takes only the text values, so the marker flags are applied afterwards:
		// four as public fields, read-only and data awareness through setters.
		theNewProperty.bGenerate = bAutoGenerate;
		theNewProperty.bVisible = bVisible;
		theNewProperty.bAllowMultipleValues = bArray;
		theNewProperty.bAllowMultipleLanguages = bLanguages;
		theNewProperty.bObjectReference = bObjectReference;
		theNewProperty.bObjectPromptList = bObjectPromptList;
		theNewProperty.setReadOnly(bReadOnly);
		theNewProperty.setDataAwareness(bDataAwareness);

		// Sub-property order restarts at 0 for each parent; the post-increment hands 0 to the
		// first nested Property, 1 to the second, and so on.
		int iSubOrder = 0;

		Elements     theProperties = xmlProperty.getElements("Property");
		for (int iProperty = 0; iProperty < theProperties.size(); iProperty++) {
			// The parameter variable is reused for the child; the outer element's own children
			// have all been read by this point.
			xmlProperty = theProperties.next();
			MetaPropertyDescriptor thePropertyList = doPropertyList(theClassDetail, xmlProperty,iSubOrder++);
			theNewProperty.addSubproperty (thePropertyList);
		}

		return(theNewProperty);
	}

	/**
	 * Turns one class element, whose tag name becomes the class name, into a MetaClass, adds it to
	 * theParent when one is given, and then recurses into the elements under its Classes child so
	 * the whole subtree is loaded with this class as parent. Listeners, member data and methods
	 * are read only in DESIGN_MODE, while properties, flags and container type are read in every
	 * mode. theLog may be null, in which case nothing is logged.
	 */
	public MetaClass loadClass(DropletSimpleLog theLog, Element xmlClass, MetaClass theParent) {
		String     sClassComment = null;
		String     sClassName = xmlClass.getName();
		Element     xmlClassComment = xmlClass.getElement("Comments");
		if (xmlClassComment != null)
			sClassComment = xmlClassComment.getTextString();

		Element xmlFullClassName = xmlClass.getElement("FullClassName");
		String sFullClassName = "";
		if (xmlFullClassName != null) {
			sFullClassName = xmlFullClassName.getTextString();
		}
		
		if (theLog != null) {
			theLog.writeMessage("Full class name of metaclass is " + sFullClassName);
		}
		
		// FullClassName is empty text, not null, when absent, and is both passed to the
		// constructor and assigned again on the detail.
		MetaClassDetail theClass = new MetaClassDetail(sClassName,sFullClassName);
		theClass.sClassComment = sClassComment;
		theClass.sFullClassName = sFullClassName;
		// May replace the display name with a language-specific alias taken from the element's
		// attributes.
		setLanguageAlias(theClass, xmlClass);
		Element     xmlSuperClass = xmlClass.getElement("Superclass");
		String sSuperClassName = "";
		String sFullPathName = "";
		// When Superclass is present both its Name and FullPath children are required; when
		// absent, setSuperClass still runs with two empty strings.
		if (xmlSuperClass != null) {
			sSuperClassName = xmlSuperClass.getElement("Name").getTextString();
			sFullPathName = xmlSuperClass.getElement("FullPath").getTextString();
		}
		theClass.setSuperClass(sSuperClassName,sFullPathName);

		Element     xmlDisplayClass = xmlClass.getElement("Display");
		if (xmlDisplayClass != null) {
			theClass.setDisplayClass(xmlDisplayClass.getTextString());
		}

		// Hidden, SkipDeclarations, DesignBorders and CompositeComponent are presence markers that
		// switch a flag on, and SkipDefaultListeners switches bDefaultListeners off; their content
		// is ignored.
		Element     xmlHidden= xmlClass.getElement("Hidden");
		if (xmlHidden!= null) {
			theClass.bHidden= true;
		}
		Element     xmlSkipDecl= xmlClass.getElement("SkipDeclarations");
		if (xmlSkipDecl!= null) {
			theClass.bSkipDecl= true;
		}
		Element     xmlDesignBorders = xmlClass.getElement("DesignBorders");
		if (xmlDesignBorders != null) {
			theClass.bDesignBorders = true;
		}
		Element     xmlCompositeComponents = xmlClass.getElement("CompositeComponent");
		if (xmlCompositeComponents != null) {
			theClass.bCompositeComponent= true;
		}
		Element     xmlSkipDefaultListeners = xmlClass.getElement("SkipDefaultListeners");
		if (xmlSkipDefaultListeners != null) {
			theClass.bDefaultListeners= false;
		}


		Element     xmlDisplayClassIcon = xmlClass.getElement("Icon");
		if (xmlDisplayClassIcon != null) {
			theClass.setDisplayClassIcon(xmlDisplayClassIcon.getTextString());
		}

		boolean	bHorzSplitterClass = false;
		boolean	bVertSplitterClass = false;
		boolean	bPanelClass = false;

		// A non-blank ContainerType creates a MetaContainerType; the values vsplit, hsplit and
		// panel also mark this class so that, once the MetaClass exists, it is registered as the
		// dispenser's vertical splitter, horizontal splitter or default panel class. The
		// comparisons are exact, so " vsplit" with a leading space passes the blank check but
		// matches none of the three and only sets the container type.
		Element     xmlContainerType= xmlClass.getElement("ContainerType");
		if (xmlContainerType!= null) {
			String sContainerType= xmlContainerType.getTextString();
			if (    (sContainerType != null)
				&& (sContainerType.trim().length() != 0)
			   ) {
				theClass.containerType = new MetaContainerType();
				theClass.containerType.setContainerType(sContainerType);
				if (sContainerType.equals("vsplit")) {
					bVertSplitterClass = true;
				} else if (sContainerType.equals("hsplit")) {
					bHorzSplitterClass = true;
				} else if (sContainerType.equals("panel")) {
					bPanelClass = true;
				}
			}
		}

		Element     xmlCustomCodeGenerator = xmlClass.getElement("Custom");
		if (xmlCustomCodeGenerator!= null) {
			theClass.sCustomCodeGenerationMethod = xmlCustomCodeGenerator.getTextString();
		}

		Element     xmlClassFactory = xmlClass.getElement("ClassFactory");
		if (xmlClassFactory != null) {
			theClass.theFactoryName = xmlClassFactory.getTextString();
		}

		Element     xmlDesignEditor = xmlClass.getElement("DesignEditor");
		if (xmlDesignEditor != null) {
			theClass.theDesignEditor = xmlDesignEditor.getTextString();
		}

		// Listener, MemberData and Method children are read only in DESIGN_MODE; in any other mode
		// they are skipped entirely.
		if (theMetadataDispenser.iMode == AbaMetaDataUser.DESIGN_MODE) {
			Elements     xmlListeners = xmlClass.getElements("Listener");
			for (int iListener = 0; iListener < xmlListeners.size(); iListener++) {
				Element xmlListener = xmlListeners.next();
				theClass.addListener(xmlListener.getTextString(), theMetadataDispenser);
			}	

			Elements     xmlDataElements = xmlClass.getElements("MemberData");
			for (int iData = 0; iData < xmlDataElements.size(); iData++) {
				Element xmlDataElement = xmlDataElements.next();
				// Every MemberData element must have a Name child, since its text is read without
				// a null check.
				String sFieldName = xmlDataElement.getElement("Name").getTextString();
		
				Element		xmlFieldType = xmlDataElement.getElement("Type");
				Element		xmlFieldClass = xmlDataElement.getElement("Class");
				String		sFieldClass = "";
				String		sFieldType = "String";
				// A Class child takes priority over Type: <Class>Foo</Class> gives type "Class"
				// and class "Foo"; with only <Type>int</Type> the type is int and the class stays
				// empty; with neither the type defaults to String.
				if (xmlFieldClass != null) {
					sFieldType = "Class";
					 sFieldClass = xmlDataElement.getElement("Class").getTextString();
				} else if (xmlFieldType != null) {
					sFieldType = xmlFieldType.getTextString();
				}

				String sFieldValue = "";
				String sFieldDoc = "";
				Element     xmlFieldValue = xmlDataElement.getElement("Value");
				Element     xmlFieldDoc = xmlDataElement.getElement("Doc");
				if (xmlFieldValue != null) {
					sFieldValue = xmlFieldValue.getTextString();
				}
				// The field documentation is read only when Doc has at least one child, so an
				// empty <Doc/> leaves it as empty text.
				if (xmlFieldDoc != null) {
					Children     theChildren = xmlFieldDoc.getChildren();
					int			iDocChildren= theChildren.size();
					if ((theChildren != null) && (iDocChildren != 0)) {
						CData	cData = (CData) theChildren.first();
						sFieldDoc = cData.getString();
					}
				}
				theClass.addData(sFieldName, sFieldType, sFieldClass,sFieldValue,sFieldDoc);
			}

			Elements	theMethods = xmlClass.getElements("Method");
			for (int iMethod = 0; iMethod < theMethods.size(); iMethod++) {
				Element xmlMethod = theMethods.next();
				String sMethodName = xmlMethod.getElement("Name").getTextString();

				Element     xmlMethodCode = xmlMethod.getElement("Code");
				String sMethodBody = "";
				// The method body is the first child of Code read as CDATA, so it is expected to
				// be a CDATA section; without Code the body is empty.
				if (xmlMethodCode != null) {
					Children     theChildren = xmlMethodCode.getChildren();
					CData	cData = (CData) theChildren.first();
					sMethodBody = cData.getString();
				}

			
				Element     xmlMethodDoc = xmlMethod.getElement("Doc");
				String sMethodDoc = "";
				if (xmlMethodDoc != null) {
					Children     theChildren = xmlMethodDoc.getChildren();
					int			iDocChildren= theChildren.size();
					if ((theChildren != null) && (iDocChildren != 0)) {
						CData	cData = (CData) theChildren.first();
						sMethodDoc = cData.getString();
					}
				}
				theClass.addMethod(sMethodName,sMethodBody,sMethodDoc);
			}
		}

		// Every top-level property gets order 0; only nested properties are numbered, inside
		// doPropertyList.
		Elements     theProperties = xmlClass.getElements("Property");
		for (int iProperty = 0; iProperty < theProperties.size(); iProperty++) {
			Element xmlProperty = theProperties.next();

			MetaPropertyDescriptor thePropertyList = doPropertyList(theClass, xmlProperty,0);
			theClass.addProperties(thePropertyList);
		}	

		Element     xmlClassDoc= xmlClass.getElement("Doc");
		MetaClass theMetaClass;
		

		// The metadata user's droplets state chooses the constructor: when true, the variant that
		// receives the log is used, otherwise the one without a log.
		if (theMetadataDispenser.getMetadataUser().getDropletsState() == true) {
			theMetaClass = new MetaClass(theLog,theClass,theParent,theMetadataDispenser);
		} else {
			theMetaClass = new MetaClass(theClass,theParent,theMetadataDispenser,true);
		}	
		
		if (theLog != null) {
			if (theMetaClass == null) {
				theLog.writeMessage("No metaclass could be created!");
			} else {
				theLog.writeMessage("Metaclass is " + theMetaClass.toString());
			}
		}
		
		// Registration uses the flags set while reading ContainerType and happens only after the
		// MetaClass exists; at most one of the three setters runs for a class.
		if (bVertSplitterClass) {
			theMetadataDispenser.setVerticalSplitterClass(theMetaClass);
		} else if (bHorzSplitterClass) {
			theMetadataDispenser.setHorizontalSplitterClass(theMetaClass);
		} else if (bPanelClass) {
			theMetadataDispenser.setDefaultPanelClass(theMetaClass);
		}

		// Top-level calls pass a null parent, and their callers link the result into the
		// dispenser's class chain themselves.
		if (theParent != null) {
			theParent.addClass(theMetaClass);
		}

		// Every child element of Classes, whatever its tag, is loaded as a subclass with this
		// class as parent, after this class has already been added to its own parent.
		Element     xmlClassList = xmlClass.getElement("Classes");
		if (xmlClassList != null) {
			Elements     xmlClasses = xmlClassList.getElements();
			for (int iClass = 0; iClass < xmlClasses.size(); iClass++) {
				Element xmlSubClass = xmlClasses.next();

				loadClass(theLog,xmlSubClass, theMetaClass);
			}
		}
		return(theMetaClass);
	}

	/**
	 * Uses the current language's ISO code as an attribute name on the class element; with ISO
	 * code de and an attribute de="Knopf", the display name becomes Knopf. Without a global
	 * interface, a language or a matching attribute, the display name is left as the
	 * MetaClassDetail constructor set it.
	 */
	private void setLanguageAlias(MetaClassDetail metaClassDetail, Element xmlClass) {
		if (theMetadataDispenser.getGlobalInterface() != null && theMetadataDispenser.getGlobalInterface().getLanguage() != null) {
			// multilingual
			String sIsoCode = theMetadataDispenser.getGlobalInterface().getLanguage().getISOCode();
			String sClassAlias = xmlClass.getAttribute(sIsoCode);
			if (sClassAlias != null) {
				// take this Alias
				metaClassDetail.setDisplayName(sClassAlias);
			} else {
				// use the default -> no alias for this Language defined
			}
		}
		
	}

	/**
	 * Overload without logging, used by the listener loaders and by the log-free loadMeta.
	 */
	public MetaClass loadClass(Element xmlClass, MetaClass theParent) {
		return loadClass(null,xmlClass, theParent);
	}


	/**
	 * Reads a constants element whose tag is the group name and whose child elements are
	 * name/value pairs; <Colors><Red>1</Red></Colors> puts Red with value 1 into group Colors. An
	 * existing group of that name is reused so the entries are merged into it, and otherwise a new
	 * group is created. Whether a new group is linked into the dispenser's chain is up to the
	 * caller.
	 */
	public MetaConstantGroup loadConstants(Element xmlConstantGroup) {
		String	sGroupName = xmlConstantGroup.getName();
		MetaConstantGroup theGroup = theMetadataDispenser.findConstantGroup(sGroupName);
		if (theGroup == null) {
			theGroup = new MetaConstantGroup(sGroupName, theMetadataDispenser);
		}

		Elements theNames = xmlConstantGroup.getElements();
		int iNameCount = theNames.size();

		for (int i=0;i<iNameCount;i++) {
			Element	theName = theNames.next();
			String	sName = theName.getName();
			String	sValue = theName.getTextString();
			// Children whose name or text is null are skipped rather than stored.
			if ((sName != null) && (sValue != null)) {
				theGroup.set(sName,sValue);
			}
		}
		return(theGroup);

	}

	/**
	 * Each child's tag names a constant group to include; names the dispenser cannot find are
	 * skipped, so groups must be loaded before the collection that refers to them. A new
	 * collection object is created on every call.
	 */
	public MetaConstantGroupCollection loadConstantGroupCollections(Element xmlConstantGroupCollection) {
		String	sCollectionName = xmlConstantGroupCollection.getName();
		MetaConstantGroupCollection	theCollection = new MetaConstantGroupCollection(sCollectionName,theMetadataDispenser);

		Elements theNames = xmlConstantGroupCollection.getElements();
		int iNameCount = theNames.size();

		for (int i=0;i<iNameCount;i++) {
			Element	theName = theNames.next();
			String	sName = theName.getName();
			MetaConstantGroup	theGroup = theMetadataDispenser.findConstantGroup(sName);
			if (theGroup != null) {
				theCollection.addGroup(theGroup);
			}
		}
		return(theCollection);
	}

	
	/**
	 * Loads the system document with progress written to theLog, which may be null. It resets the
	 * class and listener chains, reads root-level settings, then listeners in DESIGN_MODE,
	 * constant groups, constant-group collections and finally classes; collections look groups up
	 * by name, so Constants must come first. Returns false if the stream cannot be opened, the XML
	 * does not parse, or the root has no Classes element; in that last case the listeners and
	 * constants already read stay in the dispenser.
	 */
	public boolean loadMeta(DropletSimpleLog theLog, String sSystemDocument) {
		if (bAlreadyLoaded) return(true);

		// Only the class and listener chain ends are cleared; constant groups, collections and
		// iListenerCount keep whatever earlier loads put there.
		theMetadataDispenser.theFirstClass = null;
		theMetadataDispenser.theLastClass = null;
		theMetadataDispenser.theFirstListener = null;
		theMetadataDispenser.theLastListener = null;

		HammerInputStream hisMetadataStream = theMetadataDispenser.getMetadataUser().getFileManager().getInputStream(sSystemDocument);
		if (theLog != null) {
			if (hisMetadataStream == null) {
				theLog.writeMessage(sSystemDocument + " is not open!!!");
			} else {
				theLog.writeMessage("Input stream for metadata " + sSystemDocument + " is " + hisMetadataStream.toString());
			}
		}
		// A HammerInputStream can exist without an underlying stream, so both are checked before
		// reading.
		if ((hisMetadataStream == null) || (hisMetadataStream.theStream == null)) return(false);
		
		// The document's origin is kept for writeMetaDocument, which writes file-loaded documents
		// back to sFullPathName.
		mode = hisMetadataStream.mode;
		sFullPathName = hisMetadataStream.sFullPathName;
		sJarName = hisMetadataStream.sJarName;
		if (theLog != null) {
			theLog.writeMessage("MetadataMeta: " + sFullPathName);
			theLog.writeMessage("MetadataMeta Jar: " + sJarName);
		}

		InputStream theMetadataStream = new BufferedInputStream(hisMetadataStream.theStream);
		Document xmlSystemDocument = null;
		try {
			// Parse errors are printed and reported as false; by this point the class and listener
			// chains have already been cleared.
			xmlSystemDocument = new Document(theMetadataStream);
		} catch  (ParseException e) {
			e.printStackTrace();
			return(false);
		}
		if (theLog != null) {
			theLog.writeMessage("Metadata.meta has been loaded into an xml document.");
		}
		
		Element xmlSystemRoot = xmlSystemDocument.getRoot();
		if (theLog != null) {
			if (xmlSystemRoot != null) {
				theLog.writeMessage("System root is " + xmlSystemRoot.getTextString());
			}
		}	
		
		// get document comments
		Element xmlDocumentComments = xmlSystemRoot.getElement("Comments");
		if (xmlDocumentComments != null) {
			sDocumentComments = xmlDocumentComments.getTextString();
		}
		// get the default setup for design border
		Element xmlDesignBorderDefinition = xmlSystemRoot.getElement("DesignBorderDefinition");
		if (xmlDesignBorderDefinition != null) {
			theMetadataDispenser.sDesignBorderDefinition = xmlDesignBorderDefinition.getTextString();
		}
		// get the version administration
		Element xmlVersion = xmlSystemRoot.getElement("Version");
		if (xmlVersion != null) {
			// A Version element replaces any MetadataAdministrator the dispenser held before.
			theMetadataDispenser.theMetaDataAdministrator = new MetadataAdministrator(theMetadataDispenser, xmlVersion);
		}
		
		if (theMetadataDispenser.iMode == AbaMetaDataUser.DESIGN_MODE) {
			Element xmlListenerRoot = xmlSystemRoot.getElement("Listeners");
			if (xmlListenerRoot != null) {
				Elements     xmlListeners = xmlListenerRoot.getElements();
				for (int iListener = 0; iListener < xmlListeners.size(); iListener++) {
					Element xmlListener = xmlListeners.next();
	
					// Each custom listener element is loaded like a class without a parent and
					// appended to the dispenser's doubly linked listener chain: the first one sets
					// theFirstListener, later ones hang off theLastListener.theNextSibling, and
					// each new node points back to the old tail.
					MetaClass theMetaClass = loadClass(xmlListener, null);
	
					if (theMetadataDispenser.theFirstListener == null ) {
						theMetadataDispenser.theFirstListener = theMetaClass;
					} else {
						theMetadataDispenser.theLastListener.theNextSibling = theMetaClass;
					}
					theMetaClass.thePrevSibling = theMetadataDispenser.theLastListener;
					theMetadataDispenser.theLastListener = theMetaClass;
					theMetadataDispenser.iListenerCount++;
				}
			}

			// In addition to the 'custom' listeners, there are the 'basic'
			//	Swing listeners.
			int iBasicSwingListeners = theMetadataDispenser.theListenerCollection.iListenerCount;
			// The built-in listeners follow the custom ones in the same chain; with an
			// iListenerCount of 3, indices 0 to 2 each yield a MetaClass whose detail gets its
			// class name and add and remove method names from the listener collection.
			for (int iListener=0;iListener<iBasicSwingListeners;iListener++) {
				// Allocate a MetaClass-Detail
				MetaClassDetail theListenerMetadata = theMetadataDispenser.theListenerCollection.getDefaultListenerClassMetadata(iListener);
				theListenerMetadata.sClassName= theMetadataDispenser.theListenerCollection.getDefaultListenerName(iListener);
				theListenerMetadata.sAddListenerMethod = theMetadataDispenser.theListenerCollection.getAddListenerName(iListener);
				theListenerMetadata.sRemoveListenerMethod = theMetadataDispenser.theListenerCollection.getRemoveListenerName(iListener);

				// Allocate a MetaClass. The constructor requires the Metaclass-Detail structure.
				MetaClass theListener = new MetaClass(theListenerMetadata,null,theMetadataDispenser,true);

				if (theListener != null) {
					if (theMetadataDispenser.theFirstListener == null ) {
						theMetadataDispenser.theFirstListener = theListener;
					} else {
						theMetadataDispenser.theLastListener.theNextSibling = theListener;
					}
					theListener.thePrevSibling = theMetadataDispenser.theLastListener;
					theMetadataDispenser.theLastListener = theListener;
					theMetadataDispenser.iListenerCount++;
				}
			}
		}

		if (theLog != null) {
			theLog.writeMessage("About to load constants.");
		}

		Element xmlConstantsRoot = xmlSystemRoot.getElement("Constants");
		if (xmlConstantsRoot != null) {
			Elements     xmlTypes = xmlConstantsRoot.getElements();
			for (int iType = 0; iType < xmlTypes.size(); iType++) {
				Element xmlType = xmlTypes.next();

				// a group that is already loaded is merged into, not listed again
				boolean bNewGroup = theMetadataDispenser.findConstantGroup(xmlType.getName()) == null;
				MetaConstantGroup theMetaConstantGroup = loadConstants(xmlType);
				if (!bNewGroup) continue;

				// New groups are appended to the dispenser's doubly linked constant-group chain in
				// document order.
				if (theMetadataDispenser.theFirstMetaConstantGroup == null ) {
					theMetadataDispenser.theFirstMetaConstantGroup = theMetaConstantGroup;
				} else {
					theMetadataDispenser.theLastMetaConstantGroup.theNextSibling = theMetaConstantGroup;
				}
				theMetaConstantGroup.thePrevSibling = theMetadataDispenser.theLastMetaConstantGroup;
				theMetadataDispenser.theLastMetaConstantGroup = theMetaConstantGroup;
			}
		}
		
		Element xmlConstantCollectionsRoot = xmlSystemRoot.getElement("ConstantCollections");
		if (xmlConstantCollectionsRoot != null) {
			Elements     xmlTypes = xmlConstantCollectionsRoot.getElements();
			for (int iType = 0; iType < xmlTypes.size(); iType++) {
				Element xmlType = xmlTypes.next();
	
				// Collections are always appended, even when one with the same name was loaded
				// before.
				MetaConstantGroupCollection theMetaConstantGroupCollection = loadConstantGroupCollections(xmlType);
	
				if (theMetadataDispenser.theFirstMetaConstantGroupCollection == null ) {
					theMetadataDispenser.theFirstMetaConstantGroupCollection = theMetaConstantGroupCollection;
				} else {
					theMetadataDispenser.theLastMetaConstantGroupCollection.theNextSibling = theMetaConstantGroupCollection;
				}
				theMetaConstantGroupCollection.thePreviousSibling = theMetadataDispenser.theLastMetaConstantGroupCollection;
				theMetadataDispenser.theLastMetaConstantGroupCollection = theMetaConstantGroupCollection;
			}
		}
		
		
		if (theLog != null) {
			theLog.writeMessage("About to load classes.");
		}

		// Classes is the required section: without it the method returns false and bAlreadyLoaded
		// stays false, so a later call reads the document again.
		Element     xmlClassesRoot = xmlSystemRoot.getElement("Classes");
		if (xmlClassesRoot != null) {
			if (theLog != null) {
				theLog.writeMessage("There are classes.");
			}
			Elements     xmlClasses = xmlClassesRoot.getElements();
			for (int iClass = 0; iClass < xmlClasses.size(); iClass++) {
				Element xmlClass = xmlClasses.next();
				
				// Top-level classes get a null parent and are linked here into the dispenser's
				// class chain; their subclasses were already attached inside loadClass.
				MetaClass theMetaClass = loadClass(theLog, xmlClass, null);
				if (theMetadataDispenser.theFirstClass == null ) {
					theMetadataDispenser.theFirstClass = theMetaClass;
				} else {
					theMetadataDispenser.theLastClass.theNextSibling = theMetaClass;
				}
				theMetaClass.thePrevSibling = theMetadataDispenser.theLastClass;
				theMetadataDispenser.theLastClass = theMetaClass;
			}
			bAlreadyLoaded = true;
		} else {
			if (theLog != null) {
				theLog.writeMessage("There are no classes!");
			}
			return(false);
		}
		return(true);
	}


	/**
	 * Load custom metadata (constants and class definitions) from a
	 * inputstream that contains the contents of an XML-file
	 * 
	 * @param customMetadataStream
	 * @return false if the stream could not be parsed, true otherwise
	 */
	protected boolean loadCustomMeta(InputStream customMetadataStream){
		Document xmlReposit = null;
		try {
			// Any exception while wrapping or parsing the stream, not only ParseException, is
			// printed and reported as false.
			InputStream repoMetadataStream = new BufferedInputStream(customMetadataStream);
			xmlReposit = new Document(repoMetadataStream);
		} catch  (Exception e) {
			e.printStackTrace();
			return(false);
		}

		Element xmlRepoRootClass = xmlReposit.getRoot();
		

		// The group is looked up before loadConstants runs, so theGroup shows whether it existed
		// before this element; only a group that did not exist is linked into the chain, while an
		// existing one just receives the new entries.
		Element xmlConstantsRoot = xmlRepoRootClass.getElement("Constants");
		if (xmlConstantsRoot != null) {
			Elements     xmlTypes = xmlConstantsRoot.getElements();
			for (int iType = 0; iType < xmlTypes.size(); iType++) {
				Element xmlType = xmlTypes.next();

				String sGroupName = xmlType.getName();
				MetaConstantGroup theGroup = theMetadataDispenser.findConstantGroup(sGroupName);
				
				MetaConstantGroup theMetaConstantGroup = loadConstants(xmlType);

				if (theGroup == null) {
					if (theMetadataDispenser.theFirstMetaConstantGroup == null ) {
						theMetadataDispenser.theFirstMetaConstantGroup = theMetaConstantGroup;
					} else {
						theMetadataDispenser.theLastMetaConstantGroup.theNextSibling = theMetaConstantGroup;
					}
					theMetaConstantGroup.thePrevSibling = theMetadataDispenser.theLastMetaConstantGroup;
					theMetadataDispenser.theLastMetaConstantGroup = theMetaConstantGroup;
				}
			}
		}
		
		// Custom listeners are appended after those already in the chain, and counted, only in
		// DESIGN_MODE.
		if (theMetadataDispenser.iMode == AbaMetaDataUser.DESIGN_MODE) {
			Element xmlListenerRoot = xmlRepoRootClass.getElement("Listeners");
			if (xmlListenerRoot != null) {
				Elements     xmlListeners = xmlListenerRoot.getElements();
				for (int iListener = 0; iListener < xmlListeners.size(); iListener++) {
					Element xmlListener = xmlListeners.next();
	
					MetaClass theMetaClass = loadClass(xmlListener, null);
	
					if (theMetadataDispenser.theFirstListener == null ) {
						theMetadataDispenser.theFirstListener = theMetaClass;
					} else {
						theMetadataDispenser.theLastListener.theNextSibling = theMetaClass;
					}
					theMetaClass.thePrevSibling = theMetadataDispenser.theLastListener;
					theMetadataDispenser.theLastListener = theMetaClass;
					theMetadataDispenser.iListenerCount++;
				}
			}
		}
		// Every custom document is expected to contain a Classes element with at least one child.
		Element xmlRepoClasses = xmlRepoRootClass.getElement("Classes");
		Elements xmlCustomClasses = xmlRepoClasses.getElements();

		// If the tag of the first child names a class that is already loaded, that child acts as a
		// wrapper and the classes under its own Classes element are loaded as subclasses of the
		// existing class; otherwise every child is loaded as a new top-level class.
		String sParentClassName= xmlCustomClasses.first().getName();
		MetaClass theParentClass = theMetadataDispenser.findClass(sParentClassName);

		if(theParentClass != null){
			Element xmlRepoClassesEx = xmlCustomClasses.first().getElement("Classes");
			xmlCustomClasses = xmlRepoClassesEx.getElements();
		}
		
		for (int iClass = 0; iClass < xmlCustomClasses.size(); iClass++) {
			Element xmlRepoClass = xmlCustomClasses.next();

			MetaClass repositMetaClass = loadClass(null, xmlRepoClass, theParentClass);

			// New top-level classes are appended after theLastClass, so the system classes must
			// already be loaded; subclasses were attached to theParentClass inside loadClass.
			if (theParentClass == null) {
				theMetadataDispenser.theLastClass.theNextSibling = repositMetaClass;
				repositMetaClass.thePrevSibling = theMetadataDispenser.theLastClass;
				theMetadataDispenser.theLastClass = repositMetaClass;
			}
		}
		
		return true;
	}
	
	
	/**
	 * Loads custom metadata like constants and class definitions from
	 * the repository locations given as a path-separated list and adds
	 * it to the custom repository.
	 * 
	 * a) Normal inputstream - e.g. from Jar
	 * b) FileInputstream for the XML files found in a repository folder
	 *
	 * @param sSystemDocument
	 * @param repositoryLocation
	 * @return false if the system document could not be opened or a repository file of a jar path is not in a jar, true otherwise
	 */
	public boolean loadCustomMeta(String sSystemDocument, String repositoryLocation) { 
		if (bCustomAlreadyLoaded) return(true);
		
		// The system document's stream is only checked for availability; its contents are not read
		// here.
		HammerInputStream hisMetadataStream = theMetadataDispenser.getMetadataUser().getFileManager().getInputStream(sSystemDocument);	
		if ((hisMetadataStream == null) || (hisMetadataStream.theStream == null)) return(false);
			
		
		
		// Only names ending in .xml are picked up from a repository folder, and the check is
		// case-sensitive, so a file named REPO.XML is skipped.
		FilenameFilter filter = new FilenameFilter() {
		    public boolean accept(File dir, String name) {
		        return name.endsWith(".xml");
		    }
		};
		
		
		HammerInputStream jarRepoMetadataStream = null;
		// Jar entry names always use '/', and so do file names here.
		repositoryLocation = repositoryLocation.replace('\\', '/');
		// Either the full Classes folder or the full path has been specified.
		// More than one path may be given, separated by the path separator.
		String[] dirRepositories= repositoryLocation.split(File.pathSeparator);

		// With ';' as the path separator, a location of C:\repo;D:\more becomes C:/repo and
		// D:/more after the replacement and split, and each is handled in turn.
		for(int c=0;c< dirRepositories.length;c++) {
			// Check filesystem for the repository files
		   	File dir = new File(dirRepositories[c]);
		    // File.list returns null when the path is not a readable directory, and that is what
		    // sends a location into the jar branch below.
		    String[] children = dir.list(filter);

		    // If no repository folders have been found, we assume that the 
		    // classes reside in an entire set of JAR-files. 
	    	if(children == null) {
	    		// Collect all resourcenames that reside in the path
	    		HammerClassByteFileLoader theByteFileLoader= theMetadataDispenser.getMetadataUser().getClassLoader().getLoader().classByteFileLoader;
	    		// Resource names under the path come from the class loader's byte-file loader;
	    		// each is opened through the file manager and must report a jar name, otherwise
	    		// the method returns false at that file, with earlier files of the list already
	    		// loaded.
	    		ArrayList theRepositoryFiles = theByteFileLoader.getFilesInPath(dirRepositories[c]);

	    		for( int i=0;i<theRepositoryFiles.size();i++){

	    			String repositoryFile= (String)theRepositoryFiles.get(i);
	    			jarRepoMetadataStream=theMetadataDispenser.getMetadataUser().getFileManager().getInputStream(repositoryFile);	// InputStream is is the repository files
	    			if (jarRepoMetadataStream.sJarName == null) {
	    				return false;
	    			}

	    			// If everything is done now, load the metadata from the file
	    			loadCustomMeta(jarRepoMetadataStream.theStream);
	    		}

	    		bCustomAlreadyLoaded=true;
	    		return true;

	    	} else {
	    		// A set of Files-folders has been found
	    		for (int i=0; i<children.length; i++) {

	    			// Folder and file name are joined with the platform separator; each file is
	    			// opened, loaded into the dispenser and closed before the next one.
	    			String filename= dirRepositories[c] + File.separator + children[i];
	    			// If everything is done now, load the metadata from the file
	    			InputStream repoHammerMetadataStream= null;
	    			try {
	    				repoHammerMetadataStream = new FileInputStream(filename);
	    			} catch (FileNotFoundException e) {
	    				e.printStackTrace();
	    			}
	    			loadCustomMeta(repoHammerMetadataStream);
	    			try {
	    				// Close failures are ignored; the file's metadata has already been loaded
	    				// at this point.
	    				if (repoHammerMetadataStream != null) repoHammerMetadataStream.close();
	    			} catch (IOException e) {
	    			}
	    		}
	    	}
		}

		// Set only after every location has been processed without an early return.
		bCustomAlreadyLoaded=true;

		return(true);
	}
	

	/**
	 * Load system meta data (normally from Jar)
	 * 
	 * @param sSystemDocument
	 * @return true if the metadata is loaded
	 */
	public boolean loadMeta(String sSystemDocument) {
		// The flag is checked here before the file manager is asked for a stream;
		// loadMeta(HammerInputStream) does not check it itself.
		if (bAlreadyLoaded) return(true);

		HammerInputStream hisMetadataStream = theMetadataDispenser.getMetadataUser().getFileManager().getInputStream(sSystemDocument);
		return loadMeta(hisMetadataStream);
	}

	/**
	 * Runs the same load sequence as the logging variant but without log output, and also records
	 * sJarEntryName. Parse errors return false without printing anything. It does not consult
	 * bAlreadyLoaded, so a direct call with an open stream always rereads the document and
	 * rebuilds the class and listener chains.
	 */
	public boolean loadMeta(HammerInputStream hisMetadataStream) {
		if ((hisMetadataStream == null) || (hisMetadataStream.theStream == null)) return(false);
		theMetadataDispenser.theFirstClass = null;
		theMetadataDispenser.theLastClass = null;
		theMetadataDispenser.theFirstListener = null;
		theMetadataDispenser.theLastListener = null;
		
		mode = hisMetadataStream.mode;
		sFullPathName = hisMetadataStream.sFullPathName;
		sJarName = hisMetadataStream.sJarName;
		sJarEntryName = hisMetadataStream.sJarEntryName;
		InputStream theMetadataStream = new BufferedInputStream(hisMetadataStream.theStream);
		Document xmlSystemDocument = null;
		try {
			xmlSystemDocument = new Document(theMetadataStream);
		} catch  (ParseException e) {
			return(false);
		}
		Element xmlSystemRoot = xmlSystemDocument.getRoot();
		// get document comments
		Element xmlDocumentComments = xmlSystemRoot.getElement("Comments");
		if (xmlDocumentComments != null) {
			sDocumentComments = xmlDocumentComments.getTextString();
		}
		// get the default setup for design border
		Element xmlDesignBorderDefinition = xmlSystemRoot.getElement("DesignBorderDefinition");
		if (xmlDesignBorderDefinition != null) {
			theMetadataDispenser.sDesignBorderDefinition = xmlDesignBorderDefinition.getTextString();
		}
		// get the version administration
		Element xmlVersion = xmlSystemRoot.getElement("Version");
		if (xmlVersion != null) {
			theMetadataDispenser.theMetaDataAdministrator = new MetadataAdministrator(theMetadataDispenser, xmlVersion);
		}
		
		if (theMetadataDispenser.iMode == AbaMetaDataUser.DESIGN_MODE) {
			Element xmlListenerRoot = xmlSystemRoot.getElement("Listeners");
			if (xmlListenerRoot != null) {
				Elements     xmlListeners = xmlListenerRoot.getElements();
				for (int iListener = 0; iListener < xmlListeners.size(); iListener++) {
					Element xmlListener = xmlListeners.next();
	
					MetaClass theMetaClass = loadClass(xmlListener, null);
	
					if (theMetadataDispenser.theFirstListener == null ) {
						theMetadataDispenser.theFirstListener = theMetaClass;
					} else {
						theMetadataDispenser.theLastListener.theNextSibling = theMetaClass;
					}
					theMetaClass.thePrevSibling = theMetadataDispenser.theLastListener;
					theMetadataDispenser.theLastListener = theMetaClass;
					theMetadataDispenser.iListenerCount++;
				}
			}

			// In addition to the 'custom' listeners, there are the 'basic'
			//	Swing listeners.
			int iBasicSwingListeners = theMetadataDispenser.theListenerCollection.iListenerCount;
			for (int iListener=0;iListener<iBasicSwingListeners;iListener++) {
				// Allocate a MetaClass-Detail
				MetaClassDetail theListenerMetadata = theMetadataDispenser.theListenerCollection.getDefaultListenerClassMetadata(iListener);
				theListenerMetadata.sClassName= theMetadataDispenser.theListenerCollection.getDefaultListenerName(iListener);
				theListenerMetadata.sAddListenerMethod = theMetadataDispenser.theListenerCollection.getAddListenerName(iListener);
				theListenerMetadata.sRemoveListenerMethod = theMetadataDispenser.theListenerCollection.getRemoveListenerName(iListener);

				// Allocate a MetaClass. The constructor requires the Metaclass-Detail structure.
				MetaClass theListener = new MetaClass(theListenerMetadata,null,theMetadataDispenser,true);

				if (theListener != null) {
					if (theMetadataDispenser.theFirstListener == null ) {
						theMetadataDispenser.theFirstListener = theListener;
					} else {
						theMetadataDispenser.theLastListener.theNextSibling = theListener;
					}
					theListener.thePrevSibling = theMetadataDispenser.theLastListener;
					theMetadataDispenser.theLastListener = theListener;
					theMetadataDispenser.iListenerCount++;
				}
			}
		}

		// Constant groups are read before collections because collections resolve group names
		// while they load.
		Element xmlConstantsRoot = xmlSystemRoot.getElement("Constants");
		if (xmlConstantsRoot != null) {
			Elements     xmlTypes = xmlConstantsRoot.getElements();
			for (int iType = 0; iType < xmlTypes.size(); iType++) {
				Element xmlType = xmlTypes.next();

				// a group that is already loaded is merged into, not listed again
				boolean bNewGroup = theMetadataDispenser.findConstantGroup(xmlType.getName()) == null;
				MetaConstantGroup theMetaConstantGroup = loadConstants(xmlType);
				if (!bNewGroup) continue;

				if (theMetadataDispenser.theFirstMetaConstantGroup == null ) {
					theMetadataDispenser.theFirstMetaConstantGroup = theMetaConstantGroup;
				} else {
					theMetadataDispenser.theLastMetaConstantGroup.theNextSibling = theMetaConstantGroup;
				}
				theMetaConstantGroup.thePrevSibling = theMetadataDispenser.theLastMetaConstantGroup;
				theMetadataDispenser.theLastMetaConstantGroup = theMetaConstantGroup;
			}
		}
		
		Element xmlConstantCollectionsRoot = xmlSystemRoot.getElement("ConstantCollections");
		if (xmlConstantCollectionsRoot != null) {
			Elements     xmlTypes = xmlConstantCollectionsRoot.getElements();
			for (int iType = 0; iType < xmlTypes.size(); iType++) {
				Element xmlType = xmlTypes.next();
	
				MetaConstantGroupCollection theMetaConstantGroupCollection = loadConstantGroupCollections(xmlType);
	
				if (theMetadataDispenser.theFirstMetaConstantGroupCollection == null ) {
					theMetadataDispenser.theFirstMetaConstantGroupCollection = theMetaConstantGroupCollection;
				} else {
					theMetadataDispenser.theLastMetaConstantGroupCollection.theNextSibling = theMetaConstantGroupCollection;
				}
				theMetaConstantGroupCollection.thePreviousSibling = theMetadataDispenser.theLastMetaConstantGroupCollection;
				theMetadataDispenser.theLastMetaConstantGroupCollection = theMetaConstantGroupCollection;
			}
		}
		
		// A missing Classes element returns false and leaves bAlreadyLoaded unset.
		Element     xmlClassesRoot = xmlSystemRoot.getElement("Classes");
		if (xmlClassesRoot != null) {
			Elements     xmlClasses = xmlClassesRoot.getElements();
			for (int iClass = 0; iClass < xmlClasses.size(); iClass++) {
				Element xmlClass = xmlClasses.next();
				
				MetaClass theMetaClass = loadClass(xmlClass, null);
				if (theMetadataDispenser.theFirstClass == null ) {
					theMetadataDispenser.theFirstClass = theMetaClass;
				} else {
					theMetadataDispenser.theLastClass.theNextSibling = theMetaClass;
				}
				theMetaClass.thePrevSibling = theMetadataDispenser.theLastClass;
				theMetadataDispenser.theLastClass = theMetaClass;
			}
			bAlreadyLoaded = true;
		} else {
			return(false);
		}
		return(true);
	}

	/**
	 * Builds a copy of the loaded class tree with every detail marked bUsed, leaves default
	 * listeners out of each top-level copy, and passes the chain to MetadataDocumentGenerator,
	 * whose result is returned. The copies are linked through local first and last pointers and
	 * their own child lists, not into the dispenser's chain.
	 */
	public boolean writeMetaDocument() {
		String sOutputDocumentName;
		
		// The output name is the configuration path followed directly by the metadata document
		// name, or the name alone when there is no configuration path.
		String sConfigPath = theMetadataDispenser.getMetadataUser().getSystemConfigurationPathName();
		if (sConfigPath != null) {
			sOutputDocumentName = sConfigPath + theMetadataDispenser.getMetadataUser().getSystemMetadataDocumentName();
		} else {
			sOutputDocumentName = theMetadataDispenser.getMetadataUser().getSystemMetadataDocumentName();
		}
		// Fallback name used when the metadata user supplies none.
		if (sOutputDocumentName == null) {
			sOutputDocumentName = "metadata.meta";
		}
		// A document read from a file is written back to its own path, overriding the name
		// computed above; in any other mode the computed name is used.
		if (mode == HammerInputStream.FROM_FILE) {
			// if it was loaded from disk, write it back out to the same file
			sOutputDocumentName =  sFullPathName;
		} 
		
		MetaClass theFirstClass = null;
		MetaClass theLastClass = null;
		for (MetaClass theClass = theMetadataDispenser.theFirstClass; theClass != null; theClass = theClass.theNextSibling) {
			// Each copy gets a new MetaClassDetail built from the original's metadata, with bUsed
			// set on the copy.
			MetaClassDetail theClassMetadata = new MetaClassDetail(theClass.getMetadata(),theMetadataDispenser);
			theClassMetadata.bUsed = true;
			MetaClass theNewClass = new MetaClass(theClassMetadata, theMetadataDispenser.theFirstClass, theMetadataDispenser,true);
			if (theMetadataDispenser.iMode == AbaMetaDataUser.DESIGN_MODE) {
				// In DESIGN_MODE each listener name is searched among the default listener names;
				// the empty-body loop stops i at the first match or at the count. With 5 defaults
				// and a match at index 2, i is 2 and the listener is left out; with no match i
				// reaches 5 and the listener is added to the copy.
				for (MetaClassDetail theListener = theClass.theMetadata.theFirstListener; theListener != null; theListener = theListener.theNextClass) {
					int		i = 0;
					String	theListenerName = theListener.sClassName;

					// Is the listener we're about to output a default listener?
					for (i = 0;(i < theMetadataDispenser.getDefaultListenerCount()) && (theListenerName.equals(theMetadataDispenser.theListenerCollection.getDefaultListenerName(i)) == false); i++);
					// Default listeners are not stored in the meta file; only
					// listeners that are not default listeners are added.
					if (i == theMetadataDispenser.getDefaultListenerCount())	theNewClass.addListener(theListenerName, theMetadataDispenser);
				}
			}
			// Top-level copies are linked through theNextSibling only; thePrevSibling is not set
			// on them.
			if (theFirstClass == null) {
				theFirstClass = theNewClass;
			} else {
				theLastClass.theNextSibling = theNewClass;
			}
			theLastClass = theNewClass;
		
			// Subclasses of the original are copied recursively under the new class.
			if (theClass.theFirstClass != null) {
				doMetaDocChildren(theNewClass, theClass.theFirstClass);
			}
		}
		MetadataDocumentGenerator theGenerator = new MetadataDocumentGenerator(sOutputDocumentName, theFirstClass, theLastClass);
		return(theGenerator.GenerateFromMetadata(theMetadataDispenser));
	}

	/**
	 * Copies a sibling chain of subclasses, starting at theFirstClass, under theParentClass: each
	 * copy gets a new detail marked bUsed, is appended to the parent's theFirstClass/theLastClass
	 * chain, and has its own subclasses copied the same way, so the whole subtree is mirrored
	 * depth first.
	 */
	void doMetaDocChildren(MetaClass theParentClass, MetaClass theFirstClass) {
		for (MetaClass theClass = theFirstClass; theClass != null; theClass = theClass.theNextSibling) {
			MetaClassDetail theClassMetadata = new MetaClassDetail(theClass.theMetadata,theMetadataDispenser);
			theClassMetadata.bUsed = true;
			MetaClass theNewClass = new MetaClass(theClassMetadata, theParentClass, theMetadataDispenser,true);
			if (theParentClass.theFirstClass == null) {
				theParentClass.theFirstClass = theNewClass;
			} else {
				theParentClass.theLastClass.theNextSibling = theNewClass;
			}
			theParentClass.theLastClass = theNewClass;
		
			if (theClass.theFirstClass != null) {
				doMetaDocChildren(theNewClass, theClass.theFirstClass);
			}
		}
	}
	
	/**
	 * Returns the flag set through setCustomMetadataComplete; nothing else in this class sets it,
	 * so it stays false until a caller does.
	 */
	public boolean isCustomMetadataComplete() {
		return bLoadingComplete;
	}

	public void setCustomMetadataComplete(boolean bFlag) {
		bLoadingComplete = bFlag;
	}

	public boolean isbAlreadyLoaded() {
		return bAlreadyLoaded;
	}

	/**
	 * Clearing the flag lets the String-based loadMeta variants read the system document again and
	 * rebuild the metadata.
	 */
	public void setbAlreadyLoaded(boolean bAlreadyLoaded) {
		this.bAlreadyLoaded = bAlreadyLoaded;
	}

}
