/*
 * Loads the sample project with MetaProjectTest's helpers and checks what AbaRenderer builds from
 * its MetaObjects: components in a new frame or in a host, property values read by dotted path and
 * language, and objects made through a factory type. Each renderer from sample is added to
 * MetaProjectTest's static list, so the AfterEach close can dispose its windows and close it after
 * every test.
 */
package ch.abacus.lib.ui.renderer.common;

import static ch.abacus.lib.ui.renderer.common.MetaProjectTest.SAMPLE;
import static ch.abacus.lib.ui.renderer.common.MetaProjectTest.load;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.abacus.lib.ui.renderer.abaRenderer.AbaRenderer;
import ch.abacus.lib.util.GlobalInterface;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Hashtable;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Rendering a project's MetaObjects through AbaRenderer. */
class MetaObjectTest {

	/**
	 * close works only on that static list, so a fresh MetaProjectTest instance is enough to call
	 * it; without it, frames shown by one test would stay open into the next.
	 */
	@AfterEach
	void close() {
		new MetaProjectTest().close();
	}

	/**
	 * load registers the renderer and reads the project, but rendering waits until a test calls
	 * renderInterface.
	 */
	static AbaRenderer sample() throws HammerException {
		return load(new AbaRenderer(SAMPLE.getPath(), true, null));
	}

	/** exec on the sample: the frame shows with the title, bounds and texts of the file, its tabs, menus, split pane and radio group. */
	@Test
	void rendersTheSampleFrame() throws Exception {
		AbaRenderer theRenderer = sample();
		theRenderer.renderInterface();
		JFrame theFrame = (JFrame) theRenderer.getObject("JFrame1");

		assertSame(theFrame, theRenderer.theRenderingDestination);
		assertTrue(theFrame.isVisible());
		assertEquals("Beispielprojekt", theFrame.getTitle());
		assertEquals(new Point(100, 80), theFrame.getLocation());
		assertEquals(new Rectangle(96, 16, 200, 22), ((JTextField) theRenderer.getObject("JTextField1")).getBounds());
		assertEquals("Muster", ((JTextField) theRenderer.getObject("JTextField1")).getText());
		JTabbedPane theTabs = (JTabbedPane) theRenderer.getObject("JTabbedPane1");
		assertEquals("Person", theTabs.getTitleAt(0));
		assertSame(theRenderer.getObject("JATabPage2"), theTabs.getComponentAt(1));

		JMenuBar theBar = theFrame.getJMenuBar();
		assertEquals(2, theBar.getMenuCount());
		JMenu theMenu = theBar.getMenu(0);
		assertEquals("Datei", theMenu.getText());
		// The separator counts as one of the three menu components, at index 1.
		assertEquals(3, theMenu.getMenuComponentCount());
		assertTrue(theMenu.getMenuComponent(1) instanceof JSeparator);

		JSplitPane theSplit = (JSplitPane) theRenderer.getObject("JSplitPane1");
		assertEquals(150, theSplit.getDividerLocation());
		assertSame(theRenderer.getObject("JPanel2"), theSplit.getRightComponent());

		JRadioButton theFirst = (JRadioButton) theRenderer.getObject("JRadioButton1"), theSecond = (JRadioButton) theRenderer.getObject("JRadioButton2");
		// Clicking the second button after the first leaves the first deselected only when both
		// share one button group, which is how the file's radio group is checked.
		theFirst.doClick();
		theSecond.doClick();
		assertFalse(theFirst.isSelected());
		assertTrue(theSecond.isSelected());
	}

