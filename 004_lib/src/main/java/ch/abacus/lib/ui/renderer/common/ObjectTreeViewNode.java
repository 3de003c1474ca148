/*
 * Swing tree node labelled with a MetaObject's name that keeps the object for getMetaObject; the
 * String constructor leaves it null.
 */
package ch.abacus.lib.ui.renderer.common;

import javax.swing.tree.DefaultMutableTreeNode;

public class ObjectTreeViewNode extends DefaultMutableTreeNode {
	MetaObject theMetaObject = null;

	boolean bSelected = false;

	public ObjectTreeViewNode(MetaObject theObject) {
		super(theObject.getName());
		theMetaObject = theObject;
	}
	public ObjectTreeViewNode(String theText) {
		super(theText);
	}

	public MetaObject getMetaObject() {
		return theMetaObject;
	}
}
