/*
 * Keeps each kind of member in a singly linked list with a head and a tail, so the add methods
 * append in constant time and the lookups walk from the head, comparing names. The set methods
 * update the first entry found by name or else append a new one, while the add methods append
 * without any name check. Listeners are separate MetaClassDetail copies chained through
 * theNextClass. They are taken from the dispenser's loaded listener classes or from its default
 * listener collection. The copy constructor hands over references to the source's member nodes, so
 * editing such a node through either object changes it for both.
 */
package ch.abacus.lib.ui.renderer.common;

/**
 * The metadata of one class (or listener) as metadata.meta describes it: names, super class,
 * container type, flags, and the lists of its own properties, methods, member data and
 * listeners. Inherited members are found through MetaClass, which walks up the parent classes.
 */
public class MetaClassDetail {
	/**
	 * The key that getListener, removeListener and addListener compare against when this object
	 * sits in a listener list.
	 */
	public String sClassName;
	public String sFullClassName;
	public String sClassComment = null;
	public String sDisplayClass = null;
	public String sDisplayClassIcon = null;
	public String sDisplayName = null;
	public String sCustomCodeGenerationMethod = "";
	public String sAddListenerMethod = null;
	public String sRemoveListenerMethod = null;
	public String theFactoryName = null;
	public String theDesignEditor = null;

	public boolean bHidden = false;
	public boolean bSkipDecl = false;
	public boolean bDesignBorders = false;
	public boolean bCompositeComponent = false;
	public boolean bDefaultListeners = true;
	public boolean bUsed = false;

	/**
	 * Starts as a fresh object, but the copy constructor replaces it with the source's own
	 * instance, so copies share one container type.
	 */
	public MetaContainerType containerType = new MetaContainerType();

	/**
	 * The counts are raised only by addData, addMethod and addProperties. The set methods leave
	 * them unchanged when they update an existing entry, and DeleteClass resets them to 0.
	 * Listeners have no count.
	 */
	public int iNumberOfProperties = 0;
	public int iNumberOfMethods = 0;
	public int iNumberOfDataElements = 0;

	public MetaPropertyDescriptor theFirstProperty = null;
	/**
	 * Each tail is package-private and is used only to append. Whenever a list's head is non-null,
	 * its tail must point at the last node, or the next append cuts the list.
	 */
	MetaPropertyDescriptor theLastProperty = null;
	public MetaMethod theFirstMethod = null;
	MetaMethod theLastMethod = null;
	public MetaDataMember theFirstData = null;
	MetaDataMember theLastData = null;
	public MetaClassDetail theFirstListener = null;
	MetaClassDetail theLastListener = null;
	/**
	 * Links listener copies of one class together; a newly built copy always starts with this as
	 * null.
	 */
	public MetaClassDetail theNextClass = null;

	String sSuperClassName = "";
	String sFullPathOfSuperClass = "";
	int iVisibility = 0;

	public MetaClassDetail(String sClassName, String sFullClassName) {
		this.sClassName = sClassName;
		this.sFullClassName = sFullClassName;
	}

	/**
	 * Copy of a class's metadata. Properties, methods and member data are shared with the
	 * source; listeners are not copied (MetaClass adds the default ones again).
	 */
	public MetaClassDetail(MetaClassDetail theSource, MetadataDispenser theMetadataDispenser) {
		this(theSource.sClassName, theSource.sFullClassName);
		sClassComment = theSource.sClassComment;
		sDisplayClass = theSource.sDisplayClass;
		sDisplayClassIcon = theSource.sDisplayClassIcon;
		sDisplayName = theSource.sDisplayName;
		sCustomCodeGenerationMethod = theSource.sCustomCodeGenerationMethod;
		sAddListenerMethod = theSource.sAddListenerMethod;
		sRemoveListenerMethod = theSource.sRemoveListenerMethod;
		theFactoryName = theSource.theFactoryName;
		theDesignEditor = theSource.theDesignEditor;
		bHidden = theSource.bHidden;
		bSkipDecl = theSource.bSkipDecl;
		bDesignBorders = theSource.bDesignBorders;
		bCompositeComponent = theSource.bCompositeComponent;
		bDefaultListeners = theSource.bDefaultListeners;
		bUsed = theSource.bUsed;
		// The container type and the list heads and tails below are copied as references, not as
		// new nodes; the counts are copied with them so they match the lists they describe.
		containerType = theSource.containerType;
		iNumberOfProperties = theSource.iNumberOfProperties;
		iNumberOfMethods = theSource.iNumberOfMethods;
		iNumberOfDataElements = theSource.iNumberOfDataElements;
		theFirstProperty = theSource.theFirstProperty;
		theLastProperty = theSource.theLastProperty;
		theFirstMethod = theSource.theFirstMethod;
		theLastMethod = theSource.theLastMethod;
		theFirstData = theSource.theFirstData;
		theLastData = theSource.theLastData;
		sSuperClassName = theSource.sSuperClassName;
		sFullPathOfSuperClass = theSource.sFullPathOfSuperClass;
		iVisibility = theSource.iVisibility;
	}

