/*
 * Arranges the components of an AWT container in rows with a fixed number of columns, and any row
 * may instead hold one component that spans the full inner width. The addLayoutComponent overloads
 * fill the row list mComponentLines in one of three ways: at a cursor that moves left to right and
 * then down, at an explicit "line" or "column,line" string, or as a new row via FULL_LINE. The
 * three size methods take the widest component of each column and the tallest of each row, then
 * add gaps and insets. layoutContainer uses preferred sizes and gives the variable column whatever
 * width the fixed columns leave. invalidateLayout trims empty rows at the end and moves the cursor
 * just past the last occupied cell.
 */
package ch.abacus.lib.ui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Point;
import java.util.ArrayList;

public class ColumnLayout implements LayoutManager2 {
  /**
   * Passed as the variable column so that no column stretches; every column then keeps its
   * preferred width in layoutContainer.
   */
  public static final int NO_VARIABLE_COLUMN = -1;

  /**
   * Constraint string that puts a component alone on a row, sized to the container's inner width
   * minus both sets of insets.
   */
  public static final String FULL_LINE = "line";

  private int mHgap;

  private int mVgap;

  private final int mColumnCount;

  /**
   * Index of the column that absorbs the leftover width; the constructor limits it to -1 or 0
   * through mColumnCount - 1.
   */
  private final int mVariableColumn;

  /**
   * One entry per row, where an entry may be null for rows skipped by explicit line constraints or
   * by padding up to the cursor row.
   */
  private final ArrayList<LineItem> mComponentLines = new ArrayList<>();

  /**
   * Cursor for the next component added without a constraint; x is the column and y is the row.
   */
  private Point mCurrentPoint;

  /**
   * Extra margin applied inside the container's own insets, both when sizes are computed and when
   * components are placed.
   */
  private Insets mInsets = new Insets(0, 0, 0, 0);

  /**
   * A row is in one of two modes: a single full-width component, or a list indexed by column with
   * null holes. set(int, Component) switches to list mode, and set(Component) switches back.
   */
  class LineItem {
    private Component mSingleComponent;

    private ArrayList<Component> mComponents;

    public LineItem(Component singleComponent) {
      mSingleComponent = singleComponent;
    }

    public LineItem() {

    }

    boolean isSingle() {
      return mSingleComponent != null;
    }

    /**
     * Returns null for a column past the end of the list, so callers can probe any column below
     * the column count.
     */
    Component get(int ix) {
      if (ix >= mComponents.size()) {
        return null;
      }
      return mComponents.get(ix);
    }

    Component get() {
      return mSingleComponent;
    }

    void set(int ix, Component component) {
      // A single-component row is turned into an empty cell list, so that component is dropped
      // from the row.
      if (mSingleComponent != null || mComponents == null) {
        mComponents = new ArrayList<>();
      }
      mSingleComponent = null;
      // Pads with nulls up to the target column; for example, ix 3 on an empty list adds four
      // nulls and then fills index 3.
      for (int i = mComponents.size(); i <= ix; i++) {
        mComponents.add(null);
      }
      mComponents.set(ix, component);
    }

    void set(Component component) {
      mComponents = null;
      mSingleComponent = component;
    }

    /**
     * Matches are replaced by null rather than removed, so the other components keep their column
     * positions; the row itself stays until invalidateLayout trims it.
     */
    void remove(Component component) {
      if (mSingleComponent == component) {
        mSingleComponent = null;
      }
      if (mComponents != null) {
        for (int i = mComponents.size() - 1; i >= 0; i--) {
          Component c = mComponents.get(i);
          if (c == component) {
            mComponents.set(i, null);
          }
        }
      }
    }

    /**
     * Only meaningful for cell rows, which the assertion checks when assertions are enabled.
     */
    public int size() {
      assert mSingleComponent == null;
      return mComponents != null ? mComponents.size() : 0;
    }

    /**
     * Cell rows return their null holes as null array entries.
     */
    Component[] getComponentArray() {
      return mSingleComponent != null ? new Component[]{mSingleComponent} : mComponents != null ? mComponents.
        toArray(new Component[mComponents.size()]) : new Component[0];
    }
  }

  public ColumnLayout(int columnCount) {
    // Defaults to the last column as the variable one, with an hgap of 20 and a vgap of 5.
    this(columnCount, columnCount - 1, 20, 5);
  }

