/*
 * Turns a design project's tree of meta objects into the source text of one Java rendering class,
 * then joins and formats that text. generateProjectCode drives the run: it writes the prolog
 * (imports, class header, constructor, and the opening of addAllComponents), recurses through
 * every object with generateObjectCode, and finishes with the epilog, which declares constants and
 * generated identifiers. Each step appends fragments to separate string sections of a
 * BufferCollection, and getFormattedSource joins those sections in a fixed order. Per-object facts
 * such as identifier and container name live in a lookup table keyed by object name. Constant and
 * identifier tracking is shared between parameter code generation and the epilog. The template
 * helpers at the end copy fixed template files, replacing a placeholder with a base name.
 */
package ch.abacus.lib.ui.renderer.common.generator;

import ch.abacus.lib.ui.renderer.common.HammerException;
import ch.abacus.lib.ui.renderer.common.HammerNLSAccess;
import ch.abacus.lib.ui.renderer.common.ListenerCollection;
import ch.abacus.lib.ui.renderer.common.ListenerDiscriminator;
import ch.abacus.lib.ui.renderer.common.ListenerEntry;
import ch.abacus.lib.ui.renderer.common.MetaClass;
import ch.abacus.lib.ui.renderer.common.MetaClassDetail;
import ch.abacus.lib.ui.renderer.common.MetaConstantGroup;
import ch.abacus.lib.ui.renderer.common.MetaConstantGroupCollection;
import ch.abacus.lib.ui.renderer.common.MetaContainerType;
import ch.abacus.lib.ui.renderer.common.MetaMethod;
import ch.abacus.lib.ui.renderer.common.MetaMethodLinkage;
import ch.abacus.lib.ui.renderer.common.MetaObject;
import ch.abacus.lib.ui.renderer.common.MetaParameter;
import ch.abacus.lib.ui.renderer.common.MetaProject;
import ch.abacus.lib.ui.renderer.common.MetaProperty;
import ch.abacus.lib.ui.renderer.common.MetaPropertyDescriptor;
import ch.abacus.lib.ui.renderer.common.ProjectDocument;

import com.ibm.cf.CodeFormatter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * One instance carries state across a whole run; generateProjectCode clears the constant and
 * identifier maps, but the declaration, accessor, property, attachment and event sections keep
 * accumulating until reset() or a new instance is used.
 */
public class DropletCodeGenerator implements ProjectCodeGenerator
{

    ProjectDocument theDocument;
    /**
     * Holds "class|?|group|?|key" strings added by doCodeGenerationForConstants; the contains
     * check keeps entries unique, and generateEpilogCode splits each one into a field declaration
     * and an initialisation.
     */
    public Vector vectorConstants = new Vector(0);
    /**
     * makeIdentifier stores entries here under "class|*|identifier" with the source value as the
     * map value; generateEpilogCode splits each key back into class and identifier.
     */
    HashMap Variables = new HashMap();
    /**
     * Maps a class name to the last counter used for it as an Integer, so makeIdentifier can
     * number identifiers per class.
     */
    HashMap VariableClasses = new HashMap();
    BufferCollection theBufferCollection = new BufferCollection();

    /**
     * Per-object attributes keyed "objectName|attribute", so two objects with the same name share
     * all their entries.
     */
    HashMap theLookupTable = new HashMap();
    /**
     * Supplies the add-listener method for each listener class when generateObjectEventClasses
     * emits registration calls.
     */
    ListenerCollection theListenerCollection = new ListenerCollection();

    public DropletCodeGenerator(ProjectDocument theDocument)
    {
        this.theDocument = theDocument;
    }

    public ProjectDocument getProjectDocument()
    {
        return theDocument;
    }

    public void setProjectDocument(ProjectDocument theDocument)
    {
        this.theDocument = theDocument;
    }

    /**
     * Returns null for any attribute never set for this object name.
     */
    private String getValue(MetaObject theObject, String sKey)
    {
        sKey = theObject.getName() + "|" + sKey;
        return (String) theLookupTable.get(sKey);
    }

    private void setValue(MetaObject theObject, String sKey, String sValue)
    {
        sKey = theObject.getName() + "|" + sKey;
        theLookupTable.put(sKey, sValue);
    }

    /**
     * Only generateObjectCode sets the identifier, and only for objects that are neither frames
     * nor abalets, so this returns null for objects that never went through that branch.
     */
    private String getIdentifier(MetaObject theObject)
    {
        return getValue(theObject, "Identifier");
    }

    private void setIdentifier(MetaObject theObject, String value)
    {
        setValue(theObject, "Identifier", value);
    }

    /**
     * Set by generateAttachmentCode while processing a container and read when that container's
     * descendants attach; pre-order recursion processes the container first.
     */
    private String getContainerName(MetaObject theObject)
    {
        return getValue(theObject, "ContainerName");
    }

    private void setContainerName(MetaObject theObject, String value)
    {
        setValue(theObject, "ContainerName", value);
    }

    private String getLayoutName(MetaObject theObject)
    {
        return getValue(theObject, "LayoutName");
    }

    private void setLayoutName(MetaObject theObject, String value)
    {
        setValue(theObject, "LayoutName", value);
    }

    private String getGroupName(MetaObject theObject)
    {
        return getValue(theObject, "GroupName");
    }

    private void setGroupName(MetaObject theObject, String value)
    {
        setValue(theObject, "GroupName", value);
    }

    public void generateObjectCode(MetaObject theObject) throws HammerException
    {
        // Keeps the project name up to its first dot, so "Orders.proj" becomes "Orders".
        String sProjectName = (theObject.theDesignProject).getName();
        int iIndex = sProjectName.indexOf(".");
        if (iIndex != -1)
            sProjectName = sProjectName.substring(0, iIndex);

        /* Do object code - then recurse children */
        if (!theObject.isFrame() && !theObject.isAbalet())
        {
            // The object name is used as its variable name
            setIdentifier(theObject, theObject.getName());

            // Next generate the member, the accessor and the builder
            generateMember(theObject);
            // The accessor and builder both read the identifier stored just above, so
            // setIdentifier must run before them.
            generateAccessor(theObject);
            // Builder lines go into the assignment section, which is the body of addAllComponents
            // opened by the prolog.
            generateBuilder(theObject);

            // Do properties next
            generatePropertySettings(theObject);

            // Do attachment last
            generateAttachmentCode(theObject);
        }

        // If it is a frame or an abalet
        else
        {
            // Frames and abalets get only an accessor and container set-up; they have no member,
            // builder or property method.
            generateAccessor(theObject);
            generateAttachmentCode(theObject);
        }

        // Children are handled after their parent, so the parent's container name is already
        // recorded when a child generates its addComponent call.
        for (MetaObject objTest = theObject.theFirstChild; objTest != null; objTest = objTest.theNextObject)
        {
            generateObjectCode(objTest);
        }
    }

