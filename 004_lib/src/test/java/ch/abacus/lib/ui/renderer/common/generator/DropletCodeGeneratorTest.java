/*
 * Each test loads the sample project in an AbaRenderer, builds a DropletCodeGenerator over a
 * ProjectDocument of that project and generates the source of a class named Sample. The formatted
 * source is searched for exact lines, with four spaces for each indent level. The renderer is
 * closed in finally.
 */
package ch.abacus.lib.ui.renderer.common.generator;

import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.abacus.lib.ui.renderer.abaRenderer.AbaRenderer;
import ch.abacus.lib.ui.renderer.common.MetaObject;
import ch.abacus.lib.ui.renderer.common.MetaParameter;
import ch.abacus.lib.ui.renderer.common.MetaProperty;
import ch.abacus.lib.ui.renderer.common.MetaPropertyDescriptor;
import ch.abacus.lib.ui.renderer.common.ProjectDocument;

import org.junit.jupiter.api.Test;

class DropletCodeGeneratorTest {

	/** Job 17: a loaded project becomes indented source naming each object, its property setters and its attachment. */
	@Test
	void generatesTheSourceOfALoadedProject() throws Exception {
		AbaRenderer theRenderer = new AbaRenderer("../samples/sample.proj", true, null);
		try {
			theRenderer.load();
			// The generator receives the project twice: once wrapped in the document and once as
			// an argument to generateProjectCode.
			DropletCodeGenerator theGenerator = new DropletCodeGenerator(new ProjectDocument(theRenderer.theProject));
			theGenerator.generateProjectCode("Sample", theRenderer.theProject);
			String sSource = theGenerator.getFormattedSource();

			// The class is named by the argument passed, not by the project's name.
			assertTrue(sSource.contains("\npublic class Sample implements RenderingProjectInterface {\n"), sSource);
			assertTrue(sSource.contains("\n    private DropletCustomComponent JLabel1;\n"));
			// Text goes through doNLSTranslation into a remote attribute, and the location becomes
			// a Point. The test expects these two lines in this order.
			assertTrue(sSource.contains("\n    void set_JLabel1_properties(AbaRendererInterface theRenderer) {\n"
					+ "        JLabel1.setRemoteAttributeValue(\"Text\",theRenderer.doNLSTranslation(\"Name\"));\n"
					+ "        JLabel1.setLocation(new Point(16,16));\n"));
			// objects without properties, anchoring terms and the children of a button group
			assertTrue(sSource.contains("\n    void set_JMenuBar1_properties(AbaRendererInterface theRenderer) {\n"));
			// Anchor terms are joined with "+".
			assertTrue(sSource.contains("\n        JButton1.setAnchor(Component.ANCHOR_EAST + Component.ANCHOR_SOUTH);\n"));
			assertTrue(sSource.contains("\n        ButtonGroup1.addComponent(JRadioButton1);\n"));
		} finally {
			theRenderer.close();
		}
	}

	/** A property that refers to another object is set by its quoted name and the value. */
	@Test
	void setsAnObjectReferenceByName() throws Exception {
		AbaRenderer theRenderer = new AbaRenderer("../samples/sample.proj", true, null);
		try {
			theRenderer.load();
			MetaObject theLabel = theRenderer.theProject.findObject("JLabel1");
			// The descriptor is built by hand as an int property with default "0" and setter
			// setLabelFor. Setting bObjectReference then changes the call that is generated.
			MetaPropertyDescriptor theInfo = new MetaPropertyDescriptor("LabelFor", "int", null, null, null, "0", "setLabelFor", null, null, null, 0, null, null);
			theInfo.bObjectReference = true;
			MetaProperty theReference = new MetaProperty("LabelFor", theLabel, theInfo);
			theReference.theIndexedValue.add(new MetaParameter("int", "7", 0, theRenderer.theProject));
			theLabel.addProperty(theReference);
			DropletCodeGenerator theGenerator = new DropletCodeGenerator(new ProjectDocument(theRenderer.theProject));
			theGenerator.generateProjectCode("Sample", theRenderer.theProject);
			String sSource = theGenerator.getFormattedSource();

			// The property name is quoted, while the value 7 is written as it is.
			assertTrue(sSource.contains("\n        JLabel1.setRemoteAttributeObjectReference(\"LabelFor\",7);\n"), sSource);
		} finally {
			theRenderer.close();
		}
	}

	/** A project whose name has no extension, such as one loaded from XML text without a file name. */
	@Test
	void generatesAProjectNamedWithoutExtension() throws Exception {
		AbaRenderer theRenderer = new AbaRenderer("../samples/sample.proj", true, null);
		try {
			theRenderer.load();
			// The name loses its extension, and the object fields are still expected in the
			// source.
			theRenderer.theProject.sName = "sample";
			DropletCodeGenerator theGenerator = new DropletCodeGenerator(new ProjectDocument(theRenderer.theProject));
			theGenerator.generateProjectCode("Sample", theRenderer.theProject);

			assertTrue(theGenerator.getFormattedSource().contains("\n    private DropletCustomComponent JLabel1;\n"));
		} finally {
			theRenderer.close();
		}
	}
}
