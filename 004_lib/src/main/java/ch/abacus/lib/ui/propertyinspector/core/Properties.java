package ch.abacus.lib.ui.propertyinspector.core;

import java.util.Comparator;

/**
 * The properties of a Clazz, or the dependencies of a Property.
 */
public class Properties extends BaseList {

	public Property get(int i) {
		return (Property) list.get(i);
	}

	@Override
	public Comparator comparator(boolean sortAlphabetically) {

		return new Comparator() {

			@Override
			public int compare(Object o1, Object o2) {
				return 0;
			}
		};
	}

}