    public void generateMember(MetaObject theObject)
    {
        // Keeps the text after the last dot, so "a.b.Button" becomes "Button"; a name without a
        // dot stays whole because lastIndexOf returns -1.
        String sClassName = theObject.theClass.theMetadata.sFullClassName;
        int iLastDot = sClassName.lastIndexOf(".");
        sClassName = sClassName.substring(iLastDot + 1);

        // The declared type is DropletCustomComponent whatever the object's meta class is.
        String sDeclaration = "    private DropletCustomComponent " + getIdentifier(theObject) + ";";

        // Appended after the class header and fields that generatePrologCode wrote into the
        // declaration section.
        this.theBufferCollection.sDeclBuffer = this.theBufferCollection.sDeclBuffer + sDeclaration;
        this.theBufferCollection.sDeclBuffer = this.theBufferCollection.sDeclBuffer + "\r\n";
    }

    public void generateAccessor(MetaObject theObject)
    {
        String sClassName = theObject.theClass.theMetadata.sFullClassName;
        int iLastDot = sClassName.lastIndexOf(".");
        sClassName = sClassName.substring(iLastDot + 1);

        // Only the project's first object also gets getRenderingDestination, which returns the
        // generated class's thePanel field.
        if (theObject.equals(theObject.theDesignProject.getFirstObject()))
        {
            String sAccessorCode = "public Object getRenderingDestination() {\r\n";
            sAccessorCode += "return this.thePanel;\r\n}\r\n\r\n";

            this.theBufferCollection.sAccessorBuffer = this.theBufferCollection.sAccessorBuffer + sAccessorCode;
        }

        // The object name is used exactly as stored, so object "btnOk" yields "public
        // DropletCustomComponent getbtnOk()" with no capitalisation.
        String sAccessorCode = "public DropletCustomComponent get" + theObject.getName() + "() {\r\n";
        sAccessorCode += "return " + getIdentifier(theObject) + ";\r\n}\r\n\r\n";

        this.theBufferCollection.sAccessorBuffer = this.theBufferCollection.sAccessorBuffer + sAccessorCode;
    }

    public void generateBuilder(MetaObject theObject)
    {
        String sClassName = theObject.theClass.theMetadata.sFullClassName;
        int iLastDot = sClassName.lastIndexOf(".");
        sClassName = sClassName.substring(iLastDot + 1);

        // For identifier "btnOk" with metadata class name "Button" this produces btnOk =
        // (DropletCustomComponent) theRenderer.createInterfaceObject("btnOk", "Button"); the short
        // class name comes from the metadata, not from the full name.
        String sBuildCode = getIdentifier(theObject) + " = (" + "DropletCustomComponent" + ") theRenderer.createInterfaceObject(\"" + theObject.getName() + "\", \"" + theObject.theClass.theMetadata.sClassName + "\");";

        this.theBufferCollection.sAssignmentBuffer = this.theBufferCollection.sAssignmentBuffer + sBuildCode;
        this.theBufferCollection.sAssignmentBuffer = this.theBufferCollection.sAssignmentBuffer + "\r\n";
    }

