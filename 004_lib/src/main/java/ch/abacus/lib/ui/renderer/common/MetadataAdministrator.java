/*
 * Reads one metadata version's four-part number and its change records from XML, and replays those
 * changes onto the objects of a project saved under an older metadata version. Each instance links
 * to an instance built from the nested PreviousVersion element, so the chain runs from newest to
 * oldest. The public applyChanges first hands the project to every link, then each link applies
 * its older neighbour's changes before its own, but only while that neighbour's magnitude exceeds
 * the project's saved version. Counting and describing changes use the same offset scheme,
 * numbering an older link's changes before this link's.
 */
package ch.abacus.lib.ui.renderer.common;

import electric.xml.Element;
import electric.xml.Elements;

public class MetadataAdministrator
{
	/**
	 * Next older version in the chain, or null when the XML had no PreviousVersion element; every
	 * recursive step stops at a null link.
	 */
	MetadataAdministrator thePreviousVersioning;

	/**
	 * The four parts stay 0 when their element is absent, and calculateVersionMagnitude combines
	 * them for ordering.
	 */
	public int iVersionNumber = 0;
	public int iSubrevisionNumber = 0;
	public int iRevisionNumber = 0;
	public int iBuildNumber = 0;
	
	/**
	 * Set through setDesignProject; applyChanges() always dereferences it, and the count and
	 * description methods do so whenever an older link exists, so it must be set before any of
	 * them run.
	 */
	MetaProject theDesignProject;
	/**
	 * Only this version's own changes, kept in the order the XML lists them.
	 */
	MetadataChanges theChanges = new MetadataChanges();

	/**
	 * Builds the whole chain recursively, one instance per nested PreviousVersion; the dispenser
	 * is only passed down to the older links.
	 */
	public MetadataAdministrator(MetadataDispenser theMetadataDispenser, Element xmlVersion)
	{
		Element xmlVersionNumber = xmlVersion.getElement("VersionNumber");
		if ( xmlVersionNumber != null )
		{
			// Text that is not a decimal integer makes the Integer constructor throw
			// NumberFormatException, which ends construction of the whole chain.
			Integer theVersionNumber = new Integer(xmlVersionNumber.getTextString());
			iVersionNumber = theVersionNumber.intValue();
		}
		Element xmlRevisionNumber = xmlVersion.getElement("RevisionNumber");
		if ( xmlRevisionNumber != null )
		{
			Integer theRevisionNumber = new Integer(xmlRevisionNumber.getTextString());
			iRevisionNumber = theRevisionNumber.intValue();
		}
		Element xmlSubrevisionNumber = xmlVersion.getElement("SubrevisionNumber");
		if ( xmlSubrevisionNumber != null )
		{
			Integer theSubrevisionNumber = new Integer(xmlSubrevisionNumber.getTextString());
			iSubrevisionNumber = theSubrevisionNumber.intValue();
		}
		Element xmlBuildNumber = xmlVersion.getElement("BuildNumber");
		if ( xmlBuildNumber != null )
		{
			Integer theBuildNumber = new Integer(xmlBuildNumber.getTextString());
			iBuildNumber = theBuildNumber.intValue();
		}
		// the changes that lead to this version, and the administration of the version before
		load(xmlVersion.getElement("WhatChanged"));
		Element xmlPreviousVersion = xmlVersion.getElement("PreviousVersion");
		if ( xmlPreviousVersion != null )
		{
			thePreviousVersioning = new MetadataAdministrator(theMetadataDispenser, xmlPreviousVersion);
		}
	}

