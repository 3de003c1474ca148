/*
 * Checks AnchoringLayoutManager: anchored edges keep their distance to the parent's edges when the
 * parent grows, the scale resizes bounds and fonts and is reported to CustomScaleableInterface
 * children, and each child must be added with a name.
 */
package ch.abacus.lib.ui.layout;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

class AnchoringLayoutManagerTest {

  static class ScaledLabel extends JLabel implements CustomScaleableInterface {
    /**
     * Old and new scale of the last scaleChanged call.
     */
    int[] iScales;
    public void scaleChanged(int oldscale, int newscale) {
      iScales = new int[] { oldscale, newscale };
    }
  }

  private static JLabel add(JPanel parent, JLabel label, String sName, int x, int y, int w, int h) {
    // The name is the layout constraint; the bounds set after adding are what the layout starts
    // from.
    parent.add(label, sName);
    label.setBounds(x, y, w, h);
    return label;
  }

  @Test
  void anchoredEdgesFollowTheParent() {
    AnchoringLayoutManager layout = new AnchoringLayoutManager();
    JPanel parent = new JPanel(layout);
    JLabel stretch = add(parent, new JLabel(), "stretch", 10, 10, 80, 20);
    JLabel right = add(parent, new JLabel(), "right", 150, 50, 40, 20);
    JLabel loose = add(parent, new JLabel(), "loose", 5, 70, 30, 20);
    layout.setAnchoring(stretch, true, true, true, false);
    layout.setAnchoring(right, Anchoring.TOP_RIGHT);
    // The first layout at 200 by 100 is the reference; growing by 100 by 50 then moves or
    // stretches only the anchored edges.
    parent.setSize(200, 100);
    parent.doLayout();
    parent.setSize(300, 150);
    parent.doLayout();
    // stretch widens by 100 from 80 to 180 with its height kept at 20, right moves 100 from x 150
    // to 250 with its size kept, and loose stays put.
    assertEquals(new Rectangle(10, 10, 180, 20), stretch.getBounds());
    assertEquals(new Rectangle(250, 50, 40, 20), right.getBounds());
    assertEquals(new Rectangle(5, 70, 30, 20), loose.getBounds());
  }

  @Test
  void scalingResizesBoundsAndFontsAndTellsOldThenNewScale() {
    AnchoringLayoutManager layout = new AnchoringLayoutManager();
    JPanel parent = new JPanel(layout);
    JLabel plain = add(parent, new JLabel(), "plain", 10, 20, 30, 40);
    plain.setFont(new Font("Dialog", Font.PLAIN, 12));
    ScaledLabel custom = (ScaledLabel) add(parent, new ScaledLabel(), "custom", 0, 0, 10, 10);
    // 2000 against the starting 1000 doubles everything: bounds 10,20,30,40 become 20,40,60,80,
    // and the 12 point font becomes 24.
    layout.setScale(2000);
    parent.doLayout();
    assertEquals(new Rectangle(20, 40, 60, 80), plain.getBounds());
    assertEquals(24, plain.getFont().getSize());
    assertArrayEquals(new int[] { 1000, 2000 }, custom.iScales);
  }

  @Test
  void aComponentNeedsAName() {
    JPanel parent = new JPanel(new AnchoringLayoutManager());
    // Adding without a name constraint throws IllegalArgumentException.
    assertThrows(IllegalArgumentException.class, () -> parent.add(new JLabel()));
  }
}