    /**
     * Builds a method set_<identifier>_properties that holds one statement per property with a
     * non-empty set method, followed by this object's listener registrations, and records a call
     * to it in the property-call section.
     */
    public void generatePropertySettings(MetaObject theObject) throws HammerException
    {
        String sSetCode = "";
        MetaProperty theProperty = theObject.theFirstProperty;

        String metaClassName = theObject.theType.theName;

        while (theProperty != null)
        {
            // The argument list is built for every property, even those that later emit nothing;
            // this call can throw HammerException from the constant resolution below it.
            String sPropertySet = generatePropertyCode(theProperty);

            // Properties with no descriptor, a null set method or an empty set method produce no
            // statement.
            if (theProperty.thePropertyInfo != null)
            {
                String sSetMethod = theProperty.thePropertyInfo.getSetMethod();

                if (sSetMethod != null)
                {
                    if (sSetMethod.length() > 0)
                    {
                        String sObjectPrefix = "";

                        if (sSetMethod.equals("setSize"))
                        {
                            // These five setters are emitted as direct calls; for example setSize
                            // with arguments "100,20" gives btnOk.setSize(100,20); in the method
                            // body.
                            sSetCode += sObjectPrefix + getIdentifier(theObject) + ".setSize(" + sPropertySet + ")";
                            sSetCode += ";\r\n";
                        }

                        else if (sSetMethod.equals("setLocation"))
                        {
                            sSetCode += sObjectPrefix + getIdentifier(theObject) + ".setLocation(" + sPropertySet + ")";
                            sSetCode += ";\r\n";
                        }

                        else if (sSetMethod.equals("setBackground"))
                        {
                            // Any set method outside this fixed list falls through to the generic
                            // remote-attribute calls below, chosen by the descriptor's
                            // object-reference flag.
                            sSetCode += sObjectPrefix + getIdentifier(theObject) + ".setBackground(" + sPropertySet + ")";
                            sSetCode += ";\r\n";
                        }

                        else if (sSetMethod.equals("setForeground"))
                        {
                            sSetCode += sObjectPrefix + getIdentifier(theObject) + ".setForeground(" + sPropertySet + ")";
                            sSetCode += ";\r\n";
                        }

                        else if (sSetMethod.equals("setFont"))
                        {
                            sSetCode += sObjectPrefix + getIdentifier(theObject) + ".setFont(" + sPropertySet + ")";
                            sSetCode += ";\r\n";
                        }

                        else if (sSetMethod != null && sSetMethod.length() > 0 && theProperty.thePropertyInfo.bObjectReference == false)
                        {
                            // ### Primitives
                            sSetCode += getIdentifier(theObject) + ".setRemoteAttributeValue(" + "\"" + theProperty.thePropertyInfo.getName() + "\"," + sPropertySet + ")";
                            sSetCode += ";\r\n";
                        }

                        else if (sSetMethod != null && sSetMethod.length() > 0 && theProperty.thePropertyInfo.bObjectReference == true)
                        {
                            String sProjectName = (theObject.theDesignProject).getName();
                            int iIndex = sProjectName.indexOf(".");
                            if (iIndex != -1)
                                sProjectName = sProjectName.substring(0, iIndex);

                            // Object-reference properties use setRemoteAttributeObjectReference,
                            // with the same shape of descriptor name plus the comma-joined
                            // argument text.
                            sSetCode += getIdentifier(theObject) + ".setRemoteAttributeObjectReference(" + "\"" + theProperty.thePropertyInfo.getName() + "\"," + sPropertySet + ")";
                            sSetCode += ";\r\n";
                        }
                    }
                }
            }

            theProperty = theProperty.theNextProperty;
        }

        // Listener registrations are appended after the property statements, so they run last
        // inside the same generated method.
        sSetCode = generateObjectEventClasses(sSetCode, theObject);

        // Create the property method
        StringBuilder sPropertyMethodBuffer = new StringBuilder();
        sPropertyMethodBuffer.append(theBufferCollection.sPropertyMethodBuffer);
        // For identifier "btnOk" this opens "void set_btnOk_properties(AbaRendererInterface
        // theRenderer) {".
        sPropertyMethodBuffer.append("\r\nvoid set_").append(getIdentifier(theObject)).append("_properties(AbaRendererInterface theRenderer) {\r\n");
        sPropertyMethodBuffer.append(sSetCode);
        sPropertyMethodBuffer.append("\r\n}\r\n");
        theBufferCollection.sPropertyMethodBuffer = sPropertyMethodBuffer.toString();

        // JSSDataSource properties are set before all others
        if (metaClassName.equalsIgnoreCase("JSSDataSource"))
        {
            // Data-source calls are prepended, so if data sources A and then B are processed, the
            // section begins with B's call, then A's, then all the others.
            theBufferCollection.sPropertyBuffer = "set_" + getIdentifier(theObject) + "_properties(theRenderer);\r\n" + theBufferCollection.sPropertyBuffer;
        }
        else
        {
            StringBuilder sPropertyBuffer = new StringBuilder();

            sPropertyBuffer.append(theBufferCollection.sPropertyBuffer);
            // All other objects' calls are appended in tree order.
            sPropertyBuffer.append("set_").append(getIdentifier(theObject)).append("_properties(theRenderer);\r\n");
            theBufferCollection.sPropertyBuffer = sPropertyBuffer.toString();
        }
    }

    /**
     * Does two things: it records how this object acts as a container for later children, and it
     * emits the code that attaches the object to its nearest visual container.
     */
    public void generateAttachmentCode(MetaObject theObject)
    {
        int iContainerType = theObject.getContainerType();
        String sLayoutConstruction = "";

        switch (iContainerType)
        {

            case MetaContainerType.CONTAINER_PANEL:
            case MetaContainerType.CONTAINER_BUTTONGROUP:
            case MetaContainerType.CONTAINER_TABPAGE:
                // Panels, button groups and tab pages use their own identifier as both layout name
                // and container name, so their children attach with <identifier>.addComponent.
                setLayoutName(theObject, getIdentifier(theObject));
                setContainerName(theObject, getIdentifier(theObject));
                break;

            case MetaContainerType.CONTAINER_FRAME:
            case MetaContainerType.CONTAINER_ABALET:
                // Frames and abalets map to the generated thePanel field, so their children attach
                // through thePanel.addComponent; they also contribute an addFocus line with a null
                // parent to addAllComponents.
                setLayoutName(theObject, "this.thePanel");
                setContainerName(theObject, "thePanel");
                // Panel has already been created and initialized as a
                // parameter
                // but we still need this, because we are going to
                // add components to the panel.
                sLayoutConstruction += "theRenderer.addFocus(null," + getIdentifier(theObject) + ");\r\n";
                break;

            // Tabbed panes, split panes and scrolling panels record only a container name; the
            // parent switch below emits attachment code only for panel, frame, abalet, button
            // group and tab page parents, so children of these types get none here.
            case MetaContainerType.CONTAINER_TABBEDPANE:
                setContainerName(theObject, getIdentifier(theObject));
                break;

            case MetaContainerType.CONTAINER_HSPLIT:
            case MetaContainerType.CONTAINER_VSPLIT:
                setContainerName(theObject, getIdentifier(theObject));
                break;
            case MetaContainerType.CONTAINER_SCROLLING_PANEL:
                setContainerName(theObject, getIdentifier(theObject));
                break;

            default:
                break;
        }

        // Add code for me to a parent
        String sVariableToAttach = getIdentifier(theObject);
        String sAttachmentCode = "";

        // When no visual container is returned, the attachment text stays empty.
        MetaObject theParentContainer = theObject.getVisualContainerObject(true);

        if (theParentContainer != null)
        {
            int iParentContainerType = theParentContainer.getContainerType();

            switch (iParentContainerType)
            {
                case MetaContainerType.CONTAINER_PANEL:
                case MetaContainerType.CONTAINER_FRAME:
                case MetaContainerType.CONTAINER_ABALET:
                case MetaContainerType.CONTAINER_BUTTONGROUP:
                case MetaContainerType.CONTAINER_TABPAGE:
                {
                    // A child "btnOk" under panel "pnlMain" yields pnlMain.addComponent(btnOk);
                    // under a frame it yields thePanel.addComponent(btnOk);.
                    sAttachmentCode += getContainerName(theParentContainer) + ".addComponent(" + sVariableToAttach + ");\r\n";

                    // Each anchoring term starts with " + ", and substring(3) later drops the
                    // first one; left plus top gives "Component.ANCHOR_WEST +
                    // Component.ANCHOR_TOP", and no flags gives no setAnchor call.
                    String sAnchoringValue = "";
                    if (theObject.bLeftAnchoring == true)
                    {
                        sAnchoringValue += " + Component.ANCHOR_WEST";
                    }
                    if (theObject.bRightAnchoring == true)
                    {
                        sAnchoringValue += " + Component.ANCHOR_EAST";
                    }
                    if (theObject.bTopAnchoring == true)
                    {
                        sAnchoringValue += " + Component.ANCHOR_TOP";
                    }
                    if (theObject.bBottomAnchoring == true)
                    {
                        sAnchoringValue += " + Component.ANCHOR_SOUTH";
                    }

                    if (sAnchoringValue.length() > 0)
                    {
                        sAttachmentCode += getIdentifier(theObject) + ".setAnchor(" + sAnchoringValue.substring(3) + ");\r\n";
                    }
                    // Focus registration names the parent container's identifier first and the
                    // attached object second.
                    sAttachmentCode += "theRenderer.addFocus(" + getIdentifier(theParentContainer) + "," + sVariableToAttach + ");\r\n";
                    break;
                }
            }
        }

        // Layout lines go into addAllComponents directly, while attachment lines go to their own
        // section, which getFormattedSource places after the property-method calls.
        this.theBufferCollection.sAssignmentBuffer = this.theBufferCollection.sAssignmentBuffer + sLayoutConstruction;
        this.theBufferCollection.sAttachmentBuffer = this.theBufferCollection.sAttachmentBuffer + sAttachmentCode;
    }

