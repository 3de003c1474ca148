/*
 * Loads the sample project through an AbaRenderer and sometimes changes objects or properties. It
 * then runs UIFactoryAssemblyLine.CreateUI into a temporary directory, loads the generated class
 * with a URLClassLoader, instantiates it and inspects the Swing window it shows. loadSample stores
 * the renderer in theRenderer so that close can release it after each test; close also deletes a
 * debug file in the working directory. Invalid embedded code must end in a CompilationException
 * and leave the output directory empty.
 */
package ch.abacus.lib.ui.renderer.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Frame;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.JTabbedPane;

import ch.abacus.lib.ui.renderer.abaRenderer.AbaRenderer;
import ch.abacus.lib.ui.renderer.programmableCompiler.CompilationException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UIFactoryAssemblyLineTest {

	/**
	 * loadSample sets this field and close dereferences it, so each test has to call loadSample
	 * first.
	 */
	AbaRenderer theRenderer;

	MetaProject loadSample() throws Exception {
		// The relative project path is resolved against the working directory.
		theRenderer = new AbaRenderer("../samples/sample.proj", true, null);
		theRenderer.load();
		return theRenderer.theProject;
	}

	@AfterEach
	void close() {
		theRenderer.close();
		new File("TheStuff").delete(); // CreateUI's debug copy of the source
	}

	/** Job 17: CreateUI writes the compiled class and its source; run, it shows the project's frame and its listener code works. */
	@Test
	void createsTheClassOfAProject(@TempDir Path theOutput) throws Throwable {
		MetaProject theProject = loadSample();
		// The package name sets the output subdirectory, gen/ui.
		theProject.theProgramData.sPackageName = "gen.ui";
		// JButton1's methods are replaced by a single actionPerformed linkage on default listener
		// class 0. The class file checked below shows that listener as ActionListener.
		theProject.findObject("JButton1").theFirstMethod = new MetaMethodLinkage(new MetaMethod("actionPerformed",
				"public void actionPerformed(ActionEvent e) {\n((JButton) e.getSource()).setText(\"Done\");\n}", ""),
				new ListenerCollection().getDefaultListenerClassMetadata(0));

		new UIFactoryAssemblyLine(theProject, theOutput.toString()).CreateUI();

		File theClassFile = theOutput.resolve("gen/ui/sample.class").toFile();
		assertTrue(theClassFile.isFile());
		assertTrue(theOutput.resolve("gen/ui/sample.java").toFile().isFile());
		assertTrue(theOutput.resolve("gen/ui/sample$JButton1$$$ActionListener.class").toFile().isFile());

		// The parent loader is the test's loader, so the generated class can reach the renderer
		// classes.
		try (URLClassLoader theLoader = new URLClassLoader(new URL[] { theOutput.toUri().toURL() }, getClass().getClassLoader())) {
			theLoader.loadClass("gen.ui.sample").getConstructor().newInstance();
			JFrame theFrame = null;
			// Constructing the class shows the frame, which is found among all frames by being
			// visible and having the expected title.
			for (Frame f : Frame.getFrames())
				if (f.isVisible() && "Beispielprojekt".equals(f.getTitle()))
					theFrame = (JFrame) f;
			assertNotNull(theFrame);
			try {
				assertEquals(2, theFrame.getJMenuBar().getMenuCount());
				// The content pane holds the tabbed pane first and the button second.
				assertEquals("Split", ((JTabbedPane) theFrame.getContentPane().getComponent(0)).getTitleAt(1));
				AbstractButton theButton = (AbstractButton) theFrame.getContentPane().getComponent(1);
				assertEquals("Ok", theButton.getText());
				// doClick runs the compiled listener code, which changes the button's text.
				theButton.doClick();
				assertEquals("Done", theButton.getText());
			} finally {
				// Disposing in finally keeps the window from outliving the test.
				theFrame.dispose();
			}
		}
	}

	/** A constant and an NLS text are resolved by the renderer when the class runs; the radio buttons of a group exclude each other. */
	@Test
	void constantsTextsAndGroupsWorkInTheGeneratedClass(@TempDir Path theOutput) throws Throwable {
		MetaProject theProject = loadSample();
		MetaObject theLabel = theProject.findObject("JLabel1");
		// The first Text value is replaced with an "@"-prefixed NLS reference, which the generated
		// class has to translate when it runs.
		theLabel.getPropertyMetadata("Text").theIndexedValue.set(0, new MetaParameter("java.lang.String", "@AbaNLS.Hammer.Save", 0, theProject));
		// Foreground is added as a new property whose descriptor is looked up with inheritance
		// included.
		MetaProperty theColour = new MetaProperty("Foreground", theLabel, theLabel.theClass.getProperty("Foreground", true));
		theColour.theIndexedValue.add(new MetaParameter("java.lang.String", "clBlue", 0, theProject));
		theLabel.addProperty(theColour);

		new UIFactoryAssemblyLine(theProject, theOutput.toString()).CreateUI();

		try (URLClassLoader theLoader = new URLClassLoader(new URL[] { theOutput.toUri().toURL() }, getClass().getClassLoader())) {
			// No package name is set here, so the class is loaded by its bare name.
			Object theUI = theLoader.loadClass("sample").getConstructor().newInstance();
			JLabel theText = (JLabel) member(theUI, "JLabel1");
			try {
				assertEquals("Speichern", theText.getText());
				assertEquals(Color.blue, theText.getForeground());
				((AbstractButton) member(theUI, "JRadioButton1")).doClick();
				((AbstractButton) member(theUI, "JRadioButton2")).doClick();
				assertFalse(((AbstractButton) member(theUI, "JRadioButton1")).isSelected());
			} finally {
				SwingUtilities.getWindowAncestor(theText).dispose();
			}
		}
	}

	/**
	 * The components are private fields of the generated class, so they are read by reflection.
	 */
	static Object member(Object theUI, String sName) throws Exception {
		Field theField = theUI.getClass().getDeclaredField(sName);
		theField.setAccessible(true);
		return theField.get(theUI);
	}

	@Test
	void codeThatDoesNotCompileEndsInCompilationException(@TempDir Path theOutput) throws Exception {
		MetaProject theProject = loadSample();
		// Invalid Java as the first object's post-construction code makes compilation fail.
		theProject.getFirstObject().sPostConstructionCode = "this is not Java;";

		CompilationException e = assertThrows(CompilationException.class, () -> new UIFactoryAssemblyLine(theProject, theOutput.toString()).CreateUI());
		// The message names the line that failed, and the test expects no file to be written to
		// the output directory.
		assertTrue(e.getMessage().contains("line "), e.getMessage());
		assertEquals(0, theOutput.toFile().list().length);
	}
}
