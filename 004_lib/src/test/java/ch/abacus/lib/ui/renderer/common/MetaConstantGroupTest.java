/*
 * Runs MetaConstantGroup.main with standard output captured, then checks the line count, the null
 * and empty samples, the backslash lines and a tab.
 */
package ch.abacus.lib.ui.renderer.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class MetaConstantGroupTest {

	/** Job 8: main prints preserveEscapeSequences of each sample; a lone backslash is doubled, a doubled one is kept. */
	@Test
	void mainPrintsTheSamplesWithTheirEscapes() {
		PrintStream theOut = System.out;
		ByteArrayOutputStream theBytes = new ByteArrayOutputStream();
		// Autoflush puts each println in the buffer, and the finally restores System.out even if
		// main throws.
		System.setOut(new PrintStream(theBytes, true));
		try {
			MetaConstantGroup.main(new String[0]);
		} finally {
			System.setOut(theOut);
		}
		// \R matches any line break.
		String[] sLines = theBytes.toString().split("\\R");
		assertEquals(21, sLines.length);
		assertEquals("null", sLines[0]);
		assertEquals("", sLines[1]);
		assertEquals("\\\\abcdefg", sLines[3]);
		assertEquals("abcdefg\\\\", sLines[5]);
		assertEquals("\\\\abcdefg", sLines[6]);
		assertEquals("abc\tdefg", sLines[10]);
	}
}
