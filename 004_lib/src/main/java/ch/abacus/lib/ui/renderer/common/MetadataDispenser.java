package ch.abacus.lib.ui.renderer.common;

import ch.abacus.lib.ui.renderer.abaRenderer.AbaRenderer;
import ch.abacus.lib.util.GlobalInterface;

import java.util.ArrayList;

/**
 * Holds the loaded metadata (classes with their subclasses, listeners, constant groups and
 * collections, the version administration) and the document it comes from. One dispenser is
 * shared by all renderers that register with it; it counts them.
 */
public class MetadataDispenser {
	/** mode of the metadata user; 1 (design) also loads listeners, member data and methods */
	public int iMode = AbaMetaDataUser.NO_MODE;
	public int iListenerCount = 0;
	public String sDesignBorderDefinition = null;

	public MetaClass theFirstClass = null, theLastClass = null;
	public MetaClass theFirstListener = null, theLastListener = null;
	public MetaConstantGroup theFirstMetaConstantGroup = null, theLastMetaConstantGroup = null;
	public MetaConstantGroupCollection theFirstMetaConstantGroupCollection = null, theLastMetaConstantGroupCollection = null;

	public ListenerCollection theListenerCollection = new ListenerCollection();
	public MetadataAdministrator theMetaDataAdministrator = null;
	public HammerMetadataDocument theMetadataDocument;

	MetaClass theDefaultPanelClass = null;
	MetaClass theHorizontalSplitterClass = null;
	MetaClass theVerticalSplitterClass = null;

	private AbaMetaDataUser theUser;
	private ArrayList theRenderers = new ArrayList(1);
	private MetaProject thePrototypeProject = null;

	public MetadataDispenser(AbaMetaDataUser theUser) {
		this.theUser = theUser;
		if (theUser != null)
			iMode = theUser.getMode();
		theMetadataDocument = new HammerMetadataDocument(this);
	}

	public void add(AbaRenderer theRenderer) {
		theRenderers.add(theRenderer);
	}

	public void remove(AbaRenderer theRenderer) {
		theRenderers.remove(theRenderer);
	}

	public int getCount() {
		return theRenderers.size();
	}

	/** The first renderer still registered, else the user the dispenser was made for. */
	public AbaMetaDataUser getMetadataUser() {
		if (theRenderers.size() > 0)
			return (AbaMetaDataUser) theRenderers.get(0);
		return theUser;
	}

	public GlobalInterface getGlobalInterface() {
		if (theRenderers.size() > 0)
			return ((AbaRenderer) theRenderers.get(0)).theGlobalInterface;
		return null;
	}

	/** The project that holds the prototype object of each class, made on first use. */
	public MetaProject getPrototypeProject() {
		if (thePrototypeProject == null) {
			AbaMetaDataUser theMetadataUser = getMetadataUser();
			thePrototypeProject = new MetaProject(iMode, getGlobalInterface(),
					theMetadataUser == null ? null : theMetadataUser.getClassLoader(), this);
			thePrototypeProject.setMetaDataUser(theMetadataUser);
		}
		return thePrototypeProject;
	}

	/** The class of that name among the loaded classes and all their subclasses, or null. */
	public MetaClass findClass(String sClassName) {
		return findClass(theFirstClass, sClassName);
	}

	static MetaClass findClass(MetaClass theFirst, String sClassName) {
		for (MetaClass theClass = theFirst; theClass != null; theClass = theClass.theNextSibling) {
			if (theClass.theMetadata != null && sClassName.equals(theClass.theMetadata.sClassName))
				return theClass;
			MetaClass theSubclass = findClass(theClass.theFirstClass, sClassName);
			if (theSubclass != null)
				return theSubclass;
		}
		return null;
	}

	public MetaConstantGroup findConstantGroup(String sName) {
		for (MetaConstantGroup theGroup = theFirstMetaConstantGroup; theGroup != null; theGroup = theGroup.theNextSibling) {
			if (theGroup.sClassName.equals(sName))
				return theGroup;
		}
		return null;
	}

	public MetaConstantGroupCollection findConstantGroupCollection(String sName) {
		for (MetaConstantGroupCollection theCollection = theFirstMetaConstantGroupCollection; theCollection != null; theCollection = theCollection.theNextSibling) {
			if (theCollection.sClassName.equals(sName))
				return theCollection;
		}
		return null;
	}

	public MetaConstantGroup getFirstMetaConstantGroup() {
		return theFirstMetaConstantGroup;
	}

	public MetaConstantGroupCollection getFirstMetaConstantGroupCollection() {
		return theFirstMetaConstantGroupCollection;
	}

	public int getDefaultListenerCount() {
		return theListenerCollection.iListenerCount;
	}

	public void setDefaultPanelClass(MetaClass theClass) {
		theDefaultPanelClass = theClass;
	}

	public void setHorizontalSplitterClass(MetaClass theClass) {
		theHorizontalSplitterClass = theClass;
	}

	public void setVerticalSplitterClass(MetaClass theClass) {
		theVerticalSplitterClass = theClass;
	}
}
