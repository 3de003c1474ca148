/*
 * Builds metadata dispensers and checks what they expose after loading. A dispenser comes either
 * from a full AbaRenderer, whose load reads the shipped metadata, or from load, which feeds an
 * inline XML string through a proxy user of a chosen mode. The tests check classes found by name
 * and their nesting, inherited and dotted properties, default listeners and their stub methods,
 * typed property values, and constant groups turned into objects by MetaConstantGroup.resolve. The
 * mode decides what is loaded: in DESIGN_MODE the default listeners also become listener classes.
 * MetadataDocumentGeneratorTest reuses user.
 */
package ch.abacus.lib.ui.renderer.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.nio.file.Files;

import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;

import ch.abacus.designcockpit.ui.JOMenuItem;
import ch.abacus.lib.ui.JAButton;
import ch.abacus.lib.ui.JAPanel;
import ch.abacus.lib.ui.renderer.abaRenderer.AbaRenderer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MetadataDispenserTest {

	/** A metadata user of the given mode; every other member answers false, 0 or null. */
	static AbaMetaDataUser user(int iMode) {
		// The handler returns the given mode for getMode, false for boolean methods, 0 for int
		// methods and null for every other method. Object methods such as hashCode and equals go
		// through the same handler.
		return (AbaMetaDataUser) Proxy.newProxyInstance(AbaMetaDataUser.class.getClassLoader(), new Class[] { AbaMetaDataUser.class },
				(p, m, a) -> m.getName().equals("getMode") ? (Object) iMode
						: m.getReturnType() == boolean.class ? (Object) false : m.getReturnType() == int.class ? (Object) 0 : null);
	}

	/**
	 * getBytes uses the platform charset, which is enough for ASCII fixtures. Asserting loadMeta's
	 * result makes a malformed fixture fail here rather than in a later lookup.
	 */
	static MetadataDispenser load(int iMode, String sXml) {
		MetadataDispenser theDispenser = new MetadataDispenser(user(iMode));
		assertTrue(theDispenser.theMetadataDocument.loadMeta(new HammerInputStream("", "", "", new ByteArrayInputStream(sXml.getBytes()))));
		return theDispenser;
	}

	/**
	 * Looks up constant names inside the value against this dispenser's groups, and loads the
	 * classes the value names through the test's class loader.
	 */
	static Object resolve(MetadataDispenser theDispenser, String sValue) throws HammerException {
		return MetaConstantGroup.resolve(sValue, theDispenser, MetadataDispenserTest.class.getClassLoader());
	}

	/** Job 16 and 11: a renderer's load reads metadata.meta; each class the forms ask for and each constant they use comes out.
	 * Custom metadata (read with OpenSource on) from a repository named with backslashes adds a subclass and a constant. */
	@Test
	void rendererLoadsTheShippedMetadata(@TempDir File theDir) throws Exception {
		// The project file does not exist, so load fails. The metadata read before that failure is
		// enough for every check below.
		AbaRenderer theRenderer = new AbaRenderer("no-such-project.xml", true, null);
		try {
			assertThrows(HammerException.class, theRenderer::load); // the metadata is read before the project
			// An object created by class name is registered under its instance name, and
			// getInterfaceObject returns that same instance.
			Object theButton = theRenderer.createInterfaceObject("JButton1", "JButton");
			assertTrue(theButton instanceof JAButton);
			assertSame(theButton, theRenderer.getInterfaceObject("JButton1"));
			assertTrue(theRenderer.createInterfaceObject("JATabPage1", "JATabPage") instanceof JAPanel);
			assertTrue(theRenderer.createInterfaceObject("JMenuItem1", "JMenuItem") instanceof JOMenuItem);
			// Each of these metadata classes maps to the Swing class with the same simple name.
			// The check compares full class names, so a subclass would fail it.
			for (String sClass : new String[] { "JFrame", "JTabbedPane", "JPanel", "JLabel", "JTextField", "JTextArea", "JComboBox",
					"JCheckBox", "JRadioButton", "JMenuBar", "JMenu", "JSeparator" })
				assertEquals("javax.swing." + sClass, theRenderer.createInterfaceObject(sClass + "1", sClass).getClass().getName());

			assertEquals(Color.BLACK, theRenderer.createConstantObject("clBlack", "Color"));
			assertEquals(Color.WHITE, theRenderer.createConstantObject("clWhite", "Color"));
			assertEquals(Color.BLUE, theRenderer.createConstantObject("clBlue", "Color"));
			// Colour constants that have no matching java.awt.Color field are compared by their
			// RGB components.
			assertEquals(new Color(212, 208, 200), theRenderer.createConstantObject("clAbacusBackgroundColor", "Color"));
			assertEquals(new Color(192, 192, 192), theRenderer.createConstantObject("clAbacusDelphiBackgroundColor", "Color"));
			assertEquals(new Font("Dialog", Font.BOLD, 14), theRenderer.createConstantObject("AbaFontTitleBig", "java.awt.Font"));
			assertEquals(11, ((Font) theRenderer.createConstantObject("AbaFontStandard", "java.awt.Font")).getSize());
			assertTrue(theRenderer.createConstantObject("EmptyBorder", "Border") instanceof EmptyBorder);
			assertEquals(new Color(0x808080), ((LineBorder) theRenderer.createConstantObject("chartPanelExtenderBorder", "Border")).getLineColor());
			// Alignment constants come back as strings, not ints. Left gives "2" both in its own
			// group and through the Alignment collection.
			assertEquals("2", theRenderer.createConstantObject("Left", "Alignment_Horizontal"));
			assertEquals("0", theRenderer.createConstantObject("VCenter", "Alignment_Vertical"));
			assertEquals("2", theRenderer.createConstantObject("Left", "Alignment")); // a collection
			// An unknown constant name and an unknown group name both give null rather than
			// throwing.
			assertNull(theRenderer.createConstantObject("clPurple", "Color"));
			assertNull(theRenderer.createConstantObject("Left", "NoSuchGroup"));

			// The custom file sits in a directory tree shaped like a package, under a temporary
			// directory.
			File theRepository = new File(theDir, "ch/abacus/components/imported");
			theRepository.mkdirs();
			Files.writeString(new File(theRepository, "custom.xml").toPath(), "<Custom><Constants><Color><clCustom>0x010203</clCustom></Color></Constants>"
					+ "<Classes><JComponent><Classes><MyLabel><FullClassName>javax.swing.JLabel</FullClassName></MyLabel></Classes></JComponent></Classes></Custom>");
			// The repository path mixes a forward slash with backslashes and ends in a backslash,
			// and the test expects the load to succeed and find custom.xml.
			assertTrue(theRenderer.theMetadataDispenser.theMetadataDocument.loadCustomMeta("ch.abacus.lib.ui.renderer.deploy.metadata.meta",
					theDir.getPath() + "/ch\\abacus\\components\\imported\\"));
			// MyLabel is declared under JComponent in the custom file, so it becomes a subclass of
			// the shipped JComponent class and creates a JLabel. clCustom joins the shipped Color
			// group.
			assertTrue(theRenderer.createInterfaceObject("MyLabel1", "MyLabel") instanceof JLabel);
			assertEquals("JComponent", theRenderer.theMetadataDispenser.findClass("MyLabel").getParentClass().getMetadata().sClassName);
			assertEquals(new Color(1, 2, 3), theRenderer.createConstantObject("clCustom", "Color"));
		} finally {
			// Closing in finally releases the renderer even when an assertion fails.
			theRenderer.close();
		}
	}

	/** Nested classes are subclasses: found by name, inheriting their parents' properties, with dotted sub-properties. */
	@Test
	void classesSubclassesAndProperties() {
		// Base holds Mid, which holds Leaf, and Other is a sibling of Base. Size is a Class-typed
		// property with two int sub-properties, and Height defaults to 9.
		MetadataDispenser theDispenser = load(AbaMetaDataUser.EXECUTION_MODE, "<M><Classes>"
				+ "<Base><FullClassName>javax.swing.JComponent</FullClassName><Hidden/>"
				+ "<Property><Name>Size</Name><Type>Class</Type><Class>java.awt.Dimension</Class><Set>setSize</Set>"
				+ "<Property><Name>Width</Name><Type>int</Type></Property><Property><Name>Height</Name><Type>int</Type><DefaultValue>9</DefaultValue></Property></Property>"
				+ "<Classes><Mid><FullClassName>javax.swing.JPanel</FullClassName><ContainerType>hsplit</ContainerType>"
				+ "<Classes><Leaf><FullClassName>javax.swing.JPanel</FullClassName>"
				+ "<Property><Name>Text</Name><Type>String</Type><Array/><ValueChoice>a</ValueChoice><ValueChoice>b</ValueChoice></Property>"
				+ "</Leaf></Classes></Mid></Classes></Base><Other><FullClassName>javax.swing.JLabel</FullClassName></Other></Classes></M>");

		MetaClass theLeaf = theDispenser.findClass("Leaf");
		assertEquals("javax.swing.JPanel", theLeaf.getMetadata().sFullClassName);
		assertSame(theDispenser.findClass("Mid"), theLeaf.getParentClass());
		// ContainerType hsplit on Mid makes the dispenser record Mid as its horizontal splitter
		// class.
		assertSame(theDispenser.findClass("Mid"), theDispenser.theHorizontalSplitterClass);
		// theLastClass is the last top-level class in document order, Other, not the deepest
		// nested class, Leaf.
		assertEquals("Other", theDispenser.theLastClass.getMetadata().sClassName);
		assertNull(theDispenser.findClass("Nothing"));
		assertTrue(theDispenser.findClass("Base").getMetadata().bHidden);

		MetaPropertyDescriptor theText = theLeaf.getProperty("Text", false);
		assertTrue(theText.bAllowMultipleValues);
		assertEquals("", theText.getClassName()); // only Class-typed properties name a class
		assertEquals("b", theText.getValueChoiceAsString(1));
		// With false, getProperty searches only the class's own properties. Size is declared on
		// Base, so Leaf finds it only with true.
		assertNull(theLeaf.getProperty("Size", false));
		MetaPropertyDescriptor theSize = theLeaf.getProperty("Size", true);
		assertEquals("java.awt.Dimension", theSize.getClassName());
		assertEquals("setSize", theSize.getSetMethod());
		// A sub-property is addressed from the declaring class's metadata by a dotted path: parent
		// name, then child name.
		assertEquals("9", theDispenser.findClass("Base").getMetadata().getProperty("Size.Height").getDefaultValue());
		// Height is declared second, after Width, and has order 1.
		assertEquals(1, theSize.getSubproperty("Height").getOrder());
		// Counting inherited properties gives 2: Leaf's Text plus Base's Size. Mid declares none,
		// and the sub-properties Width and Height are not counted.
		assertEquals(2, theLeaf.getPropertyCount(true));
	}

	/** Every class gets the default Swing listeners, whose methods are stubs until code is written. */
	@Test
	void defaultListeners() {
		// A receives the default listeners, while B opts out of them with SkipDefaultListeners.
		MetadataDispenser theDispenser = load(AbaMetaDataUser.DESIGN_MODE,
				"<M><Classes><A><FullClassName>javax.swing.JPanel</FullClassName></A><B><SkipDefaultListeners/></B></Classes></M>");
		ListenerCollection theListeners = theDispenser.theListenerCollection;
		// There are nine default listeners, and in design mode each is also loaded as a listener
		// class, so the two counts match.
		assertEquals(9, theDispenser.getDefaultListenerCount());
		assertEquals(theDispenser.getDefaultListenerCount(), theDispenser.iListenerCount); // design mode loads them as classes
		// getDefaultListenerClass returns an index into objDefaultListeners, or -1 for a name
		// outside the defaults such as WindowListener.
		assertEquals("addFocusListener", theListeners.objDefaultListeners[theListeners.getDefaultListenerClass("FocusAdapter")].getAddListenerMethod());
		assertEquals(-1, theListeners.getDefaultListenerClass("WindowListener"));

		MetaClassDetail theFocus = theDispenser.findClass("A").getListener("FocusAdapter");
		assertEquals("java.awt.event.FocusAdapter", theFocus.sFullClassName);
		// A linkage built from a method name alone finds the listener that declares that method,
		// here FocusAdapter, and gets its generated stub.
		MetaMethod theMethod = new MetaMethodLinkage("focusLost", theDispenser.findClass("A")).theMethod;
		assertTrue(theMethod.getCode().startsWith("public void focusLost(FocusEvent e)"));
		assertTrue(MetaMethod.IsStub(theMethod.getCode()));
		// A body that contains a statement is not a stub, while the generated empty handler is.
		assertFalse(MetaMethod.IsStub("void f() { g(); }"));
		assertNull(theDispenser.findClass("B").getListener("ActionListener"));
		MetaMethodLinkage theLinkage = new MetaMethodLinkage("focusLost", theDispenser.findClass("A"));
		assertSame(theFocus, theLinkage.theListener);
		// Clone keeps the same listener instance in the copy.
		assertSame(theFocus, theLinkage.Clone().theListener);
	}

	/** A listener added to a class reaches each of its instances; a new subclass name skips every one in use. */
	@Test
	void listenersReachInstancesAndSubclassNamesAreFree() {
		// B already has BSubclass1 and BSubclass0, listed out of order. The next free name skips
		// both and is BSubclass2.
		MetadataDispenser theDispenser = load(AbaMetaDataUser.DESIGN_MODE,
				"<M><Classes><B><SkipDefaultListeners/><Classes><BSubclass1/><BSubclass0/></Classes></B></Classes></M>");
		MetaClass theClass = theDispenser.findClass("B");
		assertEquals("BSubclass2", theClass.getNextSubclassName());
		// The objects are built by hand and linked in both directions: theClass is set on each
		// object and addObject is called on the class.
		MetaObject theFirst = new MetaObject("B1", "B", "javax.swing.JPanel", null, null, AbaMetaDataUser.DESIGN_MODE, false);
		MetaObject theSecond = new MetaObject("B2", "B", "javax.swing.JPanel", null, null, AbaMetaDataUser.DESIGN_MODE, false);
		theFirst.theClass = theSecond.theClass = theClass;
		theClass.addObject(theFirst);
		theClass.addObject(theSecond);
		// FocusAdapter is added after both objects exist. Each object still gets a method chain,
		// and its first method is focusGained.
		theClass.addListener("FocusAdapter", theDispenser);
		assertEquals("focusGained", theFirst.theFirstMethod.theMethod.getMethodName());
		assertEquals("focusGained", theSecond.theFirstMethod.theMethod.getMethodName());
	}

	/** Property values of a class type resolve through that class, also when cloned; the language count counts the values. */
	@Test
	void propertyValues() {
		// The named class builds the native value from the first string, so "2.5" becomes
		// BigDecimal 2.5.
		MetaPropertyValueEx theValue = new MetaPropertyValueEx("java.math.BigDecimal", new String[] { "2.5" }, null, false);
		assertEquals(new BigDecimal("2.5"), theValue.getNativeValue());
		// This constructor takes a single string. The clone keeps the class name, so it still
		// resolves, here to 1.5.
		assertEquals(new BigDecimal("1.5"), new MetaPropertyValueEx("java.math.BigDecimal", "1.5", null, false).Clone().getNativeValue());
		// A value with no strings still counts as one language.
		assertEquals(1, new MetaPropertyValueEx("x", null, false).getLanguageCount());
		// With the last argument true, four strings give a language count of three, one fewer than
		// the strings passed.
		assertEquals(3, new MetaPropertyValueEx("String", new String[] { "a", "b", "c", "d" }, null, true).getLanguageCount());
	}

	/** Constants: the value forms, group and collection arguments, static fields, merging and unknown names. */
	@Test
	void constantsResolve() throws Exception {
		// Color is declared twice and clNone is empty. Small holds a font in Font's toString form.
		// The collection All names Size, Color and a group that does not exist.
		MetadataDispenser theDispenser = load(AbaMetaDataUser.EXECUTION_MODE, "<M><Constants><Color><clBlue>blue</clBlue><clRed>0xFF0000</clRed><clNone/></Color>"
				+ "<Size><Small>java.awt.Font[family=Serif,name=Serif,style=italic,size=8]</Small></Size>"
				+ "<Color><clRed>0x00FF00</clRed><clGreen>$00FF00</clGreen></Color></Constants>"
				+ "<ConstantCollections><All><Size/><Color/><Unknown/></All></ConstantCollections><Classes/></M>");

		MetaConstantGroup theColors = theDispenser.findConstantGroup("Color");
		assertSame(theColors, theDispenser.theFirstMetaConstantGroup); // the second Color element was merged
		assertEquals("0xFF0000", theColors.get("clRed")); // an existing constant is kept
		assertNull(theColors.get("clNone")); // an empty value is skipped
		// clGreen comes only from the second Color element, so merging adds new names. Its
		// $-prefixed hex resolves to pure green, the same as the 0x form.
		assertEquals(new Color(0, 255, 0), resolve(theDispenser, theColors.get("clGreen")));
		MetaConstantGroupCollection theAll = theDispenser.findConstantGroupCollection("All");
		// Unknown names no group and is dropped, which leaves Size and Color.
		assertEquals(2, theAll.getGroupCount());
		assertEquals("blue", theAll.get("clBlue"));
		// getKey is the reverse lookup, from a value to its constant name.
		assertEquals("clBlue", theAll.getKey("blue"));
		assertNull(theAll.get("clPurple"));
		// A value written in java.awt.Font's toString form resolves back to an equal font.
		assertEquals(new Font("Serif", Font.ITALIC, 8), resolve(theDispenser, theAll.get("Small")));

		// construct: arguments are type=value pairs. An int may name a static field, so
		// SwingConstants.TOP gives a top inset of 1. A Color may name a constant from the Color
		// group, such as clBlue.
		MatteBorder theMatte = (MatteBorder) resolve(theDispenser,
				"construct:javax.swing.border.MatteBorder[int=javax.swing.SwingConstants.TOP,int=2,int=3,int=4,Color=clBlue]");
		assertEquals(1, theMatte.getBorderInsets().top);
		assertEquals(Color.BLUE, theMatte.getMatteColor());
		// invoke: takes the cast class, the class that holds the static method and the method
		// name, followed by bracketed arguments. Here the Color argument is a hex literal.
		assertEquals(Color.RED, ((LineBorder) resolve(theDispenser, "invoke:javax.swing.border.Border,javax.swing.BorderFactory,createLineBorder[Color=0xFF0000]")).getLineColor());
		// bean: creates the object and sets each named property. A quoted value keeps its comma
		// instead of splitting there.
		JLabel theLabel = (JLabel) resolve(theDispenser, "bean:javax.swing.JLabel[text=\"a, b\",toolTipText=tip]");
		assertEquals("a, b", theLabel.getText());
		assertEquals("tip", theLabel.getToolTipText());
		// A string without any of these prefixes comes back unchanged.
		assertEquals("plain text", resolve(theDispenser, "plain text"));
		// An unknown class in construct: gives CANNOT_CREATE_CONSTANT. An unknown cast class in
		// invoke: gives CANNOT_CAST_CONSTANT, even though the factory method exists.
		HammerException theError = assertThrows(HammerException.class, () -> resolve(theDispenser, "construct:no.such.Class[int=1]"));
		assertEquals(HammerException.CANNOT_CREATE_CONSTANT, theError.getErrorCode());
		assertEquals(HammerException.CANNOT_CAST_CONSTANT, assertThrows(HammerException.class,
				() -> resolve(theDispenser, "invoke:no.Such,javax.swing.BorderFactory,createEmptyBorder[]")).getErrorCode());
	}

	/** An invoke argument takes its declared type; an invoke value without a cast class gives its result's class. */
	@Test
	void invokeArgumentsAndResultClass() throws Exception {
		// Red's invoke: value leaves the cast class empty before the first comma.
		MetadataDispenser theDispenser = load(AbaMetaDataUser.EXECUTION_MODE,
				"<M><Constants><Paint><Red>invoke:,java.awt.Color,decode[String=#FF0000]</Red></Paint></Constants><Classes/></M>");
		// The four int arguments become the top, left, bottom and right insets, in that order.
		EmptyBorder theEmpty = (EmptyBorder) resolve(theDispenser, "invoke:javax.swing.border.Border,javax.swing.BorderFactory,createEmptyBorder[int=1,int=2,int=3,int=4]");
		assertEquals(new Insets(1, 2, 3, 4), theEmpty.getBorderInsets());
		// With no cast class, resolveClass gives Color, the class of the result that decode
		// returns.
		assertEquals(Color.class, MetaConstantGroup.resolveClass(theDispenser.findConstantGroup("Paint").get("Red"), theDispenser, getClass().getClassLoader()));
		// A group name, here Paint, can serve as an argument type, and its constant Red resolves
		// to red.
		assertEquals(Color.RED, ((LineBorder) resolve(theDispenser, "construct:javax.swing.border.LineBorder[Paint=Red]")).getLineColor());
	}
}
