/*
 * Checks ColumnLayout: children fill rows column by column, full-line children take a row of their
 * own, and the last column takes the remaining width. It also checks that explicit constraints and
 * removal keep the columns in place, and that bad constraints are rejected.
 */
package ch.abacus.lib.ui.layout;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

class ColumnLayoutTest {

  private static JLabel label(int w, int h) {
    JLabel label = new JLabel();
    label.setPreferredSize(new Dimension(w, h));
    return label;
  }

  @Test
  void columnsFullLinesAndTheVariableColumn() {
    // Two columns, 10 between columns and 5 between rows, as the bounds below show.
    ColumnLayout layout = new ColumnLayout(2, 10, 5);
    JPanel panel = new JPanel(layout);
    JLabel a = label(50, 20), b = label(70, 30), line = label(30, 15), c = label(40, 10);
    panel.add(a);
    panel.add(b);
    panel.add(line, ColumnLayout.FULL_LINE);
    panel.add(c, "1,3");
    // Preferred width is 50 + 10 + 70 = 130, the widest child of each column plus the gap.
    assertEquals(new Dimension(130, 70), layout.preferredLayoutSize(panel));
    panel.setSize(200, 200);
    panel.doLayout();
    assertEquals(new Rectangle(0, 0, 50, 30), a.getBounds());
    // The last column starts at 50 + 10 = 60 and stretches to the panel's edge, 200 - 60 = 140;
    // row 0 is as high as its highest child, 30.
    assertEquals(new Rectangle(60, 0, 140, 30), b.getBounds());
    // The full line starts below row 0 and its gap, 30 + 5 = 35, and spans all 200.
    assertEquals(new Rectangle(0, 35, 200, 15), line.getBounds());
    // c sits in column 1 of the next row, at 35 + 15 + 5 = 55, with column 0 of that row left
    // empty.
    assertEquals(new Rectangle(60, 55, 140, 10), c.getBounds());
  }

  @Test
  void addAfterInvalidateFillsThePartialRowAndKeepsTheFullLine() {
    ColumnLayout layout = new ColumnLayout(2);
    JPanel panel = new JPanel(layout);
    JLabel a = new JLabel(), b = new JLabel(), c = new JLabel(), d = new JLabel(), line = new JLabel(), e = new JLabel();
    panel.add(a);
    panel.add(b);
    panel.add(c);
    panel.invalidate();
    // Adding after invalidate continues the partial row 1 instead of opening a new row.
    panel.add(d);
    assertArrayEquals(new Component[] { c, d }, layout.getLine(1));
    panel.add(line, ColumnLayout.FULL_LINE);
    panel.invalidate();
    panel.add(e);
    // The full line keeps its own row after invalidate, and e opens row 3.
    assertArrayEquals(new Component[] { line }, layout.getLine(2));
    assertArrayEquals(new Component[] { e }, layout.getLine(3));
  }

  @Test
  void removingAComponentKeepsTheOthersInTheirColumns() {
    ColumnLayout layout = new ColumnLayout(3, 10, 5);
    JPanel panel = new JPanel(layout);
    JLabel a = label(50, 20), b = label(60, 20), c = label(70, 20);
    panel.add(a);
    panel.add(b);
    panel.add(c);
    panel.remove(a);
    // The removed child leaves a null hole, so b and c keep columns 1 and 2.
    assertArrayEquals(new Component[] { null, b, c }, layout.getLine(0));
    panel.setSize(300, 100);
    panel.doLayout();
    // The empty column 0 has zero width, so b starts after just the 10 gap.
    assertEquals(new Rectangle(10, 0, 60, 20), b.getBounds());
  }

  @Test
  void rejectsBadConstraints() {
    JPanel panel = new JPanel(new ColumnLayout(2));
    assertThrows(IllegalArgumentException.class, () -> panel.add(new JLabel(), "x"));
    assertThrows(IllegalArgumentException.class, () -> panel.add(new JLabel(), "2,0"));
    assertThrows(IllegalArgumentException.class, () -> panel.add(new JLabel(), "-1"));
    // A non-number, "2,0", a negative index, and the four-argument constructor with these values
    // must each be rejected.
    assertThrows(IllegalArgumentException.class, () -> new ColumnLayout(2, 2, 0, 0));
  }
}
