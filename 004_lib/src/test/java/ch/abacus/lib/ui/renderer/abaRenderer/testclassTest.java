/*
 * Tests the testclass window. Its content pane holds a JAScrollPane whose view is a
 * JAScrollingPanel with Expand and Reduce buttons. Every step runs on the event dispatch thread
 * through invokeAndWait. The one-element arrays carry the components from one lambda to the next,
 * because lambdas can only capture effectively final locals.
 */
package ch.abacus.lib.ui.renderer.abaRenderer;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import ch.abacus.lib.ui.JAScrollPane;
import ch.abacus.lib.ui.JAScrollingPanel;
import org.junit.jupiter.api.Test;

class testclassTest {

  /**
   * Searches only the direct children of parent for a button with this exact text. fail is
   * generic, so it can stand as the return value, and it always throws.
   */
  private static AbstractButton button(Container parent, String text) {
    for (Component c : parent.getComponents())
      if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))
        return (AbstractButton) c;
    return fail(text);
  }

  @Test
  void expandShowsBothButtonsAndReduceRestores() throws Exception {
    testclass[] frame = new testclass[1];
    JAScrollPane[] pane = new JAScrollPane[1];
    JAScrollingPanel[] panel = new JAScrollingPanel[1];
    try {
      // Each step gets its own invokeAndWait, so events queued by a click run before the next step
      // inspects the layout.
      SwingUtilities.invokeAndWait(() -> {
        frame[0] = new testclass();
        pane[0] = (JAScrollPane) frame[0].getContentPane().getComponent(0);
        panel[0] = (JAScrollingPanel) pane[0].getViewport().getView();
        assertEquals(new Dimension(500, 500), pane[0].getSize());
        button(panel[0], "Expand").doClick();
      });
      SwingUtilities.invokeAndWait(() -> { // after the scroll pane is laid out again
        AbstractButton reduce = button(panel[0], "Reduce");
        // After Expand, the Reduce button lies wholly inside the visible part of the viewport.
        assertTrue(pane[0].getViewport().getViewRect().contains(reduce.getBounds()));
        reduce.doClick();
      });
      SwingUtilities.invokeAndWait(() -> {
        // After Reduce, the panel reports it is not expanded, the pane keeps its 500 by 500 size,
        // and Reduce is out of view again.
        assertFalse(panel[0].getExpansionState());
        assertEquals(new Dimension(500, 500), pane[0].getSize());
        assertFalse(pane[0].getViewport().getViewRect().contains(button(panel[0], "Reduce").getBounds()));
      });
    } finally {
      SwingUtilities.invokeAndWait(() -> frame[0].dispose());
    }
  }
}