	/**
	 * Turns the WhatChanged element into change records; a missing element leaves the change list
	 * empty. Each Classes element's text is the class name, and its Command child picks the kind
	 * of change, compared case-insensitively; an unknown or missing command records nothing for
	 * the class itself.
	 */
	private void load(Element xmlWhatChanged)
	{
		if ( xmlWhatChanged == null )
		{
			return;
		}

		Elements xmlConstants = xmlWhatChanged.getElements("Constants");
		int iConstantCount = xmlConstants.size();
		for ( int i=0; i<iConstantCount; i++ )
		{
			// Constants are skipped, not yet processed
			xmlConstants.next();
		}

		Elements xmlClasses = xmlWhatChanged.getElements("Classes");
		int iClassCount = xmlClasses.size();
		for ( int i=0; i<iClassCount; i++ )
		{
			Element xmlClass = xmlClasses.next();
			// The class element's text is the class name that every class and property record
			// below refers to.
			String sClass = xmlClass.getTextString();
			Element xmlCommand = xmlClass.getElement("Command");
			if ( xmlCommand != null )
			{
				String sCommand = xmlCommand.getTextString();
				if ( sCommand.equalsIgnoreCase("add") )
				{
					MetadataChange theEvent = MetadataChange.createClassAdditionTrace(sClass);
					theChanges.addChange(theEvent);
				}
				else if ( sCommand.equalsIgnoreCase("delete") )
				{
					MetadataChange theEvent = MetadataChange.createClassRemovalTrace(sClass);
					theChanges.addChange(theEvent);
				}
				else if ( sCommand.equalsIgnoreCase("data") )
				{
					String sNewFactory = null;
					String sNewType = null;
					String sNewLongType = null;
					String sOldFactory = null;
					String sOldType = null;
					String sOldLongType = null;

					// Factory, Type and LongType are each optional; a group that is absent leaves
					// both its old and new names null in the record.
					Element xmlFactory = xmlClass.getElement("Factory");
					Element xmlType = xmlClass.getElement("Type");
					Element xmlLongType = xmlClass.getElement("LongType");
					if ( xmlFactory != null )
					{
						Element xmlOldName = xmlFactory.getElement("OldName");
						sOldFactory = xmlOldName.getTextString();
						Element xmlNewName = xmlFactory.getElement("NewName");
						sNewFactory = xmlNewName.getTextString();
					}
					if ( xmlType != null )
					{
						Element xmlOldName = xmlType.getElement("OldName");
						sOldType = xmlOldName.getTextString();
						Element xmlNewName = xmlType.getElement("NewName");
						sNewType = xmlNewName.getTextString();
					}
					if ( xmlLongType != null )
					{
						Element xmlOldName = xmlLongType.getElement("OldName");
						sOldLongType = xmlOldName.getTextString();
						Element xmlNewName = xmlLongType.getElement("NewName");
						sNewLongType = xmlNewName.getTextString();
					}

					MetadataChange theEvent = MetadataChange.createClassInformationChangedTrace(sNewFactory, sNewType, sNewLongType,
																								sOldFactory, sOldType, sOldLongType);
					theChanges.addChange(theEvent);
				}
				else if ( sCommand.equalsIgnoreCase("name") )
				{
					// For a rename, sClass holds the new class name and the OldName child the
					// previous one, which may stay null.
					Element xmlOldName = xmlClass.getElement("OldName");
					String sOldClass = null;
					if ( xmlOldName != null )
					{
						sOldClass = xmlOldName.getTextString();
					}

					MetadataChange theEvent = MetadataChange.createClassNameChangedTrace(sOldClass, sClass);
					theChanges.addChange(theEvent);
				}
			}

			// Property children are processed whatever the class command was, each one under this
			// class name.
			Elements xmlProperties = xmlClass.getElements("Property");
			int iPropertyCount = xmlProperties.size();
			for ( int j=0; j<iPropertyCount; j++ )
			{
				Element xmlProperty = xmlProperties.next();
				String sProperty = xmlProperty.getTextString();
				Element xmlPropertyCommand = xmlProperty.getElement("Command");
				if ( xmlPropertyCommand != null )
				{
					String sCommand = xmlPropertyCommand.getTextString();
					if ( sCommand.equalsIgnoreCase("add") )
					{
						MetadataChange theEvent = MetadataChange.createPropertyAdditionTrace(sProperty);
						theChanges.addChange(theEvent);
					}
					else if ( sCommand.equalsIgnoreCase("delete") )
					{
						MetadataChange theEvent = MetadataChange.createPropertyRemovalTrace(sProperty);
						// The removal factory receives only the property name, so the class is
						// filled in here; applyChanges matches objects on sOldClassName.
						theEvent.sOldClassName = sClass;
						theChanges.addChange(theEvent);
					}
					else if ( sCommand.equalsIgnoreCase("type") )
					{
						String sNewType = null;
						String sOldType = null;

						Element xmlType = xmlProperty.getElement("Type");
						if ( xmlType != null )
						{
							Element xmlOldName = xmlType.getElement("OldName");
							sOldType = xmlOldName.getTextString();
							Element xmlNewName = xmlType.getElement("NewName");
							sNewType = xmlNewName.getTextString();
						}

						MetadataChange theEvent = MetadataChange.createPropertyTypeChangedTrace(sClass, sProperty, sOldType, sNewType);
						theChanges.addChange(theEvent);
					}
					else if ( sCommand.equalsIgnoreCase("name") )
					{
						Element xmlOldName = xmlProperty.getElement("OldName");
						String sOldProperty = null;
						if ( xmlOldName != null )
						{
							sOldProperty = xmlOldName.getTextString();
						}

						MetadataChange theEvent = MetadataChange.createPropertyNameChangedTrace(sClass, sProperty, sOldProperty);
						theChanges.addChange(theEvent);
					}
				}
			}
		}
	}

