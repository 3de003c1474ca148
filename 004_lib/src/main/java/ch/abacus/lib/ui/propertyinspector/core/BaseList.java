package ch.abacus.lib.ui.propertyinspector.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Base of the inspector's lists. The comparator of a subclass returns 0 for "keep the order",
 * so sort() must be stable (Collections.sort is).
 */
public abstract class BaseList {

	protected List list = new ArrayList();

	public void add(Object object) {
		list.add(object);
	}

	public int size() {
		return list.size();
	}

	public void sort(boolean sortAlphabetically) {
		Collections.sort(list, comparator(sortAlphabetically));
	}

	public abstract Comparator comparator(boolean sortAlphabetically);

}
