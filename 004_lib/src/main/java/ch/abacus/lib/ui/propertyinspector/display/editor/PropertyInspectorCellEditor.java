/*
 * Looks up the editor of the edited row's property through column 1 of the table model and
 * forwards every editing call to it. Each time an edit starts, it moves its own listener from the
 * previous editor to the new one, so stop and cancel events come only from the current editor, and
 * it re-fires them as its own to the table.
 */
package ch.abacus.lib.ui.propertyinspector.display.editor;

import ch.abacus.lib.ui.JATable;
import ch.abacus.lib.ui.propertyinspector.display.DisplayProperty;
import ch.abacus.lib.ui.propertyinspector.display.PropertyValueEditorInterface;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.HashSet;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;

/**
 * The editor of the value column. It hands each edit to the editor of the row's property (made
 * ready with initialized() before its first use) and passes that editor's stop and cancel on to
 * the table.
 */
public class PropertyInspectorCellEditor extends AbstractCellEditor implements TableCellEditor,
    CellEditorListener {

  private JATable table;
  private PropertyValueEditorInterface currentEditor;
  /**
   * Editors already initialized; HashSet.add returns false for one that is present, so an editor
   * shared by several properties is initialized only once.
   */
  private HashSet<PropertyValueEditorInterface> initializedEditors = new HashSet<PropertyValueEditorInterface>();

  public PropertyInspectorCellEditor(JATable table) {
    this.table = table;
  }

  public PropertyValueEditorInterface getCurrentEditor() {
    return currentEditor;
  }

  private PropertyValueEditorInterface getEditor(int row) {
    PropertyValueEditorInterface editor = ((DisplayProperty) table.getModel().getValueAt(row, 1))
        .getProperty().getEditor();
    if (initializedEditors.add(editor))
      editor.initialized();
    return editor;
  }

  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
      int column) {
    // Detaching first keeps a late stop or cancel from the previous editor from ending this edit.
    if (currentEditor != null)
      currentEditor.removeCellEditorListener(this);
    currentEditor = getEditor(row);
    Component component = currentEditor.getTableCellEditorComponent(table, value, isSelected, row, column);
    currentEditor.addCellEditorListener(this);
    return component;
  }

  public boolean isCellEditable(EventObject anEvent) {
    // For a mouse event, the row under the pointer decides; a click below the last row gives -1
    // and no edit. Other events, such as key strokes, always allow editing.
    if (anEvent instanceof MouseEvent) {
      int row = table.rowAtPoint(((MouseEvent) anEvent).getPoint());
      return row != -1 && getEditor(row).isCellEditable(anEvent);
    }
    return true;
  }

  /**
   * Only valid while an edit runs, because currentEditor is null before the first edit.
   */
  public Object getCellEditorValue() {
    return currentEditor.getCellEditorValue();
  }

  public boolean shouldSelectCell(EventObject anEvent) {
    return currentEditor == null || currentEditor.shouldSelectCell(anEvent);
  }

  /**
   * With no edit started there is nothing to stop, so it reports success.
   */
  public boolean stopCellEditing() {
    return currentEditor == null || currentEditor.stopCellEditing();
  }

  public void cancelCellEditing() {
    if (currentEditor != null)
      currentEditor.cancelCellEditing();
  }

  public void editingStopped(ChangeEvent e) {
    fireEditingStopped();
  }

  public void editingCanceled(ChangeEvent e) {
    fireEditingCanceled();
  }

}