  public ColumnLayout(int columnCount, int hgap, int vgap) {
    this(columnCount, columnCount - 1, hgap, vgap);
  }

  public ColumnLayout(int columnCount, int variableColumn, int hgap, int vgap) {
    if (columnCount < 1) {
      throw new IllegalArgumentException("columncount must be greater than zero");
    }
    if (variableColumn < NO_VARIABLE_COLUMN || variableColumn >= columnCount) {
      throw new IllegalArgumentException("variable column must be a valid column or -1");
    }
    mColumnCount = columnCount;
    mVariableColumn = variableColumn;
    mHgap = hgap;
    mVgap = vgap;
    mCurrentPoint = new Point(0, 0);
  }

  public int getHgap() {
    return mHgap;
  }

  public void setHgap(int hgap) {
    mHgap = hgap;
  }

  public int getVgap() {
    return mVgap;
  }

  public void setVgap(int vgap) {
    mVgap = vgap;
  }

  public int getColumnCount() {
    return mColumnCount;
  }

  public int getVariableColumn() {
    return mVariableColumn;
  }

  public Insets getInsets() {
    return mInsets;
  }

  public void setInsets(int top, int left, int bottom, int right) {
    mInsets.top = top;
    mInsets.left = left;
    mInsets.bottom = bottom;
    mInsets.right = right;
  }

  /**
   * Entry point for LayoutManager2; it accepts only a null or String constraint and then uses the
   * same placement rules as the String overload.
   */
  public void addLayoutComponent(Component comp, Object constraints) {
    synchronized (comp.getTreeLock()) {
      if (constraints != null && (!(constraints instanceof String))) {
        throw new IllegalArgumentException("cannot add to layout: constraint must be a string (or null)");
      }
      addLayoutComponent((String) constraints, comp);
    }
  }

  /**
   * For a single-component row this returns that component for any x, so the cursor scans treat
   * the whole row as occupied.
   */
  private Component getComponent(Point point) {
    if (point.y >= mComponentLines.size()) {
      return null;
    }
    LineItem line = mComponentLines.get(point.y);
    if (line == null) {
      return null;
    }
    return line.isSingle() ? line.get() : line.get(point.x);
  }

  public void addLayoutComponent(String name, Component comp) {
    synchronized (comp.getTreeLock()) {
      if (name == null) {
        // find next free entry
        for (int i = mComponentLines.size(); i <= mCurrentPoint.y; i++) {
          mComponentLines.add(null);
        }
        LineItem line = mComponentLines.get(mCurrentPoint.y);
        if (line == null) {
          line = new LineItem();
          mComponentLines.set(mCurrentPoint.y, line);
        }

        line.set(mCurrentPoint.x, comp);

        // Moves the cursor forward, wrapping at the column count and skipping cells already filled
        // by explicit constraints. With 3 columns and the cursor at (2,0), x becomes 3 and wraps
        // to (0,1); if (0,1) is taken, the cursor moves on to (1,1).
        do {
          mCurrentPoint.x++;
          if (mCurrentPoint.x >= mColumnCount) {
            mCurrentPoint.x = 0;
            mCurrentPoint.y++;
          }
        } while (getComponent(mCurrentPoint) != null);
      } else if (FULL_LINE.equals(name)) {
        // A full line starts a new row unless the cursor is already at column 0. It replaces
        // whatever the cursor row held, and the cursor then moves to the row after it.
        if (mCurrentPoint.x != 0) {
          mCurrentPoint.y++;
        }
        mCurrentPoint.x = 0;

        for (int i = mComponentLines.size(); i <= mCurrentPoint.y; i++) {
          mComponentLines.add(null);
        }
        mComponentLines.set(mCurrentPoint.y++, new LineItem(comp));

        // Skips cells that are already occupied, in the same way the unconstrained path does.
        while (getComponent(mCurrentPoint) != null) {
          mCurrentPoint.x++;
          if (mCurrentPoint.x >= mColumnCount) {
            mCurrentPoint.x = 0;
            mCurrentPoint.y++;
          }
        }
      } else {
        // A plain number puts the component on that row as a full line, and "c,l" puts it in
        // column c of row l, with the column first. For example, "1,2" is column 1 of row 2.
        // Explicit placement leaves the cursor unchanged; later unconstrained adds skip the filled
        // cell.
        int line;
        int column = -1;
        int pos;
        if ((pos = name.indexOf(',')) == -1) {
          try {
            line = Integer.parseInt(name);
          } catch (NumberFormatException nfe) {
            throw new IllegalArgumentException("cannot add to layout: " + name + " cannot be interpreted as "
              + "linenumber use a number");
          }
        } else {
          try {
            column = Integer.parseInt(name.substring(0, pos));
            line = Integer.parseInt(name.substring(pos + 1));
          } catch (NumberFormatException nfe) {
            throw new IllegalArgumentException("cannot add to layout: " + name + " cannot be interpreted as "
              + "coordinate, specify something like 1,2");
          }
        }
        if (line < 0) {
          throw new IllegalArgumentException("cannot add to layout at line " + line + ": line cannot be negative");
        }
        for (int i = mComponentLines.size(); i <= line; i++) {
          mComponentLines.add(null);
        }

        if (column == -1) {
          // Replaces the whole row, so any cells already on it are discarded.
          mComponentLines.set(line, new LineItem(comp));
        } else {
          if (column < 0) {
            throw new IllegalArgumentException("cannot add to layout at column " + column + ": column cannot be "
              + "negative");
          }
          if (column >= mColumnCount) {
            throw new IllegalArgumentException(
              "cannot add to layout at column " + column + ": maximum column is " + (mColumnCount - 1) + " ");
          }

          LineItem lineItem = mComponentLines.get(line);
          if (lineItem == null) {
            // Although this is created in single mode, the set call below converts the row into a
            // cell row that holds the component only at the given column.
            lineItem = new LineItem(comp);
            mComponentLines.set(line, lineItem);
          }
          lineItem.set(column, comp);
        }
      }
    }
  }

