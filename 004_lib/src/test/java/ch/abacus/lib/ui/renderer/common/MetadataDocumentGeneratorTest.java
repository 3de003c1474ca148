/*
 * Checks that metadata written back by writeMetaDocument loads again to the same content. content
 * flattens a dispenser into text: a header line, the constant groups, the collections, and then
 * the listener and class trees, which classes and properties walk recursively. roundTrip compares
 * that text before writing and after reloading the written file. One test uses the shipped
 * metadata in execution mode and the other a hand-written design-mode document, and each then
 * searches the text for expected fragments.
 */
package ch.abacus.lib.ui.renderer.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MetadataDocumentGeneratorTest {

	static MetadataDispenser load(File theFile, int iMode) throws Exception {
		MetadataDispenser theDispenser = new MetadataDispenser(MetadataDispenserTest.user(iMode));
		// The file path is passed along with the stream, and roundTrip reloads that same file
		// after writing it.
		assertTrue(theDispenser.theMetadataDocument.loadMeta(new HammerInputStream("", theFile.getPath(), new FileInputStream(theFile))));
		return theDispenser;
	}

	static String properties(MetaPropertyDescriptor p, String sIndent) {
		String s = "";
		for (; p != null; p = p.getNextProperty()) {
			// Each property becomes one line: fields separated by "|", then its flags as true or
			// false joined with no separator, then each value choice after a comma.
			s += sIndent + p.getName() + "|" + p.getTypeName() + "|" + p.getClassName() + "|" + p.getDefaultValue() + "|" + p.getSetMethod()
					+ "|" + p.getGetMethod() + "|" + p.getHelperClass() + "|" + p.getIncludeTypeConstants() + "|" + p.getDoc() + "|" + p.bGenerate
					+ p.bVisible + p.bAllowMultipleValues + p.bAllowMultipleLanguages + p.bObjectReference + p.bObjectPromptList + p.isReadOnly()
					+ p.getDataAwareness();
			for (int i = 0; i < p.getValueChoiceCount(); i++)
				s += "," + p.getValueChoiceAsString(i);
			// Sub-properties follow their parent, indented two more spaces. The recursion ends
			// when a property has no sub-property, which adds "".
			s += "\n" + properties(p.theFirstSubproperty, sIndent + "  ");
		}
		return s;
	}

	static String classes(MetaClass c, String sIndent) {
		String s = "";
		// For each sibling class this writes its header, then lines marked L for listeners, M for
		// methods and D for member data, then its properties with a " P " prefix, then its nested
		// classes indented four more spaces.
		for (; c != null; c = c.getNextSibling()) {
			MetaClassDetail m = c.theMetadata;
			s += sIndent + m.sClassName + "|" + m.sFullClassName + "|" + m.sClassComment + "|" + m.getSuperClassName() + "|" + m.getFullPathOfSuperClass()
					+ "|" + m.containerType.getContainerType() + "|" + m.theFactoryName + "|" + m.sDisplayClass + "|" + m.sDisplayClassIcon + "|"
					+ m.theDesignEditor + "|" + m.sCustomCodeGenerationMethod + "|" + m.bHidden + m.bSkipDecl + m.bDesignBorders + m.bCompositeComponent
					+ m.bDefaultListeners + "\n";
			for (MetaClassDetail l = m.theFirstListener; l != null; l = l.theNextClass)
				s += sIndent + " L " + l.sClassName + "\n";
			for (MetaMethod x = m.theFirstMethod; x != null; x = x.getNextMethod())
				s += sIndent + " M " + x.getMethodName() + "|" + x.getCode() + "|" + x.getDoc() + "\n";
			for (MetaDataMember x = m.theFirstData; x != null; x = x.getNextData())
				s += sIndent + " D " + x.getDataName() + "|" + x.getTypeName() + "|" + x.getClassName() + "|" + x.getValue() + "|" + x.getDoc() + "\n";
			s += properties(m.theFirstProperty, sIndent + " P ") + classes(c.getFirstClass(), sIndent + "    ");
		}
		return s;
	}

	/** Everything a dispenser holds after loading, as text. */
	static String content(MetadataDispenser d) {
		// The header holds the document comments, the design border definition and the version
		// magnitude computed from the Version element.
		String s = d.theMetadataDocument.sDocumentComments + "|" + d.sDesignBorderDefinition + "|" + d.theMetaDataAdministrator.calculateVersionMagnitude() + "\n";
		for (MetaConstantGroup g = d.getFirstMetaConstantGroup(); g != null; g = g.theNextSibling) {
			s += "G " + g.sClassName;
			for (Object n : g.getConstantList())
				s += " " + n + "=" + g.get((String) n);
			s += "\n";
		}
		for (MetaConstantGroupCollection c = d.getFirstMetaConstantGroupCollection(); c != null; c = c.theNextSibling) {
			s += "C " + c.sClassName;
			for (int i = 0; i < c.getGroupCount(); i++)
				s += " " + c.getGroup(i).sClassName;
			s += "\n";
		}
		// Listener classes and ordinary classes are written by the same classes routine, so a lost
		// listener field shows up like a lost class field.
		return s + "LISTENERS\n" + classes(d.theFirstListener, "") + "CLASSES\n" + classes(d.theFirstClass, "");
	}

	/** Loads, writes back to the file it came from, loads again: the content must not change. */
	static String roundTrip(File theFile, int iMode) throws Exception {
		MetadataDispenser theDispenser = load(theFile, iMode);
		String sBefore = content(theDispenser);
		// Writing must succeed before the reload. The whole text is compared, so any field that is
		// dropped or changed fails the round trip.
		assertTrue(theDispenser.theMetadataDocument.writeMetaDocument());
		assertEquals(sBefore, content(load(theFile, iMode)));
		return sBefore;
	}

	/** Job 16: the shipped metadata.meta, written and read again, has the same classes, properties, sub-properties and constants. */
	@Test
	void shippedMetadataSurvivesTheRoundTrip(@TempDir File theDir) throws Exception {
		File theFile = new File(theDir, "metadata.meta");
		Files.copy(getClass().getResourceAsStream("/ch/abacus/lib/ui/renderer/deploy/metadata.meta"), theFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
		String sContent = roundTrip(theFile, AbaMetaDataUser.EXECUTION_MODE);
		// This fragment is a sub-property, shown by the " P   " indent: Height, type int, no
		// class, default 300.
		assertTrue(sContent.contains("\n P   Height|int||300|"), sContent);
		// The test expects the Alignment_Vertical constants to be listed in this order.
		assertTrue(sContent.contains("G Alignment_Vertical Top=1 VCenter=0 Bottom=3"), sContent);
	}

	/** Design-mode parts: documented properties and methods, member data with a class, custom listeners, class icons and editors. */
	@Test
	void designMetadataSurvivesTheRoundTrip(@TempDir File theDir) throws Exception {
		File theFile = new File(theDir, "design.meta");
		// The document covers comments, a border definition, version 2.1.5, a custom listener with
		// method code, and a class that uses most of the design tags.
		Files.writeString(theFile.toPath(), "<Metadata><Comments>c</Comments><DesignBorderDefinition>b</DesignBorderDefinition>"
				+ "<Version><VersionNumber>2</VersionNumber><RevisionNumber>1</RevisionNumber><BuildNumber>5</BuildNumber></Version>"
				+ "<Listeners><WindowListener><FullClassName>java.awt.event.WindowListener</FullClassName><SkipDefaultListeners/>"
				+ "<Method><Name>windowClosing</Name><Code><![CDATA[public void windowClosing(WindowEvent e) {}]]></Code></Method></WindowListener></Listeners>"
				+ "<Classes><Base><FullClassName>javax.swing.JPanel</FullClassName><Icon>panel.gif</Icon><DesignEditor>Ed</DesignEditor><CompositeComponent/>"
				+ "<Superclass><Name>JPanel</Name><FullPath>javax.swing.JPanel</FullPath></Superclass><ClassFactory>F</ClassFactory><Custom>gen</Custom>"
				+ "<Listener>WindowListener</Listener>"
				+ "<MemberData><Name>m1</Name><Class>java.awt.Color</Class><Value>x</Value><Doc><![CDATA[member doc]]></Doc></MemberData>"
				+ "<Method><Name>doIt</Name><Code><![CDATA[void doIt() { x(); }]]></Code><Doc><![CDATA[method doc]]></Doc></Method>"
				+ "<Property><Name>P</Name><Type>int</Type><Helper>H</Helper><ObjectList/><ReadOnly/><Doc><![CDATA[prop doc]]></Doc></Property>"
				+ "<Classes><Sub><FullClassName>javax.swing.JPanel</FullClassName></Sub></Classes></Base></Classes></Metadata>");
		String sContent = roundTrip(theFile, AbaMetaDataUser.DESIGN_MODE);
		// The member data names a class, so its type reads "Class". In P's flags, ObjectList makes
		// the sixth flag, bObjectPromptList, true and ReadOnly makes the seventh, isReadOnly,
		// true. The other six flags are false.
		assertTrue(sContent.contains(" M doIt|void doIt() { x(); }|method doc\n D m1|Class|java.awt.Color|x|member doc\n P P|int|||||H|null|prop doc|"
				+ "falsefalsefalsefalsefalsetruetruefalse\n    Sub|"), sContent);
		// Base has no ContainerType, so its container type is 0, and its comment and display class
		// are null. Its flags end in true for the composite component and true for default
		// listeners. Its own WindowListener is listed before the default ActionListener.
		assertTrue(sContent.contains("Base|javax.swing.JPanel|null|JPanel|javax.swing.JPanel|0|F|null|panel.gif|Ed|gen|falsefalsefalsetruetrue\n L WindowListener\n L ActionListener"), sContent);
		// With no constants there are no G or C lines, so the custom WindowListener comes straight
		// after the header and the LISTENERS line.
		assertTrue(sContent.startsWith("LISTENERS\nWindowListener|", sContent.indexOf('\n') + 1), sContent);
	}
}
