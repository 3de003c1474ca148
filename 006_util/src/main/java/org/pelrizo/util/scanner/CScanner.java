/*
 * Splits a string buffer into tokens. lex() asks lowRunLex for the next token, skips the spaces,
 * line ends and comments that are not shown, and makes the token current. Type codes: 0 Unknown,
 * 1 Comment, 2 Keyword, 8 Ident, 16 Operator, 32 Brace, 64 Separator, 128 Eol, 256 Space,
 * 2048 String, 32768 end of the buffer (given again on every later call). Subclasses implement
 * lowRunLex and build it from innerStartLex, innerProcIdent and innerProcString.
 */
package org.pelrizo.util.scanner;

public abstract class CScanner
{
  protected String buffer = "";
  protected int bufferPos = 0;
  protected int bufferLen = 0;
  protected int bufferLine = 1;

  private boolean showEol = false;
  private boolean showSpace = false;
  private boolean showComment = false;

  private Lexem current = new Lexem();

  public CScanner()
  {
  }

  public void setBuffer(String aBuffer)
  {
    buffer = aBuffer;
    bufferPos = 0;
    bufferLen = aBuffer.length();
    bufferLine = 1;
    current = new Lexem();
  }

  public String getBuffer()
  { return buffer; }

  public void setShowEol(boolean aShow)
  { showEol = aShow; }

  public void setShowSpace(boolean aShow)
  { showSpace = aShow; }

  public void setShowComment(boolean aShow)
  { showComment = aShow; }

  /**
   * Reads the next shown token, makes it current and returns its type.
   */
  public int lex()
  {
    Lexem lLexem;
    do
    {
      lLexem = new Lexem();
      lLexem.tokenType = lowRunLex(lLexem);
    }
    while (((lLexem.tokenType == 256) && !showSpace) || ((lLexem.tokenType == 128) && !showEol)
      || ((lLexem.tokenType == 1) && !showComment));
    current = lLexem;
    return current.tokenType;
  }

  public void gotoNextToken()
  { lex(); }

  public String getToken()
  { return current.token; }

  public int getTokenType()
  { return current.tokenType; }

  public int getLineNo()
  { return current.line; }

  public int getPosition()
  { return current.position; }

  public boolean isWhite(char ch)
  { return (ch == ' ') || (ch == '\t') || (ch == '\f'); }

  /**
   * Reads the next token at bufferPos into aLexem and returns its type.
   */
  protected abstract int lowRunLex(Lexem aLexem);

  /**
   * Starts a token at bufferPos: the end of the buffer (32768), a run of blanks (256) or one line
   * end (128) is read whole; otherwise the token is the next character, with type 0.
   */
  protected void innerStartLex(Lexem aLexem)
  {
    aLexem.token = "";
    aLexem.tokenType = 0;
    aLexem.position = bufferPos;
    aLexem.line = bufferLine;
    if (bufferPos >= bufferLen)
    {
      aLexem.tokenType = 32768;
      return;
    }
    char ch = buffer.charAt(bufferPos++);
    aLexem.token += ch;
    if (isWhite(ch))
    {
      while ((bufferPos < bufferLen) && isWhite(buffer.charAt(bufferPos)))
        aLexem.token += buffer.charAt(bufferPos++);
      aLexem.tokenType = 256;
    }
    else if ((ch == '\n') || (ch == '\r'))
    {
      if ((ch == '\r') && (bufferPos < bufferLen) && (buffer.charAt(bufferPos) == '\n'))
        aLexem.token += buffer.charAt(bufferPos++);
      bufferLine++;
      aLexem.tokenType = 128;
    }
  }

  /**
   * Makes the token an identifier (8) when its first character is a letter or '_', reading the
   * letters, digits and '_' that follow; the type stays as it is otherwise.
   */
  protected void innerProcIdent(Lexem aLexem)
  {
    char ch = aLexem.token.charAt(0);
    if (!Character.isLetter(ch) && (ch != '_')) return;
    while ((bufferPos < bufferLen)
      && (Character.isLetterOrDigit(buffer.charAt(bufferPos)) || (buffer.charAt(bufferPos) == '_')))
      aLexem.token += buffer.charAt(bufferPos++);
    aLexem.tokenType = 8;
  }

  /**
   * The token's first character is the opening quote: reads up to the same quote (or the end of
   * the buffer), keeping both quotes in the token.
   */
  protected int innerProcString(Lexem aLexem)
  {
    char lQuote = aLexem.token.charAt(0);
    while (bufferPos < bufferLen)
    {
      char ch = buffer.charAt(bufferPos++);
      aLexem.token += ch;
      if (ch == '\n') bufferLine++;
      if (ch == lQuote) break;
    }
    aLexem.tokenType = 2048;
    return aLexem.tokenType;
  }

  /**
   * Takes off one pair of matching ' or " quotes around the value.
   */
  public static String unwrapString(String aValue)
  {
    int lLen = aValue.length();
    if ((lLen >= 2) && ((aValue.charAt(0) == '\'') || (aValue.charAt(0) == '"'))
      && (aValue.charAt(lLen-1) == aValue.charAt(0)))
      return aValue.substring(1, lLen-1);
    return aValue;
  }
}
