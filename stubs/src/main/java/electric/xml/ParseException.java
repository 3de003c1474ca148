package electric.xml;

/**
 * Stand-in for the outside electric.xml library: thrown when a document
 * cannot be read or is not well-formed XML.
 */
public class ParseException extends Exception {

	public ParseException(String sMessage, Throwable theCause) {
		super(sMessage, theCause);
	}
}
