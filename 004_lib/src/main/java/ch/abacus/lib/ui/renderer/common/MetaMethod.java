package ch.abacus.lib.ui.renderer.common;

/**
 * A method of a metadata class or listener: its name, its whole code (signature and body, as it
 * is written into a generated class) and its documentation. Methods of a class form a list.
 */
public class MetaMethod {
	String sMethodName;
	String sCode;
	String sDoc;
	MetaMethod theNextMethod = null;

	public MetaMethod(String sMethodName, String sCode, String sDoc) {
		this.sMethodName = sMethodName;
		this.sCode = (sCode == null) ? "" : sCode;
		this.sDoc = sDoc;
	}

	public MetaMethod(MetaMethod theSource) {
		this(theSource.sMethodName, theSource.sCode, theSource.sDoc);
	}

	public String getMethodName() {
		return sMethodName;
	}

	public String getCode() {
		return sCode;
	}

	public String getDoc() {
		return sDoc;
	}

	public MetaMethod getNextMethod() {
		return theNextMethod;
	}

	/**
	 * A stub is a method whose body, between the first opening and the last closing brace,
	 * holds nothing but white space.
	 */
	public static boolean IsStub(String sCode) {
		if (sCode == null)
			return true;
		int iOpen = sCode.indexOf('{');
		int iClose = sCode.lastIndexOf('}');
		if (iOpen == -1 || iClose < iOpen)
			return sCode.trim().length() == 0;
		return sCode.substring(iOpen + 1, iClose).trim().length() == 0;
	}
}
