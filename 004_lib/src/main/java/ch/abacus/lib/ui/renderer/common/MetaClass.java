/*
 * Models a tree of classes for a designer, where each node joins its class details to a parent, a
 * doubly linked list of child classes and a doubly linked list of object instances. Lookups for
 * methods, properties, data and listeners fall back up the parent chain, and the member counts add
 * up along it. New objects are placed under the currently selected container, and subclasses get
 * generated names. An optional prototype object, kept in the instance list, supplies default
 * property values on demand.
 */
package ch.abacus.lib.ui.renderer.common;

import ch.abacus.lib.ui.renderer.droplets.DropletSimpleLog;

import electric.xml.Element;

public class MetaClass
{
    public MetaClassDetail theMetadata=null;
    /**
     * These are the first and last child classes of this node, and this node's neighbours in its
     * parent's child list, or in the dispenser's top-level list when there is no parent.
     */
    MetaClass theFirstClass=null,theLastClass=null,thePrevSibling=null,theNextSibling=null;
    MetaClass theParentClass=null;
    MetadataDispenser theMetadataDispenser=null;
    /**
     * Head and tail of this class's instances, chained through theNextInstance and
     * thePreviousInstance.
     */
    public MetaObject theFirstObject=null,theLastObject=null;
    public IDEComponentPaletteNode theTreeNode;
    /**
     * Built only when the first constructor is asked for a prototype; it then becomes the first
     * entry of the instance list, so hasRealObjects and setUsage have to count it.
     */
    private MetaObject thePrototypeObject;

    public MetaClass(MetaClassDetail theClassMetadata,MetaClass objParent,
                     MetadataDispenser objMetadataDispenser, boolean bMakePrototype)
    {
        // The design mode from the dispenser's metadata user is handed to the prototype object.
        int iMode=objMetadataDispenser.getMetadataUser().getMode();
        theMetadata=theClassMetadata;
        theParentClass=objParent;
        // Uses the dispenser argument rather than the field, so it works even though the field is
        // assigned on the next line.
        addDefaultListeners(objMetadataDispenser);
        theMetadataDispenser=objMetadataDispenser;
        if (bMakePrototype)
        {
            // For a class named "Button" the prototype is "Button_prototype", placed in the
            // dispenser's prototype project with no parent object.
            thePrototypeObject=new MetaObject(theMetadata.sClassName+"_prototype",theMetadata.sClassName,
                                              theMetadata.sFullClassName,null,
                                              theMetadataDispenser.getPrototypeProject(),iMode,true);
            addObject(thePrototypeObject);
            thePrototypeObject.theClass=this;
        }
    } //MetaClass

    public MetaClass(DropletSimpleLog theLog,MetaClassDetail theClassMetadata,MetaClass objParent,
                     MetadataDispenser objMetadataDispenser)
    {
        objMetadataDispenser.getMetadataUser().getMode();
        theMetadata=theClassMetadata;
        theParentClass=objParent;
        addDefaultListeners(objMetadataDispenser);
        theMetadataDispenser=objMetadataDispenser;
    } //MetaClass

    public void setMetadata(MetaClassDetail theClassMetadata)
    {
        theMetadata=theClassMetadata;
    }

    public MetaClassDetail getMetadata()
    {
        return theMetadata;
    } //getMetadata

    public boolean getFrame()
    {
        return (theMetadata.containerType.getContainerType()==MetaContainerType.CONTAINER_FRAME);
    } //getFrame


    /**
     * Unlinks this class from its parent's child list, or from the dispenser's top-level list when
     * it has no parent, and fixes the head, tail and neighbour links before deleting the class
     * details. Afterwards theMetadata is null, so methods here that read it would throw
     * NullPointerException.
     */
    public void DeleteClass()
    {
        if (theParentClass!=null)
        {
            if (theParentClass.theFirstClass.equals(this))
                theParentClass.theFirstClass=theNextSibling;
            else
                thePrevSibling.theNextSibling=theNextSibling;
            if (theParentClass.theLastClass.equals(this))
                theParentClass.theLastClass=thePrevSibling;
            else
                theNextSibling.thePrevSibling=thePrevSibling;
        } else
        {
            if (theMetadataDispenser.theFirstClass.equals(this))
                theMetadataDispenser.theFirstClass=theNextSibling;
            else
                thePrevSibling.theNextSibling=theNextSibling;
            if (theMetadataDispenser.theLastClass.equals(this))
                theMetadataDispenser.theLastClass=thePrevSibling;
            else
                theNextSibling.thePrevSibling=thePrevSibling;
        }
        thePrevSibling=null;
        theNextSibling=null;
        theMetadata.DeleteClass();
        theMetadata=null;
    }

