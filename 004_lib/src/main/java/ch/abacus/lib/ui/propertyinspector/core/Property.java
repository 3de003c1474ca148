package ch.abacus.lib.ui.propertyinspector.core;

import ch.abacus.lib.ui.propertyinspector.display.PropertyEditorInterface;
import ch.abacus.lib.ui.propertyinspector.display.PropertyValueEditorInterface;

/**
 * Describes one property. The inspector compares properties by identity; the caller's
 * AccessorInterface tells them apart by getId().
 */
public class Property {

	private Enum id;
	private String name;
	private Group group;
	private PropertyValueEditorInterface editor;
	private PropertyEditorInterface propertyEditor;
	private boolean readOnly;
	private boolean singleSelection;
	private Properties dependencies = new Properties();

	/**
	 * @param group  null shows the property outside of all groups
	 * @param editor the editor of the value cell; null leaves the property read-only
	 */
	public Property(Enum id, String name, Group group, PropertyValueEditorInterface editor) {
		this.id = id;
		this.name = name;
		this.group = group;
		this.editor = editor;
	}

	public Enum getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Group getGroup() {
		return group;
	}

	public PropertyValueEditorInterface getEditor() {
		return editor;
	}

	/**
	 * @return the editor that the ".." button of the value cell opens, or null
	 */
	public PropertyEditorInterface getPropertyEditor() {
		return propertyEditor;
	}

	public void setPropertyEditor(PropertyEditorInterface propertyEditor) {
		this.propertyEditor = propertyEditor;
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	/**
	 * @return true if the property can only be edited while one object is selected
	 */
	public boolean isSingleSelection() {
		return singleSelection;
	}

	public void setSingleSelection(boolean singleSelection) {
		this.singleSelection = singleSelection;
	}

	/**
	 * @return the properties that the DependenciesInterface checks when this one changes
	 */
	public Properties getDependencies() {
		return dependencies;
	}

}
