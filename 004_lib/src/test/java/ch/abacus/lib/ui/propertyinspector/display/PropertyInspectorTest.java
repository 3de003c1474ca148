/*
 * Drives a PropertyInspector through its JTable on the event thread and checks what the model
 * shows and what it writes back. Item is registered with a Clazz for its subclass Special built on
 * it, and each property has a group and an editor or none. Accessor maps property ids to fields
 * and logs each write, so a test can compare the log with the edits made. The tests cover editing
 * several selected objects at once, which rows a selection shows, read-only and editorless
 * properties, dialog and spin editors, folding, sorting and ungrouping, and how shared and mixed
 * values are rendered.
 */
package ch.abacus.lib.ui.propertyinspector.display;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.abacus.lib.ui.JATextField;
import ch.abacus.lib.ui.propertyinspector.core.AccessorInterface;
import ch.abacus.lib.ui.propertyinspector.core.Clazz;
import ch.abacus.lib.ui.propertyinspector.core.Group;
import ch.abacus.lib.ui.propertyinspector.core.Property;
import ch.abacus.lib.ui.propertyinspector.core.StringEntry;
import ch.abacus.lib.ui.propertyinspector.display.editor.BaseEditor;
import ch.abacus.lib.ui.propertyinspector.display.editor.BaseStringListEditor;
import ch.abacus.lib.ui.propertyinspector.display.editor.BooleanEditor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PropertyInspectorTest {

	/**
	 * Property ids; Accessor switches on them to pick the field.
	 */
	enum Id { NAME, VISIBLE, COLOR, KEY, NOTE, TAG }

	static class Item {
		/**
		 * Each Item starts red and visible with key "k-" plus its name, so two items share every
		 * value except name and key.
		 */
		String sName, sColor = "red", sKey;
		Boolean bVisible = Boolean.TRUE;
		Item(String sName) { this.sName = sName; sKey = "k-" + sName; }
	}

	static class Special extends Item {
		/**
		 * Only Special has a note, so its row shows only when every selected object is a Special.
		 */
		String sNote = "only here";
		Special(String sName) { super(sName); }
	}

	/** Reads and writes the fields by property id and records every write. */
	static class Accessor implements AccessorInterface {
		List<String> theWrites = new ArrayList<String>();
		public void beginUpdate() {}
		public void endUpdate() {}
		public Object getValue(Property property, ObjectInstance instance) {
			Item item = (Item) instance.getObject();
			switch ((Id) property.getId()) {
				case NAME: return item.sName;
				case VISIBLE: return item.bVisible;
				case COLOR: return item.sColor;
				case KEY: return item.sKey;
				case NOTE: return ((Special) item).sNote;
				// TAG has no field; "t" is returned for it.
				default: return "t";
			}
		}
		public void setValue(Property property, ObjectInstance instance, Object value) {
			Item item = (Item) instance.getObject();
			switch ((Id) property.getId()) {
				case NAME: item.sName = (String) value; break;
				case VISIBLE: item.bVisible = (Boolean) value; break;
				case COLOR: item.sColor = (String) value; break;
				// KEY, NOTE and TAG cannot be written, so a write to any of them fails the test.
				default: throw new IllegalStateException("not editable: " + property.getName());
			}
			// One entry per object written, in call order, e.g. two "name=both" for two selected
			// objects.
			theWrites.add(property.getName() + "=" + value);
		}
	}

	PropertyInspector theInspector;
	PropertyModel theModel;
	JTable theTable;
	Accessor theAccessor = new Accessor();
	Group theGeneral = new Group("General", null), theLook = new Group("Look", null);
	Property theName, theColor;

	@BeforeEach
	void setUp() throws Exception {
		// Everything is built on the event thread as Swing requires, and the inspector and its
		// scroll pane are laid out so that table cells have real sizes for editing and clicks.
		SwingUtilities.invokeAndWait(() -> {
			theInspector = new PropertyInspector();
			theModel = theInspector.getModel();
			// The table is the view of the scroll pane that is the inspector's first child.
			theTable = (JTable) ((javax.swing.JScrollPane) theInspector.getComponent(0)).getViewport().getView();
			theInspector.setSize(300, 400);
			theInspector.doLayout();
			((Container) theInspector.getComponent(0)).doLayout();
			Clazz theItem = new Clazz(Item.class);
			theName = new Property(Id.NAME, "name", theGeneral, new BaseEditor(new JATextField()));
			theItem.getProperties().add(theName);
			theItem.getProperties().add(new Property(Id.VISIBLE, "visible", theGeneral, new BooleanEditor()));
			// The list stores the lowercase value and shows the capitalized label; index 2 picks
			// "blue".
			theColor = new Property(Id.COLOR, "color", theLook, new BaseStringListEditor(Arrays.asList(
					new StringEntry("red", "Red"), new StringEntry("green", "Green"), new StringEntry("blue", "Blue"))));
			theItem.getProperties().add(theColor);
			Property theKey = new Property(Id.KEY, "key", theGeneral, new BaseEditor(new JATextField()));
			// key has an editor but is read-only, so its value cell must still refuse editing.
			theKey.setReadOnly(true);
			theItem.getProperties().add(theKey);
			// tag has no group and no editor: it is listed above the group rows, and its value
			// cell cannot be edited.
			theItem.getProperties().add(new Property(Id.TAG, "tag", null, null));
			// Special's Clazz is built on Item's and adds note to the Look group.
			new Clazz(Special.class, theItem).getProperties().add(new Property(Id.NOTE, "note", theLook, null));
			theModel.getClazzes().add(theItem);
			theModel.setAccessor(theAccessor);
		});
	}

	/** The names of the rows, groups in brackets. */
	String rows() {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < theModel.getRowCount(); i++) {
			// Column 0 holds a DisplayGroup or a DisplayProperty for each visible row.
			Object row = theModel.getValueAt(i, 0);
			s.append(row instanceof DisplayGroup ? "[" + ((DisplayGroup) row).getGroup().getName() + "]"
					: ((DisplayProperty) row).getProperty().getName()).append(' ');
		}
		return s.toString().trim();
	}

	int row(String sName) {
		// The index of the exact name among the rows, or -1 when absent; group rows are looked up
		// with their brackets, e.g. "[General]".
		return rows().indexOf(sName) < 0 ? -1 : Arrays.asList(rows().split(" ")).indexOf(sName);
	}

	/** Starts editing the value cell of a row and returns the editor's own component. */
	Component edit(String sName) {
		assertTrue(theTable.editCellAt(row(sName), 1));
		// The editor component is a wrapper whose first child is the editor's own field, box or
		// combo; the dialog test below finds the buttons in its second child.
		return ((Container) theTable.getEditorComponent()).getComponent(0);
	}

	@Test
	void editsTextBooleanAndListOnAllSelectedObjects() throws Exception {
		Item a = new Item("a"), b = new Special("b");
		SwingUtilities.invokeAndWait(() -> {
			theModel.setSelection(new Object[] { a, b });
			// The ungrouped tag comes first, then each group with its properties in registration
			// order; note is missing because a is not a Special.
			assertEquals("tag [General] name visible key [Look] color", rows());

			JTextField theText = (JTextField) edit("name");
			// The two names differ, so the field starts empty.
			assertEquals("", theText.getText(), "the names differ");
			theText.setText("both");
			// postActionEvent commits the text; starting the next edit and choosing in the combo
			// commit the others, so no editing is left open at the end.
			theText.postActionEvent();
			((JCheckBox) edit("visible")).doClick();
			((JComboBox) edit("color")).setSelectedIndex(2);
		});
		assertFalse(theTable.isEditing());
		// Each edit is written to both objects before the next edit, which gives pairs in edit
		// order.
		assertEquals(Arrays.asList("name=both", "name=both", "visible=false", "visible=false", "color=blue", "color=blue"),
				theAccessor.theWrites);
		assertEquals("both/false/blue", b.sName + "/" + b.bVisible + "/" + b.sColor);
		assertEquals("both/false/blue", a.sName + "/" + a.bVisible + "/" + a.sColor);
	}

	@Test
	void showsOnlyPropertiesAllSelectedObjectsHave() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			theModel.setSelection(new Object[] { new Special("s") });
			// For a lone Special, the Look group, with note before color, comes ahead of General.
			assertEquals("tag [Look] note color [General] name visible key", rows());
			theModel.addSelection(new Item("i"));
			// Adding an Item to the selection drops note, which an Item lacks.
			assertEquals(-1, row("note"));
			theModel.setSelection(new Object[0]);
			// With nothing selected, even the ungrouped tag row is gone.
			assertEquals(0, theModel.getRowCount());
		});
	}

	@Test
	void readOnlyAndUnchangedValuesAreNotWritten() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			theModel.setSelection(new Object[] { new Item("a") });
			assertFalse(theModel.isCellEditable(row("key"), 1));
			assertFalse(theTable.editCellAt(row("key"), 1));
			// tag has no editor and a group row has no value to edit, so neither cell is editable.
			assertFalse(theModel.isCellEditable(row("tag"), 1), "no editor");
			assertFalse(theModel.isCellEditable(row("[General]"), 1));
			assertTrue(theModel.isCellEditable(row("name"), 1));
			edit("name");
			// Stopping the editor without a change to the text must not call setValue.
			theTable.getCellEditor().stopCellEditing();
		});
		assertTrue(theAccessor.theWrites.isEmpty(), "stopping an unmodified editor writes nothing");
	}

	@Test
	void dialogEditorSetsItsValueOnAllSelectedObjects() throws Exception {
		List<Object> theShown = new ArrayList<Object>();
		// A dialog-style editor: it records the value it is shown and sets a new one through the
		// event's runner.
		theName.setPropertyEditor(new PropertyEditorInterface() {
			public void edit(PropertyEditorEvent e) {
				theShown.add(e.getValue());
				e.getRunner().execute("from dialog");
			}
			public boolean isVisible(Property property) { return true; }
		});
		SwingUtilities.invokeAndWait(() -> {
			// Both items are named "a", so the editor is shown the shared value "a" once, while
			// the runner writes to both objects.
			theModel.setSelection(new Object[] { new Item("a"), new Item("a") });
			edit("name");
			// The button clicked here calls the custom editor's edit.
			Container theButtons = (Container) ((Container) theTable.getEditorComponent()).getComponent(1);
			((javax.swing.AbstractButton) ((Container) theButtons.getComponent(1)).getComponent(1)).doClick();
		});
		assertEquals(Arrays.asList("a"), theShown);
		assertEquals(Arrays.asList("name=from dialog", "name=from dialog"), theAccessor.theWrites);
	}

	@Test
	void heldSpinButtonRepeatsOnTheEventThread() throws Exception {
		// Copy-on-write because spinUp adds entries on the event thread while the test thread
		// reads the list afterwards.
		List<Boolean> theSpins = new CopyOnWriteArrayList<Boolean>();
		BaseEditor theSpinner = new BaseEditor(new JATextField()) {
			protected void spinUp() { theSpins.add(SwingUtilities.isEventDispatchThread()); }
		};
		// setHasUpDown adds the up and down buttons that are dug out of the editor panel below.
		theSpinner.setHasUpDown(true);
		Component[] theUp = new Component[1];
		SwingUtilities.invokeAndWait(() -> {
			theModel.setSelection(new Object[] { new Item("a") });
			Container thePanel = (Container) theSpinner.getTableCellEditorComponent(theTable,
					theModel.getValueAt(row("name"), 0), true, row("name"), 1);
			Container theSpinWrapper = (Container) ((Container) thePanel.getComponent(1)).getComponent(0);
			theUp[0] = ((Container) theSpinWrapper.getComponent(1)).getComponent(0);
			// Only a press is sent here; holding it until the release below is what lets the
			// repeat start.
			theUp[0].dispatchEvent(new MouseEvent(theUp[0], MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
		});
		Thread.sleep(800); // held past the 500 ms delay
		SwingUtilities.invokeAndWait(() ->
				theUp[0].dispatchEvent(new MouseEvent(theUp[0], MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false)));
		// An empty task flushes any repeat already queued before the list is checked.
		SwingUtilities.invokeAndWait(() -> { });
		assertFalse(theSpins.isEmpty());
		// Each recorded call, the repeats included, must have run on the event thread.
		assertFalse(theSpins.contains(Boolean.FALSE), "spun off the event thread");
	}

	void click(int iRow) {
		Rectangle r = theTable.getCellRect(iRow, 0, true);
		// The click lands 5 and 2 pixels inside the row's first cell, where a group row toggles
		// its folding.
		theTable.dispatchEvent(new MouseEvent(theTable, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 5, r.y + 2, 1, false));
	}

	@Test
	void foldsGroupsAndSortsOrUngroupsRows() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			theModel.setSelection(new Object[] { new Item("a") });
			click(row("[General]"));
			// Folding General hides name, visible and key but keeps the group row.
			assertEquals("tag [General] [Look] color", rows());
			theModel.setSortAlphabetically(true);
			// Sorting shows no change while General is folded, since Look holds only color.
			assertEquals("tag [General] [Look] color", rows());
			click(row("[General]"));
			// Unfolding shows General's properties in alphabetical order.
			assertEquals("tag [General] key name visible [Look] color", rows());
			theModel.setGrouped(false);
			// Ungrouped, the group rows vanish and all properties, tag included, are sorted
			// together.
			assertEquals("color key name tag visible", rows());
			theModel.setSortAlphabetically(false);
			// Unsorted and ungrouped gives registration order, so tag comes last here though it
			// led the grouped view.
			assertEquals("name visible color key tag", rows());
		});
	}

	@Test
	void rendersSharedBooleanAsCheckboxAndMixedValuesEmpty() throws Exception {
		Item a = new Item("a"), b = new Item("b");
		b.bVisible = Boolean.FALSE;
		SwingUtilities.invokeAndWait(() -> {
			theModel.setSelection(new Object[] { a });
			Component c = theTable.prepareRenderer(theTable.getCellRenderer(row("visible"), 1), row("visible"), 1);
			// A single shared true renders as a ticked checkbox.
			assertTrue(((JCheckBox) c).isSelected());
			assertFalse(theTable.prepareRenderer(theTable.getCellRenderer(row("key"), 1), row("key"), 1).isEnabled(),
					"a read-only value is shown disabled");
			theModel.setSelection(new Object[] { a, b });
			c = theTable.prepareRenderer(theTable.getCellRenderer(row("visible"), 1), row("visible"), 1);
			// Mixed true and false render as an empty label instead of a checkbox.
			assertEquals("", ((JLabel) c).getText());
			((JCheckBox) edit("visible")).doClick();
		});
		assertEquals(Arrays.asList("visible=true", "visible=true"), theAccessor.theWrites,
				"ticking a box of mixed values sets all");
	}
}
