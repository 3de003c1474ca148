package electric.xml;

import java.io.IOException;
import java.io.Writer;

/**
 * Stand-in for the outside electric.xml library: a text node of an element
 * (held and written by the stand-in only; callers read text through
 * Element.getTextString()).
 */
final class Text extends Child {

	String sText;

	Text(String sText) {
		this.sText = sText;
	}

	void write(Writer out, String sIndent) throws IOException {
		Document.escape(out, sText, false);
	}
}
