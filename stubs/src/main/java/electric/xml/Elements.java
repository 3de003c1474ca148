package electric.xml;

import java.util.List;

/**
 * Stand-in for the outside electric.xml library: a cursor over a list of
 * elements. size() is the total, next() gives null past the end and
 * first() does not move the cursor.
 */
public class Elements {

	private final List<Element> theList;
	private int iNext = 0;

	Elements(List<Element> theList) {
		this.theList = theList;
	}

	public int size() {
		return theList.size();
	}

	public Element first() {
		return theList.isEmpty() ? null : theList.get(0);
	}

	public Element next() {
		return iNext < theList.size() ? theList.get(iNext++) : null;
	}
}