	/**
	 * Packs the parts into base-256 positions so that magnitudes order like versions, e.g. version
	 * 2, revision 1, subrevision 3, build 5 gives 5 + 768 + 65536 + 33554432 = 33620741. The
	 * ordering holds only while revision, subrevision and build stay below 256.
	 */
	public static int calculateVersionMagnitude(int version, int revision, int subrevision, int build)
	{
		return build + 256*subrevision + 65536*revision + 16777216*version;
	}

	public int calculateVersionMagnitude()
	{
		return iBuildNumber + 256*iSubrevisionNumber + 65536*iRevisionNumber + 16777216*iVersionNumber;
	}

	/**
	 * Counts the changes that apply to the design project: this link's own changes plus those of
	 * each older link whose magnitude exceeds the project's version. E.g. with chain A → B → C and
	 * the project older than B but not older than C, the result is A's count plus B's count.
	 */
	int getChangeCount()
	{
		// Calculate nescessary offset
		int iChanges = 0;
		if ( ( thePreviousVersioning != null ) &&
			 ( thePreviousVersioning.calculateVersionMagnitude() > calculateVersionMagnitude(theDesignProject.iMetadataVersion,
																							theDesignProject.iMetadataRevision,
																							theDesignProject.iMetadataSubrevision,
																							theDesignProject.iMetadataBuild) ) )
		{
			// Previous version of changes to apply
			iChanges = thePreviousVersioning.getChangeCount();
		}

		// Add this change trace
		int iCount = theChanges.getChangeCount();
		iChanges += iCount;

		return iChanges;
	}

	/**
	 * Resolves a global index with older changes first: if the qualifying older links hold 3
	 * changes, index 4 maps to this link's change 1. An index beyond this link's count makes
	 * ArrayList.get throw rather than return null.
	 */
	String getChangeDescription(int iChange)
	{
		// Calculate nescessary offset
		int iPreviousChanges = 0;
		if ( ( thePreviousVersioning != null ) &&
			 ( thePreviousVersioning.calculateVersionMagnitude() > calculateVersionMagnitude(theDesignProject.iMetadataVersion,
																							theDesignProject.iMetadataRevision,
																							theDesignProject.iMetadataSubrevision,
																							theDesignProject.iMetadataBuild) ) )
		{
			// Previous version of changes to apply
			iPreviousChanges = thePreviousVersioning.getChangeCount();
		}

		if ( iChange < iPreviousChanges )
		{
			// Get previous version
			return thePreviousVersioning.getChangeDescription(iChange);
		}
		else
		{
			iChange -= iPreviousChanges;
		}

		// Apply change
		MetadataChange theChange = theChanges.getChange(iChange);
		if ( theChange != null )
		{
			return theChange.getDescription();
		}

		return null;
	}

	/**
	 * Hands the project to every link down the chain, because each link reads it when deciding
	 * whether its older neighbour still applies.
	 */
	void setDesignProject(MetaProject theProject)
	{
		theDesignProject = theProject;
		if ( thePreviousVersioning != null )
		{
			thePreviousVersioning.setDesignProject(theProject);
		}
	}

	/**
	 * Applies the recorded changes to the objects of a project that was saved with an older
	 * metadata version; a project of this version or newer is left alone. Returns false if an
	 * object uses a removed class or property.
	 */
	public boolean applyChanges(MetaProject theProject)
	{
		setDesignProject(theProject);
		if ( calculateVersionMagnitude() <= calculateVersionMagnitude(theProject.iMetadataVersion,
																	   theProject.iMetadataRevision,
																	   theProject.iMetadataSubrevision,
																	   theProject.iMetadataBuild) )
		{
			return true;
		}
		return applyChanges();
	}

	/**
	 * Visits every top-level object and its subtree; the &= keeps processing after a false, so all
	 * objects are updated and the result is false if any object uses a removed class or property.
	 */
	boolean applyChanges()
	{
		// Walk through all objects
		boolean bRetVal = true;
		MetaObject theObject = theDesignProject.getFirstObject();
		while ( theObject != null )
		{
			bRetVal &= applyChangesToTree(theObject);
			theObject = theObject.theNextObject;
		}
		
		return bRetVal;
	}

	/**
	 * Pre-order walk: the object first, then each child subtree through the sibling links.
	 */
	private boolean applyChangesToTree(MetaObject theObject)
	{
		boolean bRetVal = applyChanges(theObject);
		for ( MetaObject theChild = theObject.theFirstChild; theChild != null; theChild = theChild.theNextObject )
		{
			bRetVal &= applyChangesToTree(theChild);
		}
		return bRetVal;
	}

