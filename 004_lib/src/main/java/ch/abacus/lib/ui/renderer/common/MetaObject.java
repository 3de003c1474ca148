/*
 * Rendering runs top-down. The object is created from its MetaType and announced to the
 * AbaMetaDataUser, then its properties are set by reflection, and its size and position are read
 * back. Next it gets the layout manager and renders each child recursively before handing that
 * child to a callback chosen by this object's container type. The reflective setter path resolves
 * String values through the project's constant groups and converts them for primitive parameters.
 * A top-level object that made its own frame is finally sized to include the frame's insets and
 * shown.
 */
package ch.abacus.lib.ui.renderer.common;

import ch.abacus.lib.ui.JAScrollPane;
import ch.abacus.lib.ui.layout.AnchoringLayoutManager;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JSeparator;

/**
 * One object of a project: a frame, panel, button and so on. It holds its name, its metadata
 * class, the MetaType it is created from, its properties, its anchoring and its children. Siblings
 * are chained through theNextObject, the objects of one metadata class through theNextInstance.
 * renderObject creates the Swing object, sets its properties, gives a container its
 * AnchoringLayoutManager, renders the children and hands each to the renderer callback that the
 * container type asks for.
 */
public class MetaObject
{
    public String sName;
    public int iMode;
    public MetaClass theClass = null;
    public MetaProject theDesignProject;
    public MetaType theType;
    public MetaObject theParentObject;
    public MetaObject theFirstChild = null, theLastChild = null, theNextObject = null;
    public MetaObject theNextInstance = null, thePreviousInstance = null;
    public MetaProperty theFirstProperty = null, theLastProperty = null;
    public MetaMethodLinkage theFirstMethod = null;

    /**
     * Holds what theType.Create returned. getSwingObject prefers theVisualObject, then
     * theVisualFrame, and only then this object.
     */
    public Object theFabricatedObject = null;
    public JComponent theVisualObject = null;
    public JFrame theVisualFrame = null;
    public LayoutManager theLayoutManager = null;
    public JAScrollPane theScrollPane = null;
    public boolean bAutoEmbed = false;
    /**
     * Read from the visual object once its properties are set, so these hold the size and position
     * the setters produced; they stay 0 when there is no visual object.
     */
    public Dimension dimSize = new Dimension(0, 0);
    public int iXLocation = 0, iYLocation = 0;
    public boolean bLeftAnchoring = false, bRightAnchoring = false, bTopAnchoring = false, bBottomAnchoring = false;

    public String sPreConstructionCode = null, sPostConstructionCode = null, sConstructorParameters = null;

    /**
     * Created lazily by getButtonGroup and then kept, so all buttons of one group share a single
     * instance.
     */
    private ButtonGroup theButtonGroup = null;

    /*! \param bRegister true files the object with the instances of its metadata class. */
    public MetaObject(String sName, String sClassName, String sFullClassName, MetaObject theParentObject,
                      MetaProject theDesignProject, int iMode, boolean bRegister)
    {
        this.sName = sName;
        this.theParentObject = theParentObject;
        this.theDesignProject = theDesignProject;
        this.iMode = iMode;

        // theClass stays null with no project or an unknown class name. The type then gets no
        // factory name, getContainerType reports CONTAINER_NONE, and the object is not registered.
        if (theDesignProject != null)
            theClass = theDesignProject.findClass(sClassName);

        theType = new MetaType(sClassName, sFullClassName, theClass == null ? null : theClass.theMetadata.theFactoryName,
                               theDesignProject);

        if (bRegister && theClass != null)
            theClass.addObject(this);
    }

    public String getName()
    {
        return sName;
    }

    //
    // object tree
    //

    public void addObject(MetaObject theChild)
    {
        // Re-parents the child and appends it through the tail pointer in constant time.
        theChild.theParentObject = this;

        if (theFirstChild == null)
            theFirstChild = theChild;
        else
            theLastChild.theNextObject = theChild;

        theLastChild = theChild;
    }

