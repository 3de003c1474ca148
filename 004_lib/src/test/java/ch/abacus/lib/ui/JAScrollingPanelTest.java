/*
 * Checks that JAScrollingPanel's viewport size follows its children as they move, hide or show
 * after being added, and stops following a child once it is removed.
 */
package ch.abacus.lib.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dimension;
import java.util.Arrays;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class JAScrollingPanelTest {

  /**
   * invokeAndWait returns only after the events queued before it have run, so the panel has seen
   * the child's changes before its size is read.
   */
  private static Dimension extent(JAScrollingPanel panel) throws Exception {
    SwingUtilities.invokeAndWait(() -> { }); // the component events are queued
    return panel.getPreferredScrollableViewportSize();
  }

  @Test
  void childMovedHiddenOrRemovedAfterAddCounts() throws Exception {
    JAScrollingPanel panel = new JAScrollingPanel();
    JAButton child = new JAButton("b");
    panel.add(child);
    child.setBounds(500, 500, 100, 20);
    // The extent reaches the child's far corner: 500 + 100 = 600 wide and 500 + 20 = 520 high.
    assertEquals(new Dimension(600, 520), extent(panel));
    assertEquals(new Dimension(600, 520), panel.getPreferredSize());

    child.setVisible(false);
    assertEquals(new Dimension(0, 0), extent(panel));
    child.setVisible(true);
    assertEquals(new Dimension(600, 520), extent(panel));

    panel.remove(child);
    child.setVisible(true);
    child.setLocation(10, 10);
    // Once removed, the child no longer drives the panel, so showing and moving it leaves the
    // extent at 0 by 0.
    assertEquals(new Dimension(0, 0), extent(panel));
    assertFalse(Arrays.asList(child.getComponentListeners()).contains(panel));
  }
}