    /**
     * The prolog must run first because it replaces the assignment section with the constructor
     * text; anything written there earlier would be lost. The epilog must run last because it
     * reads the constants and identifiers collected while objects were processed.
     */
    public void generateProjectCode(String sClassName, MetaProject theProject) throws HammerException
    {
        // Fresh maps restart the per-class identifier counters at 0 for each project; the buffers
        // and the object lookup table are not cleared here.
        Variables = new HashMap(0);
        VariableClasses = new HashMap(0);
        this.vectorConstants = new Vector(0);

        generatePrologCode(theProject, sClassName);

        // Do the children
        MetaObject objTest = theProject.getFirstObject();
        // Walks the top-level siblings; generateObjectCode handles each one's subtree.
        while (objTest != null)
        {
            generateObjectCode(objTest);
            objTest = objTest.theNextObject;
        }

        generateEpilogCode(theProject);
    }

    /**
     * Returns vImports exactly as passed in.
     */
    public Vector doImports(MetaProject theProject, MetaClass theClass, Vector vImports)
    {
        String sSuperClass = theClass.theMetadata.sFullClassName;

        return vImports;
    }

    /**
     * The import list is fixed and does not depend on the project; each entry becomes "import X;"
     * followed by CRLF.
     */
    public String doImports(MetaProject theProject)
    {
        String sImports = "";
        Vector vImports = new Vector();

        vImports.add("java.util.*");
        vImports.add("ch.abacus.lib.ui.renderer.abaRenderer.AbaRendererInterface");
        vImports.add("ch.abacus.lib.ui.renderer.droplets.DropletRenderer");
        vImports.add("ch.abacus.lib.ui.renderer.droplets.DropletPanel");
        vImports.add("ch.abacus.lib.ui.renderer.droplets.DropletCustomComponent");
        vImports.add("ch.abacus.lib.ui.renderer.common.RenderingProjectInterface");
        vImports.add("com.droplets.api.*");

        for (int i = 0; i < vImports.size(); i++)
        {
            String sImport = (String) vImports.get(i);
            sImports += "import " + sImport + ";" + "\r\n";
        }

        return sImports;
    }

    /**
     * Emits one addNLSDocument call per local NLS document into addAllComponents; only the
     * document text goes through preserveEscapeSequences, and the key is inserted as it is.
     */
    public void addLocalNLSDocuments(MetaProject theProject)
    {
        int iDocCount = theProject.theLocalNLSDocuments.size();
        for (int i = 0; i < iDocCount; i++)
        {
            HammerNLSAccess theNLSDoc = (HammerNLSAccess) theProject.theLocalNLSDocuments.get(i);

            String sNLS = "theRenderer.addNLSDocument(" + "\"" + MetaConstantGroup.preserveEscapeSequences(theNLSDoc.sDocument) + "\",\"" + theNLSDoc.sKey + "\");\r\n";
            this.theBufferCollection.sAssignmentBuffer = this.theBufferCollection.sAssignmentBuffer + sNLS;
        }
    }

    public void generatePrologCode(MetaProject theProject, String sClassName)
    {
        /* Set up our global imports */
        String sImports = doImports(theProject);
        int iMatch;
        // Cuts the class name at its first dot, so "Orders.java" becomes "Orders".
        if ((iMatch = sClassName.indexOf('.')) != -1)
        {
            sClassName = sClassName.substring(0, iMatch);
        }
        // The import section is replaced, not appended.
        this.theBufferCollection.sImportBuffer = sImports + "\r\n";

        // Opens the class body; the final "}" that getFormattedSource appends closes it.
        this.theBufferCollection.sDeclBuffer = this.theBufferCollection.sDeclBuffer + "\r\n" + "public class " + sClassName + " implements " + "RenderingProjectInterface" + " {\r\n";
        this.theBufferCollection.sDeclBuffer = this.theBufferCollection.sDeclBuffer + "DropletRenderer theRenderer;";
        this.theBufferCollection.sDeclBuffer = this.theBufferCollection.sDeclBuffer + "\r\n";
        this.theBufferCollection.sDeclBuffer = this.theBufferCollection.sDeclBuffer + "DropletPanel thePanel;";
        this.theBufferCollection.sDeclBuffer = this.theBufferCollection.sDeclBuffer + "\r\n";

        // Generated constructor
        this.theBufferCollection.sAssignmentBuffer = "public " + sClassName + "(DropletRenderer theRenderer, DropletPanel panel) {\r\n";
        this.theBufferCollection.sAssignmentBuffer = this.theBufferCollection.sAssignmentBuffer + "this.theRenderer = theRenderer;\r\n";
        this.theBufferCollection.sAssignmentBuffer = this.theBufferCollection.sAssignmentBuffer + "theRenderer.theLog.writeMessage((\"Inside the AbaRenderer_Droplet constructor\"));\r\n";
        this.theBufferCollection.sAssignmentBuffer = this.theBufferCollection.sAssignmentBuffer + "this.thePanel = panel;\r\n";
        this.theBufferCollection.sAssignmentBuffer = this.theBufferCollection.sAssignmentBuffer + "theRenderer.theLog.writeMessage((\"Invoking add all components for class " + sClassName + "\"));\r\n";
        // The constructor stores the renderer and panel and ends by calling addAllComponents,
        // whose body begins below.
        this.theBufferCollection.sAssignmentBuffer = this.theBufferCollection.sAssignmentBuffer + "addAllComponents(theRenderer, panel); \r\n}\r\n";
        this.theBufferCollection.sAssignmentBuffer = this.theBufferCollection.sAssignmentBuffer + "\r\n";

        // Add the add all components
        theProject.getFirstObject().getName();
        // The body of addAllComponents is left open here; builder, NLS, constant, property-call
        // and attachment lines follow, and getFormattedSource supplies the closing brace.
        this.theBufferCollection.sAssignmentBuffer = this.theBufferCollection.sAssignmentBuffer + "void addAllComponents(" + "DropletRenderer theRenderer, DropletPanel thePanel) {\r\n";
        this.theBufferCollection.sAssignmentBuffer = this.theBufferCollection.sAssignmentBuffer + "theRenderer.theLog.writeMessage((\"Inside add all components for class " + sClassName + "\"));\r\n";

        // Add the NLS documents
        addLocalNLSDocuments(theProject);
    }

