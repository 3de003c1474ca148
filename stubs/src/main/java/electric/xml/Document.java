package electric.xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.ArrayDeque;
import java.util.Deque;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.ext.DefaultHandler2;

/**
 * Stand-in for the outside electric.xml library: an XML document. Reading is
 * handed to the JDK's SAX parser, which fills a small live tree of Element,
 * CData and text nodes. Whitespace-only text is dropped in elements that
 * have element or CDATA children.
 */
public class Document {

	private Element theRoot;

	public Document() {
	}

	public Document(InputStream in) throws ParseException {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			SAXParser parser = factory.newSAXParser();
			Builder builder = new Builder();
			parser.setProperty("http://xml.org/sax/properties/lexical-handler", builder);
			parser.parse(in, builder);
		} catch (Exception e) {
			throw new ParseException(e.getMessage(), e);
		}
	}

	public Element getRoot() {
		return theRoot;
	}

	public void addChild(Element theElement) {
		theRoot = theElement;
	}

	/** Writes the document, declared in the platform charset (the one a FileWriter uses). */
	public void write(Writer out) throws IOException {
		out.write("<?xml version=\"1.0\" encoding=\"" + Charset.defaultCharset().name() + "\"?>\n");
		if (theRoot != null)
			theRoot.write(out, "");
		out.write("\n");
		out.flush();
	}

	static void escape(Writer out, String s, boolean bAttribute) throws IOException {
		CharsetEncoder encoder = Charset.defaultCharset().newEncoder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '<': out.write("&lt;"); break;
				case '>': out.write("&gt;"); break;
				case '&': out.write("&amp;"); break;
				case '"': out.write(bAttribute ? "&quot;" : "\""); break;
				case '\n': out.write(bAttribute ? "&#10;" : "\n"); break;
				case '\r': out.write("&#13;"); break;
				case '\t': out.write(bAttribute ? "&#9;" : "\t"); break;
				default:
					if (c >= 0x80 && !encoder.canEncode(c))
						out.write("&#" + s.codePointAt(i) + ";");
					else
						out.write(c);
					if (Character.isHighSurrogate(c) && i + 1 < s.length() && !encoder.canEncode(c))
						i++;
			}
		}
	}

	private class Builder extends DefaultHandler2 {
		private final Deque<Element> theStack = new ArrayDeque<Element>();
		private CData theCData;

		public void startElement(String sUri, String sLocal, String sQName, Attributes theAttributes) {
			Element e = new Element(sQName);
			for (int i = 0; i < theAttributes.getLength(); i++)
				e.setAttribute(theAttributes.getQName(i), theAttributes.getValue(i));
			if (theStack.isEmpty())
				theRoot = e;
			else
				theStack.peek().addChild(e);
			theStack.push(e);
		}

		public void endElement(String sUri, String sLocal, String sQName) {
			Element e = theStack.pop();
			boolean bStructured = false;
			for (Child c : e.theChildren)
				bStructured |= !(c instanceof Text);
			if (bStructured)
				e.theChildren.removeIf(c -> c instanceof Text && ((Text) c).sText.trim().isEmpty());
		}

		public void characters(char[] ch, int iStart, int iLength) {
			if (theStack.isEmpty())
				return;
			String s = new String(ch, iStart, iLength);
			if (theCData != null) {
				theCData.sData += s;
				return;
			}
			java.util.List<Child> theChildren = theStack.peek().theChildren;
			Child last = theChildren.isEmpty() ? null : theChildren.get(theChildren.size() - 1);
			if (last instanceof Text)
				((Text) last).sText += s;
			else
				theChildren.add(new Text(s));
		}

		public void ignorableWhitespace(char[] ch, int iStart, int iLength) {
			characters(ch, iStart, iLength);
		}

		public void startCDATA() {
			theCData = new CData("");
			theStack.peek().addChild(theCData);
		}

		public void endCDATA() {
			theCData = null;
		}
	}
}