    public MetaObject getFirstChild()
    {
        return theFirstChild;
    }

    public int getChildIndex(MetaObject theChild)
    {
        int iIndex = 0;

        // Counts positions from 0 and matches by identity, not by name; -1 means the object is not
        // a direct child.
        for (MetaObject theObject = theFirstChild; theObject != null; theObject = theObject.theNextObject, iIndex++)
        {
            if (theObject == theChild)
                return iIndex;
        }

        return -1;
    }

    /*! The nearest container: this object or, with bParentsOnly, the nearest ancestor. */
    public MetaObject getVisualContainerObject(boolean bParentsOnly)
    {
        // Example: starting at a button inside a panel with bParentsOnly false, the button has
        // CONTAINER_NONE and the walk stops at the panel. The result is null when no object up to
        // the root is a container.
        MetaObject theObject = bParentsOnly ? theParentObject : this;

        while (theObject != null && theObject.getContainerType() == MetaContainerType.CONTAINER_NONE)
            theObject = theObject.theParentObject;

        return theObject;
    }

    public Object getSwingObject()
    {
        if (theVisualObject != null)
            return theVisualObject;

        if (theVisualFrame != null)
            return theVisualFrame;

        return theFabricatedObject;
    }

    //
    // container type
    //

    public int getContainerType()
    {
        // Objects without metadata or without a container type count as plain components.
        if (theClass == null || theClass.theMetadata.containerType == null)
            return MetaContainerType.CONTAINER_NONE;

        return theClass.theMetadata.containerType.getContainerType();
    }

    public boolean isFrame()
    {
        return getContainerType() == MetaContainerType.CONTAINER_FRAME;
    }

    public boolean isAbalet()
    {
        return getContainerType() == MetaContainerType.CONTAINER_ABALET;
    }

    public boolean isGroup()
    {
        return getContainerType() == MetaContainerType.CONTAINER_BUTTONGROUP;
    }

    public boolean isHorzSplit()
    {
        return getContainerType() == MetaContainerType.CONTAINER_HSPLIT;
    }

    public boolean isVertSplit()
    {
        return getContainerType() == MetaContainerType.CONTAINER_VSPLIT;
    }

    /*! The one ButtonGroup of a group object; null for any other object. */
    public ButtonGroup getButtonGroup()
    {
        // A ButtonGroup is made on the first call only when this object is a group; every other
        // object keeps getting null.
        if (theButtonGroup == null && isGroup())
            theButtonGroup = new ButtonGroup();

        return theButtonGroup;
    }

    public boolean getAnchorLeft()
    {
        return bLeftAnchoring;
    }

    public boolean getAnchorRight()
    {
        return bRightAnchoring;
    }

    public boolean getAnchorTop()
    {
        return bTopAnchoring;
    }

    public boolean getAnchorBottom()
    {
        return bBottomAnchoring;
    }

    //
    // properties
    //

    public void addProperty(MetaProperty theProperty)
    {
        if (theFirstProperty == null)
            theFirstProperty = theProperty;
        else
            theLastProperty.theNextProperty = theProperty;

        theLastProperty = theProperty;
    }

    public MetaProperty getPropertyMetadata(String sPropertyName)
    {
        for (MetaProperty theProperty = theFirstProperty; theProperty != null; theProperty = theProperty.theNextProperty)
        {
            if (theProperty.theName.equals(sPropertyName))
                return theProperty;
        }

        return null;
    }

