package ch.abacus.lib.ui.renderer.common;

import ch.abacus.lib.lang.Language;

import electric.xml.Attribute;
import electric.xml.Document;
import electric.xml.Element;
import electric.xml.ParseException;
import electric.xml.XPath;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * This class handles the natural language support documents that a Hammer project may use.
 */

public class AbaNLS 
{	

    int theDocumentCount = 0;


    AbaNLSDocument firstDocument;
    AbaNLSDocument lastDocument;

	MetaProject theProject;

	/**
	 * Constructor for AbaNLS object
	 * @param theProject	The project
	 */
	public AbaNLS(MetaProject theProject)
	{
		this.theProject = theProject;				
	}	
	

    /**
     * clear
     */
    public void clear()
    {
        AbaNLSDocument document = firstDocument;
        
        while(document != null)
        {
            document = document.nextDocument;
            
            if(document != null)
            	document.prevDocument = null;
        }
        
        firstDocument = null;
        lastDocument = null;
        
        theDocumentCount = 0;
    }	

	/**
	 * addDocument
	 * @param sDocumentName	The full name of the document
	 * @param sDocumentKey	The key
	 * @return	True if document added
	 */
	public boolean addDocument(String sDocumentName, String sDocumentKey)
	{
		Element xmlRoot;
		
		if(theProject.getMetaDataUser().getLogFile() != null)
		if(theProject.getMetaDataUser().getLogFile().isNLSLogging() == true)
		{
			theProject.getMetaDataUser().getLogFile().doLogEntry("NLS AddDocument:  Will try to add Key = " + sDocumentKey + ", Name: " + sDocumentName, "");
		}
	
		try
		{			
			HammerInputStream hfin = theProject.getMetaDataUser().getFileManager().getInputStream(sDocumentName);
			
			if(hfin == null)
			{
				hfin = theProject.getMetaDataUser().getFileManager().getInputStream(theProject.getMetaDataUser().getSystemConfigurationPathName() + sDocumentName);
			}
			
			if(hfin == null)
			{
				return false;
			}
			
			InputStream fin = hfin.theStream;
			
			if(fin == null)
			{
				return false;
			}
			
			BufferedInputStream inputStream;
			
			if (sDocumentName.endsWith("nlz"))
			{	
				//	Has nlz extension: assume gzip-compressed
				GZIPInputStream fzip = new GZIPInputStream(fin);
				inputStream = new BufferedInputStream(fzip);						
			}
			else
			{				
				inputStream = new BufferedInputStream(fin);						
			}
			Document xmlDocument;
			try
			{
				xmlDocument = new Document(inputStream);
			}
			finally
			{
				inputStream.close();
			}
			xmlRoot = xmlDocument.getRoot();
			if (xmlRoot == null) {				
				return false;
			}
			AbaNLSDocument theNewDocument = new AbaNLSDocument(sDocumentName, sDocumentKey, xmlDocument, xmlRoot, new Boolean(false));
			theNewDocument.theFilePath = hfin.sFullPathName;
			
			addNLSDocument(theNewDocument);
			theDocumentCount++;
			
		}
		catch (ParseException e1)
		{
			if(theProject.getMetaDataUser().getLogFile() != null)
			if(theProject.getMetaDataUser().getLogFile().isNLSLogging() == true)
			{
				theProject.getMetaDataUser().getLogFile().doLogEntry("NLS AddDocument:  Key = " + sDocumentKey + ", Name: " + sDocumentName, " Failed to load. Parse Error.");
			}
			return false;
		}
		catch (FileNotFoundException e2)
		{		
			if(theProject.getMetaDataUser().getLogFile() != null)
			if(theProject.getMetaDataUser().getLogFile().isNLSLogging() == true)
			{
				theProject.getMetaDataUser().getLogFile().doLogEntry("NLS AddDocument:  Key = " + sDocumentKey + ", Name: " + sDocumentName, " Failed to load. Document not found.");
			}
			return false;
		}
		catch	(IOException e3)	
		{
			if(theProject.getMetaDataUser().getLogFile() != null)
			if(theProject.getMetaDataUser().getLogFile().isNLSLogging() == true)
			{
				theProject.getMetaDataUser().getLogFile().doLogEntry("NLS AddDocument:  Key = " + sDocumentKey + ", Name: " + sDocumentName, " Failed to load. IO Error.");
			}
			return false;
		}
		
		return true;
	}	