    /**
     * Linear search by equals, returning null if nothing matches; generateObjectEventClasses calls
     * it only for classes it has already added, and it fills the class list and the discriminator
     * list together.
     */
    ListenerDiscriminator findDiscriminator(ArrayList theDiscriminators, MetaClassDetail theClass)
    {
        int iDiscriminators = theDiscriminators.size();
        for (int i = 0; i < iDiscriminators; i++)
        {
            ListenerDiscriminator theDiscriminator = (ListenerDiscriminator) theDiscriminators.get(i);
            if (theDiscriminator.theClass.equals(theClass))
            {
                return theDiscriminator;
            }
        }
        return null;
    }

    /**
     * All listener classes accumulate in the event-class section, which getFormattedSource places
     * inside the generated class, so they become inner classes.
     */
    public void listenerPrint(String sOutputString)
    {
        this.theBufferCollection.sEventClassBuffer = this.theBufferCollection.sEventClassBuffer + sOutputString;
    }

    public void listenerPrintln(String sOutputString)
    {
        sOutputString += "\r\n";
        listenerPrint(sOutputString);
    }

    // This method will inject the listener component constructions into
    // the method code.
    public String generateObjectEventClasses(String sSetCode, MetaObject theObject)
    {
        // Go through the methods and group them by listener class
        MetaMethodLinkage theMethod = theObject.theFirstMethod;
        // Works in three passes: it groups the object's method linkages by listener class, keeps
        // only the special groups, and then emits one registration and one listener class per kept
        // group.
        ArrayList theListeners = new ArrayList(0);
        ArrayList theDiscriminators = new ArrayList(0);
        ArrayList theSpecialDiscriminators = new ArrayList(0);

        while (theMethod != null)
        {
            MetaClassDetail theClass = theMethod.theListener;
            // The first method seen for a listener class creates its discriminator; later methods
            // for the same class join that discriminator.
            if (theListeners.contains(theClass) == false)
            {
                theListeners.add(theMethod.theListener);
                ListenerDiscriminator theDiscriminator = new ListenerDiscriminator(theClass);
                theDiscriminators.add(theDiscriminator);
                theDiscriminator.addMethod(theMethod);
            }

            else
            {
                ListenerDiscriminator theDiscriminator = findDiscriminator(theDiscriminators, theClass);
                theDiscriminator.addMethod(theMethod);
            }
            theMethod = theMethod.theNextMethod;
        }

        // Now step through all of the listeners and get the special ones out
        for (int i = 0; i < theDiscriminators.size(); i++)
        {
            ListenerDiscriminator theDiscriminator = (ListenerDiscriminator) theDiscriminators.get(i);

            // Only discriminators that report isSpecial produce code; all other groups are dropped
            // here.
            if (theDiscriminator.isSpecial())
            {
                theSpecialDiscriminators.add(theDiscriminator);
            }
        }

        // Now go through the special ones and create the listener code
        for (int i = 0; i < theSpecialDiscriminators.size(); i++)
        {
            ListenerDiscriminator theDiscriminator = (ListenerDiscriminator) theSpecialDiscriminators.get(i);

            // Get the listener name
            MetaClassDetail theListener = theDiscriminator.theClass;
            String sListenerName = theListener.sClassName;
            String sOutputIdentifier = getIdentifier(theObject);

            // The index returned for the listener name is used directly to pick the entry in
            // objDefaultListeners.
            int iMatchingListener = theListenerCollection.getDefaultListenerClass(sListenerName);

            sSetCode += sOutputIdentifier + ".";

            ListenerEntry theEntry = theListenerCollection.objDefaultListeners[iMatchingListener];
            sSetCode += theEntry.getAddListenerMethod() + "(";

            // With identifier "btnOk", listener "ActionListener" and an entry whose add method is
            // addActionListener, this gives btnOk.addActionListener(new
            // btnOk$$$ActionListener());.
            sSetCode += "new " + sOutputIdentifier + "$$$" + sListenerName + "());\r\n";

            // Create the listener class
            listenerPrintln("/***__@Listener: [" + sOutputIdentifier + "$$$" + sListenerName + "] ***/");
            // The class name joins identifier and listener name with "$$$", matching the instance
            // created in the registration line, and marker comments bracket the class.
            listenerPrint("class " + sOutputIdentifier + "$$$" + sListenerName);

            boolean bIsAdapter = false;
            // Any listener name that contains "Adapter" extends that class; every other name is
            // implemented as an interface.
            bIsAdapter = sListenerName.lastIndexOf("Adapter") != -1;

            if (bIsAdapter) // it's an adapter: use extends
            {
                listenerPrintln(" extends " + sListenerName + "  {");
            }
            else
            {
                listenerPrintln(" implements " + sListenerName + "  {");
            }

            for (int j = 0; j < theDiscriminator.theMethods.size(); j++)
            {
                MetaMethodLinkage theListenerMethodLink = (MetaMethodLinkage) theDiscriminator.theMethods.get(j);
                MetaMethod theListenerMethod = theListenerMethodLink.theMethod;
                String sCode = theListenerMethod.getCode();

                // Methods whose code is blank are skipped; other code is copied verbatim between
                // method marker comments.
                if (sCode.trim().length() != 0)
                {
                    listenerPrintln("/***__@Method: [" + theListenerMethod.getMethodName() + "] ***/");

                    listenerPrintln(sCode);

                    listenerPrintln("/***__@@Method: [" + theListenerMethod.getMethodName() + "] ***/");
                }
                theListenerMethod = theListenerMethod.getNextMethod();
            }
            listenerPrintln("  }");
            // The closing marker carries only the listener name, while the opening marker carries
            // identifier$$$name.
            listenerPrintln("/***__@@Listener: [" + sListenerName + "] ***/");
        } // end of for i = 0 to the special listeners.
        // Returns the incoming property statements with the listener registrations appended.
        return sSetCode;
    }

