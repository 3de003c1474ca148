/*
 * Shows a small demo window for the scrolling panel. It places two buttons at fixed positions
 * inside a JAScrollingPanel and wraps the panel in a JAScrollPane. One button calls expand() on
 * the panel and the other calls reduce(). Both the panel and the content pane use a null layout,
 * so the setSize() and setLocation() calls alone decide where things appear.
 */
package ch.abacus.lib.ui.renderer.abaRenderer;

import ch.abacus.lib.ui.JAButton;
import ch.abacus.lib.ui.JAScrollPane;
import ch.abacus.lib.ui.JAScrollingPanel;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFrame;

public class testclass extends JFrame {
  /**
   * Holds the panel it was given and calls expand() on it for each button press.
   */
  class ExpandAction extends AbstractAction {
    private JAScrollingPanel theTestPanel;

    ExpandAction(final JAScrollingPanel theTestPanel) {
      super("Expand");
      this.theTestPanel = theTestPanel;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
      theTestPanel.expand();
    }
  }

  /**
   * Mirror of ExpandAction that calls reduce() on the same panel.
   */
  class ReduceAction extends AbstractAction {
    private JAScrollingPanel theTestPanel;

    ReduceAction(final JAScrollingPanel theTestPanel) {
      super("Reduce");
      this.theTestPanel = theTestPanel;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
      theTestPanel.reduce();
    }
  }

  public testclass() {
    setSize(800, 600);
    setBackground(new Color(255, 255, 255));
    final JAScrollingPanel scrollablePanel = new JAScrollingPanel(5, 5, 20, 20);
    // The panel is 600 wide and 600 high, while the scroll pane around it is 500 by 500; the
    // button at (500, 500) therefore lies outside the first visible area until the view is
    // scrolled.
    scrollablePanel.setSize(600, 600);
    scrollablePanel.setLayout(null);
    final JAButton btn1 = new JAButton(new ExpandAction(scrollablePanel));
    final JAButton btn2 = new JAButton(new ReduceAction(scrollablePanel));
    btn1.setLocation(200, 200);
    btn2.setLocation(500, 500);
    btn1.setSize(100, 20);
    btn2.setSize(100, 20);
    scrollablePanel.add(btn1);
    scrollablePanel.add(btn2);
    final JAScrollPane pnl = new JAScrollPane(scrollablePanel);
    // Gives the panel a link back to the scroll pane that wraps it, in addition to the usual
    // viewport link.
    scrollablePanel.setScrollPane(pnl);
    pnl.setSize(500, 500);

    getContentPane().setLayout(null);
    getContentPane().add(pnl);
    // The constructor makes the frame visible by itself, so creating the object is enough to start
    // the demo.
    show();
  }

  public static void main(final String[] args) {
    new testclass();
  }
}
