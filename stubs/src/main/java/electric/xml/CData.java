package electric.xml;

import java.io.IOException;
import java.io.Writer;

/**
 * Stand-in for the outside electric.xml library: a CDATA section.
 */
public class CData extends Child {

	String sData;

	public CData(String sData) {
		this.sData = sData == null ? "" : sData;
	}

	public String getString() {
		return sData;
	}

	void write(Writer out, String sIndent) throws IOException {
		// a "]]>" inside the data is split over two sections
		out.write("<![CDATA[" + sData.replace("]]>", "]]]]><![CDATA[>") + "]]>");
	}
}
