/*
 * Describes a constructible type by its short name, class name, optional factory class name and an
 * ordered, doubly linked chain of parameters, tied to a design project. Parameters are appended by
 * addParameter, which load and Clone also use, so head, tail and count stay in step. save writes
 * the same chain back as XML in order. The two Create methods turn the description into a live
 * object by reflection: they either call a constructor of the named class or load the factory
 * through the project's class loader and invoke its createComponent method. The static
 * property-table cache used by the two-argument Create is shared by all instances.
 */
package ch.abacus.lib.ui.renderer.common;

import electric.xml.Element;
import electric.xml.Elements;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Hashtable;

public class MetaType {

    public String theName = ""; // Name of the Type (Constructor)

    public String theFullName = null; // Fully-qualified name of the Type class.

    public String theFactoryName = null; // Fully-qualified name of the Factory

    // class

    public MetaParameter theFirstParameter = null; // First parameter of Type

    /**
     * Tail of the parameter chain; addParameter links each new parameter after it, so appending
     * needs no walk from theFirstParameter.
     */
    public MetaParameter theLastParameter = null;

    /**
     * Counts the parameters added through addParameter. The Create methods size their class and
     * argument arrays with it, so it must match the chain length.
     */
    public int iParameterCount = 0;

    /**
     * Project that supplies the class loader, global interface, metadata user, log file and
     * translations used by the Create methods; attachToProject replaces it here and on every
     * parameter.
     */
    public MetaProject theDesignProject = null;

	/**
	 * Static and lazily created by the two-argument Create, so every MetaType shares it. It maps a
	 * type's full name to the property table passed to the factory the first time that name was
	 * created.
	 */
	private static HashMap HashPropList = null;

    /**
     * Placeholder type named None with no class, no factory and no parameters.
     */
    public MetaType(MetaProject theDesignProject) {
        theName = "None";
        this.theDesignProject = theDesignProject;
    }

    public MetaType(String theName, MetaProject theDesignProject) {
        this.theName = theName;
        this.theDesignProject = theDesignProject;
    }

    public MetaType(String theName, String theFullName,
            MetaProject theDesignProject) {
        this.theName = theName;
        this.theFullName = theFullName;
        this.theDesignProject = theDesignProject;
    }

    /**
     * With a factory name set, the two-argument Create goes through the factory unless a
     * design-mode creator's display class contains Design.
     */
    public MetaType(String theName, String theFullName, String theFactoryName,
            MetaProject theDesignProject) {
        this.theName = theName;
        this.theFullName = theFullName;
        this.theFactoryName = theFactoryName;
        this.theDesignProject = theDesignProject;
    }

    /*! Add a Parameter to the end of the Parameter chain (linked List).

     \param theMetaParameter The Parameter to be added.

     */
    public void addParameter(MetaParameter theMetaParameter) {
        // The first parameter becomes the head. The tail is set below in both cases, so a
        // one-element chain has head and tail on the same parameter.
        if (theFirstParameter == null) // This is the first parameter in the
            // chain?
            theFirstParameter = theMetaParameter;
        else {
            // The back-link is set first, then the old tail's forward link, so the chain stays
            // walkable in both directions.
            theMetaParameter.thePreviousParameter = theLastParameter; // Put
            // adjecent
            // to the
            // parameter
            // at the end
            // of the
            // chain
            theLastParameter.theNextParameter = theMetaParameter; // Set the
            // pointer of
            // the last
            // parameter
            // in the
            // chain to
            // the new
            // one
        }
        // Example: after adding A then B, head is A, tail is B, A.theNextParameter is B,
        // B.thePreviousParameter is A, and the count is 2.
        iParameterCount++; // We have a new parameter in the chain, increase
        // the number of parameters
        theLastParameter = theMetaParameter; // The new parameter is the end of
        // the chain.
    }

    //
    // ──────────────────────────── I ──────────
    // : : : P E R S I S T E N C E : :
    // ──────────────────────────────────────────
    //

