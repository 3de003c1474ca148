package ch.abacus.lib.ui.propertyinspector.display;

import ch.abacus.lib.ui.propertyinspector.core.Group;

/**
 * A group row, and a node of the tree of groups that the rows are made from; the root has no group.
 */
public class DisplayGroup {

	private Group group;
	private DisplayGroups children = new DisplayGroups();
	private DisplayProperties properties = new DisplayProperties();

	public DisplayGroup(Group group) {
		this.group = group;
	}

	public Group getGroup() {
		return group;
	}

	/**
	 * @return the direct child that shows the group, or null
	 */
	public DisplayGroup findByGroup(Group group) {
		for (int i = 0; i < children.size(); i++) {
			if (children.get(i).getGroup() == group)
				return children.get(i);
		}
		return null;
	}

	public DisplayGroups getChildren() {
		return children;
	}

	public DisplayProperties getProperties() {
		return properties;
	}

}
