/*
 * Tests NLS translation through AbaRenderer. A project XML built with doc and value names NLS
 * documents and holds objects whose Title and Text properties are @AbaNLS references. render loads
 * and renders that project for a language index, and the tests read back the translated titles,
 * texts and mnemonics. writeProjectDocuments first writes the project's own .nls files into an
 * nlstest folder under the test classes, which is where names such as nlstest.Local_DE.nls are
 * looked for. Further tests check the fallback when a language or key is missing, editing and
 * saving a gzip document, and removing documents from the list.
 */
package ch.abacus.lib.ui.renderer.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.util.zip.GZIPOutputStream;

import javax.swing.JButton;
import javax.swing.JFrame;

import ch.abacus.lib.ui.renderer.abaRenderer.AbaRenderer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * NLS documents named by hammer-configuration.xml (Hammer_DE, Hammer_EN) and by the project
 * (nlstest.Local_*, written into the class-path folder of the tests), read through the renderer.
 */
class AbaNLSTest {

	/**
	 * Set once in writeProjectDocuments. editedDocumentIsSavedAndReadAgain also writes its
	 * Edit_DE.nlz here.
	 */
	static File theDir;

	/**
	 * Builds one NLSDocuments entry that pairs a key with a dotted document name.
	 */
	static String doc(String sKey, String sName) {
		return "<NLSDocument><Key>" + sKey + "</Key><Document>" + sName + "</Document></NLSDocument>";
	}

	/**
	 * Builds a java.lang.String property whose Value holds the text inside a Language element.
	 */
	static String value(String sName, String sValue) {
		return "<Property><Name>" + sName + "</Name><Parameter><SimpleType>java.lang.String</SimpleType><Value><Language>" + sValue
				+ "</Language></Value></Parameter></Property>";
	}

	/** A frame titled and a button labelled by @AbaNLS references; Hammer_DE is named again by the project. */
	static final String PROJECT = "<Project><Name>nls.proj</Name><NLSDocuments>" + doc("Local_DE", "nlstest.Local_DE.nls")
			+ doc("Local_EN", "nlstest.Local_EN.nls") + doc("Hammer_DE", "nlstest.Local_DE.nls")
			+ "</NLSDocuments><Objects><Object><Name>JFrame1</Name><Type><Name>JFrame</Name><FullName>javax.swing.JFrame</FullName><FactoryName/></Type>"
			+ value("Title", "@AbaNLS.Local.Greeting") + "<Children><Object><Name>JButton1</Name>"
			+ "<Type><Name>JButton</Name><FullName>ch.abacus.lib.ui.JAButton</FullName><FactoryName/></Type>"
			+ value("Text", "@AbaNLS.Hammer.Delete") + "</Object></Children></Object></Objects></Project>";

	@BeforeAll
	static void writeProjectDocuments() throws Exception {
		// The code source location of the test class is its class-output folder. The nlstest
		// subfolder matches the nlstest prefix of the document names in the projects.
		theDir = new File(new File(AbaNLSTest.class.getProtectionDomain().getCodeSource().getLocation().toURI()), "nlstest");
		theDir.mkdirs();
		Files.writeString(new File(theDir, "Local_DE.nls").toPath(),
				"<NLS><TEXT key=\"Greeting\" mnemonic=\"G\">Guten Tag</TEXT><TEXT key=\"OnlyGerman\">Nur deutsch</TEXT></NLS>");
		Files.writeString(new File(theDir, "Local_EN.nls").toPath(), "<NLS><TEXT key=\"Greeting\">Hello</TEXT></NLS>");
	}

	static AbaRenderer render(String sProject, int iLanguage) throws Exception {
		AbaRenderer theRenderer = new AbaRenderer(sProject, false, null, 3);
		// The language is set after load and before renderInterface, so the rendered titles and
		// texts come out in that language.
		theRenderer.load();
		theRenderer.setLanguage(iLanguage);
		theRenderer.renderInterface();
		return theRenderer;
	}

	@Test
	void rendersReferencesInGermanAndInEnglish() throws Exception {
		// Rows are indexed by language number. Rows 1 and 2 stay null because the loop only
		// renders languages 0 and 3.
		String[][] sExpected = { { "Guten Tag", "Löschen", "L" }, null, null, { "Hello", "Delete", "D" } };

		for (int iLanguage : new int[] { 0, 3 }) {
			AbaRenderer theRenderer = render(PROJECT, iLanguage);
			try {
				assertEquals(sExpected[iLanguage][0], ((JFrame) theRenderer.getObject("JFrame1")).getTitle());
				assertEquals(sExpected[iLanguage][1], ((JButton) theRenderer.getObject("JButton1")).getText());
				// The mnemonic expected for the Delete reference is the first character of the
				// row's third entry.
				assertEquals(sExpected[iLanguage][2].charAt(0), theRenderer.doNLSMnemonicTranslation("@AbaNLS.Hammer.Delete"));
			} finally {
				theRenderer.close();
			}
		}
	}

