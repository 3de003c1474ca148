package ch.abacus.lib.ui.renderer.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.abacus.lib.ui.renderer.abaRenderer.AbaRenderer;

import java.awt.Dimension;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The project sources of AbaRenderer.load: file, resource, XML text, .proz buffer and file, project jar. */
class MetaProjectTest {
	static final File SAMPLE = new File("../samples/sample.proj");
	static List<AbaRenderer> theRenderers = new ArrayList<>();

	/** Loads the project of a new renderer as exec does and keeps the renderer for closing. */
	static AbaRenderer load(AbaRenderer theRenderer) throws HammerException {
		theRenderers.add(theRenderer);
		theRenderer.load();
		return theRenderer;
	}

	@AfterEach
	void close() {
		for (AbaRenderer theRenderer : theRenderers) {
			if (theRenderer.theRenderingDestination instanceof Window)
				((Window) theRenderer.theRenderingDestination).dispose();
			theRenderer.close();
		}
		theRenderers.clear();
	}

	/** The bytes of a test class, or one byte when there is no such class. */
	static byte[] classBytes(String sName) throws Exception {
		InputStream theStream = MetaProjectTest.class.getResourceAsStream("/" + sName + ".class");
		return theStream == null ? new byte[1] : theStream.readAllBytes();
	}

	/** A .proz file: the 256-byte header, then gzip of [class][project XML], as CompressedProjectDocument writes it. */
	static byte[] proz(File theFile, byte[] theClass) throws Exception {
		AbaRenderer theUser = new AbaRenderer();
		theRenderers.add(theUser);
		MetaProject theProject = new MetaProject(2, null, theUser.getClassLoader(), null);
		theProject.setMetaDataUser(theUser);
		CompressedProjectDocument theDocument = new CompressedProjectDocument(theProject);
		theDocument.open(new RandomAccessFile(theFile, "rw"));
		theDocument.writeClass(theClass);
		theDocument.writeProjSource(Files.readAllBytes(SAMPLE.toPath()));
		theDocument.close(theFile.getPath());
		return Files.readAllBytes(theFile.toPath());
	}

	static void jar(File theFile, String... sEntries) throws Exception {
		try (JarOutputStream theJar = new JarOutputStream(new FileOutputStream(theFile))) {
			for (String sEntry : sEntries) {
				theJar.putNextEntry(new JarEntry(sEntry));
				theJar.write(classBytes(sEntry.replace(".class", "")));
			}
		}
	}

	/** The same project given as XML text (input type 3) and as a .proz buffer without a class loads and renders like the file. */
	@Test
	void textAndProzBufferGiveTheFileProject(@TempDir File theDir) throws Exception {
		AbaRenderer[] theSources = {
			load(new AbaRenderer(Files.readString(SAMPLE.toPath()), true, null, 3)),
			load(new AbaRenderer("AbaRenderer_sample", proz(new File(theDir, "sample.proz"), null), true, null)) };

		for (AbaRenderer theRenderer : theSources) {
			assertEquals(0, theRenderer.getInputType());
			assertEquals("Beispielprojekt", theRenderer.getOriginalFrameTitle());
			assertEquals(new Dimension(480, 340), theRenderer.getOriginalFrameSize());
			theRenderer.renderInterface();
			assertEquals("Split", ((JTabbedPane) theRenderer.getObject("JTabbedPane1")).getTitleAt(1));
		}
	}

	/** A .proz file with a class renders that class (input type 4) and still reads the project objects. */
	@Test
	void prozFileWithClassRendersTheCompiledForm(@TempDir File theDir) throws Exception {
		File theFile = new File(theDir, "probe.proz");
		proz(theFile, classBytes("AbaRenderer_probe"));
		AbaRenderer theRenderer = load(new AbaRenderer(theFile.getPath(), true, null));

		assertEquals(4, theRenderer.getInputType());
		assertEquals("Beispielprojekt", theRenderer.getOriginalFrameTitle());
		theRenderer.renderInterface();
		assertTrue(theRenderer.getBaseFrameTitle().startsWith("probe"));
		assertSame(theRenderer.getClassLoader().getLoader(), theRenderer.theProject.renderingClass.getClassLoader());
	}