    /*! Save type as XML below the given parent element.

     \param theParent The parent element.
     \return Always true.
     */
    public boolean save(Element theParent) {
        // --------------------------------------------------------------------------
        // Create the Type element below the parent
        // --------------------------------------------------------------------------
        Element xmlType = new Element("Type");
        theParent.addElement(xmlType);

        // --------------------------------------------------------------------------
        // Add Name
        // --------------------------------------------------------------------------
        Element xmlName = new Element("Name");
        // Name, FullName and FactoryName are written as children in this order, and load reads
        // them back by element name.
        xmlName.setText(theName);
        xmlType.addElement(xmlName);

        // --------------------------------------------------------------------------
        // Add Full Name
        // --------------------------------------------------------------------------
        Element xmlFullName = new Element("FullName");
        // The element is added even when theFullName or theFactoryName is null, which is how the
        // shorter constructors leave them.
        xmlFullName.setText(theFullName);
        xmlType.addElement(xmlFullName);

        // --------------------------------------------------------------------------
        // Add Factory Name
        // --------------------------------------------------------------------------
        Element xmlFactoryName = new Element("FactoryName");
        xmlFactoryName.setText(theFactoryName);
        xmlType.addElement(xmlFactoryName);

        // ------------------------------------------------------------------------
        // If we have a first parameter, add parameters as children
        // ------------------------------------------------------------------------
        MetaParameter theParameter = theFirstParameter;
        // Each parameter writes itself below xmlType in chain order; load relies on that order to
        // give each parameter its position index.
        while (theParameter != null) {
            theParameter.save(xmlType);

            theParameter = theParameter.theNextParameter;
        }

        return true;
    }

    /*! Load type from the given XML element.

     \param theElement The Type element.
     \return Always true.
     */
    public boolean load(Element theElement) {
        Element xmlName = theElement.getElement("Name");
        theName = xmlName.getTextString();

        Element xmlFullName = theElement.getElement("FullName");
        theFullName = xmlFullName.getTextString();

        Element xmlFactoryName = theElement.getElement("FactoryName");
        theFactoryName = xmlFactoryName.getTextString();

        // Each Parameter child is loaded with a running index 0, 1, 2 and appended. Three
        // Parameter elements therefore yield three new chain entries with indices 0 to 2, and
        // iParameterCount rises by three. Parameters already in the chain stay, and the loaded
        // ones follow them.
        Elements xmlParameters = theElement.getElements("Parameter");
        Element xmlParameter = xmlParameters.next();
        int i = 0;

        while (xmlParameter != null) {
            MetaParameter theMetaParameter = new MetaParameter();
            theMetaParameter.theDesignProject = theDesignProject;
            theMetaParameter.load(xmlParameter, i++);

            addParameter(theMetaParameter);

            xmlParameter = xmlParameters.next();
        }

        return true;
    }

    /**
     * Returns a new type with the same names and project and with cloned parameters in the same
     * order. Because addParameter builds the copy, its head, tail and count are set up anew rather
     * than shared with this chain.
     */
    public MetaType Clone() {
        // -----------------------------------------------------------------------
        // Create a new type with the same definition
        // -----------------------------------------------------------------------
        MetaType theReturnValue = new MetaType(theName, theFullName,
                theFactoryName, theDesignProject);

        // -----------------------------------------------------------------------
        // Clone all the parameters and add them
        // -----------------------------------------------------------------------
        MetaParameter theParam = theFirstParameter;

        while (theParam != null) {
            MetaParameter theNewParam = theParam.Clone();
            theReturnValue.addParameter(theNewParam);

            theParam = theParam.theNextParameter;
        }

        return theReturnValue;
    }

    /**
     * Sets the project on this type and then on each parameter in chain order.
     */
    public void attachToProject(MetaProject theProj) {
        theDesignProject = theProj;

        MetaParameter theParam = theFirstParameter;

        while (theParam != null) {
            theParam.attachToProject(theProj);

            theParam = theParam.theNextParameter;
        }
    }

