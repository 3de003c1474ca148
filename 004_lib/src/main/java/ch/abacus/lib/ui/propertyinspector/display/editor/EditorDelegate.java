package ch.abacus.lib.ui.propertyinspector.display.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.EventObject;

/**
 * Carries the editing of a BaseEditor's component. An action of the component (Enter, a tick, a
 * chosen entry) marks the value as modified and stops editing; a typed key marks it as modified.
 * The model writes a value back only when it was modified.
 */
public class EditorDelegate implements ActionListener, KeyListener, FocusListener {

  private BaseEditor owner;
  private boolean modified;

  public EditorDelegate(BaseEditor owner) {
    this.owner = owner;
  }

  public Object getValue() {
    return null;
  }

  public void setValue(Object value) {
  }

  public void selectAll() {
  }

  public void selectNone() {
  }

  public boolean isCellEditable(EventObject anEvent) {
    return true;
  }

  public boolean shouldSelectCell(EventObject anEvent) {
    return true;
  }

  public boolean stopCellEditing() {
    owner.fireEditingStopped();
    return true;
  }

  public void cancelCellEditing() {
    owner.fireEditingCanceled();
  }

  public boolean isModified() {
    return modified;
  }

  public void modify() {
    modified = true;
  }

  public void clearModified() {
    modified = false;
  }

  public void actionPerformed(ActionEvent e) {
    modify();
    stopCellEditing();
  }

  public void keyTyped(KeyEvent e) {
    modify();
  }

  public void keyPressed(KeyEvent e) {
  }

  public void keyReleased(KeyEvent e) {
  }

  public void focusGained(FocusEvent e) {
    selectAll();
  }

  public void focusLost(FocusEvent e) {
    selectNone();
  }

}