    public void generateEpilogCode(MetaProject theProject)
    {
        String sProjectName = (theProject).getName();
        int iIndex = sProjectName.indexOf(".");
        if (iIndex != -1)
            sProjectName = sProjectName.substring(0, iIndex);

        // oTemp is the scratch field that the int constant conversion below assigns.
        this.theBufferCollection.sDeclBuffer = this.theBufferCollection.sDeclBuffer + "Object oTemp;\r\n";
        for (int i = 0; i < this.vectorConstants.size(); i++)
        {
            String sCombinedKey = (String) this.vectorConstants.get(i);

            // Splits "class|?|group|?|key"; for "int|?|Alignment|?|LEFT" it declares int LEFT; and
            // assigns it from createConstantObject("LEFT","Alignment"), first converting a String
            // result to Integer.
            int iMatch1 = sCombinedKey.indexOf("|?|");
            int iMatch2 = sCombinedKey.indexOf("|?|", iMatch1 + 1);

            String sClassName = sCombinedKey.substring(0, iMatch1);
            String sConstantName = sCombinedKey.substring(iMatch1 + 3, iMatch2);
            String sValue = sCombinedKey.substring(iMatch2 + 3);

            this.theBufferCollection.sDeclBuffer = this.theBufferCollection.sDeclBuffer + sClassName + " " + sValue + ";\r\n";

            if (sClassName.equals("int"))
            {
                this.theBufferCollection.sAssignmentBuffer = this.theBufferCollection.sAssignmentBuffer + "oTemp = theRenderer.createConstantObject(\"" + sValue + "\",\"" + sConstantName + "\");\r\n";
                this.theBufferCollection.sAssignmentBuffer = this.theBufferCollection.sAssignmentBuffer + "if (oTemp instanceof String)\r\n";
                this.theBufferCollection.sAssignmentBuffer = this.theBufferCollection.sAssignmentBuffer + "oTemp = new Integer((String)oTemp);\r\n";
                this.theBufferCollection.sAssignmentBuffer = this.theBufferCollection.sAssignmentBuffer + sValue + " = ((Integer)oTemp).intValue();\r\n";
            }
            else
            {
                // Constants of non-int classes are cast straight from createConstantObject.
                this.theBufferCollection.sAssignmentBuffer = this.theBufferCollection.sAssignmentBuffer + sValue + " = (" + sClassName + ") theRenderer.createConstantObject(\"" + sValue + "\",\"" + sConstantName + "\");\r\n";
            }

        }

        // A key like "java.awt.Color|*|Color_0" yields the field "java.awt.Color Color_0;" and an
        // assignment from resolveConstantValue with the stored source value.
        Object[] identifiers = this.Variables.keySet().toArray();

        for (int i = 0; i < identifiers.length; i++)
        {
            String sKey = (String) identifiers[i];
            int iMatch = sKey.indexOf("|*|");
            String sClassName = sKey.substring(0, iMatch);
            String identifier = sKey.substring(iMatch + 3);

            String sValue = (String) this.Variables.get(sKey);

            this.theBufferCollection.sDeclBuffer = this.theBufferCollection.sDeclBuffer + sClassName + " " + identifier + ";";
            this.theBufferCollection.sAssignmentBuffer = this.theBufferCollection.sAssignmentBuffer + identifier + " = (" + sClassName + ") theRenderer.resolveConstantValue(\"" + sValue + "\");\r\n";
        }

        // Build the property method code
        this.theBufferCollection.sAccessorBuffer = this.theBufferCollection.sAccessorBuffer + "\r\n" + this.theBufferCollection.sPropertyMethodBuffer;

    }

    /**
     * Joins the code for each indexed value with commas, so two parameters 100 and 20 give
     * "100,20" and an empty list gives "".
     */
    public String generatePropertyCode(MetaProperty theProperty) throws HammerException
    {
        String sReturnValue = "";

        // Go through the indexed values and get their value
        int iSize = theProperty.theIndexedValue.size();

        for (int i = 0; i < iSize; i++)
        {
            if (sReturnValue.length() > 0)
            {
                sReturnValue = sReturnValue + ",";
            }

            MetaParameter theParameter = (MetaParameter) theProperty.theIndexedValue.get(i);
            sReturnValue = sReturnValue + generateParameterCode(theParameter, theProperty.thePropertyInfo);
        }

        return sReturnValue;
    }

