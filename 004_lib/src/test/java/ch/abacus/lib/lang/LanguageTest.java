/*
 * Checks the table that Language prints, its lookups by ISO code, letter and number with their
 * fallbacks, and its equals.
 */
package ch.abacus.lib.lang;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class LanguageTest {

  @Test
  void mainPrintsTheTable() {
    PrintStream old = System.out;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // System.out is swapped for a buffer and restored in finally, so a failure in main leaves no
    // stream redirected.
    System.setOut(new PrintStream(out, true));
    try {
      Language.main(new String[0]);
    } finally {
      System.setOut(old);
    }
    // Each row is number, ISO code and letter; the expected output has the heading once and the
    // table twice, joined with \n.
    String table = "0, de, D\n1, fr, F\n2, it, I\n3, en, E\n4, es, S\n";
    assertEquals("---- Language ----\n" + table + table, out.toString());
  }

  @Test
  void lookupsFallBackToTheDefault() {
    assertSame(Language.FR, Language.fromISOCode("fr"));
    // An unknown code gives DE, an unknown letter gives the default passed in, and an out-of-range
    // number with a null default gives null.
    assertSame(Language.DE, Language.fromISOCode("xx"));
    assertSame(Language.ES, Language.fromChar('S', Language.EN));
    assertSame(Language.EN, Language.fromChar('Q', Language.EN));
    assertSame(Language.IT, Language.fromNr(2));
    assertNull(Language.fromNr(5, null));
    assertEquals("es", Language.ES.getLocale().getLanguage());
  }

  @Test
  void equalsIsFalseForNullAndOtherObjects() {
    assertTrue(Language.FR.equals(Language.fromISOCode("fr")));
    assertFalse(Language.FR.equals(null));
    assertFalse(Language.FR.equals("fr"));
  }
}