    /**
     * addNLSDocument
     * @param theNewDocument
     */
    public void addNLSDocument(AbaNLSDocument theNewDocument)
    {
        if(firstDocument != null)
        {
            AbaNLSDocument doc = firstDocument;
            
            AbaNLSDocument prevDoc = null;  
            AbaNLSDocument nextDoc = null;
            
            for(;doc != null; doc = doc.nextDocument)
            {
            	int iCompare = doc.theDocumentKey.compareTo(theNewDocument.theDocumentKey);
            	
                if(iCompare >= 0)
                {
                    nextDoc = doc;
                    break;
                }
                
                prevDoc = doc;
            }
            
            if(nextDoc != null)
            {
                nextDoc.prevDocument  = theNewDocument;
                theNewDocument.nextDocument = nextDoc;
            }
            else
            {
                lastDocument.nextDocument = theNewDocument;
                lastDocument = theNewDocument;
            }

            if(prevDoc != null)
            {
                theNewDocument.prevDocument = prevDoc;
                prevDoc.nextDocument = theNewDocument;
            }
            else
            {
                firstDocument.prevDocument = theNewDocument;
                firstDocument = theNewDocument;
            }
        }
        else
        {
            firstDocument   = theNewDocument;
            lastDocument    = theNewDocument;
        }
    }	

    /**
     * removeNLSDocument
     * @param theDocument
     */
    public void removeNLSDocument(AbaNLSDocument theDocument)
    {
        if(firstDocument.equals(theDocument))
        {
            firstDocument = theDocument.nextDocument;
        }
        else if(theDocument.prevDocument != null)
        {
        	theDocument.prevDocument.nextDocument = theDocument.nextDocument;
        }

        if(lastDocument.equals(theDocument))
        {
            lastDocument = theDocument.prevDocument;
        }
        else if(theDocument.nextDocument != null)
        {
        	theDocument.nextDocument.prevDocument = theDocument.prevDocument;
        }
        
        theDocumentCount--;
    }	

    
	public AbaNLSDocument findNLSDocumentByKey(String sDocumentKey)
	{
        for(AbaNLSDocument doc = firstDocument;doc != null;doc = doc.nextDocument)
        {
        	if(doc.theDocumentKey.equals(sDocumentKey))
        	{
        		return(doc);
            }
        }
			
		return(null);
	}	

	public AbaNLSDocument findNLSDocumentByName(String sDocumentName)
	{
        for(AbaNLSDocument doc = firstDocument;doc != null;doc = doc.nextDocument)
        {
        	if(doc.theDocumentName.equals(sDocumentName))
        	{
        		return(doc);
            }
		}
			
		return(null);
	}	
	
    /**
     * Returns the NLS document at the given position in the list.
     *
     * @return The found document or
     *         <code>null</code> when the index is out of range.
     */
    public AbaNLSDocument getNLSDocumentByIndex(int i)
    {
        int iDocument = 0;
        
        for(AbaNLSDocument doc = firstDocument; doc != null; doc = doc.nextDocument)
        {
        	if(iDocument++ == i)
        	{
        		return(doc);
        	}
        }
            
        return(null);
    }
    
	
	/**
	 * getAbaNLSDocument
	 * @param i	Index of the document
	 * @return	The document
	 */
	public Document getAbaNLSDocument(int i) 
	{
        return getNLSDocumentByIndex(i).getDocument();
	}

	/**
	 * getAbaNLSDocumentRootElement
	 * @param i	Index of the document
	 * @return	The root element
	 */
	public Element getAbaNLSDocumentRootElement(int i)
	{
        return getNLSDocumentByIndex(i).getRootElement();	
    }

	/**
	 * getAbaNLSDocumentByKey
	 * @param sKey	The key
	 * @return	The index for the document
	 */
	public int getAbaNLSDocumentByKey(String sKey)
	{
		if(sKey == null)
		{
			return(-1);
		}
        
        int i = 0;
        
        for(AbaNLSDocument doc = firstDocument; doc != null; doc = doc.nextDocument)
        {
        	if(doc.theDocumentKey.equals(sKey))
        	{
        		return(i);
        	}
        	
        	i++;
        }
            
        return(-1);
	}