  /**
   * Clears the component from every row it appears in; empty rows remain until invalidateLayout
   * trims them.
   */
  public void removeLayoutComponent(Component comp) {
    synchronized (comp.getTreeLock()) {
      for (LineItem line : mComponentLines) {
        if (line != null) {
          line.remove(comp);
        }
      }
    }
  }

  private boolean isVariableColumn(int ix) {
    return ix == mVariableColumn;
  }

  public boolean hasVariableColumn() {
    return mVariableColumn != NO_VARIABLE_COLUMN;
  }

  public Dimension minimumLayoutSize(Container target) {
    Dimension dim;
    synchronized (target.getTreeLock()) {
      int[] widths = new int[mColumnCount];
      int[] heights = new int[mComponentLines.size()];

      int fullLineWidth = 0;
      for (int i = 0; i < mComponentLines.size(); i++) {
        LineItem line = mComponentLines.get(i);
        if (line != null) {
          if (!line.isSingle()) {
            // Cells at or beyond the column count are not measured.
            for (int ix = 0; ix < Math.min(line.size(), mColumnCount); ix++) {
              Component c = line.get(ix);
              if (c == null) {
                continue;
              }

              Dimension d = c.getMinimumSize();

              if (d.width > widths[ix]) {
                widths[ix] = d.width;
              }
              if (d.height > heights[i]) {
                heights[i] = d.height;
              }
            }
          } else {
            Dimension d = line.get().getMinimumSize();
            if (d.width > fullLineWidth) {
              fullLineWidth = d.width;
            }
            if (d.height > heights[i]) {
              heights[i] = d.height;
            }
          }
        }
      }
      dim = new Dimension(0, 0);
      for (int i = 0; i < widths.length; i++) {
        dim.width += widths[i];
        if (i != 0) {
          dim.width += mHgap;
        }
      }
      if (fullLineWidth > dim.width) {
        dim.width = fullLineWidth;
      }
      for (int i = 0; i < heights.length; i++) {
        dim.height += heights[i];
        if (i != 0) {
          dim.height += mVgap;
        }
      }
      Insets insets = target.getInsets();
      dim.width += insets.left + insets.right + mInsets.left + mInsets.right;
      dim.height += insets.top + insets.bottom + mInsets.top + mInsets.bottom;
    }
    return dim;
  }

