/*
 * Base for editors that pick a value from a list shown in a combo box. Subclasses supply the
 * items, the index of a given value and the renderer. initialized() builds the combo box and a
 * delegate that routes value reads and writes back to this class, then hands the box to
 * BaseEditor.initialize for layout and listeners. The items are loaded at once unless lazy
 * initialisation was requested.
 */
package ch.abacus.lib.ui.propertyinspector.display.editor;

import ch.abacus.lib.ui.JAComboBox;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ListCellRenderer;

public abstract class AbstractListEditor extends BaseEditor implements EditorValueAccessor {
  
  protected JAComboBox comboBox;
  /**
   * When true, initialized() leaves the combo box without a model, so getItemList is not called at
   * that point.
   */
  private boolean lazyInitialisation;
  
  public AbstractListEditor(boolean lazyInitialisation) {
    this.lazyInitialisation = lazyInitialisation;
  }
  
  public abstract List getItemList();
  public abstract int indexOf(Object item);
  public abstract ListCellRenderer getListCellRenderer();
  
  public void reformatValue(Object value) {
    // hook
  }
  
  /**
   * A mouse event selects the cell only from a third click on, so a double-click does not; any
   * other event always does.
   */
  public boolean shouldSelectCell(EventObject anEvent) {
    if (anEvent instanceof MouseEvent) {
      MouseEvent e = (MouseEvent) anEvent;
      return e.getClickCount() > 2;
    }
    return true;
  }
  
  public void initialized() {
    comboBox = new JAComboBox();
    comboBox.setRenderer(getListCellRenderer());
    
    delegate = new EditorDelegate(this) {
      public Object getValue() {
        return AbstractListEditor.this.getValue();
      }

      public void setValue(Object value) {
        reformatValue(value);
        AbstractListEditor.this.setValue(value);
      }
      
      public boolean shouldSelectCell(EventObject anEvent) {
        if (anEvent instanceof MouseEvent) {
          MouseEvent e = (MouseEvent) anEvent;
          return e.getID() != MouseEvent.MOUSE_DRAGGED;
        }
        return true;
      }
      
      public boolean stopCellEditing() {
        if (comboBox.isEditable()) {
          // Commit edited value.
          comboBox.actionPerformed(new ActionEvent(
              AbstractListEditor.this, 0, ""));
        }
        return super.stopCellEditing();
      }
    };
    if (!lazyInitialisation)
      comboBox.setModel(new DefaultComboBoxModel<Object>(getItemList().toArray()));
    comboBox.addActionListener(delegate);
    initialize(comboBox);
  }
  
  public Object getValue() {
    return comboBox.getSelectedItem();
  }

  /**
   * A null value clears the selection with index -1, and any other value is placed by indexOf. It
   * ends with modify(), so every call marks the editor as modified, including one that only loads
   * the cell's value.
   */
  public void setValue(Object value) {
    reformatValue(value);
    if (value == null)
      comboBox.setSelectedIndex(-1);
    else
      comboBox.setSelectedIndex(indexOf(value));
    modify();
  }
  
}