	/**
	 * Drops the heads and tails of all four lists and zeroes the counts. Names, flags, super class
	 * and container type stay as they are, and nodes shared with copies are left untouched.
	 */
	public void DeleteClass() {
		theFirstProperty = theLastProperty = null;
		theFirstMethod = theLastMethod = null;
		theFirstData = theLastData = null;
		theFirstListener = theLastListener = null;
		iNumberOfProperties = iNumberOfMethods = iNumberOfDataElements = 0;
	}

	public void setSuperClass(String sSuperClassName, String sFullPathOfSuperClass) {
		this.sSuperClassName = sSuperClassName;
		this.sFullPathOfSuperClass = sFullPathOfSuperClass;
	}

	public String getSuperClassName() {
		return sSuperClassName;
	}

	public String getFullPathOfSuperClass() {
		return sFullPathOfSuperClass;
	}

	public void setDisplayClass(String sDisplayClass) {
		this.sDisplayClass = sDisplayClass;
	}

	public void setDisplayClassIcon(String sDisplayClassIcon) {
		this.sDisplayClassIcon = sDisplayClassIcon;
	}

	public void setDisplayName(String sDisplayName) {
		this.sDisplayName = sDisplayName;
	}

	/** 0 none, 1 public, 2 private, 3 protected. */
	public int getVisibility() {
		return iVisibility;
	}

	// listeners

	/**
	 * Adds a copy of the named listener: a listener class the dispenser has loaded, else one of
	 * the default Swing listeners. A name already present or unknown is ignored.
	 */
	public void addListener(String sListenerName, MetadataDispenser theMetadataDispenser) {
		// A listener name already in the list is a no-op, so the same listener is never added
		// twice through this method.
		if (getListener(sListenerName) != null)
			return;
		MetaClassDetail theSource = null;
		// The loop condition stops at the first match, so a loaded listener class wins over a
		// default listener of the same name.
		for (MetaClass theClass = theMetadataDispenser.theFirstListener; theClass != null && theSource == null; theClass = theClass.theNextSibling) {
			if (sListenerName.equals(theClass.theMetadata.sClassName))
				theSource = theClass.theMetadata;
		}
		// Returns -1 for a name outside the default listeners. It is asked even when a loaded
		// class was found, but it is used only when none was.
		int iDefault = theMetadataDispenser.theListenerCollection.getDefaultListenerClass(sListenerName);
		if (theSource == null && iDefault != -1)
			theSource = theMetadataDispenser.theListenerCollection.getDefaultListenerClassMetadata(iDefault);
		if (theSource == null)
			return;
		// A copy is chained rather than the source, because the copy's theNextClass starts null.
		// Linking it leaves the source's own link untouched.
		MetaClassDetail theListener = new MetaClassDetail(theSource, theMetadataDispenser);
		if (theFirstListener == null)
			theFirstListener = theListener;
		else
			theLastListener.theNextClass = theListener;
		theLastListener = theListener;
	}

	public boolean removeListener(String sListenerName) {
		MetaClassDetail thePrevious = null;
		// Keeps the previous node so the match can be unlinked. Example: removing C from A, B, C
		// sets B's link to null and moves the tail to B; removing the only listener leaves head
		// and tail null.
		for (MetaClassDetail theListener = theFirstListener; theListener != null; theListener = theListener.theNextClass) {
			if (sListenerName.equals(theListener.sClassName)) {
				if (thePrevious == null)
					theFirstListener = theListener.theNextClass;
				else
					thePrevious.theNextClass = theListener.theNextClass;
				if (theListener == theLastListener)
					theLastListener = thePrevious;
				// Clears the removed node's link so it no longer drags the rest of the list along.
				theListener.theNextClass = null;
				return true;
			}
			thePrevious = theListener;
		}
		return false;
	}

	public MetaClassDetail getListener(String sListenerName) {
		for (MetaClassDetail theListener = theFirstListener; theListener != null; theListener = theListener.theNextClass) {
			if (sListenerName.equals(theListener.sClassName))
				return theListener;
		}
		return null;
	}

