/*
 * A list of DisplayGroup rows. Its comparator orders them by group name when alphabetical sorting
 * is asked for and otherwise returns 0, so the stable sort keeps the insertion order.
 */
package ch.abacus.lib.ui.propertyinspector.display;

import ch.abacus.lib.ui.propertyinspector.core.BaseList;

import java.util.Comparator;

public class DisplayGroups extends BaseList {

	public DisplayGroup get(int i) {
		return (DisplayGroup) list.get(i);
	}

	@Override
	public Comparator comparator(boolean sortAlphabetically) {

		return new Comparator() {

			@Override
			public int compare(Object o1, Object o2) {

				if (!sortAlphabetically)
					return 0;

				DisplayGroup g1 = (DisplayGroup) o1;
				DisplayGroup g2 = (DisplayGroup) o2;
				return g1.getGroup().getName().compareTo(g2.getGroup().getName());
			}
		};
	}

}
