/*
 * Editor for one property, told whether it shows and when to edit.
 */
package ch.abacus.lib.ui.propertyinspector.display;

import ch.abacus.lib.ui.propertyinspector.core.Property;

public interface PropertyEditorInterface {

	public void edit(PropertyEditorEvent e);

	public boolean isVisible(Property property);

}
