package ch.abacus.lib.ui.renderer.common;

import electric.xml.Document;
import electric.xml.Element;

public class AbaNLSDocument 
{
	String theDocumentName;
	String theDocumentKey;
	Document theDocument;
	Element theRootElement;
	Boolean theChangeFlag;
	String theFilePath;	// the file the document was read from, or null when it came from a jar
	AbaNLSDocument prevDocument;
	AbaNLSDocument nextDocument;
	/**
	 * @return	Returns the prevDocument.
	 * @uml.property  name="prevDocument"
	 */
	public AbaNLSDocument getPrevDocument()
	{
		return prevDocument;
	}
	/**
	 * @param	prevDocument	The prevDocument to set.
	 * @uml.property  name="prevDocument"
	 */
	public void setPrevDocument(AbaNLSDocument prevDocument)
	{
		this.prevDocument = prevDocument;
	}
	/**
	 * @return	Returns the nextDocument.
	 * @uml.property  name="nextDocument"
	 */
	public AbaNLSDocument getNextDocument()
	{
		return nextDocument;
	}
	/**
	 * @param	nextDocument	The nextDocument to set.
	 * @uml.property  name="nextDocument"
	 */
	public void setNextDocument(AbaNLSDocument nextDocument)
	{
		this.nextDocument = nextDocument;
	}
	/**
	 * @return	Returns the theDocumentName.
	 * @uml.property  name="theDocumentName"
	 */
	public String getDocumentName()
	{
		return theDocumentName;
	}
	/**
	 * @param	theDocumentName	The theDocumentName to set.
	 * @uml.property  name="theDocumentName"
	 */
	public void setDocumentName(String theDocumentName)
	{
		this.theDocumentName = theDocumentName;
	}
	/**
	 * @return	Returns the theDocumentKey.
	 * @uml.property  name="theDocumentKey"
	 */
	public String getDocumentKey()
	{
		return theDocumentKey;
	}
	/**
	 * @param	theDocumentKey	The theDocumentKey to set.
	 * @uml.property  name="theDocumentKey"
	 */
	public void setDocumentKey(String theDocumentKey)
	{
		this.theDocumentKey = theDocumentKey;
	}
	/**
	 * @return	Returns the theDocument.
	 * @uml.property  name="theDocument"
	 */
	public Document getDocument()
	{
		return theDocument;
	}
	/**
	 * @param	theDocument	The theDocument to set.
	 * @uml.property  name="theDocument"
	 */
	public void setDocument(Document theDocument)
	{
		this.theDocument = theDocument;
	}
	/**
	 * @return	Returns the theRootElement.
	 * @uml.property  name="theRootElement"
	 */
	public Element getRootElement()
	{
		return theRootElement;
	}
	/**
	 * @param	theRootElement	The theRootElement to set.
	 * @uml.property  name="theRootElement"
	 */
	public void setRootElement(Element theRootElement)
	{
		this.theRootElement = theRootElement;
	}
	/**
	 * @return	Returns the theChangeFlag.
	 * @uml.property  name="theChangeFlag"
	 */
	public Boolean getChangeFlag()
	{
		return theChangeFlag;
	}
	/**
	 * @param	theChangeFlag	The theChangeFlag to set.
	 * @uml.property  name="theChangeFlag"
	 */
	public void setChangeFlag(Boolean theChangeFlag)
	{
		this.theChangeFlag = theChangeFlag;		
	}

	/**
	 * Constructor for AbaNLSDocument object
	 * @param theDocumentName	The full name of the document
	 * @param theDocumentKey	The key
	 * @param theDocument	The document
	 * @param theRootElement	The root element
	 * @param theChangeFlag	The change flag: true or false
	 */
	public AbaNLSDocument(String theDocumentName, String theDocumentKey, Document theDocument, Element theRootElement, Boolean theChangeFlag)
	{
		this.theDocumentName = theDocumentName;
		this.theDocumentKey = theDocumentKey;
		this.theDocument = theDocument;
		this.theRootElement = theRootElement;
		this.theChangeFlag = theChangeFlag;
	}
}