    /*! Adds a property from its descriptor with the given value, or with the descriptor's default
        value (one per sub-property for a complex property such as Size). */
    public void addDefaultProperty(MetaPropertyValueEx theValue, MetaPropertyDescriptor thePropertyInfo)
    {
        MetaProperty theProperty = new MetaProperty(thePropertyInfo.getName(), this, thePropertyInfo);
        MetaParameter theParameter;

        // For a complex property any given value is ignored. One sub-parameter per sub-property is
        // built with its default value, numbered from 0 in descriptor order, and getPropertyValue
        // depends on that numbering.
        if (thePropertyInfo.theFirstSubproperty != null)
        {
            theParameter = new MetaParameter();
            theParameter.theDesignProject = theDesignProject;
            theParameter.theComplexType = new MetaType(thePropertyInfo.getClassName(), thePropertyInfo.getClassName(), theDesignProject);
            int iOrder = 0;

            for (MetaPropertyDescriptor theSub = thePropertyInfo.theFirstSubproperty; theSub != null; theSub = theSub.getNextProperty())
                theParameter.theComplexType.addParameter(new MetaParameter(theSub.getTypeName(), theSub.getDefaultValue(), iOrder++, theDesignProject));
        }
        else
        {
            theParameter = new MetaParameter(thePropertyInfo.getTypeName(), thePropertyInfo.getDefaultValue(), 0, theDesignProject);

            if (theValue != null)
                theParameter.theValue = theValue;
        }

        // The single parameter built above becomes value 0 of the new property.
        theProperty.theIndexedValue.add(theParameter);
        addProperty(theProperty);
    }

    /*! Value iIndex of a property; a dotted name such as "Size.Width" selects the sub-property of
        the complex value by its position among the descriptor's sub-properties. Null when the
        property, the value or the sub-property is missing. */
    public MetaPropertyValueEx getPropertyValue(String sPropertyName, int iIndex)
    {
        // Splits on a literal dot. A plain name yields a one-element path, so the loop below does
        // not run and value iIndex is returned directly.
        String[] sPath = sPropertyName.split("\\.");
        MetaProperty theProperty = getPropertyMetadata(sPath[0]);

        if (theProperty == null)
            return null;

        MetaParameter theParameter = theProperty.getParameter(iIndex);
        MetaPropertyDescriptor theInfo = theProperty.thePropertyInfo;

        // Example "Size.Width" with sub-properties Width, Height: Width is found at position 0, so
        // the sub-parameter with order 0 is taken. The loop also ends early once theParameter is
        // null.
        for (int i = 1; i < sPath.length && theParameter != null; i++)
        {
            if (theInfo == null || theParameter.theComplexType == null)
                return null;

            int iOrder = 0;
            theInfo = theInfo.theFirstSubproperty;

            // Counts the named sub-property's position among the descriptor's sub-properties; an
            // unknown name leaves theInfo null, and the result is null.
            while (theInfo != null && !theInfo.getName().equals(sPath[i]))
            {
                theInfo = theInfo.getNextProperty();
                iOrder++;
            }

            MetaParameter theSub = theParameter.theComplexType.theFirstParameter;

            while (theSub != null && theSub.theOrder != iOrder)
                theSub = theSub.theNextParameter;

            // For a deeper path such as "A.B.C", theInfo is now the sub-property's descriptor, so
            // the next round searches its own sub-properties.
            theParameter = theInfo == null ? null : theSub;
        }

        return theParameter == null ? null : theParameter.theValue;
    }

    /*! Property name to the first value's object, for a factory's createComponent. */
    public Hashtable getPropertyHashTable()
    {
        // A Hashtable rejects null values, which is why properties without a value or with a null
        // native value are left out below.
        Hashtable theTable = new Hashtable();

        for (MetaProperty theProperty = theFirstProperty; theProperty != null; theProperty = theProperty.theNextProperty)
        {
            Object oValue = theProperty.getValueCount() > 0 ? theProperty.getParameter(0).getNativeValue() : null;

            if (oValue != null)
                theTable.put(theProperty.theName, oValue);
        }

        return theTable;
    }

    public String getPreConstructionCode()
    {
        return sPreConstructionCode;
    }

    public String getPostConstructionCode()
    {
        return sPostConstructionCode;
    }

    public String getConstructorParameters()
    {
        return sConstructorParameters;
    }

