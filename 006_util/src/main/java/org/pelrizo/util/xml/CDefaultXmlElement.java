/*
 * Holds one XML element: an upper-cased tag name, attributes keyed by upper-cased name, and an
 * ordered child list that mixes nested CXmlElement objects with text strings. Parsing is recursive
 * descent over CXmlScanner tokens. For each "<", parseChildElements builds a child with
 * createChildElement and calls its parseElement. That method reads attributes and, unless the tag
 * ends with "/>", calls the child's parseChildElements up to its close tag. writeElement and
 * writeChildElements walk the same structure back out with indentation.
 */
package org.pelrizo.util.xml;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.pelrizo.util.scanner.CXmlScanner;

public class CDefaultXmlElement implements CXmlElement
{

  protected String    tagName = "";
  protected HashMap props = new HashMap();
  protected ArrayList childs = new ArrayList();

  public CDefaultXmlElement()
  {
  }

  public CDefaultXmlElement(String aTagName)
  { tagName = aTagName.toUpperCase(); }

  /**
   * The tag name is kept; only attributes and children are emptied.
   */
  public void clear()
  {
    props.clear();
    childs.clear();
  }

  /**
   * Expects the scanner on the first token after the tag name, and leaves it past the end of the
   * element. Upper-casing means "id" and "ID" share one entry, and the later value wins.
   */
  public void parseElement(CXmlScanner aScanner) throws CXmlException
  {
    String lPropName;
    String lPropValue;

    while (true)
    {
      // check for end of the tag
      if (aScanner.getTokenType() == 32)
      {
        String lStr = aScanner.getToken();
        aScanner.gotoNextToken();
        if (lStr.equals("/>"))
          break;
        else if (lStr.endsWith(">"))
        {
          // A ">" or "?>" opens content, which is read up to this element's close tag.
          parseChildElements(aScanner);
          break;
        }
        else
          throw new CXmlException("Incorrent XML structure at line: "+aScanner.getLineNo());
      }
      else if (aScanner.getTokenType() == 2)
      {
        // read property
        lPropName = aScanner.getToken();
        aScanner.gotoNextToken();
        lPropValue = null;
        if (aScanner.getTokenType() == 16)
        {
          aScanner.gotoNextToken();
          lPropValue = CXmlScanner.unwrapString(aScanner.getToken());
          aScanner.gotoNextToken();
        }
        props.put(lPropName.toUpperCase(), lPropValue);
      }
      else
        throw new CXmlException("Incorrent XML structure at line: "+aScanner.getLineNo());
    }
  }

  /**
   * Starts from the token already loaded. "<?...?>" and "<!...>" are skipped. Text tokens are
   * unescaped and joined by one space ("a", "b" give "a b"), then stored as one string at the next
   * tag or at the end. End of input also ends the loop, which is how the root finishes.
   */
  public void parseChildElements(CXmlScanner aScanner) throws CXmlException
  {
    String lTagName;
    String lChildStr = "";
    String lToken;
    CXmlElement lNewElement;

    // read elements
    while (aScanner.getTokenType() != 32768)
    {
      lToken = aScanner.getToken();
      if (lToken.equals("<?"))
      {
        while (!aScanner.getToken().equals("?>"))
        {
          if (aScanner.getTokenType() == 32768)
            throw new CXmlException("Incorrent XML structure at line: "+aScanner.getLineNo());
          aScanner.gotoNextToken();
        }
        aScanner.gotoNextToken();
      }
      else if (lToken.equals("<!"))
      {
        while (!aScanner.getToken().equals(">"))
        {
          if (aScanner.getTokenType() == 32768)
            throw new CXmlException("Incorrent XML structure at line: "+aScanner.getLineNo());
          aScanner.gotoNextToken();
        }
        aScanner.gotoNextToken();
      }
      else if (lToken.equals("<"))
      {
        if (lChildStr.length() > 0)
        {
          childs.add(lChildStr);
          lChildStr = "";
        }
        aScanner.gotoNextToken();
        lTagName =  aScanner.getToken();
        // check for tag name
        if (aScanner.getTokenType() != 2)
          throw new CXmlException("Incorrent XML structure at line: "+aScanner.getLineNo());
        // add new child
        aScanner.gotoNextToken();

        lNewElement = createChildElement(lTagName.toUpperCase());
        childs.add(lNewElement);
        lNewElement.parseElement(aScanner);
      }
      else if (lToken.equals("</"))
      {
        aScanner.gotoNextToken();
        // The comparison ignores case, because tagName is stored upper-cased.
        if (!aScanner.getToken().toUpperCase().equals(tagName))
          throw new CXmlException("Incorrent XML structure at line: "+aScanner.getLineNo());
        aScanner.gotoNextToken();
        if (!aScanner.getToken().equals(">"))
          throw new CXmlException("Incorrent XML structure at line: "+aScanner.getLineNo());
        aScanner.gotoNextToken();
        break;
      }
      else if (aScanner.getTokenType() == 32)
        throw new CXmlException("Incorrent XML structure at line: "+aScanner.getLineNo());
      else
      {
        // read values
        if (lChildStr.length() > 0) lChildStr += " ";
        lChildStr += CXmlScanner.unwrapValue(lToken);
        aScanner.gotoNextToken();
      }
    }
    if (lChildStr.length() > 0)
      childs.add(lChildStr);
  }

  /**
   * A negative level gives "", which CXmlDocument relies on by passing -2.
   */
  protected String createIndent(int aLevel)
  {
    String lResult = "";
    for (int i = 0; i < aLevel; i++)
      lResult += " ";
    return lResult;
  }

  /**
   * Attribute order follows the HashMap, not input order; an attribute without a value is written
   * as its bare name. An element with no children is
   * written self-closing; otherwise its children are written two columns deeper and followed by a
   * close tag.
   */
  public void writeElement(Writer aWriter, int aPosition) throws IOException
  {
    aWriter.write(createIndent(aPosition) + "<" + tagName);
    for (Iterator e = props.keySet().iterator(); e.hasNext();)
    {
      Object lName = e.next();
      Object lValue = props.get(lName);
      aWriter.write(" " + lName.toString());
      if (lValue != null)
        aWriter.write("="+CXmlScanner.wrapString(lValue.toString()));
    }
    if (childs.size() == 0)
      aWriter.write("/>\n");
    else
    {
      aWriter.write(">\n");
      writeChildElements(aWriter, aPosition);
      aWriter.write(createIndent(aPosition) + "</" + tagName + ">\n");
    }
  }

  public void writeChildElements(Writer aWriter, int aPosition) throws IOException
  {
    for (int i = 0; i < childs.size(); i++)
    {
      Object lChild = childs.get(i);
      if (lChild instanceof CXmlElement)
        ((CXmlElement)lChild).writeElement(aWriter, aPosition+2);
      else
        aWriter.write(createIndent(aPosition) + "  " +
          CXmlScanner.wrapValue(lChild.toString())+"\n");
    }
  }

  /**
   * Subclasses can override this to supply their own element type for a given tag name.
   */
  public CXmlElement createChildElement(String aTagName)
  { return new CDefaultXmlElement(aTagName.toUpperCase()); }

}