	/**
	 * Relies on addListener skipping names already present, so a second call adds nothing.
	 */
	public void addDefaultListeners(MetadataDispenser theMetadataDispenser) {
		for (int i = 0; i < theMetadataDispenser.getDefaultListenerCount(); i++)
			addListener(theMetadataDispenser.theListenerCollection.getDefaultListenerName(i), theMetadataDispenser);
	}

	// member data

	public void addData(String sName, String sTypeName, String sClassName, String sValue, String sDoc) {
		// Appends even when the name exists. A later entry of the same name then stays behind the
		// first, and getData only ever returns the first.
		MetaDataMember theData = new MetaDataMember(sName, sTypeName, sClassName, sValue, sDoc);
		if (theFirstData == null)
			theFirstData = theData;
		else
			theLastData.setNextData(theData);
		theLastData = theData;
		iNumberOfDataElements++;
	}

	/**
	 * An existing entry is changed in place, so the data count is unchanged.
	 */
	public void setData(String sName, String sTypeName, String sClassName, String sValue, String sDoc) {
		MetaDataMember theData = getData(sName);
		if (theData == null) {
			addData(sName, sTypeName, sClassName, sValue, sDoc);
		} else {
			theData.setTypeName(sTypeName);
			theData.setClassName(sClassName);
			theData.setValue(sValue);
			theData.setDoc(sDoc);
		}
	}

	public MetaDataMember getData(String sName) {
		for (MetaDataMember theData = theFirstData; theData != null; theData = theData.getNextData()) {
			if (sName.equals(theData.getDataName()))
				return theData;
		}
		return null;
	}

	// methods

	public void addMethod(String sName, String sBody, String sDoc) {
		MetaMethod theMethod = new MetaMethod(sName, sBody, sDoc);
		if (theFirstMethod == null)
			theFirstMethod = theMethod;
		else
			theLastMethod.theNextMethod = theMethod;
		theLastMethod = theMethod;
		iNumberOfMethods++;
	}

	public void setMethod(String sName, String sBody, String sDoc) {
		MetaMethod theMethod = getMethod(sName);
		if (theMethod == null) {
			addMethod(sName, sBody, sDoc);
		} else {
			// Applies the same null-to-empty rule as the MetaMethod constructor, so an update and
			// a fresh add store the code the same way.
			theMethod.sCode = (sBody == null) ? "" : sBody;
			theMethod.sDoc = sDoc;
		}
	}

	public MetaMethod getMethod(String sName) {
		for (MetaMethod theMethod = theFirstMethod; theMethod != null; theMethod = theMethod.theNextMethod) {
			if (sName.equals(theMethod.sMethodName))
				return theMethod;
		}
		return null;
	}

	// properties

	public void addProperties(MetaPropertyDescriptor theProperty) {
		if (theFirstProperty == null)
			theFirstProperty = theProperty;
		else
			theLastProperty.theNextProperty = theProperty;
		theLastProperty = theProperty;
		iNumberOfProperties++;
	}

	public void setProperty(MetadataDispenser theMetadataDispenser, String sName, String sTypeName, String sClassName,
			String[] sValueChoices, String sDoc, String sDefaultValue, String sSetName, String sGetName,
			String sParseName, String sIncludeTypeConstants, int iOrder) {
		// The new descriptor is built first so that its constructor settles the type name, class
		// name and value choices. When the name exists, only those three are taken from it, the
		// rest come straight from the arguments, and the old object stays in the list.
		MetaPropertyDescriptor theNew = new MetaPropertyDescriptor(sName, sTypeName, sClassName, sValueChoices, sDoc,
				sDefaultValue, sSetName, sGetName, sParseName, sIncludeTypeConstants, iOrder, theMetadataDispenser, this);
		MetaPropertyDescriptor theOld = getProperty(sName);
		if (theOld == null) {
			addProperties(theNew);
			return;
		}
		theOld.sTypeName = theNew.sTypeName;
		theOld.sClassName = theNew.sClassName;
		theOld.sValueChoices = theNew.sValueChoices;
		theOld.sDoc = sDoc;
		theOld.sDefaultValue = sDefaultValue;
		theOld.sSetMethod = sSetName;
		theOld.sGetMethod = sGetName;
		theOld.sHelperClass = sParseName;
		theOld.sIncludeTypeConstants = sIncludeTypeConstants;
		theOld.iOrder = iOrder;
	}

	/** The own property of that name; a dotted name such as "Size.Width" gives the sub-property. */
	public MetaPropertyDescriptor getProperty(String sName) {
		return MetaPropertyDescriptor.find(theFirstProperty, sName);
	}
}
