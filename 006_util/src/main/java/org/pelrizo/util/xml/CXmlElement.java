/*
 * Element contract used by CXmlDocument: parse from a scanner, write with indentation, and create
 * child elements, so custom element classes can plug in.
 */
package org.pelrizo.util.xml;

import java.io.IOException;
import java.io.Writer;

import org.pelrizo.util.scanner.CXmlScanner;

public interface CXmlElement
{
  void clear();
  void parseElement(CXmlScanner aScanner) throws CXmlException;
  void parseChildElements(CXmlScanner aScanner) throws CXmlException;
  void writeElement(Writer aWriter, int aPosition) throws IOException;
  void writeChildElements(Writer aWriter, int aPosition) throws IOException;
  CXmlElement createChildElement(String aTagName);
}
