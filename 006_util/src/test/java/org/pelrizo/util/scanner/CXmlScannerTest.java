/*
 * Checks the XML scanner built on CScanner: what its main prints, the default hiding of spaces,
 * line ends and comments, the repeated end token, the show switches and quote unwrapping.
 */
package org.pelrizo.util.scanner;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class CXmlScannerTest
{
  @Test
  void mainPrintsTheRoundTripAndEveryToken()
  {
    // System.out is swapped for a buffer so main's printing can be read, and restored in finally
    // even if main throws.
    PrintStream lOld = System.out;
    ByteArrayOutputStream lOut = new ByteArrayOutputStream();
    System.setOut(new PrintStream(lOut, true));
    try { CXmlScanner.main(new String[0]); } finally { System.setOut(lOld); }
    String s = lOut.toString();
    assertTrue(s.contains("Wrapped string: 'The test &amp; &apos;string&apos;'"), s);
    assertTrue(s.contains("'The test & 'string''"), s);
    assertTrue(s.contains("Type: Comment Value: '<!-- comment -->' Pos: 6 Line: 1"), s);
    assertTrue(s.contains("Type: Operator Value: '=' Pos: 31 Line: 1\nType: String Value: '\"xxx\"' Pos: 32"), s);
    assertTrue(s.contains("Type: Space Value: ' ' Pos: 57"), s);
    assertTrue(s.endsWith("Type: Brace Value: '/>' Pos: 59 Line: 1\n"), s);
  }

  @Test
  void hidesSpacesLineEndsAndCommentsAndRepeatsTheEnd()
  {
    CXmlScanner lScanner = new CXmlScanner();
    lScanner.setBuffer("<a>\r\n<!-- c\n -->\n\t<b x='1'/>");
    List<String> lTokens = new ArrayList<>();
    while (lScanner.lex() != 32768)
      lTokens.add(lScanner.getToken() + "@" + lScanner.getLineNo());
    assertEquals(List.of("<@1", "a@1", ">@1", "<@4", "b@4", "x@4", "=@4", "'1'@4", "/>@4"), lTokens);
    // Reading past the end gives the end code 32768 again, with an empty token.
    lScanner.gotoNextToken();
    assertEquals(32768, lScanner.getTokenType());
    assertEquals("", lScanner.getToken());
  }

  @Test
  void showsSpacesAndLineEndsWhenAsked()
  {
    CXmlScanner lScanner = new CXmlScanner();
    lScanner.setShowSpace(true);
    lScanner.setShowEol(true);
    lScanner.setBuffer("a  b\r\nc");
    List<Integer> lTypes = new ArrayList<>();
    while (lScanner.lex() != 32768)
      lTypes.add(lScanner.getTokenType());
    // Each single character is type 0, the two spaces one 256 token and \r\n one 128 token.
    assertEquals(List.of(0, 256, 0, 128, 0), lTypes);
    // 7 is the buffer length: a at 0, the spaces at 1 and 2, b at 3, \r\n at 4 and 5, c at 6.
    assertEquals(7, lScanner.getPosition()); // the end, on line 2
    assertEquals(2, lScanner.getLineNo());
  }

  @Test
  void unwrapsOnlyMatchingQuotes()
  {
    assertEquals("a", CScanner.unwrapString("'a'"));
    assertEquals("a", CScanner.unwrapString("\"a\""));
    assertEquals("'a\"", CScanner.unwrapString("'a\""));
    // CXmlScanner's version also turns &amp; into &.
    assertEquals("a&b", CXmlScanner.unwrapString("\"a&amp;b\""));
  }
}
