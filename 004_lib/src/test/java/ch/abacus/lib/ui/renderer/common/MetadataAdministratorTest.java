/*
 * Loads hand-written metadata that records a version history, then loads small projects stamped
 * with older metadata versions and checks how the dispenser's administrator upgrades them. While
 * such a project loads, it gets the class renames, property renames, type changes and removals of
 * each later version; the administrator keeps a readable, indexed description of each change. A
 * project already at the newest version keeps its class names as written.
 */
package ch.abacus.lib.ui.renderer.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class MetadataAdministratorTest {

	// Version 2.0.0.0 renamed class OldButton to JButton and its property Caption to Text, and
	// removed the property Gone of JFrame; version 1.5.0.0 had renamed Label to JLabel.
	static final String METADATA = "<Metadata><Version><VersionNumber>2</VersionNumber><WhatChanged>"
			+ "<Classes>JButton<Command>name</Command><OldName>OldButton</OldName>"
			+ "<Property>Text<Command>name</Command><OldName>Caption</OldName></Property></Classes>"
			+ "<Classes>JFrame<Property>Gone<Command>delete</Command></Property></Classes></WhatChanged>"
			+ "<PreviousVersion><VersionNumber>1</VersionNumber><RevisionNumber>5</RevisionNumber><WhatChanged>"
			+ "<Classes>JLabel<Command>name</Command><OldName>Label</OldName></Classes></WhatChanged></PreviousVersion></Version>"
			+ "<Classes><JFrame><FullClassName>javax.swing.JFrame</FullClassName><ContainerType>frame</ContainerType></JFrame>"
			+ "<JLabel><FullClassName>javax.swing.JLabel</FullClassName></JLabel>"
			+ "<JButton><FullClassName>ch.abacus.lib.ui.JAButton</FullClassName>"
			+ "<Property><Name>Text</Name><Type>String</Type><Set>setText</Set></Property>"
			+ "<Property><Name>Enabled</Name><Type>boolean</Type><Set>setEnabled</Set></Property></JButton></Classes></Metadata>";

	/**
	 * The full name is always x. plus the class name, so a real full class name seen after loading
	 * can only come from the metadata.
	 */
	static String object(String sName, String sClass, String sContent) {
		return "<Object><Name>" + sName + "</Name><Type><Name>" + sClass + "</Name><FullName>x." + sClass + "</FullName><FactoryName/></Type>"
				+ sContent + "</Object>";
	}

	/**
	 * JFrame1 carries Gone and holds JButton1, under old class OldButton with old property Caption
	 * and a boolean Enabled, and JLabel1 under old class Label. The version and revision go into
	 * MetadataVersion, which decides which recorded changes apply.
	 */
	static MetaProject project(MetadataDispenser theDispenser, int iVersion, int iRevision) {
		MetaProject theProject = new MetaProject(AbaMetaDataUser.EXECUTION_MODE, null, null, theDispenser);
		// Asserting true makes a parse failure stop here instead of surfacing later as a missing
		// object.
		assertTrue(theProject.loadXML("<Project><Name>p.proj</Name><MetadataVersion><VersionNumber>" + iVersion + "</VersionNumber><RevisionNumber>"
				+ iRevision + "</RevisionNumber></MetadataVersion><Objects>" + object("JFrame1", "JFrame", "<Property><Name>Gone</Name></Property><Children>"
				+ object("JButton1", "OldButton", "<Property><Name>Caption</Name><Parameter><SimpleType>String</SimpleType>"
				+ "<Value><Language>Ok</Language></Value></Parameter></Property><Property><Name>Enabled</Name><Parameter><SimpleType>boolean</SimpleType>"
				+ "<Value><Language>false</Language></Value></Parameter></Property>") + object("JLabel1", "Label", "") + "</Children>")
				+ "</Objects></Project>"));
		return theProject;
	}

	/** Job 16: a project saved with older metadata gets the class and property renames recorded in the metadata. */
	@Test
	void olderProjectGetsTheRecordedChanges() {
		// The dispenser is built from the metadata text, and its administrator holds the version
		// history.
		MetadataDispenser theDispenser = MetadataDispenserTest.load(AbaMetaDataUser.EXECUTION_MODE, METADATA);
		MetadataAdministrator theAdministrator = theDispenser.theMetaDataAdministrator;
		MetaProject theProject = project(theDispenser, 1, 0); // the load applies the changes

		MetaObject theButton = theProject.findObject("JButton1");
		assertEquals("JButton", theButton.theType.theName);
		// The object is relinked to the dispenser's own JButton class entry, not just renamed.
		assertSame(theDispenser.findClass("JButton"), theButton.theClass);
		assertEquals("ch.abacus.lib.ui.JAButton", theButton.theType.theFullName);
		assertNull(theButton.getPropertyMetadata("Caption"));
		assertEquals("setText", theButton.getPropertyMetadata("Text").thePropertyInfo.getSetMethod());
		assertEquals("setEnabled", theButton.getPropertyMetadata("Enabled").thePropertyInfo.getSetMethod()); // not renamed, relinked to JButton
		assertEquals("JLabel", theProject.findObject("JLabel1").theType.theName); // from the version before

		// Four changes: one from version 1.5, then the three from version 2, in that order.
		assertEquals(4, theAdministrator.getChangeCount());
		assertEquals("Class Label renamed to JLabel", theAdministrator.getChangeDescription(0));
		assertEquals("Class OldButton renamed to JButton", theAdministrator.getChangeDescription(1));
		assertEquals("Property Caption of class JButton renamed to Text", theAdministrator.getChangeDescription(2));
		assertEquals("Property Gone of class JFrame removed", theAdministrator.getChangeDescription(3));
		assertFalse(theAdministrator.applyChanges(theProject)); // JFrame1 still has the removed property Gone
	}

	/** Only the versions after the project's own are applied. */
	@Test
	void changesOfOlderVersionsAreSkipped() {
		MetadataDispenser theDispenser = MetadataDispenserTest.load(AbaMetaDataUser.EXECUTION_MODE, METADATA);
		MetadataAdministrator theAdministrator = theDispenser.theMetaDataAdministrator;

		// A project at 1.5 is not given the 1.5 rename again, so Label stays as written and only
		// the three version 2 changes count.
		MetaProject theProject = project(theDispenser, 1, 5);
		assertEquals("Label", theProject.findObject("JLabel1").theType.theName);
		assertEquals("JButton", theProject.findObject("JButton1").theType.theName);
		assertEquals(3, theAdministrator.getChangeCount());

		// The same dispenser then loads a project at version 2, and no change applies, so
		// OldButton stays.
		theProject = project(theDispenser, 2, 0);
		assertEquals("OldButton", theProject.findObject("JButton1").theType.theName);
	}

	/** A property type change takes its types from the property's own element; a removal recorded in the version before is reported. */
	@Test
	void propertyTypeChangesAndEarlierRemovals() {
		// The version 2 removal of Gone is swapped for a type change of Enabled, and the removal
		// moves into the 1.5 changes.
		MetadataDispenser theDispenser = MetadataDispenserTest.load(AbaMetaDataUser.EXECUTION_MODE, METADATA
				.replace("<Classes>JFrame<Property>Gone<Command>delete</Command></Property></Classes></WhatChanged>",
						"<Classes>JButton<Property>Enabled<Command>type</Command><Type><OldName>boolean</OldName><NewName>String</NewName></Type></Property></Classes></WhatChanged>")
				.replace("<OldName>Label</OldName></Classes>", "<OldName>Label</OldName></Classes><Classes>JFrame<Property>Gone<Command>delete</Command></Property></Classes>"));
		MetaProject theProject = project(theDispenser, 1, 0);

		// The simple type of the first indexed value follows NewName: String instead of boolean.
		assertEquals("String", ((MetaParameter) theProject.findObject("JButton1").getPropertyMetadata("Enabled").theIndexedValue.get(0)).theSimpleType);
		// Index 4, because the two 1.5 entries (the Label rename and the Gone removal) come first,
		// then the two version 2 renames.
		assertEquals("Type of property Enabled of class JButton changed from boolean to String", theDispenser.theMetaDataAdministrator.getChangeDescription(4));
		assertFalse(theDispenser.theMetaDataAdministrator.applyChanges(theProject)); // JFrame1 still has Gone, removed in version 1.5
	}
}
