/*
 * Maps container kinds between integer codes and lowercase names, so a renderer can keep a kind as
 * an int and read or write it as text. The string setter tests the name case-insensitively against
 * each known name. The static converter returns the matching name, or an empty string for an
 * unknown code.
 */
package ch.abacus.lib.ui.renderer.common;

/**
 * Type of a replaceable container. A renderer can use a container type to
 * determine how a container needs to be created, and how the contents must be
 * added.
 */

public class MetaContainerType {
	public final static int CONTAINER_NONE = 0;
	public final static int CONTAINER_SCROLLPANE = 1;
	public final static int CONTAINER_PANEL = 2;
	public final static int CONTAINER_FRAME = 3;
	public final static int CONTAINER_TABBEDPANE = 4;
	public final static int CONTAINER_ABALET = 5;
	public final static int CONTAINER_BUTTONGROUP = 6;
	public final static int CONTAINER_TABPAGE = 7;
	public final static int CONTAINER_HSPLIT = 8;
	public final static int CONTAINER_VSPLIT = 9;
	public final static int CONTAINER_SCROLLING_PANEL = 10;

	public final static int CONTAINER_JMENUBAR = 11;
	public final static int CONTAINER_JMENU = 12;
	public final static int CONTAINER_JMENUITEM = 13;
	public final static int CONTAINER_JTOOLBAR = 14;

	/**
	 * Stays 0, which is CONTAINER_NONE, when no constructor or setter assigns it.
	 */
	int iContainerType;

	public MetaContainerType() {
	}

	/**
	 * Any int is stored without a range check; codes outside 0 to 14 later convert to an empty
	 * string.
	 */
	public MetaContainerType(int iType) {
		iContainerType = iType;
	}

	public MetaContainerType(String sType) {
		// A null name keeps the default code 0, so the object reports CONTAINER_NONE.
		if (sType != null)
			setContainerType(sType);
	}

	public void setContainerType(int iType) {
		iContainerType = iType;
	}

	public void setContainerType(String sType) {
		// The tests are independent, not else-if, but the names are distinct, so at most one
		// matches. An unrecognised name leaves the current code unchanged; for example "TabPage"
		// sets 7, while "grid" keeps the old value. sType must not be null.
		if (sType.equalsIgnoreCase("none"))
			iContainerType = CONTAINER_NONE;
		if (sType.equalsIgnoreCase("scrollpane"))
			iContainerType = CONTAINER_SCROLLPANE;
		if (sType.equalsIgnoreCase("panel"))
			iContainerType = CONTAINER_PANEL;
		if (sType.equalsIgnoreCase("frame"))
			iContainerType = CONTAINER_FRAME;
		if (sType.equalsIgnoreCase("tabbedpane"))
			iContainerType = CONTAINER_TABBEDPANE;
		if (sType.equalsIgnoreCase("abalet"))
			iContainerType = CONTAINER_ABALET;
		// The name for CONTAINER_BUTTONGROUP is "group", and the converter below writes the same
		// text back.
		if (sType.equalsIgnoreCase("group"))
			iContainerType = CONTAINER_BUTTONGROUP;
		if (sType.equalsIgnoreCase("tabpage"))
			iContainerType = CONTAINER_TABPAGE;
		if (sType.equalsIgnoreCase("hsplit"))
			iContainerType = CONTAINER_HSPLIT;
		if (sType.equalsIgnoreCase("vsplit"))
			iContainerType = CONTAINER_VSPLIT;
		if (sType.equalsIgnoreCase("scrollingpanel"))
			iContainerType = CONTAINER_SCROLLING_PANEL;

		if (sType.equalsIgnoreCase("menubar"))
			iContainerType = CONTAINER_JMENUBAR;
		if (sType.equalsIgnoreCase("menu"))
			iContainerType = CONTAINER_JMENU;
		if (sType.equalsIgnoreCase("menuitem"))
			iContainerType = CONTAINER_JMENUITEM;
		if (sType.equalsIgnoreCase("toolbar"))
			iContainerType = CONTAINER_JTOOLBAR;
	}

	public int getContainerType() {
		return iContainerType;
	}

	public String getContainerTypeAsString() {
		return getContainerTypeAsString(iContainerType);
	}

	/**
	 * Inverse of the string setter; for example 7 gives "tabpage" and 99 gives "".
	 */
	public static String getContainerTypeAsString(int iContainerType) {
		switch (iContainerType) {
		case CONTAINER_NONE:
			return "none";
		case CONTAINER_SCROLLPANE:
			return "scrollpane";
		case CONTAINER_PANEL:
			return "panel";
		case CONTAINER_FRAME:
			return "frame";
		case CONTAINER_TABBEDPANE:
			return "tabbedpane";
		case CONTAINER_ABALET:
			return "abalet";
		case CONTAINER_BUTTONGROUP:
			return "group";
		case CONTAINER_TABPAGE:
			return "tabpage";
		case CONTAINER_HSPLIT:
			return "hsplit";
		case CONTAINER_VSPLIT:
			return "vsplit";
		case CONTAINER_SCROLLING_PANEL:
			return "scrollingpanel";

		case CONTAINER_JMENUBAR:
			return "menubar";
		case CONTAINER_JMENU:
			return "menu";
		case CONTAINER_JMENUITEM:
			return "menuitem";
		case CONTAINER_JTOOLBAR:
			return "toolbar";
		}
		// The empty result matches no name, so passing it back to the string setter leaves the
		// code unchanged.
		return "";
	}
}
