/*
 * List of display rows keyed by their Property, searched linearly by identity or by id.
 */
package ch.abacus.lib.ui.propertyinspector.display;

import ch.abacus.lib.ui.propertyinspector.core.BaseList;
import ch.abacus.lib.ui.propertyinspector.core.Property;

import java.util.Comparator;

public class DisplayProperties extends BaseList {

	public DisplayProperty get(int i) {
		return (DisplayProperty) list.get(i);
	}

	/**
	 * Matches by reference, not equals; when absent it appends and returns a new entry if
	 * createIfNotExists is true, otherwise it returns null.
	 */
	public DisplayProperty findByProperty(Property property,boolean createIfNotExists) {
		DisplayProperty p;
		for (int i = 0; i < list.size(); i++) {
			p = get(i);
			if (p.getProperty() == property) {
				return p;
			}
		}
		if (createIfNotExists) {
			p=new DisplayProperty(property);
			add(p);
		} else {
			p=null;
		}
		return p;
	}

	public DisplayProperty findById(Enum id) {
		DisplayProperty p;
		for (int i = 0; i < list.size(); i++) {
			p = get(i);
			// Expects every property to have a non-null id, since getId() is the receiver of
			// equals.
			if (p.getProperty().getId().equals(id))
				return p;
		}
		return null;
	}

	public void remove(DisplayProperty property) {
		list.remove(property);
	}

	@Override
	public Comparator comparator(boolean sortAlphabetically) {

		return new Comparator() {

			@Override
			public int compare(Object o1, Object o2) {

				// With sorting off every pair is equal; otherwise entries order by property name,
				// case-sensitively.
				if (!sortAlphabetically)
					return 0;

				DisplayProperty g1 = (DisplayProperty) o1;
				DisplayProperty g2 = (DisplayProperty) o2;
				return g1.getProperty().getName().compareTo(
						g2.getProperty().getName());
			}
		};
	}

}
