/*
 * Hook that adds extra display properties for the current selection.
 */
package ch.abacus.lib.ui.propertyinspector.display;

import java.util.ArrayList;

public interface PropertyDefinitionInterface {

	void addPropertyDefinition(ArrayList<ObjectInstance> selection, DisplayProperties propertyList);

}
