/*
 * Checks JARadioGroup's selection by index, its action listeners, and how adding, inserting and
 * removing buttons shift the indices.
 */
package ch.abacus.lib.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class JARadioGroupTest {

  @Test
  void indexApiAndActionListeners() {
    JARadioGroup group = new JARadioGroup();
    group.addRadioButton("a");
    group.addRadioButton("b");
    group.addRadioButton("c");
    // Nothing is selected at first, which reads as -1.
    assertEquals(-1, group.getSelectedIndex());
    group.setSelectedIndex(1);
    assertEquals(1, group.getSelectedIndex());
    // An index past the last button leaves the selection unchanged, and getRadioButton past the
    // end gives null.
    group.setSelectedIndex(7);
    assertEquals(1, group.getSelectedIndex());
    assertNull(group.getRadioButton(3));

    List<String> events = new ArrayList<>();
    ActionListener listener = e -> events.add(e.getActionCommand());
    group.addActionListener(listener);
    // The click reaches the group's listener with the button text as action command, selects c and
    // deselects b.
    group.getRadioButton(2).doClick();
    assertEquals(List.of("c"), events);
    assertEquals(2, group.getSelectedIndex());
    assertFalse(group.getRadioButton(1).isSelected());
    group.removeActionListener(listener);
    // After removal the listener gets no event, so the list still holds only "c".
    group.getRadioButton(0).doClick();
    assertEquals(List.of("c"), events);

    group.removeRadioButton(0);
    // Removing index 0 moves b to index 0; a count of 2 shows the buttons are the group's own
    // components.
    assertEquals("b", group.getRadioButton(0).getText());
    assertEquals(2, group.getComponentCount());
    group.setEnabled(false);
    assertFalse(group.getRadioButton(1).isEnabled());
  }

  @Test
  void insertedButtonTakesItsIndex() {
    JARadioGroup group = new JARadioGroup();
    group.addRadioButton("a");
    group.addRadioButton("b");
    // Inserting by text or by button places it at that index, giving z, a, y, b, with component
    // index equal to button index.
    group.insertRadioButton(0, "z");
    group.insertRadioButton(2, new JARadioButton("y"));
    assertEquals("z", group.getRadioButton(0).getText());
    assertEquals("y", group.getRadioButton(2).getText());
    assertSame(group.getComponent(2), group.getRadioButton(2));
    group.setSelectedIndex(0);
    assertEquals(0, group.getSelectedIndex());
    assertTrue(((JARadioButton) group.getComponent(0)).isSelected());
  }
}