    /*! Links every listener method of the class (and its parent classes) that the object does not
        have yet. */
    public void addAllMethods()
    {
        // Climbs the parent classes so inherited listeners are linked as well.
        for (MetaClass objClass = theClass; objClass != null; objClass = objClass.getParentClass())
        {
            for (MetaClassDetail theListener = objClass.theMetadata.theFirstListener; theListener != null; theListener = theListener.theNextClass)
            {
                for (MetaMethod theMethod = theListener.theFirstMethod; theMethod != null; theMethod = theMethod.getNextMethod())
                {
                    MetaMethodLinkage theLast = null;
                    boolean bFound = false;

                    // One scan does two jobs: it checks whether this listener object and method
                    // name are already linked, and it leaves theLast at the tail for the append.
                    // Repeated calls therefore add nothing.
                    for (MetaMethodLinkage theLink = theFirstMethod; theLink != null; theLink = theLink.theNextMethod)
                    {
                        bFound |= theLink.theListener == theListener && theLink.theMethod.getMethodName().equals(theMethod.getMethodName());
                        theLast = theLink;
                    }

                    if (!bFound)
                    {
                        // The object gets its own MetaMethod copy, so its code can be changed
                        // without altering the listener's method.
                        MetaMethodLinkage theNew = new MetaMethodLinkage(new MetaMethod(theMethod), theListener);

                        if (theLast == null)
                            theFirstMethod = theNew;
                        else
                            theLast.theNextMethod = theNew;
                    }
                }
            }
        }
    }

    //
    // rendering
    //

    public void renderObject()
    {
        render(null, null);
    }

    /*! Renders this (top) object into the given frame instead of a frame of its own. */
    public void renderObject(JFrame theFrame)
    {
        render(theFrame, null);
    }

    /*! Renders this (top) object into the given container instead of an object of its own. */
    public void renderObject(JComponent theContainer)
    {
        render(null, theContainer);
    }

    private void render(JFrame theHostFrame, JComponent theHostContainer)
    {
        // Requires theDesignProject to be set; it is dereferenced before anything else.
        AbaMetaDataUser theUser = theDesignProject.getMetaDataUser();

        // With a host, nothing is created and no properties are applied; the given frame or
        // container is used as it is, and the other field becomes null.
        if (theHostFrame != null || theHostContainer != null)
        {
            theVisualFrame = theHostFrame;
            theVisualObject = theHostContainer;
        }
        else
        {
            // Create's result is kept as the fabricated object. theVisualObject is tested only
            // after the doNewVisualObject callback, and applyProperties works on whichever object
            // getSwingObject finds first.
            theFabricatedObject = theType.Create(getName(), this);
            theUser.doNewVisualObject(this);

            if (theVisualObject != null)
                theVisualObject.setName(getName());

            // Properties are applied before the geometry is read below and before any child is
            // rendered.
            applyProperties();
        }

        if (theVisualObject != null)
        {
            dimSize = theVisualObject.getSize();
            iXLocation = theVisualObject.getX();
            iYLocation = theVisualObject.getY();
        }

        // Only scroll-pane containers are marked for auto-embedding.
        bAutoEmbed = getContainerType() == MetaContainerType.CONTAINER_SCROLLPANE;

        // A hosted object always gets the anchoring layout, even when its own class is not a
        // layout container. The visual object is preferred, else the frame's content pane.
        if (theHostFrame != null || theHostContainer != null || isLayoutContainer())
        {
            theLayoutManager = new AnchoringLayoutManager();

            if (theVisualObject != null)
                theVisualObject.setLayout(theLayoutManager);
            else if (theVisualFrame != null)
                theVisualFrame.getContentPane().setLayout(theLayoutManager);
        }

        // Each child is fully rendered, with its own children, before it is attached. A child
        // without a visual object is rendered but not attached.
        for (MetaObject theChild = theFirstChild; theChild != null; theChild = theChild.theNextObject)
        {
            theChild.renderObject();

            if (theChild.theVisualObject != null)
                attachChild(theChild, theUser);
        }

        // A frame of its own is shown with its Size as the content size, as the compiled forms do.
        if (theParentObject == null && theHostFrame == null && theVisualFrame != null)
        {
            // addNotify makes the frame displayable so getInsets returns the real decoration.
            // Example: Size 400x300 with insets top 30 and 4 on the other sides becomes 408x334.
            Dimension dim = theVisualFrame.getSize();
            theVisualFrame.addNotify();
            Insets insets = theVisualFrame.getInsets();
            theVisualFrame.setSize(dim.width + insets.left + insets.right, dim.height + insets.top + insets.bottom);
            theVisualFrame.setVisible(true);
        }
    }