    //
    // ────────────────────────────────────── I ──────────
    // : : : R U N T I M E D I S P L A Y : :
    // ────────────────────────────────────────────────
    //
    public Object Create(String theIdentifier, AbaMetaDataUser theCreator,
            Hashtable properties) {
        String sDisplayClass = null;

        // sDisplayClass stays null in this method, so the direct-constructor branch is taken
        // exactly when theFactoryName is null.
        if (theFactoryName == null
                || (sDisplayClass != null && sDisplayClass.indexOf("Design") != -1)) {
            // -----------------------------------------------------------------------
            // Just invoke the constructor of the type described
            // -----------------------------------------------------------------------
            Class cls = null; // Class reference

            try {
                // The class is looked up with Class.forName's default loader, not the project's
                // loader used by the factory branch. An unknown name returns null at once.
                cls = Class.forName(theFullName); // Try to get the class
            } catch (ClassNotFoundException e) {
                return null;
            }

            Class diClass[];
            Object oArguments[];

            // -------------------------------------------------------------------
            // Special rule for JAFrame !!
            // -------------------------------------------------------------------
            if (theName.equals("JAFrame")) {
                // A type named JAFrame is built through its one-boolean constructor with false.
                // Every other type needs a public no-argument constructor, and the parameter chain
                // is not used in this branch.
                diClass = new Class[1];
                oArguments = new Object[1];

                diClass[0] = boolean.class;
                oArguments[0] = false;
            } else {
                diClass = new Class[0];
                oArguments = new Object[0];
            }

            // -------------------------------------------------------------------
            // Now invoke the constructor
            // -------------------------------------------------------------------
            try {
                // Any reflection failure, including a missing constructor or an exception thrown
                // inside it, is printed and falls through to the null return at the end.
                Constructor theConstructor = cls.getConstructor(diClass); // Try
                // Constructor
                return theConstructor.newInstance(oArguments); // Return the
                // created
                // object,
                // finished
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // -----------------------------------------------------------------------
            // Invoke a Factory to get the object,
            // First create the factory
            // -----------------------------------------------------------------------
            Class clsFactory = null;
            Object objFactory = null;

            try {
                // The factory class is loaded and initialised through the project's class loader
                // and needs a public no-argument constructor. On failure objFactory stays null and
                // the method returns null.
                HammerClassLoader clsLoader = theDesignProject.theClassLoader;

                clsFactory = Class.forName(theFactoryName, true,
                        clsLoader.theLoader);
                objFactory = clsFactory.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (objFactory != null) {
                try {
                    // -----------------------------------------------------------------------
                    // Extract the Parameters for the method
                    // -----------------------------------------------------------------------
                    Class classesFactoryConstructor[] = new Class[5];
                    Object objectsFactoryConstructor[] = new Object[5];

                    // The lookup signature is createComponent(GlobalInterface, String, String,
                    // boolean, Hashtable); theFactoryName.getClass() is simply String.class for
                    // the two name arguments.
                    classesFactoryConstructor[0] = Class
                            .forName("ch.abacus.lib.util.GlobalInterface");
                    classesFactoryConstructor[1] = theFactoryName.getClass();
                    classesFactoryConstructor[2] = theFactoryName.getClass();
                    classesFactoryConstructor[3] = boolean.class;
                    classesFactoryConstructor[4] = Class
                            .forName("java.util.Hashtable");

                    // Arguments in order: the project's global interface, the type's full class
                    // name, the caller's identifier, a design flag and the caller's property
                    // table.
                    objectsFactoryConstructor[0] = theDesignProject.theGlobalInterface;
                    objectsFactoryConstructor[1] = theFullName;
                    objectsFactoryConstructor[2] = theIdentifier;

                    // The flag is always true when the project is in design mode; otherwise it
                    // reflects whether the metadata user is attached to the designer.
                    if (theDesignProject.iMode == AbaMetaDataUser.DESIGN_MODE)
                        objectsFactoryConstructor[3] = new Boolean(true);
                    else
                        objectsFactoryConstructor[3] = new Boolean(
                                theDesignProject.getMetaDataUser()
                                        .getAttachedToDesigner());

                    objectsFactoryConstructor[4] = properties;

                    // -----------------------------------------------------------------------
                    // Now try to get the method
                    // -----------------------------------------------------------------------
                    Method methodFactoryConstructor = clsFactory.getMethod(
                            "createComponent", classesFactoryConstructor); // Try
                    // the
                    // Constructor

                    return methodFactoryConstructor.invoke(objFactory,
                            objectsFactoryConstructor);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * Builds the runtime object for this type, using the parameter chain as constructor or factory
     * input. With no factory name, or when a design-mode creator's display class contains Design,
     * it calls a constructor of that display class or of theFullName. A full name that translates
     * to a known value type returns a MetaArgumentList instead. Otherwise each parameter value is
     * resolved and translated, and the factory's createComponent is invoked with a cached property
     * table. Failures are logged when a log file exists and yield null.
     */
    public Object Create(String theIdentifier, MetaObject theCreator) {

        // Created on the first call of this method.
        if (HashPropList == null)
            HashPropList = new HashMap();

        String sDisplayClass = null;

        // Only a design-mode creator supplies a display class. A null creator or runtime mode
        // leaves it null, so then theFactoryName alone decides the branch.
        if (theCreator != null && theCreator.iMode == AbaMetaDataUser.DESIGN_MODE) {
            sDisplayClass = theCreator.theClass.theMetadata.sDisplayClass;
        }

        // Project class loader, used only to resolve constants in the factory branch below.
        ClassLoader theLoader = theDesignProject.getMetaDataUser()
                .getClassLoader().getLoader();

        // If no Factory is defined or the display class is a Design class
        if (theFactoryName == null
                || (sDisplayClass != null && sDisplayClass.indexOf("Design") != -1)) {
            // -----------------------------------------------------------------------
            // Just invoke the constructor of the type described
            // -----------------------------------------------------------------------
            Class cls = null; // Class reference
            Class diClass[]; // Array for classes
            Object oArguments[]; // Array for arguments
            String invokingClassName = null;

            try {
                // In design mode the display class from the creator's metadata is instantiated
                // instead of theFullName.
                if (theCreator != null && theCreator.iMode == AbaMetaDataUser.DESIGN_MODE) {

                    invokingClassName = theCreator.theClass.theMetadata.sDisplayClass;
                    cls = Class.forName(invokingClassName);

                } else {
                    // -----------------------------------------------------------------------
                    // Check if we have a primitive Java type
                    // -----------------------------------------------------------------------

                    invokingClassName = theFullName;

                    // Example: when theFullName translates to a known value type, or is null so
                    // iType keeps TYPE_UNDEFINED and the test below fails, no class is loaded. The
                    // parameters are then packed into a MetaArgumentList by chain position 0, 1, 2
                    // and returned in place of an object.
                    int iType = MetaPropertyValueEx.TYPE_UNDEFINED;

                    if (theFullName != null)
                        iType = MetaPropertyValueEx.translateType(theFullName);

                    if (iType == MetaPropertyValueEx.TYPE_UNDEFINED && theFullName != null)
                        cls = Class.forName(theFullName); // Try to get the
                    // class
                    else {
                        // -----------------------------------------------------------------------
                        // Primitive type, so we do have something to do
                        // -----------------------------------------------------------------------
                        MetaParameter theParameter = theFirstParameter;
                        MetaArgumentList theArguments = new MetaArgumentList(
                                iParameterCount);
                        int i = 0;

                        while (theParameter != null) {
                            theArguments.setArgument(i++, theParameter); // Go
                            // for
                            // arguments

                            theParameter = theParameter.theNextParameter;
                        }

                        return theArguments;
                    }
                }
            } catch (ClassNotFoundException e) {
                // -----------------------------------------------------------------------
                // Log this exception
                // -----------------------------------------------------------------------
                if (theDesignProject.getMetaDataUser().getLogFile() != null)
                    theDesignProject
                            .getMetaDataUser()
                            .getLogFile()
                            .doLogEntry("Create Type",
                                    "Cannot find Display class "
                                            + invokingClassName);

                // Returns null after logging the class that could not be found, which is either
                // the design display class or theFullName.
                return null;
            }

            // -------------------------------------------------------------------
            // Extract the Parameters for the constructor
            // -------------------------------------------------------------------
            MetaParameter theParameter = theFirstParameter;

            // -------------------------------------------------------------------
            // Special rule for JAFrame !!
            // -------------------------------------------------------------------
            if (invokingClassName.endsWith("JAFrame")) {
                // For a class name ending in JAFrame the arrays hold one slot, set to the boolean
                // false; the loop below still writes into them by each parameter's theOrder.
                diClass = new Class[1];
                oArguments = new Object[1];

                diClass[0] = boolean.class;
                oArguments[0] = false;

            } else {
                // The arrays are indexed by each parameter's theOrder, not by chain position, so
                // the orders must be distinct and lie within 0 to iParameterCount-1. A slot that
                // no parameter fills stays null.
                diClass = new Class[iParameterCount]; // We need for
                // each
                // parameter
                // a class
                oArguments = new Object[iParameterCount]; // We
                // need
                // for
                // each
                // parameter
                // an
                // argument
            }

            // Each parameter fills its class slot and its argument slot. A complex-type parameter
            // is built by calling Create on that nested type with no creator, so nesting recurses
            // in runtime mode. A simple parameter uses its value's native form.
            while (theParameter != null) {
                try {
                    // -------------------------------------------------------------------
                    // Check is we have a Complex Type as Parameter
                    // -------------------------------------------------------------------
                    if (theParameter.theComplexType != null)
                        diClass[theParameter.theOrder] = Class.forName(theParameter.theComplexType.theFullName);
                    else {
                        // A simple type that translates to a known value type uses the class
                        // MetaPropertyValueEx gives for it; any other simple type name is loaded
                        // as a class.
                        int iType = MetaPropertyValueEx
                        .translateType(theParameter.theSimpleType);
                        
                        if (iType != MetaPropertyValueEx.TYPE_UNDEFINED) {
                            diClass[theParameter.theOrder] = MetaPropertyValueEx
                            .getTypeAsClass(iType);
                        } else
                            diClass[theParameter.theOrder] = Class
                            .forName(theParameter.theSimpleType);
                        
                    }
                } catch (ClassNotFoundException e) {

                    // A parameter class that cannot be loaded returns null without a log entry.
                    return null;
                }

                // -------------------------------------------------------------------
                // Check is we have a Complex Type as Parameter
                // -------------------------------------------------------------------
                if (theParameter.theComplexType != null)
                    oArguments[theParameter.theOrder] = theParameter.theComplexType
                    .Create(null, (MetaObject) null);
                else
                    oArguments[theParameter.theOrder] = theParameter.theValue.getNativeValue();

                theParameter = theParameter.theNextParameter;
            }

            // -------------------------------------------------------------------
            // Now try to get the constructor
            // -------------------------------------------------------------------
            try {
                // getConstructor needs a public constructor whose declared types match diClass
                // exactly. Any failure, including one thrown by the constructor, is logged and
                // printed, and the method ends with null.
                Constructor theConstructor = cls.getConstructor(diClass); // Try
                // the
                // Constructor
                return theConstructor.newInstance(oArguments); // Return the
                // created
                // object,
                // finished
            } catch (Exception e) {
                if (theDesignProject.getMetaDataUser().getLogFile() != null)
                    theDesignProject.getMetaDataUser().getLogFile().doLogEntry(
                            "Create Type",
                            "Error invoking Constructor for "
                                    + invokingClassName);

                e.printStackTrace();
            }
        } else {
            // -------------------------------------------------------------------
            // Extract the Parameters, resolving constants and translations
            // -------------------------------------------------------------------
            MetaParameter theParameter = theFirstParameter;
            // For a simple parameter, the class slot is set again from its value's type in the
            // else below, overwriting any class loaded in the try.
            Class diClass[] = new Class[iParameterCount];
            Object oArguments[] = new Object[iParameterCount];

            while (theParameter != null) {
                try {
                    // -------------------------------------------------------------------
                    // Check is we have a Complex Type as Parameter
                    // -------------------------------------------------------------------
                    if (theParameter.theComplexType != null)
                        diClass[theParameter.theOrder] = Class.forName(theParameter.theComplexType.theFullName);
                    else if (MetaPropertyValueEx.translateType(theParameter.theSimpleType) == MetaPropertyValueEx.TYPE_UNDEFINED)
                        diClass[theParameter.theOrder] = Class.forName(theParameter.theSimpleType);
                } catch (ClassNotFoundException e) {

                    return null;
                }

                if (theParameter.theComplexType != null)
                    oArguments[theParameter.theOrder] = theParameter.theComplexType
                    .Create(null, (MetaObject) null);
                else {
                    // The value's own iType, not its declared simple type, decides the class in
                    // this slot.
                    int iType = theParameter.theValue.iType;
                    
                    diClass[theParameter.theOrder] = MetaPropertyValueEx.getTypeAsClass(iType);
                    
                    Object oValue = theParameter.theValue.getNativeValue();
                    Object theResolvedValue = null;
                    
                    try {
                        // MetaConstantGroup resolves the native value through the project's
                        // metadata dispenser and class loader. A HammerException is logged and
                        // ends the call with null.
                        theResolvedValue = MetaConstantGroup.resolve(oValue,theDesignProject.getMetadataDispenser(),theLoader);
                        
                    }
                    catch (HammerException h) {
                        if (theDesignProject.getMetaDataUser().getLogFile() != null)
                            theDesignProject.getMetaDataUser().getLogFile().doLogEntry("Create Type","Cannot create constant " + oValue);
                        
                        return null;
                    }
                    
                    
                    // String results are translated into the project's current language, passing
                    // the value's mnemonic flag.
                    if (theResolvedValue instanceof String)
                    {
                        theResolvedValue = theDesignProject.getNLS().getTranslatedValue((String)theResolvedValue,theDesignProject.theCurrentLanguage.theLanguage,theParameter.theValue.bMnemonic);
                    }
                    
                    // A char slot cannot take a String, so only the first character is kept; for
                    // example, a resolved "Yes" becomes 'Y'.
                    if (diClass[theParameter.theOrder] == char.class && theResolvedValue instanceof String)
                    {
                        theResolvedValue = new Character(((String)theResolvedValue).charAt(0)); 
                    } 

                    oArguments[theParameter.theOrder] = theResolvedValue;

                }

                theParameter = theParameter.theNextParameter;
            }

            // -----------------------------------------------------------------------
            // Invoke a Factory to get the object,
            // First create the factory
            // -----------------------------------------------------------------------
            Class clsFactory = null;
            Object objFactory = null;

            try {
                // Unlike the three-argument Create, a factory that cannot be loaded or
                // instantiated is logged here and the method returns null at once.
                HammerClassLoader clsLoader = theDesignProject.theClassLoader;

                clsFactory = Class.forName(theFactoryName, true,
                        clsLoader.theLoader);
                objFactory = clsFactory.newInstance();
            } catch (Exception e) {
                if (theDesignProject.getMetaDataUser().getLogFile() != null)
                    theDesignProject
                            .getMetaDataUser()
                            .getLogFile()
                            .doLogEntry("Create Type",
                                    "Cannot find Factory class "
                                            + theFactoryName);

                return null;
            }

            if (objFactory != null) {
                try {
                    // -----------------------------------------------------------------------
                    // Extract the Parameters for the method
                    // -----------------------------------------------------------------------
                    Class classesFactoryConstructor[] = new Class[5];
                    Object objectsFactoryConstructor[] = new Object[5];

                    // Same five-argument createComponent lookup as in the three-argument Create;
                    // only the property table differs, coming from the static cache.
                    classesFactoryConstructor[0] = Class
                            .forName("ch.abacus.lib.util.GlobalInterface");
                    classesFactoryConstructor[1] = theFactoryName.getClass();
                    classesFactoryConstructor[2] = theFactoryName.getClass();
                    classesFactoryConstructor[3] = boolean.class;
                    classesFactoryConstructor[4] = Class
                            .forName("java.util.Hashtable");

                    objectsFactoryConstructor[0] = theDesignProject.theGlobalInterface;
                    objectsFactoryConstructor[1] = theFullName;
                    objectsFactoryConstructor[2] = theIdentifier;

                    if (theDesignProject.iMode == AbaMetaDataUser.DESIGN_MODE)
                        objectsFactoryConstructor[3] = new Boolean(true);
                    else
                        objectsFactoryConstructor[3] = new Boolean(
                                theDesignProject.getMetaDataUser()
                                        .getAttachedToDesigner());

                    // The property table is cached per type
                    if (HashPropList.get(theFullName) == null) {
                        // The first creation of a given theFullName stores the creator's property
                        // table, or null when there is no creator. Later calls for the same name
                        // reuse it whatever their creator. A stored null counts as absent, so a
                        // later call with a creator replaces it.
                        objectsFactoryConstructor[4] = theCreator == null ? null : theCreator
                                .getPropertyHashTable();
                        HashPropList.put(theFullName,
                                objectsFactoryConstructor[4]);
                    } else {
                        objectsFactoryConstructor[4] = HashPropList.get(theFullName);
                    }


                    // -----------------------------------------------------------------------
                    // Now try to get the method
                    // -----------------------------------------------------------------------
                    Method methodFactoryConstructor = clsFactory.getMethod(
                            "createComponent", classesFactoryConstructor); // Try
                    // the
                    // Constructor

                    return methodFactoryConstructor.invoke(objFactory,
                            objectsFactoryConstructor);
                } catch (Exception e) {
                    // A missing createComponent method, or an exception it throws, is logged
                    // without a stack trace and falls through to the null return.
                    if (theDesignProject.getMetaDataUser().getLogFile() != null)
                        theDesignProject.getMetaDataUser().getLogFile()
                                .doLogEntry("Create Type",
                                        "Cannot invoke Factory class "
                                                + theFactoryName);
                }
            }
        }

        return null;
    }

    /*! Return the literal value for this type.

     \return The Literal representation of this type.
     */
    public String getLiteralValue()
    {
        // Example: a type named Color whose parameters give the literals 255, 0 and 0 yields new
        // Color(255,0,0); with no parameters it yields new Color().
        String sPrefix = "new " + theName + "(";
        String sSuffix = ")";
        String sInsideStuff = "";

        MetaParameter theParameter = theFirstParameter;

        while (theParameter != null)
        {
            // A comma is added only once sInsideStuff already holds text, so the list has no
            // leading or trailing comma.
            if (sInsideStuff.length() > 0)
                sInsideStuff += ","; //$NON-NLS-1$

            sInsideStuff += theParameter.getLiteralValue();

            theParameter = theParameter.theNextParameter;
        }

        return sPrefix + sInsideStuff + sSuffix;
    }

    /**
     * Calls setMnemonic on each parameter in chain order; an empty chain does nothing.
     */
    public void setMnemonic()
    {
        MetaParameter theParameter = theFirstParameter;

        while (theParameter != null)
        {
            theParameter.setMnemonic();

            theParameter = theParameter.theNextParameter;
        }
    }
    
    /**
     * Returns true as soon as any parameter reports a mnemonic, stopping the walk there. Returns
     * false for an empty chain or when no parameter does.
     */
    public boolean getMnemonic()
    {
        MetaParameter theParameter = theFirstParameter;

        while (theParameter != null)
        {   
            boolean bMnemonic = theParameter.getMnemonic();
            
            if (bMnemonic)
                return true;

            theParameter = theParameter.theNextParameter;
        }
        
        return false;
    }

}