    public void addClass(MetaClass newChild)
    {

        // Sets the parent and appends the child at the tail; the child's own next link is not
        // touched, so the child should not already sit in another list.
        newChild.theParentClass=this;
        if (theLastClass==null)
            theFirstClass=newChild;
        else
        {
            newChild.thePrevSibling=theLastClass;
            theLastClass.theNextSibling=newChild;
        }
        theLastClass=newChild;
    } //addClass


    public MetaMethod getMethod(String sMethodName,boolean bInherit)
    {
        MetaMethod theMethod;
        // Looks in this class first; only when nothing is found and bInherit is set does the
        // search continue in the parent, recursively up to the root. Null means the method was not
        // found anywhere.
        theMethod=theMetadata.getMethod(sMethodName);
        if (theMethod==null&&theParentClass!=null&&bInherit)
            theMethod=theParentClass.getMethod(sMethodName,bInherit);
        return theMethod;
    } //getMethod


    public void setMethod(String sMethodName,String sMethodBody,String sDoc)
    {
        theMetadata.setMethod(sMethodName,sMethodBody,sDoc);
    }


    public MetaPropertyDescriptor getProperty(String sPropertyName, boolean bInherit)
    {
        MetaPropertyDescriptor theProperty;
        // Same lookup order as getMethod: this class first, then its ancestors when bInherit is
        // true.
        theProperty = theMetadata.getProperty(sPropertyName);
        if (theProperty == null && theParentClass != null && bInherit)
            theProperty = theParentClass.getProperty(sPropertyName, bInherit);
        return theProperty;
    } //getProperty


    public void setProperty(MetadataDispenser theMetaProject,String sName,
                            String sTypeName, String sClassName,String[] sValueChoices, String sDoc,String sDefaultValue,String sSetName,
                            String sGetName,String sParseName,String sIncludeTypeConstants, int iOrder)
    {
        theMetadata.setProperty(theMetaProject,sName,sTypeName,sClassName,sValueChoices,sDoc,sDefaultValue,sSetName,sGetName,
                              sParseName,sIncludeTypeConstants,iOrder);
    } //setProperty

    public MetaDataMember getData(String sMemberName, boolean bInherit)
    {
        MetaDataMember theData;
        theData = theMetadata.getData(sMemberName);
        if (theData == null && theParentClass != null && bInherit)
            theData = theParentClass.getData(sMemberName, bInherit);
        return theData;
    } //getData


    public void setData(String sName, String sTypeName, String sClassName,
                           String sDefaultValue, String sDoc)
    {
        theMetadata.setData(sName,sTypeName,sClassName,sDefaultValue,sDoc);
    } //setData


    public MetaObject Create(String sObjectName,MetaProject objDesignProject , boolean bTemp)
    {
        MetaObject theSelectedObject = objDesignProject.getMetaDataUser().getSelectedObject();
        MetaObject theSelectedContainer = objDesignProject.getMetaDataUser().getSelectedContainer();

        // walk up to the nearest object that is a container
        MetaObject theParentObject = theSelectedObject;
        // Climbs from the selected object to the nearest object, itself included, whose container
        // type is not CONTAINER_NONE.
        while (theParentObject != null
               && theParentObject.getContainerType() == MetaContainerType.CONTAINER_NONE)
            theParentObject = theParentObject.theParentObject;
        if (theParentObject != null)
        {
            // A container found this way is still rejected if its class declares no container
            // type; the selected container is then used, as it is when the climb finds nothing.
            if (theParentObject.theClass.theMetadata.containerType.getContainerType()
                == MetaContainerType.CONTAINER_NONE)
                theParentObject = theSelectedContainer;
        } else
            theParentObject = theSelectedContainer;

        MetaObject theObject=new MetaObject(sObjectName,theMetadata.sClassName,theMetadata.sFullClassName,theParentObject,objDesignProject,
                                            objDesignProject.iMode,true);
        // With neither a container nor a selected container, the new object goes at the top level
        // of the design project.
        if (theParentObject!=null)
            theParentObject.addObject(theObject);
        else
            objDesignProject.addObject(theObject);

        return theObject;
    } //Create

