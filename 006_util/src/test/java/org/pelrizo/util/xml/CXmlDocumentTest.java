/*
 * Checks the XML document reader and writer: its main run in a separate JVM from a temporary
 * working directory, an attribute without a value, and the error for a wrong close tag.
 */
package org.pelrizo.util.xml;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CXmlDocumentTest
{
  /** runs CXmlDocument.main in the given working directory and returns what it prints */
  private static String runMain(Path aDir) throws Exception
  {
    // The classpath is the directory or jar CXmlDocument was loaded from, so the child JVM runs
    // the same compiled classes.
    String lClasses = new File(CXmlDocument.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
    Process lProcess = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
      "-cp", lClasses, CXmlDocument.class.getName()).directory(aDir.toFile()).redirectErrorStream(true).start();
    String lOut = new String(lProcess.getInputStream().readAllBytes());
    // Exit code 0 is expected even when the file is missing, where main prints an error instead.
    assertEquals(0, lProcess.waitFor());
    return lOut;
  }

  @Test
  void mainReadsExampleAndWritesResult(@TempDir Path aDir) throws Exception
  {
    // Resolved in the child's working directory; on Unix-like systems the backslash and colon are
    // plain name characters, so this is one file name.
    Files.writeString(aDir.resolve("d:\\example.xml"),
      "<?xml version=\"1.0\"?>\n<!-- team -->\n<team name=\"Dev\">\n  <member>Anna &amp; Ben</member>\n  <empty/>\n</team>\n");
    assertEquals("", runMain(aDir));
    // The expected output upper-cases names, quotes attributes with ', puts text on its own
    // indented line, drops the declaration and comment and keeps &amp; escaped.
    assertEquals("<TEAM NAME='Dev'>\n  <MEMBER>\n    Anna &amp; Ben\n  </MEMBER>\n  <EMPTY/>\n</TEAM>\n",
      Files.readString(aDir.resolve("d:\\result.xml")));
  }

  @Test
  void mainReportsAMissingFile(@TempDir Path aDir) throws Exception
  {
    assertEquals("Oopps.. File access error.\n", runMain(aDir));
  }

  @Test
  void keepsAnAttributeWithoutValue() throws Exception
  {
    CXmlDocument lDoc = new CXmlDocument();
    lDoc.readDocument(new StringReader("<a flag>x &lt; y</a>"));
    StringWriter lOut = new StringWriter();
    lDoc.writeDocument(lOut);
    assertEquals("<A FLAG>\n  x &lt; y\n</A>\n", lOut.toString());
  }

  @Test
  void rejectsAWrongCloseTagWithItsLine()
  {
    CXmlException e = assertThrows(CXmlException.class,
      () -> new CXmlDocument().readDocument(new StringReader("<a>\n</b>")));
    assertEquals("Incorrent XML structure at line: 2", e.getMessage());
  }
}
