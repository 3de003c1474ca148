/*
 * Holds a group's name, its parent group, an optional editor and a fold flag. The renderer counts
 * the parents to indent rows and uses the flag to choose the tree icon.
 */
package ch.abacus.lib.ui.propertyinspector.core;

/**
 * A foldable category of properties; groups nest through their parent.
 */
public class Group {

	private String name;
	/**
	 * null marks a top-level group.
	 */
	private Group parent;
	private GroupEditorInterface editor;
	private boolean folded;

	public Group(String name, Group parent) {
		this.name = name;
		this.parent = parent;
	}

	public String getName() {
		return name;
	}

	public Group getParent() {
		return parent;
	}

	public GroupEditorInterface getEditor() {
		return editor;
	}

	public void setEditor(GroupEditorInterface editor) {
		this.editor = editor;
	}

	public boolean isFolded() {
		return folded;
	}

	public void setFolded(boolean folded) {
		this.folded = folded;
	}

}