    boolean isLayoutContainer()
    {
        // Container types not listed here keep the layout their Swing object brings, and their
        // children go through attachChild.
        switch (getContainerType())
        {
            case MetaContainerType.CONTAINER_PANEL:
            case MetaContainerType.CONTAINER_FRAME:
            case MetaContainerType.CONTAINER_ABALET:
            case MetaContainerType.CONTAINER_BUTTONGROUP:
            case MetaContainerType.CONTAINER_TABPAGE:
            case MetaContainerType.CONTAINER_SCROLLING_PANEL:
                return true;
        }

        return false;
    }

    private void attachChild(MetaObject theChild, AbaMetaDataUser theUser)
    {
        // The switch is on this parent's container type, not the child's.
        switch (getContainerType())
        {
            case MetaContainerType.CONTAINER_TABBEDPANE:
                theUser.processTabPages(theChild);
                break;
            case MetaContainerType.CONTAINER_JMENUBAR:
                theUser.processMenus(theChild);
                break;
            case MetaContainerType.CONTAINER_JMENU:
            case MetaContainerType.CONTAINER_JMENUITEM:
                // Separators inside a menu get their own callback; every other child becomes a
                // menu item.
                if (theChild.theVisualObject instanceof JSeparator)
                    theUser.processMenuSeparators(theChild);
                else
                    theUser.processMenuItems(theChild);
                break;
            case MetaContainerType.CONTAINER_JTOOLBAR:
                theUser.processToolbarItems(theChild);
                break;
            default:
                // A menu bar under an object that has a frame becomes that frame's JMenuBar
                // instead of being placed; without a frame it is placed like any other child.
                if (theChild.theVisualObject instanceof JMenuBar && theVisualFrame != null)
                    theVisualFrame.setJMenuBar((JMenuBar) theChild.theVisualObject);
                else
                    theUser.processPlacement(theChild);
        }
    }

    /*! Calls each property's set method with its values as arguments. A String value of a
        non-String property is first looked up in the descriptor's constant group and resolved
        (colours, fonts, borders, construct:...). */
    private void applyProperties()
    {
        Object theTarget = getSwingObject();

        if (theTarget == null)
            return;

        for (MetaProperty theProperty = theFirstProperty; theProperty != null; theProperty = theProperty.theNextProperty)
        {
            MetaPropertyDescriptor theInfo = theProperty.thePropertyInfo;

            // Properties without a descriptor or a set method are skipped and never logged.
            if (theInfo == null || theInfo.getSetMethod() == null || theInfo.getSetMethod().length() == 0)
                continue;

            // One argument per indexed value, so a property with two values needs a two-parameter
            // setter.
            Object[] oArguments = new Object[theProperty.getValueCount()];

            for (int i = 0; i < oArguments.length; i++)
                oArguments[i] = resolveValue(theProperty.getParameter(i).getNativeValue(), theInfo);

            // A failed setter is only logged, and only when a log file exists; the remaining
            // properties are still applied.
            if (!invokeSetter(theTarget, theInfo.getSetMethod(), oArguments) && theDesignProject.getMetaDataUser().getLogFile() != null)
                theDesignProject.getMetaDataUser().getLogFile().doLogEntry("Render Object", "Cannot set " + theProperty.theName + " of " + getName());
        }
    }