	/**
	 * Older changes run first, so renames chain: if B renames X to Y and A renames Y to Z, an
	 * object of class X ends up as Z. Returns false when any change here or in an older link marks
	 * the object's class or one of its properties as removed.
	 */
	private boolean applyChanges(MetaObject theObject)
	{
		// Calculate nescessary offset
		boolean bRetVal = true;
		if ( ( thePreviousVersioning != null ) &&
			 ( thePreviousVersioning.calculateVersionMagnitude() > calculateVersionMagnitude(theDesignProject.iMetadataVersion,
																							theDesignProject.iMetadataRevision,
																							theDesignProject.iMetadataSubrevision,
																							theDesignProject.iMetadataBuild) ) )
		{
			// Previous version of changes to apply
			bRetVal = thePreviousVersioning.applyChanges(theObject);
		}

		// Apply this change trace
		int iChangeCount = theChanges.getChangeCount();
		for ( int i=0; i<iChangeCount; i++ )
		{
			// Apply change
			MetadataChange theChange = theChanges.getChange(i);
			// Every case compares the object's current type name, so a rename earlier in this loop
			// decides which later changes match; additions fall to the default case and change
			// nothing.
			switch ( theChange.iChangeType )
			{
			case MetadataChange.CLASS_REMOVED:
				{
					// Search object
					if ( theObject.theType.theName.equals(theChange.sOldClassName) )
					{
						// Signal removal
						bRetVal = false;
					}
				}
				break;
			case MetadataChange.PROPERTY_REMOVED:
				{
					// Search object
					if ( theObject.theType.theName.equals(theChange.sOldClassName) )
					{
						// Check property
						MetaProperty theProperty = theObject.getPropertyMetadata(theChange.sOldPropertyName);
						if ( theProperty != null )
						{
							// Signal removal
							bRetVal = false;
						}
					}
				}
				break;
			case MetadataChange.CLASS_RENAMED:
				{
					// Search object
					if ( theObject.theType.theName.equals(theChange.sOldClassName) )
					{
						// Only the new name is given here; relinkClass then fills in the class,
						// the property descriptors and any missing full and factory names.
						theObject.theType = new MetaType(theChange.sNewClassName, theDesignProject);
						relinkClass(theObject);
					}
				}
				break;
			case MetadataChange.PROPERTY_RENAMED:
				{
					// Search object
					if ( theObject.theType.theName.equals(theChange.sOldClassName) )
					{
						// Check property
						MetaProperty theProperty = theObject.getPropertyMetadata(theChange.sOldPropertyName);
						if ( theProperty != null )
						{
							// The property keeps its value and only takes the new name; its
							// descriptor is refreshed only when the object already has a class.
							theProperty.theName = theChange.sNewPropertyName;
							if ( theObject.theClass != null )
							{
								theProperty.thePropertyInfo = theObject.theClass.getProperty(theChange.sNewPropertyName, true);
							}
						}
					}
				}
				break;
			case MetadataChange.CLASS_CHANGED:
				{
					// Search object
					if ( theObject.theType.theName.equals(theChange.sOldClassName) )
					{
						// Unlike a plain rename, this record also carries the new long type and
						// factory names for the type.
						theObject.theType = new MetaType(theChange.sNewClassName,
														 theChange.sNewTypeLongName,
														 theChange.sNewFactoryName,
														 theDesignProject);
						relinkClass(theObject);
					}
				}
				break;
			case MetadataChange.PROPERTY_TYPE_CHANGED:
				{
					// Search object
					if ( theObject.theType.theName.equals(theChange.sOldClassName) )
					{
						// Check property
						MetaProperty theProperty = theObject.getPropertyMetadata(theChange.sOldPropertyName);
						// Only the first indexed parameter gets the new simple type.
						if ( theProperty != null )
						{
							// Set new type of the first parameter
							((MetaParameter) theProperty.theIndexedValue.get(0)).theSimpleType = theChange.sNewPropertyType;
						}
					}
				}
				break;
			default:
				break;
			}
		}

		return bRetVal;
	}

	// The object takes the metadata class of its new type name, and each property the class's
	// descriptor; the type gets the class's full and factory names where the change gave none.
	private void relinkClass(MetaObject theObject)
	{
		// When the project has no class of that name, the object keeps its previous class and
		// property descriptors.
		MetaClass theClass = theDesignProject.findClass(theObject.theType.theName);
		if ( theClass != null )
		{
			theObject.theClass = theClass;
			for ( MetaProperty theProperty = theObject.theFirstProperty; theProperty != null; theProperty = theProperty.theNextProperty )
			{
				theProperty.thePropertyInfo = theClass.getProperty(theProperty.theName, true);
			}
			if ( theObject.theType.theFullName == null )
			{
				theObject.theType.theFullName = theClass.theMetadata.sFullClassName;
				theObject.theType.theFactoryName = theClass.theMetadata.theFactoryName;
			}
		}
	}
}
