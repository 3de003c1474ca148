/*
 * One token of a CScanner: its text, its type code and where it starts in the buffer.
 */
package org.pelrizo.util.scanner;

public class Lexem
{
  public String token = "";
  public int tokenType = 0;
  /** buffer offset of the first character */
  public int position = 0;
  /** line of the first character, counted from 1 */
  public int line = 1;
}
