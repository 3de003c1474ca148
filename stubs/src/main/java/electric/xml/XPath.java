package electric.xml;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the outside electric.xml library: only the path form
 * NAME or NAME[@attr="value"] (a direct child of the element it is
 * evaluated on) is understood.
 */
public class XPath {

	private static final Pattern PATTERN = Pattern.compile("^([\\w.\\-]+)(?:\\[@([\\w.\\-]+)=\"(.*)\"\\])?$");

	final String sName;
	final String sAttribute;
	final String sValue;

	public XPath(String sPath) {
		Matcher m = PATTERN.matcher(sPath.trim());
		if (!m.matches())
			throw new IllegalArgumentException("unsupported XPath: " + sPath);
		sName = m.group(1);
		sAttribute = m.group(2);
		sValue = m.group(3);
	}

	boolean matches(Element e) {
		return e.getName().equals(sName) && (sAttribute == null || sValue.equals(e.getAttribute(sAttribute)));
	}
}
