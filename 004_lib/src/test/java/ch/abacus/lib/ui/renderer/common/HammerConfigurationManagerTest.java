/*
 * Tests HammerConfigurationManager reading a hammer-configuration document given by a dotted name.
 * manager builds one over a HammerClassLoader whose paths are a single folder. The tests check the
 * on/off switches, variables with defaults, repeated ClassPath entries and the NLS document list.
 * They also check the fallback to the copy in the class's own resources, the unconfigured state
 * when no document is found, and a full AbaRenderer start. That start locates its configuration
 * through an overridden getSystemConfigurationPathName.
 */
package ch.abacus.lib.ui.renderer.common;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import ch.abacus.lib.ui.renderer.abaRenderer.AbaRenderer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HammerConfigurationManagerTest {

	/**
	 * theDir serves as both path arguments of the loader. A dotted name such as
	 * conf.hammer-configuration.xml is then found as conf/hammer-configuration.xml inside it.
	 */
	static HammerConfigurationManager manager(File theDir, String sConfigPath) {
		HammerLogFileAccess[] theLog = new HammerLogFileAccess[1];
		HammerClassLoader theLoader = new HammerClassLoader(HammerLogFileAccessTest.user(theDir.getPath(), theLog), theDir.getPath(), theDir.getPath());
		return new HammerConfigurationManager("", "", theLoader, sConfigPath);
	}

	/** Switches, variables, the ClassPath set and the NLS document list of a document found on the Hammer class path. */
	@Test
	void readsSettingsOfTheDocument(@TempDir File theDir) throws Exception {
		new File(theDir, "conf").mkdir();
		// The switches use yes, a padded ON, 1 and true, and all of them count as on. The empty
		// ClassPath element is left out of the set.
		Files.writeString(new File(theDir, "conf/hammer-configuration.xml").toPath(), "<HammerConfiguration>"
				+ "<ConsoleLogging>yes</ConsoleLogging><FileLogging>false</FileLogging><Nova> ON </Nova><OpenSource>1</OpenSource><RedirectErr>true</RedirectErr>"
				+ "<PLAF>javax.swing.plaf.metal.MetalLookAndFeel</PLAF><ClassPath>lib/a.jar</ClassPath><ClassPath/><ClassPath>classes</ClassPath>"
				+ "<NLSDocument key=\"Hammer_DE\" name=\"ch.abacus.lib.ui.renderer.deploy.Hammer_DE.nls\"/><NLSDocument key=\"Hammer_FR\" name=\"conf.Hammer_FR.nls\"/>"
				+ "</HammerConfiguration>");
		HammerConfigurationManager theManager = manager(theDir, "conf.hammer-configuration.xml");

		assertTrue(theManager.bConfigured);
		assertTrue(theManager.checkConfigurationSetting("ConsoleLogging") && theManager.checkConfigurationSetting("Nova")
				&& theManager.checkConfigurationSetting("OpenSource") && theManager.checkConfigurationSetting("RedirectErr"));
		// FileLogging is false, and RedirectOut is absent from the document. Both read as off.
		assertFalse(theManager.checkConfigurationSetting("FileLogging") || theManager.checkConfigurationSetting("RedirectOut"));
		assertEquals("javax.swing.plaf.metal.MetalLookAndFeel", theManager.getConfigurationVariable("PLAF", "x"));
		assertEquals("x", theManager.getConfigurationVariable("Missing", "x"));
		assertArrayEquals(new String[] { "lib/a.jar", "classes" }, theManager.getConfigurationVariableSet("ClassPath"));
		assertNull(theManager.getConfigurationVariableSet("Missing"));
		// Loading the NLS list twice still gives two documents, so a second call adds no
		// duplicates.
		theManager.loadNLSDocuments();
		theManager.loadNLSDocuments();
		assertEquals(2, theManager.getNLSDocCount());
		assertEquals("Hammer_FR", theManager.getNLSDocKey(1));
		assertEquals("ch.abacus.lib.ui.renderer.deploy.Hammer_DE.nls", theManager.getNLSDocName(0));
	}

	/** The shipped document is found through the class's own resources when the Hammer class path lacks it;
	 * every switch is off. A document found nowhere leaves the manager unconfigured. */
	@Test
	void shippedDocumentAndMissingDocument(@TempDir File theDir) {
		// theDir holds no such document, so the lookup falls back to the class's own resources.
		HammerConfigurationManager theManager = manager(theDir, "ch.abacus.lib.ui.renderer.deploy.hammer-configuration.xml");
		assertTrue(theManager.bConfigured);
		for (String sSwitch : new String[] { "ConsoleLogging", "FileLogging", "RedirectErr", "RedirectOut", "Nova", "OpenSource", "ClassLoaderLogging" }) {
			assertFalse(theManager.checkConfigurationSetting(sSwitch), sSwitch);
		}
		assertNull(theManager.getConfigurationVariableSet("ClassPath"));
		assertFalse(manager(theDir, "conf.none.xml").bConfigured);
	}

	/** A renderer whose configuration turns on ConsoleLogging and RedirectErr and names Nimbus and a ClassPath directory:
	 * System.err shows in the console window, Nimbus is set, a class in the directory loads. Without a document init fails. */
	@Test
	void rendererStartsWithTheConfiguration() throws Exception {
		// A fixed folder under target is used rather than a temporary one. The configuration in
		// this package is expected to name it as a ClassPath directory.
		File theDir = new File("target/infra-classpath");
		theDir.mkdirs();
		HammerClassLoaderTest.compile(theDir, "OnClassPath");
		// Both are kept so they can be restored: System.err in the finally block, the context
		// class loader after the failing constructor below.
		PrintStream theErr = System.err;
		ClassLoader theContextLoader = Thread.currentThread().getContextClassLoader();
		// The override makes the renderer look for its configuration in this test package.
		AbaRenderer theRenderer = new AbaRenderer("none", true, null) {
			public String getSystemConfigurationPathName() { return "ch.abacus.lib.ui.renderer.common."; }
		};
		try {
			// Printed after init, so the line goes through the redirected stream into the console
			// window.
			System.err.println("printed after init");
			assertEquals("javax.swing.plaf.nimbus.NimbusLookAndFeel", UIManager.getLookAndFeel().getClass().getName());
			assertEquals("OnClassPath", theRenderer.getClassLoader().getLoader().loadClass("infra.OnClassPath").getDeclaredConstructor().newInstance().toString());
			boolean bShown = false;
			for (Frame theFrame : Frame.getFrames()) {
				// The flag collects over all frames. The console's text must be exactly the one
				// printed line.
				bShown |= theFrame instanceof HammerLogConsole && ((HammerLogConsole) theFrame).theLogTextOutputWindow.getText().equals("printed after init\n");
			}
			assertTrue(bShown);
		} finally {
			theRenderer.close();
			// System.err is captured right after close, before the manual restore, so the check
			// below shows that close itself put back the original stream.
			PrintStream theErrAfterClose = System.err;
			System.setErr(theErr);
			// Resets the look and feel so that later tests do not run under Nimbus.
			UIManager.setLookAndFeel(new MetalLookAndFeel());
			for (Window theWindow : Window.getWindows()) {
				theWindow.dispose();
			}
			assertSame(theErr, theErrAfterClose);
		}
		// The nowhere. prefix finds no document, so the constructor fails with
		// NO_CONFIGURATION_MANAGER_AVAILABLE.
		HammerException theException = assertThrows(HammerException.class, () -> new AbaRenderer() {
			public String getSystemConfigurationPathName() { return "nowhere."; }
		});
		Thread.currentThread().setContextClassLoader(theContextLoader);
		assertEquals(HammerException.NO_CONFIGURATION_MANAGER_AVAILABLE, theException.getErrorCode());
	}
}