    /**
     * Generates the first free name of the form class name + "Subclass" + number among the direct
     * children. Each time a child matches the current candidate, the number rises and the scan
     * restarts from the first child, so children "FooSubclass1" and "FooSubclass0", in either
     * order, give "FooSubclass2".
     */
    public String getNextSubclassName()
    {
        int iAutoClasses=0;
        MetaClass theClass;

        theClass=theFirstClass;

        String sPrefix=theMetadata.sClassName+"Subclass";
        while (true)
        {
            if (theClass==null||theClass.theMetadata.sClassName.equals(sPrefix+iAutoClasses))
            {
                if (theClass==null)
                    return sPrefix+iAutoClasses;
                iAutoClasses++;
                theClass=theFirstClass;
            } else
                theClass=theClass.theNextSibling;
        }
    }

    public MetaClass addClass(Element theClassDescription)
    {
        // Builds the child from its XML element through the dispenser's metadata document, which
        // receives this class as the parent.
        return theMetadataDispenser.theMetadataDocument.loadClass(theClassDescription,this);
    }

    public MetaClass subclassClass(String sPackageName,int iMode)
    {
        String sClassName=getNextSubclassName();
        // Keeps the package part of this class's full name and replaces the last segment, so
        // "a.b.Foo" gives "a.b.FooSubclass0".
        String sFullClassName=theMetadata.sFullClassName.substring(0,theMetadata.sFullClassName.lastIndexOf(".")+1)+sClassName;

        MetaClassDetail theClass=new MetaClassDetail(sClassName,sFullClassName);
        // The new node is created with a prototype; addClass below then links it in as the last
        // child.
        MetaClass theMetaClass=new MetaClass(theClass,this,theMetadataDispenser,true);
        String sSuperClassName, sFullPathName;
        sSuperClassName=theMetadata.sClassName;
        // The superclass path is the package + "." + class name, or just the class name when no
        // package is given.
        sFullPathName=sPackageName==null?theMetadata.sClassName:
                              sPackageName+"."+theMetadata.sClassName;
        theClass.setSuperClass(sSuperClassName,sFullPathName);
        theClass.setDisplayClass(theMetadata.sDisplayClass);
        // The same container-type object is shared with this class rather than copied.
        theClass.containerType=theMetadata.containerType;
        addClass(theMetaClass);

        return theMetaClass;
    } //subclassClass

    public void addDefaultListeners(MetadataDispenser theMetadataDispenser)
    {
        // Only classes whose details ask for default listeners get them.
        if (theMetadata.bDefaultListeners)
            theMetadata.addDefaultListeners(theMetadataDispenser);
    } //addDefaultListeners

    public MetaClassDetail getListener(String sListenerName)
    {
        // Unlike the other lookups there is no flag here: a missing listener is always looked for
        // in the ancestors.
        MetaClassDetail theListener=theMetadata.getListener(sListenerName);
        if (theListener==null&&theParentClass!=null)
            return theParentClass.getListener(sListenerName);
        return theListener;
    } //getListener


    /**
     * Walks every instance of this class and, recursively, of all its subclasses, letting each
     * object add all its methods.
     */
    void addListenerHelper()
    {
        MetaObject theObject;
        MetaClass objClass;

        for (theObject=theFirstObject;theObject!=null;theObject=theObject.theNextInstance)
            theObject.addAllMethods();

        for (objClass=theFirstClass;objClass!=null;objClass=objClass.theNextSibling)
            objClass.addListenerHelper();
    } //addListenerHelper

    public void addListener(String sListenerName,MetadataDispenser theMetadataDispenser)
    {
        theMetadata.addListener(sListenerName,theMetadataDispenser);
        // Runs after the listener is registered, so the existing objects of this class and its
        // subclasses pick up the listener's methods.
        addListenerHelper();
    }

    public boolean removeListener(String sListenerName)
    {
        // Only this class's own details change; existing objects are not revisited here.
        return theMetadata.removeListener(sListenerName);
    }

    public void addObject(MetaObject theNewObject)
    {
        // Appends at the tail; in an empty list the object becomes both head and tail.
        if (theFirstObject==null)
            theFirstObject=theNewObject;
        else
        {
            theLastObject.theNextInstance=theNewObject;
            theNewObject.thePreviousInstance=theLastObject;
        }
        theLastObject=theNewObject;
    } //addObject