	/** The project's second Hammer_DE is skipped; missing languages, keys and mnemonics fall back as AbaNLS says. */
	@Test
	void fallsBackToGermanThenToNull() throws Exception {
		AbaRenderer theRenderer = render(PROJECT, 1);
		try {
			// Four documents: Local_DE and Local_EN from the project and Hammer_DE and Hammer_EN
			// from the configuration. The project's second Hammer_DE entry adds none.
			assertEquals(4, theRenderer.theProject.getNLS().getDocumentCount());
			// No Local document exists for language 1, so the German greeting comes back.
			assertEquals("Guten Tag", theRenderer.doNLSTranslation("@AbaNLS.Local.Greeting"));
			theRenderer.theProject.setCurrentLanguage(3);
			// Local_EN has no OnlyGerman key, so the German text is used.
			assertEquals("Nur deutsch", theRenderer.doNLSTranslation("@AbaNLS.Local.OnlyGerman"));
			assertNull(theRenderer.doNLSTranslation("@AbaNLS.Local.Unknown"));
			assertEquals((char) 0, theRenderer.doNLSMnemonicTranslation("@AbaNLS.Local.Unknown"));
			// The English Greeting has no mnemonic attribute. The result is 0 even though the
			// German entry has G, so mnemonics are not taken from German.
			assertEquals((char) 0, theRenderer.doNLSMnemonicTranslation("@AbaNLS.Local.Greeting"));
			assertEquals("Plain text", theRenderer.doNLSTranslation("Plain text"));
			// A reference without a document part between @AbaNLS and the key is returned as it
			// stands.
			assertEquals("@AbaNLS.Greeting", theRenderer.doNLSTranslation("@AbaNLS.Greeting"));
		} finally {
			theRenderer.close();
		}
	}

	/** Values added and removed, then values and mnemonics changed, in a gzip document: each time written back and read again. */
	@Test
	void editedDocumentIsSavedAndReadAgain() throws Exception {
		// The .nlz document is gzip-compressed UTF-8 XML, written before the project that names it
		// is rendered.
		try (Writer theWriter = new OutputStreamWriter(new GZIPOutputStream(new FileOutputStream(new File(theDir, "Edit_DE.nlz"))), "UTF-8")) {
			theWriter.write("<NLS><TEXT key=\"Old\" mnemonic=\"o\">Alt</TEXT><TEXT key=\"Gone\">Weg</TEXT></NLS>");
		}
		String sProject = "<Project><Name>edit.proj</Name><NLSDocuments>" + doc("Edit_DE", "nlstest.Edit_DE.nlz") + "</NLSDocuments><Objects/></Project>";
		AbaRenderer theRenderer = render(sProject, 0);
		AbaNLS theNLS = theRenderer.theProject.getNLS();
		// The new value contains & and <, so the round trip checks that XML special characters
		// survive being written and read.
		assertTrue(theNLS.addAbaNLSValue("Edit_DE", "New", "Neu & <frisch>") && theNLS.removeAbaNLSValue("Edit_DE", "Gone"));
		assertTrue(theNLS.writeAllChangedNlsDocuments());
		theRenderer.close();

		// Rendering again reads the saved document from disk, so the checks below see what was
		// written.
		theRenderer = render(sProject, 0);
		theNLS = theRenderer.theProject.getNLS();
		assertEquals("Neu & <frisch>", theRenderer.doNLSTranslation("@AbaNLS.Edit.New"));
		assertNull(theRenderer.doNLSTranslation("@AbaNLS.Edit.Gone"));
		// The changed value contains a non-ASCII character, and the mnemonic changes from o to g.
		assertTrue(theNLS.changeAbaNLSValue("Edit_DE", "Old", "Geändert") && theNLS.changeAbaNLSMnemonic("Edit_DE", "Old", "g"));
		assertTrue(theNLS.writeAllChangedNlsDocuments());
		theRenderer.close();

		theRenderer = render(sProject, 0);
		try {
			assertEquals("Geändert", theRenderer.doNLSTranslation("@AbaNLS.Edit.Old"));
			assertEquals('g', theRenderer.doNLSMnemonicTranslation("@AbaNLS.Edit.Old"));
		} finally {
			theRenderer.close();
		}
	}

	/** Removing the first and the last document takes them out of the list and the count; the rest are still written. */
	@Test
	void removedDocumentsLeaveListAndCount() throws Exception {
		AbaRenderer theRenderer = render(PROJECT, 0);
		try {
			AbaNLS theNLS = theRenderer.theProject.getNLS();
			theNLS.removeNLSDocument(theNLS.findNLSDocumentByKey("Local_EN"));
			theNLS.removeNLSDocument(theNLS.findNLSDocumentByKey("Hammer_DE"));
			// Removing two of the four documents leaves two.
			assertEquals(2, theNLS.getDocumentCount());
			assertNull(theNLS.findNLSDocumentByKey("Local_EN"));
			// With Local_EN and Hammer_DE gone, Hammer_EN is now at index 0.
			assertEquals("Hammer_EN", theNLS.getNLSDocumentByIndex(0).getDocumentKey());
			assertTrue(theNLS.writeAllChangedNlsDocuments());
		} finally {
			theRenderer.close();
		}
	}
}
