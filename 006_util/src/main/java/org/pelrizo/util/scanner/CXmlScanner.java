/*
 * Splits XML text into tokens for the element parser, and converts between raw text and
 * entity-escaped text. lowRunLex keeps the insideTag flag. An opening brace sets it, a closing
 * brace clears it, and the flag decides how '=', quotes and words are classified. setBuffer clears
 * the flag, so a new buffer always starts outside a tag. The static wrap and unwrap helpers are
 * used by the element classes when they read and write attribute values and text.
 */
package org.pelrizo.util.scanner;

/**
 * Implements XML-Scanner
 */
public class CXmlScanner extends CScanner
{
  /**
   * True from a brace that starts a tag ("<", "<?", "<!", "</") until one that ends it (">", "?>",
   * "/>").
   */
  private boolean insideTag = false;

  public boolean isInsideTag()
  {
    return insideTag;
  }

  public void setBuffer(String aBuffer)
  {
    insideTag = false;
    super.setBuffer(aBuffer);
  }

  /**
   * Uses the type codes named in the testbed: 1 Comment, 32 Brace, 16 Operator, 2 Keyword, 64
   * Separator, 2048 String, 0 Unknown (text). Any nonzero type set by the base innerStartLex is
   * returned as is. Otherwise the first character of aLexem.token is the current one, and reading
   * ahead starts at bufferPos.
   */
  protected int lowRunLex(Lexem aLexem)
  {
    innerStartLex(aLexem);
    if (aLexem.tokenType != 0) return aLexem.tokenType;

    char lCurr = aLexem.token.charAt(0);
    // Positions past the end read as 0, which matches none of the characters tested below.
    char lNext0 = (bufferPos < bufferLen) ? buffer.charAt(bufferPos) : 0;
    char lNext1 = ((bufferPos+1) < bufferLen) ? buffer.charAt(bufferPos+1) : 0;
    char lNext2 = ((bufferPos+2) < bufferLen) ? buffer.charAt(bufferPos+2) : 0;
    // "<!--" is tested before the plain '<' case, so a comment becomes one token rather than a
    // "<!" brace.
    if ((lCurr == '<') && (lNext0 == '!') && (lNext1 == '-') && (lNext2 == '-'))
    {
      // recognize comment
      aLexem.token += lNext0;
      aLexem.token += lNext1;
      aLexem.token += lNext2;
      bufferPos+=3;
      // Appends one character per pass and stops after appending "-->", so "<!-- a -->" becomes
      // one type-1 token. The loop also ends once fewer than three characters remain. Newlines are
      // counted so that bufferLine keeps advancing through the comment.
      while ((bufferPos+2) < bufferLen)
      {
        char ch = buffer.charAt(bufferPos);
        char ch1 = buffer.charAt(bufferPos+1);
        char ch2 = buffer.charAt(bufferPos+2);
        aLexem.token += ch;
        bufferPos++;
        if ((ch == '-') && (ch1 == '-') && (ch2 == '>'))
        {
          aLexem.token += ch1;
          aLexem.token += ch2;
          bufferPos+=2;
          break;
        }
        if (ch == '\n') bufferLine++;
      }
      aLexem.tokenType = 1;
      return aLexem.tokenType;
    }
    // '<' plus a following '?', '!' or '/' forms one brace token, which parseChildElements
    // compares against "<?", "<!" and "</".
    if (lCurr == '<')
    {
      if ((lNext0 == '?') || (lNext0 == '!') || (lNext0 == '/'))
      {
        aLexem.token += lNext0;
        bufferPos++;
      }
      insideTag = true;
      aLexem.tokenType = 32;
      return aLexem.tokenType;
    }
    if (lCurr == '>')
    {
      insideTag = false;
      aLexem.tokenType = 32;
      return aLexem.tokenType;
    }
    // "?>" and "/>" become single tokens, and parseElement tells a self-closing tag apart by the
    // text "/>".
    if ((lNext0 == '>') && ((lCurr == '?') || (lCurr == '/')))
    {
      aLexem.token += lNext0;
      bufferPos++;
      insideTag = false;
      aLexem.tokenType = 32;
      return aLexem.tokenType;
    }
    // '=' is an operator only inside a tag; outside a tag it falls through to text.
    if (insideTag && (lCurr == '='))
    {
      aLexem.tokenType = 16;
      return aLexem.tokenType;
    }
    if (insideTag && ((lCurr == '\'') || (lCurr == '"')))
      return innerProcString(aLexem);
    // innerProcIdent sets the type; inside a tag, an unrecognised character that stays type 0 is
    // marked as a separator (64).
    innerProcIdent(aLexem);
    // identifiers inside a tag are treated as keywords
    if (insideTag && (aLexem.tokenType == 8))
    {
      aLexem.tokenType = 2;
      return aLexem.tokenType;
    }
    if (insideTag && (aLexem.tokenType == 0))
      aLexem.tokenType = 64;
    // outside a tag, collect text up to whitespace, line end or '<'
    while (!insideTag && (bufferPos < bufferLen))
    {
      char ch = buffer.charAt(bufferPos);
      if (isWhite(ch) || (ch == '\n') || (ch == '\r') || (ch == '<')) break;
      aLexem.token += ch;
      bufferPos++;
    }
    // Outside a tag every token is reported as type 0, even one innerProcIdent classified, so
    // "a&amp;b" between tags arrives as one text token.
    aLexem.tokenType = insideTag ? aLexem.tokenType : 0;
    return aLexem.tokenType;
  }

