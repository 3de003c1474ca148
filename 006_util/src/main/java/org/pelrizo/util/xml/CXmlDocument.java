/*
 * Reads the whole input into one string, adding "\n" after each line, then has the root element
 * parse it. Writing outputs only the root's children, so the root tag itself never appears.
 */
package org.pelrizo.util.xml;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

import org.pelrizo.util.scanner.CXmlScanner;

public class CXmlDocument
{

  private CXmlElement rootElement = null;
  private CXmlScanner scanner = new CXmlScanner();

  public CXmlDocument()
  { this(new CDefaultXmlElement("Root")); }

  public CXmlDocument(CXmlElement aRootElement)
  { rootElement = aRootElement; }

  public void readDocument(Reader aReader) throws IOException, CXmlException
  {
    BufferedReader lReader = new BufferedReader(aReader);
    String lText = "";
    String lLine;

    while ((lLine = lReader.readLine()) != null)
      lText += (lLine + "\n");
    rootElement.clear();
    scanner.setBuffer(lText);
    // Loads the first token, because parseChildElements begins from the current token.
    scanner.gotoNextToken();
    rootElement.parseChildElements(scanner);
  }

  public void writeDocument(Writer aWriter) throws IOException
  {
    // Passing -2 puts top-level elements at indent 0; the writer is flushed but not closed.
    rootElement.writeChildElements(aWriter, -2);
    aWriter.flush();
  }

  public CXmlElement getRootElement()
  { return rootElement; }

  // testbed
  public static void main(String[] params)
  {
    CXmlDocument xml = new CXmlDocument();
    try
    {
      xml.readDocument(new FileReader("d:\\example.xml"));
      xml.writeDocument(new FileWriter("d:\\result.xml"));
    }
    catch (Exception e)
    {
      System.out.println("Oopps.. File access error.");
    }
  }

}