	/** A host frame or component takes the children of the top object; the top object's own properties are not applied to it. */
	@Test
	void rendersIntoAHost() throws Exception {
		JFrame theHost = new JFrame("host");
		AbaRenderer theRenderer = sample();
		theRenderer.renderInterface(theHost);

		assertEquals("host", theRenderer.getBaseFrameTitle());
		assertSame(theHost.getContentPane(), ((JTabbedPane) theRenderer.getObject("JTabbedPane1")).getParent());
		assertEquals(2, theHost.getJMenuBar().getMenuCount());
		theHost.dispose();

		JPanel thePanel = new JPanel();
		theRenderer = sample();
		// A fresh renderer is loaded for the panel instead of reusing the one already rendered
		// into the host.
		theRenderer.renderInterface(thePanel);

		assertSame(thePanel, theRenderer.theRenderingDestination);
		assertSame(thePanel, ((JTabbedPane) theRenderer.getObject("JTabbedPane1")).getParent());
		// A JPanel has no menu bar slot of its own, so the menu bar is expected as its first
		// child.
		assertTrue(thePanel.getComponent(0) instanceof JMenuBar);
	}

	/** Dotted names select sub-properties by the descriptor's order; missing parts give null. Languages past 3 fall back to 0. */
	@Test
	void propertyPathsAndLanguages() throws Exception {
		AbaRenderer theRenderer = sample();
		MetaObject theFrame = theRenderer.getOriginalFrame();

		// Size.Height picks the second sub-value of Size, 340 of 480 by 340, and Location.Y the
		// second of Location, 80 of 100 and 80.
		assertEquals(340, theFrame.getPropertyValue("Size.Height", 0).getNativeValue());
		assertEquals(80, theFrame.getPropertyValue("Location.Y", 0).getNativeValue());
		assertNull(theFrame.getPropertyValue("Size.Depth", 0));
		// With the second argument 1 there is no Width value, while for TabTitle it gives Split,
		// the second tab's title.
		assertNull(theFrame.getPropertyValue("Size.Width", 1));
		assertNull(theFrame.getPropertyValue("Nothing", 0));
		assertEquals("Split", theRenderer.theProject.findObject("JTabbedPane1").getPropertyValue("TabTitle", 1).getStringValue());

		theRenderer.setLanguage(3);
		theRenderer.renderInterface();
		assertEquals("Sample Project", theRenderer.getBaseFrameTitle());
		assertEquals("Mrs", ((JRadioButton) theRenderer.getObject("JRadioButton2")).getText());

		((JFrame) theRenderer.theRenderingDestination).dispose();
		// The frame of the language 3 render is disposed first, because the AfterEach close
		// disposes only the destination the renderer holds last.
		theRenderer.setLanguage(4);
		theRenderer.renderInterface();
		assertEquals("Beispielprojekt", theRenderer.getBaseFrameTitle());
	}

	/** A factory type is made with a primitive parameter, and also as the complex value of a parameter, which has no creating object. */
	@Test
	void createsFactoryTypes() throws Exception {
		MetaProject theProject = sample().theProject;
		// The factory class named here is NameFactory below, whose createComponent returns the
		// full name and the identifier joined by a colon, so the result shows what Create passed.
		MetaType theType = new MetaType("Label", "javax.swing.JLabel", NameFactory.class.getName(), theProject);
		theType.addParameter(new MetaParameter("int", "5", 0, theProject));
		// Create passes the type's full name and the given identifier, so JLabel9 yields
		// javax.swing.JLabel:JLabel9.
		assertEquals("javax.swing.JLabel:JLabel9", theType.Create("JLabel9", theProject.findObject("JLabel1")));

		// A bare MetaParameter whose complex type is set directly; getNativeValue builds its value
		// through that type's factory.
		MetaParameter theComplex = new MetaParameter();
		theComplex.theComplexType = new MetaType("Text", "java.lang.String", NameFactory.class.getName(), theProject);
		theComplex.theComplexType.addParameter(new MetaParameter("java.lang.String", "Name", 0, theProject));
		// No identifier reaches the factory here, so the part after the colon reads null.
		assertEquals("java.lang.String:null", theComplex.getNativeValue());
	}

	public static class NameFactory {
		/**
		 * The GlobalInterface, the design flag and the property table are ignored; only the two
		 * names shape the returned string.
		 */
		public Object createComponent(GlobalInterface theGlobal, String sFullName, String sIdentifier, boolean bDesign, Hashtable theProperties) {
			return sFullName + ":" + sIdentifier;
		}
	}
}