	/**
	 * getAbaNLSDocumentByName
	 * @param sName	The name of the document
	 * @return	The index of the document
	 */
	public int getAbaNLSDocumentByName(String sName)
	{
		if(sName == null)
		{
			return(-1);
		}

        int i = 0;
        
        for(AbaNLSDocument doc = firstDocument; doc != null; doc = doc.nextDocument)
        {
        	if(doc.theDocumentName.equals(sName))
        	{
        		return(i);
        	}
        	
        	i++;
        }
            
        return(-1);
	}

	/**
	 * getValueElement
	 * @param iDocument	Index of the document that is the source
	 * @param sValueKey	Key of the value at issue
	 * @return	The element for the document
	 */
	public Element getValueElement(int iDocument, String sValueKey)
	{
		Element theElement = null;
		String sSearchString;
		XPath thePath;
		
		Element xmlRootElement = getAbaNLSDocumentRootElement(iDocument);

		if (xmlRootElement != null) 
		{	
			sSearchString = "TEXT[@key=\"" + sValueKey + "\"]";

			thePath = new XPath(sSearchString);
			theElement = xmlRootElement.getElement(thePath);

			return theElement;
		}
		else
		{
			return null;
		}	
	}

	/**
	 * getAbaNLSValue
	 * @param sDocumentKey	key of the document within which one is looking for a value
	 * @param sValueKey	key of the value at issue
	 * @param bMnemonic		True if one is looking for the mnemonic rather than the value
	 * @return	The value
	 */
	public String getAbaNLSValue(String sDocumentKey, String sValueKey, boolean bMnemonic)
	{				
		Element theMatchingElement;

		if(theProject.getMetaDataUser().getLogFile() != null)
		if(theProject.getMetaDataUser().getLogFile().isNLSLogging() == true)
		{
			theProject.getMetaDataUser().getLogFile().doLogEntry("NLS getAbaNLSValue - Document key: " + sDocumentKey + ", Value key:" + sValueKey, " Mnemonic: " + bMnemonic);
		}
		
		int iDocument = getAbaNLSDocumentByKey(sDocumentKey);
		if (iDocument > -1) 
		{
			if(theProject.getMetaDataUser().getLogFile() != null)
			if(theProject.getMetaDataUser().getLogFile().isNLSLogging() == true)
			{
				theProject.getMetaDataUser().getLogFile().doLogEntry("NLS getAbaNLSValue - Document found ", "");
			}
			
			theMatchingElement = getValueElement(iDocument, sValueKey);

			if (bMnemonic && theMatchingElement != null) 
			{
				String sMnemonic = theMatchingElement.getAttribute("mnemonic");
				
				if (sMnemonic == null)
				{
					sMnemonic = "\0";
				}
				else if(theProject.getMetaDataUser().getLogFile() != null)
				if(theProject.getMetaDataUser().getLogFile().isNLSLogging() == true)
				{
					theProject.getMetaDataUser().getLogFile().doLogEntry("NLS getAbaNLSValue, Mnemonic found ", sMnemonic);
				}
				
				return sMnemonic;
			} 
			else if (theMatchingElement != null) 
			{
				String sRetVal = theMatchingElement.getTextString();
        		if(theProject.getMetaDataUser().getLogFile() != null)
        		if(theProject.getMetaDataUser().getLogFile().isNLSLogging() == true)
        		{
        			theProject.getMetaDataUser().getLogFile().doLogEntry("NLS getAbaNLSValue, Value found ", sRetVal);
        		}
				return sRetVal;
			}
		}
			
		return null;
	}

	/**
	 * getRootElement
	 * @param sDocumentKey	The key
	 * @return	The root element
	 */
	public Element getRootElement(String sDocumentKey)
	{
		Element xmlRootElement;

		int iDocument = getAbaNLSDocumentByKey(sDocumentKey);
		if (iDocument > -1) 
		{			
			xmlRootElement = getAbaNLSDocumentRootElement(iDocument);
			return xmlRootElement;
		} 
		else 
		{
			return null;
		}	
	}

	/**
	 * getAbaNLSElement
	 * @param sDocumentKey	The key of the document
	 * @param sValueKey	The key of the value
	 * @return	The element
	 */
	public Element getAbaNLSElement(String sDocumentKey, String sValueKey)
	{
		Element theElement;

		int iDocument = getAbaNLSDocumentByKey(sDocumentKey);
		if (iDocument > -1) 
		{		
			theElement = getValueElement(iDocument, sValueKey);		
			return (theElement);
		} 
		else
		{
			return null;
		}	
	}