	/** A project jar defines AbaRenderer_<jar name> with its nested classes in the renderer's loader. */
	@Test
	void jarDefinesTheFormAndItsNestedClasses(@TempDir File theDir) throws Exception {
		File theJar = new File(theDir, "probe.jar");
		jar(theJar, "AbaRenderer_probe.class", "AbaRenderer_probe$Loader.class", "AbaRenderer_other.class");
		AbaRenderer theRenderer = load(new AbaRenderer(theJar.getPath(), true, null));

		assertEquals(4, theRenderer.getInputType());
		theRenderer.renderInterface();
		assertEquals("probe HammerClassCustomLoader", theRenderer.getBaseFrameTitle());
	}

	/** A class-path resource (input type 2) by its dotted name; a constant name is resolved for an int property. */
	@Test
	void resourceRoute() throws Exception {
		AbaRenderer theRenderer = load(new AbaRenderer("ch.abacus.lib.ui.renderer.common.panel.proj", true, null, 2));
		theRenderer.renderInterface();
		JLabel theLabel = (JLabel) theRenderer.getObject("JLabel1");

		assertEquals("Resource", theLabel.getText());
		assertEquals(SwingConstants.RIGHT, theLabel.getHorizontalAlignment());
		assertSame(theLabel.getParent(), theRenderer.theRenderingDestination);
	}

	/** What no source can open ends in CANNOT_OPEN_PROJ. */
	@Test
	void unknownProjectsCannotBeOpened(@TempDir File theDir) throws Exception {
		File theNoForm = new File(theDir, "noform.jar"), theTwoForms = new File(theDir, "two.jar");
		jar(theNoForm, "readme.txt");
		jar(theTwoForms, "AbaRenderer_probe.class", "AbaRenderer_other.class");
		AbaRenderer[] theFailures = {
			new AbaRenderer("nowhere.proj", true, null),
			new AbaRenderer(theNoForm.getPath(), true, null),
			new AbaRenderer(theTwoForms.getPath(), true, null),
			new AbaRenderer("nowhere.proj", true, null, 2),
			new AbaRenderer("<Project><Objects>", true, null, 3),
			new AbaRenderer("AbaRenderer_x", "this is no compressed project".getBytes(), false, null) };

		for (AbaRenderer theRenderer : theFailures)
			assertEquals(HammerException.CANNOT_OPEN_PROJ, assertThrows(HammerException.class, () -> load(theRenderer)).getErrorCode());
	}

	/** A class the metadata does not know is reported in a dialog, and the call then gives null. */
	@Test
	void unknownInterfaceClassIsReportedAndGivesNull() throws Exception {
		AbaRenderer theRenderer = new AbaRenderer("nowhere.proj", true, null);
		theRenderers.add(theRenderer);
		assertThrows(HammerException.class, theRenderer::load);
		CompletableFuture<Object> theResult = CompletableFuture.supplyAsync(() -> theRenderer.createInterfaceObject("X1", "NoSuchClass"));
		JOptionPane thePane = null;
		for (int i = 0; i < 100 && thePane == null; i++) {
			Thread.sleep(100);
			for (Window theWindow : Window.getWindows())
				if (theWindow.isShowing() && theWindow instanceof JDialog)
					thePane = (JOptionPane) ((JDialog) theWindow).getContentPane().getComponent(0);
		}
		assertEquals("NoSuchClass Class was not found", thePane.getMessage());
		final JOptionPane theShownPane = thePane;
		SwingUtilities.invokeAndWait(() -> theShownPane.setValue(JOptionPane.OK_OPTION));
		assertNull(theResult.get());
	}
}
