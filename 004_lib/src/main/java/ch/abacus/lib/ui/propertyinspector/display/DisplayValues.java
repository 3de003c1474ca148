package ch.abacus.lib.ui.propertyinspector.display;

import java.util.ArrayList;
import java.util.Objects;

/**
 * The values of one property, one for each selected object, in the order of the selection.
 */
public class DisplayValues extends ArrayList<Object> {

	/**
	 * @return true if there are values and all are equal
	 */
	public boolean isSame() {
		for (int i = 1; i < size(); i++) {
			if (!Objects.equals(get(0), get(i)))
				return false;
		}
		return size() > 0;
	}

	/**
	 * @return the value all selected objects share, or null when they differ
	 */
	public Object getCurrentValue() {
		return isSame() ? get(0) : null;
	}

}
