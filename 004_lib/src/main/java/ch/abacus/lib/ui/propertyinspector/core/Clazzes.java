/*
 * List of class descriptions that resolves an object by asking each description in list order and
 * returning the first non-null match.
 */
package ch.abacus.lib.ui.propertyinspector.core;

import java.util.Comparator;

public class Clazzes extends BaseList {

	public Clazz get(int i) {
		return (Clazz) list.get(i);
	}

	public Clazz findByInstance(Object instance) {
		for (int i = 0; i < list.size(); i++) {
			Clazz clazz = get(i).findByInstance(instance);
			if (clazz != null)
				return clazz;
		}
		return null;
	}

	@Override
	public Comparator comparator(boolean sortAlphabetically) {

		// Every pair compares equal whatever flag is passed, so this comparator never reorders
		// entries.
		return new Comparator() {

			@Override
			public int compare(Object o1, Object o2) {
				return 0;
			}
		};
	}

}
