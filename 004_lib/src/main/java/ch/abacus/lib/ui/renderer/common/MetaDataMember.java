package ch.abacus.lib.ui.renderer.common;

public class MetaDataMember {
	String sFieldName = null;
	String sTypeName = null;
	String sClassName = null;
	String sValue = "";
	String sDoc = "";
	MetaDataMember theNextData = null;

	/**
	 * CTOR.
	 */
	public MetaDataMember() {
	}

	/**
	 * CTOR.
	 * 
	 * @param theFieldName
	 * @param theTypeName
	 * @param theClassName
	 * @param theValue
	 * @param theDoc
	 */
	public MetaDataMember(String theFieldName, String theTypeName, String theClassName, String theValue, String theDoc) {
		this.sFieldName = theFieldName;
		this.sClassName = theClassName;
		this.sTypeName = theTypeName;
		this.sValue = theValue;
		this.sDoc = theDoc;
	}

	/**
	 * Returns variable name
	 * 
	 * @return variable name
	 */
	public String getDataName() {
		return sFieldName;
	}

	/**
	 * Returns variable type
	 * 
	 * @return variable type
	 */
	public String getTypeName() {
		return sTypeName;
	}

	/**
	 * Returns variable classname
	 * 
	 * @return variable classname
	 */
	public String getClassName() {
		return sClassName;
	}

	/**
	 * Returns variable value
	 * 
	 * @return variable value
	 */
	public String getValue() {
		return sValue;
	}

	/**
	 * Returns javadoc for member.
	 * 
	 * @return javadoc for member.
	 */
	public String getDoc() {
		return sDoc;
	}

	/**
	 * Sets type name
	 * 
	 * @param theTypeName
	 */
	public void setTypeName(String theTypeName) {
		sTypeName = theTypeName;
	}

	/**
	 * Sets class name
	 * 
	 * @param theClassName
	 */
	public void setClassName(String theClassName) {
		sClassName = theClassName;
	}

	/**
	 * Sets value
	 * 
	 * @param theValue
	 */
	public void setValue(String theValue) {
		sValue = theValue;
	}

	/**
	 * Sets the javadoc.
	 * 
	 * @param theDoc
	 */
	public void setDoc(String theDoc) {
		sDoc = theDoc;
	}

	/**
	 * Returns next data member
	 * 
	 * @return next data member
	 */
	public MetaDataMember getNextData() {
		return theNextData;
	}

	/**
	 * Sets next data member
	 * 
	 * @param theNext
	 *            data member
	 */
	public void setNextData(MetaDataMember theNext) {
		theNextData = theNext;
	}
}
