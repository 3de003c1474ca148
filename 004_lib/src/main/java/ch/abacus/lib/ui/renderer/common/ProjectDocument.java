/*
 * Fills a MetaProject from an XML project document. load parses the stream, copies the optional
 * name, metadata version, NLS documents and program data onto the project, then builds the object
 * tree with loadObjects. loadObjects recurses into each object's Children, adding top-level
 * objects to the project and nested ones to their parent. After the whole tree is built, the
 * dispenser's metadata administrator, when there is one, applies its changes to the project. The
 * getText and getInt helpers turn a missing child element into null and 0.
 */
package ch.abacus.lib.ui.renderer.common;

import electric.xml.Document;
import electric.xml.Element;
import electric.xml.Elements;
import electric.xml.ParseException;

import java.io.InputStream;

/**
 * Reads the project document, an XML file of plain elements:
 *
 * <Project>
 *   <Name>sample.proj</Name>
 *   <MetadataVersion><VersionNumber/><RevisionNumber/><SubrevisionNumber/><BuildNumber/></MetadataVersion>
 *   <NLSDocuments><NLSDocument><Key>K</Key><Document>x.nls</Document></NLSDocument></NLSDocuments>
 *   <ProgramData><ProjectName/><PackageName/><TransientDirectory/><PlatformLookAndFeel/>
 *                <Abalet/><Application/><ClassPath/>...</ProgramData>
 *   <Objects>
 *     <Object>
 *       <Name>JFrame1</Name>
 *       <Type>...</Type>                         MetaType: Name, FullName, FactoryName, Parameters
 *       <Anchoring><Left>true</Left><Right/><Top>true</Top><Bottom/></Anchoring>
 *       <Property><Name>Title</Name><Parameter>...</Parameter>...</Property>
 *       <PreConstructionCode/><PostConstructionCode/><ConstructorParameters/>
 *       <Children><Object>...</Object>...</Children>
 *     </Object>
 *   </Objects>
 * </Project>
 *
 * Property names are those of the class's metadata descriptors; each Parameter is one value
 * (see MetaParameter). Everything but Objects and the object's Name and Type is optional.
 */
public class ProjectDocument
{
    MetaProject theProject;

    public ProjectDocument(MetaProject theProject)
    {
        this.theProject = theProject;
    }

    /**
     * Returns false without touching the project when parsing fails or the root has no Objects
     * element; otherwise it returns true.
     */
    public boolean load(InputStream theStream)
    {
        Element xmlProject;

        try
        {
            xmlProject = new Document(theStream).getRoot();
        }
        catch (ParseException e)
        {
            return false;
        }

        if (xmlProject == null || xmlProject.getElement("Objects") == null)
            return false;

        String sName = getText(xmlProject, "Name");

        if (sName != null)
            theProject.sName = sName;

        Element xmlVersion = xmlProject.getElement("MetadataVersion");

        // When MetadataVersion is present, each missing number becomes 0 through getInt; when it
        // is absent, the project's version fields keep their earlier values.
        if (xmlVersion != null)
        {
            theProject.iMetadataVersion = getInt(xmlVersion, "VersionNumber");
            theProject.iMetadataRevision = getInt(xmlVersion, "RevisionNumber");
            theProject.iMetadataSubrevision = getInt(xmlVersion, "SubrevisionNumber");
            theProject.iMetadataBuild = getInt(xmlVersion, "BuildNumber");
        }

        Element xmlDocuments = xmlProject.getElement("NLSDocuments");

        if (xmlDocuments != null)
        {
            Elements xmlDocs = xmlDocuments.getElements("NLSDocument");

            // A missing Key or Document passes null to HammerNLSAccess.
            for (Element xmlDoc = xmlDocs.next(); xmlDoc != null; xmlDoc = xmlDocs.next())
                theProject.theLocalNLSDocuments.add(new HammerNLSAccess(getText(xmlDoc, "Key"), getText(xmlDoc, "Document")));
        }

        Element xmlProgram = xmlProject.getElement("ProgramData");

        if (xmlProgram != null)
        {
            MetaProgramData theData = theProject.theProgramData;
            // A missing text element sets its program data field to null, replacing any earlier
            // value.
            theData.sProjectName = getText(xmlProgram, "ProjectName");
            theData.sPackageName = getText(xmlProgram, "PackageName");
            theData.sTransientDirectory = getText(xmlProgram, "TransientDirectory");
            theData.sPlatformLookAndFeel = getText(xmlProgram, "PlatformLookAndFeel");
            // Abalet and Application count by presence only, so both <Abalet/> and
            // <Abalet>false</Abalet> set the flag to true.
            theData.bAbalet = xmlProgram.getElement("Abalet") != null;
            theData.bApplication = xmlProgram.getElement("Application") != null;
            Elements xmlPaths = xmlProgram.getElements("ClassPath");

            // Each ClassPath element appends one entry in document order; entries already in the
            // list are kept.
            for (Element xmlPath = xmlPaths.next(); xmlPath != null; xmlPath = xmlPaths.next())
                theData.theAdditionalClassPaths.add(xmlPath.getTextString());
        }

        // The check above guarantees that Objects exists here; top-level objects get a null
        // parent.
        loadObjects(xmlProject.getElement("Objects"), null);

        // objects of a project saved with older metadata get the recorded class and property changes
        MetadataDispenser theDispenser = theProject.getMetadataDispenser();
        // The changes run only after every object exists, so they see the complete tree.
        if (theDispenser != null && theDispenser.theMetaDataAdministrator != null)
            theDispenser.theMetaDataAdministrator.applyChanges(theProject);

        return true;
    }