  /**
   * Replaces the five XML special characters with entities, e.g. "a<b & 'c'" becomes "a&lt;b &amp;
   * &apos;c&apos;"; an empty input gives "".
   */
  public static String wrapValue(String aValue)
  {
    String lResult = "";
    for(int i = 0; i < aValue.length(); i++)
    {
      switch (aValue.charAt(i))
      {
        case '<':
          lResult += "&lt;";
          break;
        case '>':
          lResult += "&gt;";
          break;
        case '&':
          lResult += "&amp;";
          break;
        case '"':
          lResult += "&quot;";
          break;
        case '\'':
          lResult += "&apos;";
          break;
        default:
          lResult += aValue.charAt(i);
      }
    }
    return lResult;
  }

  /**
   * Because wrapValue already escaped any single quote, the added quotes always enclose the whole
   * value.
   */
  public static String wrapString(String aValue)
  { return "'" + wrapValue(aValue) + "'"; }

  /**
   * Adds four bits per hex digit of either case and skips other characters, so "A9" gives 10*16+9
   * = 169.
   */
  public static int convertHex2Int(String aValue)
  {
    int lResult = 0;
    for (int i = 0; i < aValue.length(); i++)
    {
      if ((aValue.charAt(i) >= '0') && (aValue.charAt(i) <= '9'))
        lResult = (lResult << 4) | ((byte)aValue.charAt(i) - '0');
      if ((aValue.charAt(i) >= 'A') && (aValue.charAt(i) <= 'F'))
        lResult = (lResult << 4) | ((byte)aValue.charAt(i) - 'A' + 10);
      if ((aValue.charAt(i) >= 'a') && (aValue.charAt(i) <= 'f'))
        lResult = (lResult << 4) | ((byte)aValue.charAt(i) - 'a' + 10);
    }
    return lResult;
  }

  /**
   * Text after '&' up to ';' (or the end of input) is lowercased, then matched against the five
   * named entities, "#x" hex codes and "#" decimal codes; "&#x41;" and "&#65;" both give 'A'. An
   * unmatched name or an unparsable decimal code adds nothing, so "&foo;" vanishes.
   */
  public static String unwrapValue(String aValue)
  {
    int lPos = 0;
    int lLen = aValue.length();
    String lToken;

    if (lLen == 0) return "";
    String lResult = "";
    while (lPos < lLen)
    {
      char ch = aValue.charAt(lPos++);
      if (ch == '&')
      {
        lToken = "";
        while (lPos < lLen)
        {
          ch = aValue.charAt(lPos++);
          if (ch == ';') break;
          lToken += ch;
        }
        lToken = lToken.toLowerCase();
        if (lToken.equals("amp"))
          lResult += '&';
        else if (lToken.equals("quot"))
          lResult += '\"';
        else if (lToken.equals("apos"))
          lResult += '\'';
        else if (lToken.equals("gt"))
          lResult += '>';
        else if (lToken.equals("lt"))
          lResult += '<';
        else if (lToken.startsWith("#x"))
          lResult += Character.toString(convertHex2Int(lToken.substring(2)));
        else if (lToken.startsWith("#"))
          try
          {
            lResult += Character.toString(new Integer(lToken.substring(1)).intValue());
          }
          catch (Exception e)
          {
          }
      }
      else
        lResult += ch;
    }

    return lResult;
  }

  /**
   * Runs the base CScanner.unwrapString first and decodes entities in its result; parseElement
   * uses this for attribute values.
   */
  public static String unwrapString(String aValue)
  { return unwrapValue(CScanner.unwrapString(aValue)); }

  // testbed
  public static void main(String[] params)
  {
    // Prints a wrap/unwrap round trip, then each token of a sample buffer with its type name,
    // position and line, until lex returns 32768.
    System.out.println("*********** Xml Scanner Test *************");
    CXmlScanner lScanner = new CXmlScanner();
    lScanner.setBuffer("<?xml <!-- comment -->param+0.1=\"xxx\">\"www\" +=11 labmda</ a/>");
    lScanner.setShowEol(true);
    lScanner.setShowSpace(true);
    lScanner.setShowComment(true);

    //test
    String lStr = "The test & 'string'";
    System.out.println("Start string: " + lStr);
    lStr = wrapString(lStr);
    System.out.println("Wrapped string: " + lStr);
    // Adds both numeric entity forms, which decode to the same character.
    lStr = unwrapString("&#169;" + lStr + "&#xA9;");
    System.out.println("Unwrapped string: " + lStr);
    System.out.println();

    System.out.println("Initial string: " + lScanner.getBuffer());
    while (lScanner.lex() != 32768)
    {
      switch (lScanner.getTokenType())
      {
        case 224:
          System.out.print("Type: Lf ");
          break;
        case 128:
          System.out.print("Type: Eol ");
          break;
        case 8:
          System.out.print("Type: Ident ");
          break;
        case 2:
          System.out.print("Type: Keyword ");
          break;
        case 4:
          System.out.print("Type: Type ");
          break;
        case 14:
          System.out.print("Type: Alpha ");
          break;
        case 16:
          System.out.print("Type: Operator ");
          break;
        case 256:
          System.out.print("Type: Space ");
          break;
        case 1:
          System.out.print("Type: Comment ");
          break;
        case 0:
          System.out.print("Type: Unknown ");
          break;
        case 64:
          System.out.print("Type: Separator ");
          break;
        case 512:
          System.out.print("Type: Int ");
          break;
        case 1024:
          System.out.print("Type: Float ");
          break;
        case 2048:
          System.out.print("Type: String ");
          break;
        case 4096:
          System.out.print("Type: Bool ");
          break;
        case 32768:
          System.out.print("Type: Eof ");
          break;
        case 32:
          System.out.print("Type: Brace ");
          break;
        default:
          System.out.print("Type: ??? ");
      }
      System.out.println("Value: '" + lScanner.getToken() + "' Pos: " + lScanner.getPosition() + " Line: " + lScanner.getLineNo());
    }
  }

}