    private Object resolveValue(Object oValue, MetaPropertyDescriptor theInfo)
    {
        String sClassName = theInfo.getClassName();

        // Only String values of properties whose class is not a String type are resolved;
        // everything else is passed on unchanged.
        if (!(oValue instanceof String) || sClassName == null || sClassName.length() == 0 || sClassName.endsWith("String"))
            return oValue;

        String sConstants = theInfo.getIncludeTypeConstants();

        if (sConstants != null && sConstants.length() > 0)
        {
            String sMatch = null;
            // A constant group of that name is preferred over a collection of the same name. A
            // value neither knows stays as the original String.
            MetaConstantGroup theGroup = theDesignProject.findConstantGroup(sConstants);
            MetaConstantGroupCollection theCollection = theGroup == null ? theDesignProject.findConstantGroupCollection(sConstants) : null;

            if (theGroup != null)
                sMatch = theGroup.get((String) oValue);
            else if (theCollection != null)
                sMatch = theCollection.get((String) oValue);

            if (sMatch != null)
                oValue = sMatch;
        }

        try
        {
            // If resolving fails with a HammerException, the unresolved value is returned so the
            // setter is still tried with it.
            return MetaConstantGroup.resolve(oValue, theDesignProject.getMetadataDispenser(),
                                             theDesignProject.getMetaDataUser().getClassLoader().getLoader());
        }
        catch (HammerException e)
        {
            return oValue;
        }
    }

    /*! Invokes the public method of that name whose parameters take the arguments; a String
        argument is converted for a primitive parameter. */
    static boolean invokeSetter(Object theTarget, String sMethodName, Object[] oArguments)
    {
        // getMethods lists public methods, inherited ones included, in no particular order. The
        // first overload whose arguments fit is invoked.
        Method[] theMethods = theTarget.getClass().getMethods();

        for (int m = 0; m < theMethods.length; m++)
        {
            Class[] theTypes = theMethods[m].getParameterTypes();

            if (!theMethods[m].getName().equals(sMethodName) || theTypes.length != oArguments.length)
                continue;

            Object[] oValues = new Object[oArguments.length];
            boolean bMatch = true;

            for (int i = 0; i < theTypes.length && bMatch; i++)
            {
                oValues[i] = oArguments[i];
                Class theType = theTypes[i];

                if (theType.isPrimitive())
                {
                    // Reading element 0 of a new one-element primitive array yields its wrapper
                    // class; for int that is Integer, so the value can be checked with isInstance.
                    theType = Array.get(Array.newInstance(theType, 1), 0).getClass();

                    // A String for a primitive parameter is converted through MetaPropertyValueEx.
                    // If conversion throws, this overload is rejected and the next one is tried.
                    if (oValues[i] instanceof String && MetaPropertyValueEx.translateType(theTypes[i].getName()) != MetaPropertyValueEx.TYPE_UNDEFINED)
                    {
                        try
                        {
                            oValues[i] = MetaPropertyValueEx.getObjectForValue(MetaPropertyValueEx.translateType(theTypes[i].getName()), (String) oValues[i]);
                        }
                        catch (RuntimeException e)
                        {
                            bMatch = false;
                        }
                    }
                }

                // A null argument fits only a reference parameter; otherwise the value must be an
                // instance of the parameter type, or of the wrapper for a primitive.
                bMatch &= oValues[i] == null ? !theTypes[i].isPrimitive() : theType.isInstance(oValues[i]);
            }

            if (bMatch)
            {
                try
                {
                    // Once an overload matches, a failing invoke prints the stack trace and
                    // returns false without trying any other overload.
                    theMethods[m].invoke(theTarget, oValues);
                    return true;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    return false;
                }
            }
        }

        // Reached when no public method has that name, argument count and fitting types.
        return false;
    }
}
