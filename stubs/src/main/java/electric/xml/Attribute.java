package electric.xml;

/**
 * Stand-in for the outside electric.xml library: a name/value pair handed
 * to Element.setAttribute(Attribute).
 */
public class Attribute {

	final String sName;
	final String sValue;

	public Attribute(String sName, String sValue) {
		this.sName = sName;
		this.sValue = sValue;
	}
}