  /**
   * Same computation as minimumLayoutSize, but with preferred sizes.
   */
  public Dimension preferredLayoutSize(Container target) {
    Dimension dim;
    synchronized (target.getTreeLock()) {
      int[] widths = new int[mColumnCount];
      int[] heights = new int[mComponentLines.size()];

      int fullLineWidth = 0;
      for (int i = 0; i < mComponentLines.size(); i++) {
        LineItem line = mComponentLines.get(i);
        if (line != null) {
          if (!line.isSingle()) {
            for (int ix = 0; ix < Math.min(line.size(), mColumnCount); ix++) {
              Component c = line.get(ix);
              if (c == null) {
                continue;
              }
              Dimension d = c.getPreferredSize();

              if (d.width > widths[ix]) {
                widths[ix] = d.width;
              }
              if (d.height > heights[i]) {
                heights[i] = d.height;
              }
            }
          } else {
            Dimension d = line.get().getPreferredSize();
            if (d.width > fullLineWidth) {
              fullLineWidth = d.width;
            }
            if (d.height > heights[i]) {
              heights[i] = d.height;
            }
          }
        }
      }
      dim = new Dimension(0, 0);
      for (int i = 0; i < widths.length; i++) {
        dim.width += widths[i];
        if (i != 0) {
          dim.width += mHgap;
        }
      }
      if (fullLineWidth > dim.width) {
        dim.width = fullLineWidth;
      }
      for (int i = 0; i < heights.length; i++) {
        dim.height += heights[i];
        if (i != 0) {
          dim.height += mVgap;
        }
      }
      Insets insets = target.getInsets();
      dim.width += insets.left + insets.right + mInsets.left + mInsets.right;
      dim.height += insets.top + insets.bottom + mInsets.top + mInsets.bottom;
    }
    return dim;
  }

  /**
   * Same computation as minimumLayoutSize, but with maximum sizes.
   */
  public Dimension maximumLayoutSize(Container target) {
    Dimension dim;
    synchronized (target.getTreeLock()) {
      int[] widths = new int[mColumnCount];
      int[] heights = new int[mComponentLines.size()];

      int fullLineWidth = 0;
      for (int i = 0; i < mComponentLines.size(); i++) {
        LineItem line = mComponentLines.get(i);
        if (line != null) {
          if (!line.isSingle()) {
            for (int ix = 0; ix < Math.min(line.size(), mColumnCount); ix++) {
              Component c = line.get(ix);
              if (c == null) {
                continue;
              }

              Dimension d = c.getMaximumSize();

              if (d.width > widths[ix]) {
                widths[ix] = d.width;
              }
              if (d.height > heights[i]) {
                heights[i] = d.height;
              }
            }
          } else {
            Dimension d = line.get().getMaximumSize();
            if (d.width > fullLineWidth) {
              fullLineWidth = d.width;
            }
            if (d.height > heights[i]) {
              heights[i] = d.height;
            }
          }
        }
      }
      dim = new Dimension(0, 0);
      for (int i = 0; i < widths.length; i++) {
        dim.width += widths[i];
        if (i != 0) {
          dim.width += mHgap;
        }
      }
      if (fullLineWidth > dim.width) {
        dim.width = fullLineWidth;
      }
      for (int i = 0; i < heights.length; i++) {
        dim.height += heights[i];
        if (i != 0) {
          dim.height += mVgap;
        }
      }
      Insets insets = target.getInsets();
      dim.width += insets.left + insets.right + mInsets.left + mInsets.right;
      dim.height += insets.top + insets.bottom + mInsets.top + mInsets.bottom;
    }
    return dim;
  }

  public float getLayoutAlignmentX(Container parent) {
    return 0.5f;
  }

  public float getLayoutAlignmentY(Container parent) {
    return 0.5f;
  }

  /**
   * Walks the rows from the bottom and deletes null rows and cell rows with no components,
   * stopping at the first row that has content. With 3 columns, if the last row has cells at 0 and
   * 1, the cursor becomes (2,row); if column 2 is also filled, the cursor becomes (0,row+1).
   */
  public void invalidateLayout(Container target) {
    for (int i = mComponentLines.size() - 1; i >= 0; i--) {
      LineItem line = mComponentLines.get(i);
      if (line != null) {
        if (!line.isSingle()) {
          boolean doRemove = true;
          for (int ii = line.size() - 1; ii >= 0; ii--) {
            if (line.get(ii) != null) {
              if (ii == mColumnCount - 1) {
                mCurrentPoint.y = i + 1;
                mCurrentPoint.x = 0;
              } else {
                mCurrentPoint.y = i;
                mCurrentPoint.x = ii + 1;
              }
              doRemove = false;
              break;
            }
          }
          if (doRemove) {
            mComponentLines.remove(i);
          } else {
            break;
          }
        } else {
          // A full-line row always pushes the cursor to the start of the next row.
          mCurrentPoint.y = i + 1;
          mCurrentPoint.x = 0;
          break;
        }
      } else {
        mComponentLines.remove(i);
      }
    }
  }