    /**
     * A null descriptor returns "" before any processing. String-typed values containing a
     * backslash or quote stay quoted literals with their escapes preserved, so "OK" becomes
     * theRenderer.doNLSTranslation("OK") while a value with a quote in it stays a literal.
     */
    public String generateParameterCode(MetaParameter theParameter, MetaPropertyDescriptor thePropDesc) throws HammerException
    {
        String sTestValue;

        sTestValue = theParameter.getLiteralValue();

        if (thePropDesc == null)
            return "";
        if (theParameter.theSimpleType != null && ((theParameter.theSimpleType.equalsIgnoreCase("java.lang.String") || theParameter.theSimpleType.equalsIgnoreCase("String"))))

        {

            // Strings containing backslashes or quotes are kept as escaped
            // literals; all others are NLS-mapped.
            if (!(sTestValue.indexOf('\\') == -1 && sTestValue.indexOf('\"') == -1))
            {
                sTestValue = MetaConstantGroup.preserveEscapeSequences("\"" + sTestValue + "\"");
            }
            else
            {
                sTestValue = "theRenderer.doNLSTranslation(\"" + sTestValue + "\")";

            }
        }

        else
        {
            // The mnemonic translation applies only when the parameter is flagged as a mnemonic
            // and the descriptor name equals "mnemonic" in any case.
            if (theParameter.getMnemonic()
                    && (thePropDesc.getName() != null
                        && thePropDesc.getName().equalsIgnoreCase("mnemonic")))
                sTestValue = "theRenderer.doNLSMnemonicTranslation(\"" + sTestValue + "\")";

        }

        // The translated text still goes through constant handling, which may replace it with a
        // field name.
        return doCodeGenerationForConstants(theParameter, theParameter.theDesignProject, sTestValue, thePropDesc);
    }

    /**
     * Returns one of three things: the key of a matching constant-group entry, a generated
     * identifier for a non-string value, or the value text unchanged.
     */
    public String doCodeGenerationForConstants(MetaParameter theParameter, MetaProject theProject, String sTestValue, MetaPropertyDescriptor thePropDesc) throws HammerException
    {
        String sMatch = null;

        if (thePropDesc != null && thePropDesc.getIncludeTypeConstants() != null)
        {
            // A single constant group is tried first; a group collection of the same name is
            // consulted only when no single group exists.
            MetaConstantGroup theConstantTable = theProject.findConstantGroup(thePropDesc.getIncludeTypeConstants());

            if (theConstantTable != null)
            {
                sMatch = theConstantTable.getKey(sTestValue);
            }

            else
            {
                MetaConstantGroupCollection theConstantTableCollection = theProject.findConstantGroupCollection(thePropDesc.getIncludeTypeConstants());
                if (theConstantTableCollection != null)
                {
                    sMatch = theConstantTableCollection.getKey(sTestValue);
                }
            }

            // Means we found a constant table
            if (sMatch != null)
            {
                // Records the constant for the epilog and puts the key in place of the value, so
                // the generated code refers to a field named after the key, which the epilog
                // declares.
                String sCombinedKey = thePropDesc.getClassName() + "|?|" + thePropDesc.getIncludeTypeConstants() + "|?|" + sMatch;

                if (this.vectorConstants.contains(sCombinedKey) == false)
                {
                    this.vectorConstants.add(sCombinedKey);
                }

                sTestValue = sMatch;
            }

            // Means we did not find a constant table
            else
            {
                // Try to resolve the value, if we can - it is not a constant
                // table
                Object theResolvedValue = MetaConstantGroup.resolve(sTestValue, theParameter.theDesignProject.getMetadataDispenser(), theParameter.theDesignProject.getMetaDataUser().getClassLoader().getLoader());

                // Look up the name of the class. If we can't, then make it up
                // and track it.
                String sClass = thePropDesc.getClassName();
                // With a group name but no matching key, a value whose class is not "String" and
                // whose resolved value is not a String is replaced by an identifier from the
                // variable tracking.
                if (!sClass.equals("String") && !(theResolvedValue instanceof String))
                {
                    // Check the lookup table for a previous item

                    sMatch = lookupIdentifier(thePropDesc.getClassName(), sTestValue);

                    if (sMatch == null)
                    {
                        sMatch = makeIdentifier(thePropDesc.getClassName(), sTestValue);
                    }

                    sTestValue = sMatch;
                }
            }
        }
        else
        {
            // Without a group name, endsWith("String") also exempts "java.lang.String"; only other
            // classes whose value text contains "construct" get an identifier.
            String sClassName = thePropDesc.getClassName();
            if (!sClassName.endsWith("String"))
            {
                // Not a string, check to see if it is a constant
                if (sTestValue.indexOf("construct") != -1)
                {
                    // Check the lookup table for a previous item
                    sMatch = lookupIdentifier(thePropDesc.getClassName(), sTestValue);

                    if (sMatch == null)
                    {
                        sMatch = makeIdentifier(thePropDesc.getClassName(), sTestValue);
                    }

                    sTestValue = sMatch;
                }
            }
        }

        return sTestValue;
    }

    public String getDeclarationBuffer()
    {
        return this.theBufferCollection.sDeclBuffer;
    }

    public String getAssignmentBuffer()
    {
        return this.theBufferCollection.sAssignmentBuffer;
    }

    public BufferCollection getBufferCollection()
    {
        return this.theBufferCollection;
    }

    /**
     * Replacing this section after the prolog has run drops the constructor and the opening of
     * addAllComponents.
     */
    public void setAssignmentBuffer(String sAssignmentBuffer)
    {
        this.theBufferCollection.sAssignmentBuffer = sAssignmentBuffer;
    }

    public void setDeclarationBuffer(String sDeclarationBuffer)
    {
        this.theBufferCollection.sDeclBuffer = sDeclarationBuffer;
    }

    public String lookupIdentifier(String className, String sTestValue)
    {
        // Reads the Variables entry under "class|*|value" and returns null when there is none.
        return (String) this.Variables.get(className + "|*|" + sTestValue);
    }

    public String makeIdentifier(String className, String sTestValue)
    {
        // A class with no entry starts at 0; otherwise the stored counter is incremented, so the
        // first two java.awt.Color values become Color_0 and Color_1.
        Object oTemp = this.VariableClasses.get(className);
        int iClassVarCount = 0;
        if (oTemp != null)
        {
            try
            {
                iClassVarCount = ((Integer) oTemp).intValue();
                iClassVarCount++;
            }

            catch (NumberFormatException e)
            {
            }
        }

        String sIdentifier = className;
        int iDotPos = sIdentifier.lastIndexOf(".");

        sIdentifier = className.substring(iDotPos + 1) + "_" + iClassVarCount;
        // Records the identifier with its source value for the epilog, and stores the counter used
        // so the next call continues from it.
        this.Variables.put(className + "|*|" + sIdentifier, sTestValue);
        this.VariableClasses.put(className, new Integer(iClassVarCount));

        return sIdentifier;
    }

