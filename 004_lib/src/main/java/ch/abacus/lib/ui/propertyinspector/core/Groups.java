/*
 * List of property groups whose comparator orders them by name only when alphabetical sorting is
 * requested; otherwise every pair compares equal.
 */
package ch.abacus.lib.ui.propertyinspector.core;

import java.util.Comparator;

public class Groups extends BaseList {

	public Group get(int i) {
		return (Group) list.get(i);
	}

	@Override
	public Comparator comparator(boolean sortAlphabetically) {

		return new Comparator() {

			@Override
			public int compare(Object o1, Object o2) {

				if (!sortAlphabetically)
					return 0;

				Group g1 = (Group) o1;
				Group g2 = (Group) o2;
				return g1.getName().compareTo(g2.getName());
			}
		};
	}

}
