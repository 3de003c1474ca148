package electric.xml;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the outside electric.xml library: an element of a live XML
 * tree; what is added to an element after it was attached stays visible
 * through its parent.
 */
public class Element extends Child {

	private final String sName;
	private final Map<String, String> theAttributes = new LinkedHashMap<String, String>();
	final List<Child> theChildren = new ArrayList<Child>();

	public Element(String sName) {
		this.sName = sName;
	}

	public String getName() {
		return sName;
	}

	public String getAttribute(String sAttribute) {
		return theAttributes.get(sAttribute);
	}

	public void setAttribute(String sAttribute, String sValue) {
		theAttributes.put(sAttribute, sValue);
	}

	public Element setAttribute(Attribute theAttribute) {
		theAttributes.put(theAttribute.sName, theAttribute.sValue);
		return this;
	}

	/** The first direct child element of that name, or null. */
	public Element getElement(String sElement) {
		for (Child c : theChildren)
			if (c instanceof Element && ((Element) c).sName.equals(sElement))
				return (Element) c;
		return null;
	}

	/** The first direct child element the path matches, or null. */
	public Element getElement(XPath thePath) {
		for (Child c : theChildren)
			if (c instanceof Element && thePath.matches((Element) c))
				return (Element) c;
		return null;
	}

	public Elements getElements() {
		return getElements(null);
	}

	public Elements getElements(String sElement) {
		List<Element> theList = new ArrayList<Element>();
		for (Child c : theChildren)
			if (c instanceof Element && (sElement == null || ((Element) c).sName.equals(sElement)))
				theList.add((Element) c);
		return new Elements(theList);
	}

	public Children getChildren() {
		return new Children(new ArrayList<Child>(theChildren));
	}

	/** The text of the direct text and CDATA children, not trimmed; null when there is none. */
	public String getTextString() {
		StringBuilder sb = null;
		for (Child c : theChildren) {
			String s = c instanceof Text ? ((Text) c).sText : c instanceof CData ? ((CData) c).sData : null;
			if (s != null)
				sb = (sb == null ? new StringBuilder() : sb).append(s);
		}
		return sb == null ? null : sb.toString();
	}

	public void addChild(Child theChild) {
		theChildren.add(theChild);
	}

	public void addElement(Element theElement) {
		theChildren.add(theElement);
	}

	public void addText(String sText) {
		if (sText != null && sText.length() > 0)
			theChildren.add(new Text(sText));
	}

	/** Replaces the text children; null or "" leaves the element without text. */
	public void setText(String sText) {
		theChildren.removeIf(c -> c instanceof Text);
		addText(sText);
	}

	public void removeChild(Child theChild) {
		for (int i = 0; i < theChildren.size(); i++)
			if (theChildren.get(i) == theChild) {
				theChildren.remove(i);
				return;
			}
	}

	void write(Writer out, String sIndent) throws IOException {
		out.write("<" + sName);
		for (Map.Entry<String, String> a : theAttributes.entrySet()) {
			out.write(" " + a.getKey() + "=\"");
			Document.escape(out, a.getValue(), true);
			out.write("\"");
		}
		if (theChildren.isEmpty()) {
			out.write("/>");
			return;
		}
		out.write(">");
		// only element-only content is indented: that whitespace is dropped again on reading
		boolean bIndent = true;
		for (Child c : theChildren)
			bIndent &= c instanceof Element;
		for (Child c : theChildren) {
			if (bIndent)
				out.write("\n" + sIndent + "  ");
			c.write(out, sIndent + "  ");
		}
		if (bIndent)
			out.write("\n" + sIndent);
		out.write("</" + sName + ">");
	}
}
