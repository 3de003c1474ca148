package ch.abacus.lib.ui.propertyinspector.display;

import java.util.EventObject;

/**
 * Hands a PropertyEditorInterface the row to edit. The editor sets a new value with
 * getRunner().execute(value), which also ends the cell editing.
 */
public class PropertyEditorEvent extends EventObject {

	private DisplayProperty property;
	private Object value;
	private PropertyRunner runner;

	public PropertyEditorEvent(Object source, DisplayProperty property, Object value, PropertyRunner runner) {
		super(source);
		this.property = property;
		this.value = value;
		this.runner = runner;
	}

	public DisplayProperty getProperty() {
		return property;
	}

	/**
	 * @return the value of the selected objects, or null when their values differ
	 */
	public Object getValue() {
		return value;
	}

	public PropertyRunner getRunner() {
		return runner;
	}

}