    private void loadObjects(Element xmlParent, MetaObject theParent)
    {
        Elements xmlObjects = xmlParent.getElements("Object");

        for (Element xmlObject = xmlObjects.next(); xmlObject != null; xmlObject = xmlObjects.next())
        {
            // The type is loaded first because the MetaObject constructor takes the type's name
            // and full name.
            MetaType theType = new MetaType(theProject);
            theType.load(xmlObject.getElement("Type"));

            MetaObject theObject = new MetaObject(getText(xmlObject, "Name"), theType.theName, theType.theFullName,
                                                  theParent, theProject, theProject.iMode, true);
            theObject.theType = theType;

            Element xmlAnchoring = xmlObject.getElement("Anchoring");

            if (xmlAnchoring != null)
            {
                // Only the exact text "true" sets a side; "True", an empty element or a missing
                // one leaves it false.
                theObject.bLeftAnchoring = "true".equals(getText(xmlAnchoring, "Left"));
                theObject.bRightAnchoring = "true".equals(getText(xmlAnchoring, "Right"));
                theObject.bTopAnchoring = "true".equals(getText(xmlAnchoring, "Top"));
                theObject.bBottomAnchoring = "true".equals(getText(xmlAnchoring, "Bottom"));
            }

            Elements xmlProperties = xmlObject.getElements("Property");

            for (Element xmlProperty = xmlProperties.next(); xmlProperty != null; xmlProperty = xmlProperties.next())
            {
                String sName = getText(xmlProperty, "Name");
                // The descriptor is null when the object has no class, so the property is still
                // kept with no metadata behind it.
                MetaProperty theProperty = new MetaProperty(sName, theObject,
                                                            theObject.theClass == null ? null : theObject.theClass.getProperty(sName, true));
                Elements xmlParameters = xmlProperty.getElements("Parameter");
                // i counts the parameters of this property only, restarting at 0 for each
                // Property; for three Parameter elements load receives 0, 1 and 2.
                int i = 0;

                for (Element xmlParameter = xmlParameters.next(); xmlParameter != null; xmlParameter = xmlParameters.next())
                {
                    MetaParameter theParameter = new MetaParameter();
                    theParameter.theDesignProject = theProject;
                    theParameter.load(xmlParameter, i++);
                    theProperty.theIndexedValue.add(theParameter);
                }

                theObject.addProperty(theProperty);
            }

            theObject.sPreConstructionCode = getText(xmlObject, "PreConstructionCode");
            theObject.sPostConstructionCode = getText(xmlObject, "PostConstructionCode");
            theObject.sConstructorParameters = getText(xmlObject, "ConstructorParameters");

            // An object is attached to the project or its parent before its own children are
            // loaded, so each child is added to a parent that is already in the tree.
            if (theParent == null)
                theProject.addObject(theObject);
            else
                theParent.addObject(theObject);

            if (xmlObject.getElement("Children") != null)
                loadObjects(xmlObject.getElement("Children"), theObject);
        }
    }

    /**
     * getElement yields the first child of that name, so any later duplicates are ignored.
     */
    private static String getText(Element xmlParent, String sName)
    {
        Element xmlElement = xmlParent.getElement(sName);

        return xmlElement == null ? null : xmlElement.getTextString();
    }

    private static int getInt(Element xmlParent, String sName)
    {
        String sText = getText(xmlParent, sName);

        // The text is trimmed, so surrounding whitespace is allowed; empty or non-numeric text
        // throws NumberFormatException, which load does not catch.
        return sText == null ? 0 : Integer.parseInt(sText.trim());
    }
}
