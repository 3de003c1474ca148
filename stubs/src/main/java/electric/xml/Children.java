package electric.xml;

import java.util.List;

/**
 * Stand-in for the outside electric.xml library: the child nodes of an
 * element.
 */
public class Children {

	private final List<Child> theList;

	Children(List<Child> theList) {
		this.theList = theList;
	}

	public int size() {
		return theList.size();
	}

	public Child first() {
		return theList.isEmpty() ? null : theList.get(0);
	}
}