  /**
   * First pass collects the widest preferred width of each fixed column and the tallest height of
   * each row; second pass places the components from top-left.
   */
  public void layoutContainer(Container target) {
    synchronized (target.getTreeLock()) {
      Insets insets = target.getInsets();
      int top = insets.top + mInsets.top;

      int[] widths = new int[mColumnCount];
      int[] heights = new int[mComponentLines.size()];

      for (int iy = 0; iy < mComponentLines.size(); iy++) {
        LineItem line = mComponentLines.get(iy);
        if (line != null) {
          if (!line.isSingle()) {
            for (int ix = 0; ix < Math.min(line.size(), mColumnCount); ix++) {
              Component c = line.get(ix);
              if (c == null) {
                continue;
              }

              Dimension d = c.getPreferredSize();

              // The width of the variable column stays 0 here, so it adds nothing to the
              // subtraction below.
              if (!isVariableColumn(ix)) {
                widths[ix] = Math.max(d.width, widths[ix]);
              }
              heights[iy] = Math.max(d.height, heights[iy]);
            }
          } else {
            Dimension d = line.get().getPreferredSize();
            // A full-line row takes its component's preferred height, and its width comes from the
            // container instead.
            heights[iy] = d.height;
          }
        }
      }

      // Inner width minus the fixed column widths and one hgap between each pair of columns; that
      // remainder becomes the width of the variable column. With 400 inner, 3 columns, column 2
      // variable, widths 100 and 80, and an hgap of 20, the result is 400-100-20-80-20 = 180.
      int leftWidth =
        target.getWidth() - insets.right - insets.left - mInsets.right - mInsets.left;
      if (hasVariableColumn()) {
        for (int i = 0; i < widths.length; i++) {
          if (i != 0) {
            leftWidth -= mHgap;
          }
          leftWidth -= widths[i];
        }
      }

      for (int iy = 0; iy < mComponentLines.size(); iy++) {
        int left = insets.left + mInsets.left;
        LineItem line = mComponentLines.get(iy);
        if (line != null) {
          if (!line.isSingle()) {
            for (int ix = 0; ix < Math.min(line.size(), mColumnCount); ix++) {
              Component c = line.get(ix);
              // Empty cells still advance left, so the columns stay aligned across rows.
              if (!isVariableColumn(ix)) {
                if (c != null) {
                  c.setBounds(left, top, widths[ix], heights[iy]);
                }
                left += widths[ix] + mHgap;
              } else {
                if (c != null) {
                  c.setBounds(left, top, leftWidth, heights[iy]);
                }
                left += leftWidth + mHgap;
              }
            }
          } else {
            line.get().setBounds(left, top,
              target.getWidth() - insets.right - insets.left - mInsets.right - mInsets.left, heights[iy]);
          }
          // Null rows do not advance top and add no gap here.
          top += heights[iy] + mVgap;
        }
      }
    }
  }

  public String toString() {
    return getClass().getName() + "[columncount=" + mColumnCount + ",variablecolumn=" + mVariableColumn + ",hgap=" +
      mHgap + "," + "vgap=" + mVgap + "]";
  }

  /**
   * Deleting a row shifts all later rows up by one. The invalidateLayout call then trims empty
   * rows at the end and recomputes the cursor, and an out-of-range index only does the trim.
   */
  public void removeLine(int line) {
    if (line >= 0 && line < mComponentLines.size()) {
      mComponentLines.remove(line);
    }
    invalidateLayout(null);
  }

  /**
   * Returns an empty array for an index out of range or for a null row.
   */
  public Component[] getLine(int line) {
    if (line >= 0 && line < mComponentLines.size()) {
      LineItem lineItem = mComponentLines.get(line);
      if (lineItem != null) {
        return lineItem.getComponentArray();
      }
    }
    return new Component[0];
  }

  /**
   * Counts null rows as well.
   */
  public int getLineCount() {
    return mComponentLines.size();
  }
}