    public void removeObject(MetaObject theLateObject)
    {
        // Relinks the neighbours or moves the head and tail, and expects the object to be in this
        // list. The removed object's own previous and next links are left as they were.
        if (theLateObject.equals(theFirstObject))
            theFirstObject=theLateObject.theNextInstance;
        else
            theLateObject.thePreviousInstance.theNextInstance=theLateObject.theNextInstance;
        if (theLateObject.equals(theLastObject))
            theLastObject=theLateObject.thePreviousInstance;
        else
            theLateObject.theNextInstance.thePreviousInstance=theLateObject.thePreviousInstance;
    } //removeObject

    public void setUsage()
    {
        MetaClass theChild;

        // Children are handled first, so the marks set below travel from every used subclass up to
        // the root.
        for (theChild=theFirstClass;theChild!=null;theChild=theChild.theNextSibling)
            theChild.setUsage();

        // A class with at least one instance, the prototype included, is marked used together with
        // all its ancestors.
        if (!theMetadata.bUsed&&theFirstObject!=null&&!theMetadata.bUsed)
        {
            theMetadata.bUsed=true;
            MetaClass theParent;
            for (theParent=theParentClass;theParent!=null;theParent=theParent.theParentClass)
                theParent.theMetadata.bUsed=true;
        }
    } //setUsage


    public int getPropertyCount(boolean bInherits)
    {
        // Adds the ancestors' counts when asked, so a class with 3 properties under a parent with
        // 5 reports 8.
        int iProps=theMetadata.iNumberOfProperties;
        if (bInherits&&theParentClass!=null)
            iProps+=theParentClass.getPropertyCount(true);
        return iProps;
    }

    public int getMethodCount(boolean bInherits)
    {
        int iMeths=theMetadata.iNumberOfMethods;
        if (bInherits&&theParentClass!=null)
            iMeths+=theParentClass.getMethodCount(true);
        return iMeths;
    }

    public int getDataElementCount(boolean bInherits)
    {
        int iElements=theMetadata.iNumberOfDataElements;
        if (bInherits&&theParentClass!=null)
            iElements+=theParentClass.getDataElementCount(true);
        return iElements;
    }

    public MetaClass getNextSibling()
    {
        return theNextSibling;
    }

    public MetaClass getFirstClass()
    {
        return theFirstClass;

    }

    public MetaClass getLastClass()
    {
        return theLastClass;
    }

    public MetaClass getParentClass()
    {
        return theParentClass;
    }

    public void setNextSibling(MetaClass theNewClass)
    {
        theNextSibling=theNewClass;
    }

    public void setPrevSibling(MetaClass theNewClass)
    {
        thePrevSibling=theNewClass;
    }

    public MetaProperty getDefaultProperty(String theName)
    {
        MetaProperty thePropertyRecord;
        // Returns the prototype's record for a property that this class or an ancestor declares,
        // creating that record from the descriptor the first time it is asked for. Without a
        // prototype, or for an unknown property, the result is null.
        MetaPropertyDescriptor thePropertyInfo = getProperty(theName,true);
        if (thePrototypeObject != null && thePropertyInfo != null)
        {
            thePropertyRecord = thePrototypeObject.getPropertyMetadata(theName);
            if (thePropertyRecord != null)
                return thePropertyRecord;
            else
            {
                thePrototypeObject.addDefaultProperty(null,thePropertyInfo);
                return thePrototypeObject.getPropertyMetadata(theName);
            }
        }
        else return null;
    }

    public MetaClass emptyClone()
    {
		// Shares this node's class details and dispenser, but has no parent and no prototype.
		return new MetaClass(this.theMetadata, null, this.theMetadataDispenser,
			false);

    } // empty clone

    public MetaClass addInstanceTracker(MetaClass srcClass)
    {
    	// The clone is appended as a child of this class, so it shares srcClass's details while
    	// sitting in this tree.
    	MetaClass newClass = srcClass.emptyClone();
    	this.addClass(newClass);
    	return newClass;
    }

	public boolean hasRealObjects()
	{
        // Returns false when there are no instances or no prototype, and true when there are two
        // or more instances; a single instance counts only if it is not the prototype.
        if (theLastObject==null)
                return false;
        if (thePrototypeObject==null)
                return false;
        if (theFirstObject.theNextInstance!=null)
                return true;
        return !theLastObject.equals(thePrototypeObject);
	}


}