    public ListenerCollection getListenerCollection()
    {
        return this.theListenerCollection;
    }

    public void setListenerCollection(ListenerCollection theListenerCollection)
    {
        this.theListenerCollection = theListenerCollection;
    }

    public String getFormattedSource()
    {
        // The section order is fixed: imports, fields, accessors and property methods, the three
        // numbered assignment sections, listener classes, the constructor and addAllComponents
        // body, property-method calls, and attachments. The two trailing braces close
        // addAllComponents and the class.
        String sSourceCode = this.theBufferCollection.sImportBuffer + "\r\n" + this.theBufferCollection.sDeclBuffer + "\r\n" + this.theBufferCollection.sAccessorBuffer + "\r\n" + this.theBufferCollection.sAssignmentBuffer1 + "\r\n" + "\r\n" + this.theBufferCollection.sAssignmentBuffer2 + "\r\n" + "\r\n" + this.theBufferCollection.sAssignmentBuffer3 + "\r\n" + this.theBufferCollection.sEventClassBuffer + "\r\n" + this.theBufferCollection.sAssignmentBuffer + "\r\n" + this.theBufferCollection.sPropertyBuffer + "\r\n" + this.theBufferCollection.sAttachmentBuffer + "\r\n" + "}\r\n}\r\n";

        CodeFormatter theFormatter = new CodeFormatter();
        StringReader theReader = new StringReader(sSourceCode);
        StringWriter theWriter = new StringWriter(sSourceCode.length());
        // CodeFormatter reads the joined source from the reader and writes the formatted text into
        // the writer, whose buffer becomes the result.
        theFormatter.formatCode(theReader, theWriter);

        return (theWriter.getBuffer()).toString();
    }

    public void reset()
    {
        // Only the buffers are replaced; the lookup table, listener collection, constants and
        // variable maps keep their contents.
        this.theBufferCollection = new BufferCollection();
    }

    /************************************************************
     * 
     * Template file handling. Here, we copy a template, replace a keyword
     * and write the file to disk.
     * 
     ************************************************************/

    // Default replace for string
    static String sFindString = "X_X__X___X_";

    /**
     * Prefixed to a template name to form the input path; the same text is also the placeholder
     * that doTemplateFile replaces in each line.
     */
    static String sStub = "X_X__X___X_";

    // Copies one template file, replacing sFindString by sReplaceString,
    // into a file named after the replace string with the given extension.
    public boolean doTemplateFile(String sTemplateFile, String sReplaceString, String sExtension)
    {
        // For template "AppFactory.template", replace string "Orders" and extension "java", the
        // output file is "OrdersAppFactory.java" and the input file is the stub followed by
        // "AppFactory.template".
        String sOutputFile = sReplaceString + sTemplateFile;

        int iDotPos = sOutputFile.lastIndexOf(".");
        // The last dot is kept and everything after it is swapped for the extension; a name with
        // no dot becomes just the extension, because the substring is empty.
        sOutputFile = sOutputFile.substring(0, iDotPos + 1) + sExtension;
        sTemplateFile = sStub + sTemplateFile;

        // for files
        BufferedReader reader;
        BufferedWriter writer;

        BufferedInputStream streamIn = null;
        BufferedOutputStream streamOut = null;
        File fileInputTest = null;
        File fileOutputTest = null;

        // For input file
        fileInputTest = new File(sTemplateFile);
        // Check for existence
        if (fileInputTest.isFile() == false)
        {
            // No input file, so exit with error
            return false;
        }

        // For output file
        fileOutputTest = new File(sOutputFile);
        // A missing output file is created first, and a creation failure returns false; FileWriter
        // then truncates an existing file.
        if (fileOutputTest.isFile() == false)
        {
            // Output file does not exist, resulting in a create
            try
            {
                fileOutputTest.createNewFile();
            }
            catch (IOException e1)
            {
                // if can't create, return error
                return false;
            }
        }

        // Now open the file, read every line
        // and write it out replacing the string if we find it.
        reader = null;
        writer = null;

        try
        {
            // Any failure to open the input or the output returns false.
            reader = new BufferedReader(new FileReader(fileInputTest));

        }
        catch (FileNotFoundException e)
        {
            return false;
        }

        String sLine;
        try
        {
            writer = new BufferedWriter(new FileWriter(fileOutputTest));

            sLine = "";

        }
        catch (FileNotFoundException e)
        {
            return false;
        }
        catch (IOException e)
        {
            return false;
        }

        // Now copy the file
        try
        {
            while ((sLine = reader.readLine()) != null)
            {
                // replaceAll treats the find string as a regular expression and the replace string
                // as a replacement pattern; each line is then written with CRLF, whatever line
                // endings the template had.
                sLine = sLine.replaceAll(sFindString, sReplaceString);

                sLine += "\r\n";

                writer.write(sLine);
            }
            reader.close();
            writer.close();
        }
        catch (IOException e)
        {
            return false;
        }

        // True means every line was copied and both streams were closed.
        return true;
    }

    /**
     * Derives the base name by cutting at the last dot and at the last platform file separator, so
     * "dir/Orders.proj" gives "Orders"; a name with no dot generates no files.
     */
    public void doTemplateFiles(String sDocumentName)
    {
        // Derive the base name from the document name
        int iDotPos = sDocumentName.lastIndexOf(".");

        if (iDotPos != -1)
        {
            String sBase = sDocumentName.substring(0, iDotPos);
            // Trim the directory part
            String sFileSeparator = System.getProperty("file.separator");

            int iMatchSlash = sBase.lastIndexOf(sFileSeparator);
            if (iMatchSlash != -1)
            {
                sBase = sBase.substring(iMatchSlash + sFileSeparator.length());
            }

            // Generate the fixed template files
            doTemplateFile("AppFactory.template", sBase, "java");
            // Both templates use the same base name and the "java" extension.
            doTemplateFile("MainWindow.template", sBase, "java");
        }
    }

}
