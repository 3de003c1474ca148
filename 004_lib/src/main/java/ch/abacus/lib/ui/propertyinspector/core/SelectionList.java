/*
 * Selection list whose add refuses, with false, any instance that contains already finds by
 * equals.
 */
package ch.abacus.lib.ui.propertyinspector.core;

import ch.abacus.lib.ui.propertyinspector.display.ObjectInstance;

import java.util.ArrayList;

public class SelectionList extends ArrayList<ObjectInstance> {

	@Override
	public boolean add(ObjectInstance otherObject) {
		if(contains(otherObject))
			return false;
		return super.add(otherObject);
	}

}
