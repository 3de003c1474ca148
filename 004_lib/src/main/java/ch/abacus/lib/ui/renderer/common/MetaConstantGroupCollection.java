package ch.abacus.lib.ui.renderer.common;

import java.util.ArrayList;

/**
 * A named, ordered collection of constant groups. A constant is looked up in each group in turn.
 */
public class MetaConstantGroupCollection {

	/** next and previous siblings in the dispenser's list */
	public MetaConstantGroupCollection theNextSibling;
	public MetaConstantGroupCollection thePreviousSibling;

	/** name of the collection */
	public String sClassName;

	ArrayList theGroups = new ArrayList(0);

	public MetaConstantGroupCollection(String sClassName, MetadataDispenser theMetadataDispenser) {
		this.sClassName = sClassName;
	}

	public void addGroup(MetaConstantGroup theGroup) {
		if (!theGroups.contains(theGroup))
			theGroups.add(theGroup);
	}

	public void removeGroup(MetaConstantGroup theGroup) {
		theGroups.remove(theGroup);
	}

	public int getGroupCount() {
		return theGroups.size();
	}

	public MetaConstantGroup getGroup(int iGroup) {
		return (MetaConstantGroup) theGroups.get(iGroup);
	}

	/** The value of the first group that knows the name, else null. */
	public String get(String sName) {
		for (int i = 0; i < theGroups.size(); i++) {
			String sValue = getGroup(i).get(sName);
			if (sValue != null)
				return sValue;
		}
		return null;
	}

	/** The name of the first group's constant with that value, else null. */
	public String getKey(String sValue) {
		for (int i = 0; i < theGroups.size(); i++) {
			String sKey = getGroup(i).getKey(sValue);
			if (sKey != null)
				return sKey;
		}
		return null;
	}
}
