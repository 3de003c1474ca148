/*
 * Reads and writes one property on one selected object instance, with beginUpdate and endUpdate
 * bracketing a batch of writes.
 */
package ch.abacus.lib.ui.propertyinspector.core;

import ch.abacus.lib.ui.propertyinspector.display.ObjectInstance;

public interface AccessorInterface {

	void beginUpdate();

	void setValue(Property property, ObjectInstance instance, Object value);

	Object getValue(Property property,ObjectInstance instance);

	void endUpdate();

}