	/**
	 * addAbaNLSValue
	 * @param sDocumentKey	Key of the document to which the value is to be added
	 * @param sKeyName	Name of the key.  This is the &quot;key&quot; attribute of the &lt;TEXT&gt; element.
	 * @param sKeyValue	The value for the key.
	 * @return	True if the key added and false if otherwise.
	 */
	public boolean addAbaNLSValue(String sDocumentKey, String sKeyName, String sKeyValue)
	{
		Element theNewElement = new Element("TEXT");
		
		if (theNewElement != null)
		{
			Element theRootElement = getRootElement(sDocumentKey);
			if (theRootElement != null)
			{
				Attribute theAttribute = new Attribute("key", sKeyName);
        	
				if (theAttribute != null)
				{
					findNLSDocumentByKey(sDocumentKey).setChangeFlag(Boolean.TRUE);
					theNewElement = theNewElement.setAttribute(theAttribute);
					theRootElement.addElement(theNewElement);
					theNewElement.setText(sKeyValue);
					return true;
				}				
			}
		}
		return false;
	}

	/**
	 * changeAbaNLSValue
	 * @param sDocumentKey	The key for the document in which the value is to be changed
	 * @param sValueKey	The key for the value which should be changed
	 * @param sValue	The new value
	 * @return	True if value changed.
	 */
	public boolean changeAbaNLSValue(String sDocumentKey, String sValueKey, String sValue) 
	{
		Element theElement;

		AbaNLSDocument theDocument = findNLSDocumentByKey(sDocumentKey);
		theElement = getAbaNLSElement(sDocumentKey, sValueKey);
		if (theElement != null) 
		{
			theDocument.setChangeFlag(Boolean.TRUE);
			theElement.setText(sValue);
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * changeAbaNLSMnemonic
	 * @param sDocumentKey	Key for the document in which the mnemonic is to be changed
	 * @param sValueKey	The key identifying the value associated with the mnemonic one wants to change
	 * @param sMnemonicValue	The new value for the mnemonic
	 * @return	True if mnemonic changed.
	 */
	public boolean changeAbaNLSMnemonic(String sDocumentKey, String sValueKey, String sMnemonicValue) 
	{
		Element theElement;

		AbaNLSDocument theDocument = findNLSDocumentByKey(sDocumentKey);
		theElement = getAbaNLSElement(sDocumentKey, sValueKey);
		if (theElement != null) 
		{
			theDocument.setChangeFlag(Boolean.TRUE);
			theElement.setAttribute("mnemonic", sMnemonicValue);
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * removeAbaNLSValue
	 * @param sDocumentKey	Key of the document in which one wants to remove the value
	 * @param sValueKey	Key of the value one wishes to remove.
	 * @return	True if value removed.
	 */
	public boolean removeAbaNLSValue(String sDocumentKey, String sValueKey)
	{
		Element theElement;
		Element theRootElement;

		theElement = getAbaNLSElement(sDocumentKey, sValueKey);
		if (theElement != null)
		{
			theRootElement = getRootElement(sDocumentKey);
			if (theRootElement != null) 
			{
				findNLSDocumentByKey(sDocumentKey).setChangeFlag(Boolean.TRUE);
				theRootElement.removeChild(theElement);

				return true;
			}
			else
			{
				return false;
			}
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * writeNlsDocument
	 * @param iDocument	The document to write out
     * @return	True if writing out the document is successful.
	 */
	public boolean writeNlsDocument(int iDocument)
	{
		 AbaNLSDocument theNLSDocument = getNLSDocumentByIndex(iDocument);

		 try 
		 {
		  	 // written back where it was read from, so that reading it again gives the edits
		  	 File fileOutput  = new File(theNLSDocument.theFilePath != null ? theNLSDocument.theFilePath : theNLSDocument.getDocumentName());
			 if(theProject.getMetaDataUser().getLogFile() != null)
			 if(theProject.getMetaDataUser().getLogFile().isNLSLogging() == true)
			 {
				 theProject.getMetaDataUser().getLogFile().doLogEntry("NLS writeNLSDocument:  Will try to write = " + theNLSDocument.getDocumentName(), "");                 
			 }
		  	 
		  	 OutputStream fout = new FileOutputStream(fileOutput);
		  	 if (theNLSDocument.getDocumentName().endsWith("nlz"))
		  	 {
		  		 fout = new GZIPOutputStream(fout);
		  	 }
		  	 PrintWriter pwOutput= new PrintWriter(new OutputStreamWriter(fout));

	         Document theDocument = theNLSDocument.getDocument();
	         theDocument.write(pwOutput);
	         pwOutput.close();
	         
	     	 if(theProject.getMetaDataUser().getLogFile() != null)
	     	 if(theProject.getMetaDataUser().getLogFile().isNLSLogging() == true)
	         {
	         	theProject.getMetaDataUser().getLogFile().doLogEntry("NLS writeNLSDocument:  " + theNLSDocument.getDocumentName() + " successfully written", "");                 
	         }
	     	 
	         return true;
		 }
		 catch (IOException e) 
		 {
	        if(theProject.getMetaDataUser().getLogFile() != null)
	        if(theProject.getMetaDataUser().getLogFile().isNLSLogging() == true)
	        {
	        	theProject.getMetaDataUser().getLogFile().doLogEntry("NLS writeNLSDocument:  " + theNLSDocument.getDocumentName() + " Failure", "");                 
	        }
	        
			return false;
		 }
	}

	public boolean writeAllChangedNlsDocuments()
	{
		boolean bRetVal = true;
		
		for(int i=0;i<theDocumentCount;i++)
		{
			AbaNLSDocument theDocument = getNLSDocumentByIndex(i);
			Boolean bChanged = theDocument.getChangeFlag();
			if(bChanged == true)
			{
				boolean bWritten = writeNlsDocument(i);
				if(bWritten == false)
				{
					bRetVal = false;
				}
			}
		}

		return bRetVal;
	}


	public String getTranslatedValue(String sKey, int iLanguagePresentation, boolean bMnemonic)
	{		
		int iFirstDot;
		int iLastDot;
		String sDocument;
		String sSearchKey;

		if(sKey.startsWith("@AbaNLS"))
		{
			if(theProject.getMetaDataUser().getLogFile() != null)
			if(theProject.getMetaDataUser().getLogFile().isNLSLogging() == true)
			{
				theProject.getMetaDataUser().getLogFile().doLogEntry("NLS getTranslatedValue:  " + sKey + ". Language is " + HammerLanguagePresentation.getLanguageName(iLanguagePresentation), "");
			}
			
			iFirstDot = sKey.indexOf(".");
			iLastDot = sKey.lastIndexOf(".");
			if((iFirstDot == -1) || (iFirstDot == iLastDot))
			{
				return(sKey);
			}
			
			sDocument = sKey.substring(iFirstDot + 1, iLastDot);
			sSearchKey = sKey.substring(iLastDot + 1);
						
			String sDefaultDocumentKey = sDocument + "_DE";

			switch(iLanguagePresentation)
			{
				case Language.GERMAN_ID:		// deutsch
					sDocument = sDocument + "_DE";	
					break;
				case Language.FRENCH_ID:		// french
					sDocument = sDocument + "_FR";	
					break;
				case Language.ITALIAN_ID:		// italian
					sDocument = sDocument + "_IT";	
					break;
				case Language.ENGLISH_ID:		// english
					sDocument = sDocument + "_EN";	
					break;
				default:
					sDocument = sDocument + "_DE";
					break;
			}

			if(theProject.getMetaDataUser().getLogFile() != null)
			if(theProject.getMetaDataUser().getLogFile().isNLSLogging() == true)
			{
				theProject.getMetaDataUser().getLogFile().doLogEntry("NLS getTranslatedValue:  Searching for document with key: " + sDocument, "");
				theProject.getMetaDataUser().getLogFile().doLogEntry("NLS getTranslatedValue:  Searching for value with key: " + sSearchKey, "");
			}
			
			sKey = getAbaNLSValue(sDocument, sSearchKey, bMnemonic);
			
			if((sKey == null) && (iLanguagePresentation != Language.GERMAN_ID))
			{
				if(theProject.getMetaDataUser().getLogFile() != null)
				if(theProject.getMetaDataUser().getLogFile().isNLSLogging() == true)
				{
					theProject.getMetaDataUser().getLogFile().doLogEntry("NLS getTranslatedValue:  Didn't find match.  Trying deutsch: " + sDefaultDocumentKey, "");
					theProject.getMetaDataUser().getLogFile().doLogEntry("NLS getTranslatedValue:  Didn't find match.  Trying deutsch: " + sSearchKey, "");
				}

				sKey = getAbaNLSValue(sDefaultDocumentKey, sSearchKey, bMnemonic);

			}

			if(theProject.getMetaDataUser().getLogFile() != null)
			if(theProject.getMetaDataUser().getLogFile().isNLSLogging() == true)
			{
				theProject.getMetaDataUser().getLogFile().doLogEntry("NLS getTranslatedValue:  Return value: " + sKey, "");
			}
		}

		return(sKey);
	}

	/**
     * getDocumentCount
	 * @return	The no of NLS documents in this object.
	 */
	public int getDocumentCount()
	{
		return(theDocumentCount);
	}
	
    public void Load()
    {
        clear();

        
		if(theProject.getMetaDataUser().getLogFile() != null)
		if(theProject.getMetaDataUser().getLogFile().isNLSLogging() == true)
		{
			theProject.getMetaDataUser().getLogFile().doLogEntry("NLS Load was invoked!", "");
		}
		
		HammerConfigurationManager theConfigManager = theProject.getMetaDataUser().getConfigurationManager();

        String sKey;
        String sDoc;
        
		int iDocCount = theConfigManager.getNLSDocCount();

	    // Documents known to the configuration manager
		for (int i=0; i < iDocCount; i++)
        {
        	sKey = theConfigManager.getNLSDocKey(i);
        	sDoc = theConfigManager.getNLSDocName(i);

		    if(findNLSDocumentByKey(sKey) == null)
		    {
		        addDocument(sDoc, sKey);
		    }
        }
        
		// Documents registered locally on the project
        if(theProject.theLocalNLSDocuments != null)
        {
        	iDocCount = theProject.theLocalNLSDocuments.size();
        	for (int i=0; i < iDocCount; i++)
        	{
				HammerNLSAccess theAccess = (HammerNLSAccess)theProject.theLocalNLSDocuments.get(i);
				
				sKey = theAccess.sKey;
	        	sDoc = theAccess.sDocument;
	
			    if(findNLSDocumentByKey(sKey) == null)
			    {
			        addDocument(sDoc, sKey);
			    }
        	}
        }
			
		if(theProject.getMetaDataUser().getLogFile() != null)
		if(theProject.getMetaDataUser().getLogFile().isNLSLogging() == true)
		{
			theProject.getMetaDataUser().getLogFile().doLogEntry("NLS Load - after loading there are " + getDocumentCount() + "NLS Docs", "");
			for (int i=0;i<getDocumentCount(); i++)
			{
				AbaNLSDocument theNLSDocument = getNLSDocumentByIndex(i);
				theProject.getMetaDataUser().getLogFile().doLogEntry("NLS Load - Document: " + i, theNLSDocument.getDocumentName());
			}
		}
    }

	public void Load(MetaProject theTemplateProject) throws HammerException
	{
        clear();
        
		HammerConfigurationManager theConfigManager = theTemplateProject.getMetaDataUser().getConfigurationManager();

        String sKey;
        String sDoc;
        
		int iDocCount = theConfigManager.getNLSDocCount();

		// Documents known to the configuration manager
		for (int i=0; i < iDocCount; i++)
        {
        	sKey = theConfigManager.getNLSDocKey(i);
        	sDoc = theConfigManager.getNLSDocName(i);

		    if(findNLSDocumentByKey(sKey) == null)
		    {
		        if (!addDocument(sDoc, sKey))
		        {
		        }
		    }
        }
		
		// Documents registered locally on the template project
		if(theTemplateProject.theLocalNLSDocuments != null)
		{
			iDocCount = theTemplateProject.theLocalNLSDocuments.size();
			for (int i=0; i < iDocCount; i++)
			{
				HammerNLSAccess theAccess = (HammerNLSAccess)theTemplateProject.theLocalNLSDocuments.get(i);
			
				sKey = theAccess.sKey;
				sDoc = theAccess.sDocument;
	
				if(findNLSDocumentByKey(sKey) == null)
				{
				    if (!addDocument(sDoc, sKey))
				    {
				    }
				}
			}
		}

	}
	
	
	
}
