package ch.abacus.lib.ui.propertyinspector.display;

import ch.abacus.lib.ui.propertyinspector.core.Property;

/**
 * One property row: the property and its value in each selected object.
 */
public class DisplayProperty {

	private Property property;
	private DisplayValues values = new DisplayValues();
	private boolean enabled = true;

	public DisplayProperty(Property property) {
		this.property = property;
	}

	public Property getProperty() {
		return property;
	}

	public DisplayValues getValues() {
		return values;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

}
