/*
 * Reuses one label, plus a checkbox renderer for Boolean values, for every cell, so each call
 * first resets the text, icon, tooltip, alignment, font, enabled state and indent left over from
 * the previous cell. Rows arrive as DisplayGroup or DisplayProperty values, and column 0 or 1
 * decides whether the name or the value side is filled. Indentation grows with the number of
 * enclosing groups, and the background tells selected rows, group rows and plain rows apart.
 */
package ch.abacus.lib.ui.propertyinspector.display.renderer;

import ch.abacus.lib.ui.JATable;
import ch.abacus.lib.ui.propertyinspector.core.Group;
import ch.abacus.lib.ui.propertyinspector.core.GroupEditorInterface;
import ch.abacus.lib.ui.propertyinspector.display.DisplayGroup;
import ch.abacus.lib.ui.propertyinspector.display.DisplayProperty;
import ch.abacus.lib.ui.propertyinspector.display.PropertyModel;
import ch.abacus.lib.ui.propertyinspector.display.PropertyRendererInterface;
import ch.abacus.lib.ui.propertyinspector.display.RenderLabel;

import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * Paints the inspector's rows. A group row shows its fold state and name, and the icon of its
 * editor at the right end; a property row shows its name, indented by its groups, and the value
 * the selected objects share (empty when they differ), a Boolean as a checkbox. Values that cannot
 * be edited are shown disabled.
 */
public class PropertyInspectorCellRenderer implements PropertyRendererInterface {

  private JATable table;
  private RenderLabel label = new RenderLabel();
  private BooleanRenderer booleanRenderer = new BooleanRenderer();

  public PropertyInspectorCellRenderer(JATable table) {
    this.table = table;
    label.setOpaque(true);
  }

  /**
   * Counts the group and all of its parents: null gives 0, a top-level group 1, and its child 2.
   */
  private int depth(Group group) {
    int depth = 0;
    for (; group != null; group = group.getParent())
      depth++;
    return depth;
  }

  private void indent(int depth) {
    // The left inset is 2 pixels plus 16 per level, so depth 2 gives 34 pixels; the right inset
    // stays at 2.
    label.setBorder(BorderFactory.createEmptyBorder(0, 2 + depth * 16, 0, 2));
  }

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
      boolean hasFocus, int row, int column) {
    JComponent component = label;
    boolean group = value instanceof DisplayGroup;
    label.setText("");
    label.setIcon(null);
    label.setToolTipText(null);
    label.setHorizontalAlignment(SwingConstants.LEADING);
    label.setFont(group ? table.getFont().deriveFont(Font.BOLD) : table.getFont());
    label.setEnabled(true);
    indent(0);
    if (group) {
      Group g = ((DisplayGroup) value).getGroup();
      if (column == 0) {
        label.setText(g.getName());
        label.setIcon(UIManager.getIcon(g.isFolded() ? "Tree.collapsedIcon" : "Tree.expandedIcon"));
        // A group name is indented only by its parents, so a top-level group sits at depth 0,
        // while its properties, counted from their own group, sit at depth 1 (18 pixels).
        indent(depth(g.getParent()));
      } else {
        GroupEditorInterface editor = g.getEditor();
        if (editor != null && editor.isVisible(g)) {
          label.setIcon(editor.getIcon());
          label.setToolTipText(editor.getHint());
          label.setHorizontalAlignment(SwingConstants.TRAILING);
        }
      }
    } else if (value instanceof DisplayProperty) {
      DisplayProperty property = (DisplayProperty) value;
      if (column == 0) {
        label.setText(property.getProperty().getName());
        // When the model is not grouped, every property name sits flush at depth 0.
        indent(((PropertyModel) this.table.getModel()).isGrouped() ? depth(property.getProperty().getGroup()) : 0);
      } else {
        Object current = property.getValues().getCurrentValue();
        if (current instanceof Boolean) {
          booleanRenderer.setValue(current);
          // The returned component becomes the checkbox, so the enabled state and colours below
          // are set on it instead of on the label.
          component = booleanRenderer.getComponent();
        } else {
          label.setText(current == null ? "" : current.toString());
        }
        component.setEnabled(table.getModel().isCellEditable(row, column));
      }
    }
    // Selection takes precedence; otherwise group rows use the look-and-feel "control" colour and
    // property rows use the table background.
    component.setBackground(isSelected ? table.getSelectionBackground()
        : group ? UIManager.getColor("control") : table.getBackground());
    component.setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
    return component;
  }

}
