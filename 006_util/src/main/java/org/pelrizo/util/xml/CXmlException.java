/*
 * Checked exception thrown when tokens break the expected XML structure.
 */
package org.pelrizo.util.xml;

public class CXmlException extends Exception
{
  public CXmlException(String aMessage)
  {
    super(aMessage);
  }
}
