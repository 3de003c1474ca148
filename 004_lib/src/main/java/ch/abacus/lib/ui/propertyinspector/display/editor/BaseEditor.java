/*
 * Table cell editor for one property row that shows an editing component, optional spin buttons
 * and a ".." button together in one panel. Each constructor wraps its component in an
 * EditorDelegate that converts between the component and the cell value, and the cell editor
 * methods forward to that delegate. getTableCellEditorComponent loads the row's DisplayProperty,
 * shows or hides the buttons and returns the panel. The ".." button hands the current value to the
 * property's own editor, and that editor's result comes back through propertyRunner.
 */
package ch.abacus.lib.ui.propertyinspector.display.editor;

import ch.abacus.lib.images.ImageLoader;
import ch.abacus.lib.ui.JAButton;
import ch.abacus.lib.ui.layout.JABox;
import ch.abacus.lib.ui.propertyinspector.display.DisplayProperty;
import ch.abacus.lib.ui.propertyinspector.display.PropertyEditorEvent;
import ch.abacus.lib.ui.propertyinspector.display.PropertyRunner;
import ch.abacus.lib.ui.propertyinspector.display.PropertyValueEditorInterface;
import ch.abacus.lib.ui.report.preview.PreviewPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;

public class BaseEditor extends AbstractCellEditor implements PropertyValueEditorInterface {

  private JComponent editorComponent;
  private JTable table;
  private JAButton editorButton = new JAButton("..");
  private JAButton btnUp = new JAButton();
  private JAButton btnDown = new JAButton();

  /**
   * Set by each component constructor or by a subclass's initialized(). The no-argument
   * constructor leaves it null, so such a subclass must assign it before it calls initialize and
   * before any editing call.
   */
  protected EditorDelegate delegate;
  private PreviewPanel panel = new PreviewPanel();
  private DisplayProperty property;
  /**
   * Read on every getTableCellEditorComponent call to show or hide the spin buttons.
   */
  private boolean hasUpDown;
  private PreviewPanel editorButtonWrapper;
  private PreviewPanel spinButtonWrapper;

  /**
   * Run by the property's own editor with its chosen value. The value is written into the
   * component, the editor is marked modified, and editing then stops so the table takes the value.
   */
  private PropertyRunner propertyRunner = new PropertyRunner() {
    public void execute(Object value) {
      delegate.setValue(value);
      delegate.modify();
      stopCellEditing();
    }
  };

  private ActionListener upDownActionListener = new ActionListener() {
    public void actionPerformed(ActionEvent e) {
      if (e.getSource() == BaseEditor.this.btnUp)
        BaseEditor.this.spinUp();
      else if (e.getSource() == BaseEditor.this.btnDown)
        BaseEditor.this.spinDown();
    }
  };
  /**
   * When several selected objects hold different values, the external editor receives null instead
   * of a shared value.
   */
  private ActionListener buttonEditorActionListener = new ActionListener() {
    public void actionPerformed(ActionEvent e) {
      Object value = BaseEditor.this.property.getValues().isSame() ? BaseEditor.this.property.getValues().get(0) :
          null;
      BaseEditor.this.property.getProperty().getPropertyEditor().
      edit(new PropertyEditorEvent(BaseEditor.this, BaseEditor.this.property, value, propertyRunner));
    }
  };
  /**
   * Shared by both spin buttons. A plain click fires through the action listener, while holding a
   * button down repeats the action through this adapter.
   */
  private ButtonMouseAdapter upDownMouseAdapter = new ButtonMouseAdapter(upDownActionListener);

  public BaseEditor() {
  }

  public boolean isModified() {
    return delegate.isModified();
  }

  public void modify() {
    delegate.modify();
  }

  /**
   * Only the editing component is disabled; the buttons keep their state.
   */
  public void setValueEditorReadOnly(boolean readOnly) {
    editorComponent.setEnabled(!readOnly);
  }

  /**
   * The delegate is created first because initialize registers it as the component's key and focus
   * listener.
   */
  public BaseEditor(final JTextField textField) {
    delegate = new EditorDelegate(this) {
      public void setValue(Object value) {
        textField.setText((value != null) ? value.toString() : "");
      }
      public void selectAll() {
        textField.selectAll();
      }
      public void selectNone() {
        textField.select(0, 0);
      }
      public Object getValue() {
        return textField.getText();
      }
    };
    initialize(textField);
    textField.addActionListener(delegate);
  }

  /**
   * A null value shows as unchecked, and getValue always returns a Boolean.
   */
  public BaseEditor(final JCheckBox checkBox) {
    delegate = new EditorDelegate(this) {
      public void setValue(Object value) {
        if (value == null)
          value = Boolean.FALSE;
        checkBox.setSelected((Boolean) value);
      }
      public Object getValue() {
        return Boolean.valueOf(checkBox.isSelected());
      }
    };
    initialize(checkBox);
    checkBox.addActionListener(delegate);
  }

  /**
   * Values are item indexes held as Integer. For example, setValue(2) selects the third item, null
   * selects nothing (-1), and getValue returns -1 when nothing is chosen.
   */
  public BaseEditor(final JComboBox comboBox) {
    // Marks the box as a table cell editor for Swing's combo box UI.
    comboBox.putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);
    delegate = new EditorDelegate(this) {
      public void setValue(Object value) {
        if (value == null)
          comboBox.setSelectedIndex(-1);
        else
          comboBox.setSelectedIndex(((Integer) value).intValue());
      }

      public Object getValue() {
        return Integer.valueOf(comboBox.getSelectedIndex());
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
          comboBox.actionPerformed(new ActionEvent(BaseEditor.this, 0, ""));
        }
        return super.stopCellEditing();
      }
    };
    initialize(comboBox);
    comboBox.addActionListener(delegate);
  }

  /**
   * Widened from protected to public so code outside this class hierarchy can notify the table's
   * listeners.
   */
  public void fireEditingStopped() {
    super.fireEditingStopped();
  }

  public void fireEditingCanceled() {
    super.fireEditingCanceled();
  }

  protected JAButton getEditorButton() {
    return editorButton;
  }
  
  /**
   * A 1-pixel strut west of the component leaves a small gap to its left neighbour.
   */
  private PreviewPanel getWrapperPanel(JComponent component) {
    PreviewPanel wrapper = new PreviewPanel();
    wrapper.setLayout(new BorderLayout());
    wrapper.add(JABox.createHorizontalStrut(1), BorderLayout.WEST);
    wrapper.add(component, BorderLayout.CENTER);
    return wrapper;
  }
  
  public void initialized() {
  }
  
  /**
   * The editor sits in the centre of the panel, and on the east side is a trailing flow of the
   * spin buttons followed by the ".." button. Each spin button is 16x7, so 7 + 1-pixel strut + 7 =
   * 15, which matches the height of the 16x15 editor button.
   */
  protected void initialize(JComponent editor) {
    panel.setLayout(new BorderLayout(0, 0));
    editorComponent = editor;
    panel.add(editorComponent, BorderLayout.CENTER);

    editorButtonWrapper = getWrapperPanel(editorButton);

    PreviewPanel spinButtons = new PreviewPanel();
    spinButtons.setLayout(new BorderLayout());

    spinButtons.add(btnUp, BorderLayout.NORTH);
    spinButtons.add(JABox.createVerticalStrut(1), BorderLayout.CENTER);
    spinButtons.add(btnDown, BorderLayout.SOUTH);
    
    btnUp.setIcon(ImageLoader.getImageIcon("spin_up.gif"));
    btnDown.setIcon(ImageLoader.getImageIcon("spin_down.gif"));
    btnUp.setPreferredSize(new Dimension(16, 7));
    btnDown.setPreferredSize(new Dimension(16, 7));
    
    spinButtonWrapper = getWrapperPanel(spinButtons);
    
    PreviewPanel buttonPanel = new PreviewPanel();
    buttonPanel.setLayout(new FlowLayout(FlowLayout.TRAILING, 0, 0));
    buttonPanel.add(spinButtonWrapper);
    buttonPanel.add(editorButtonWrapper);
    
    panel.add(buttonPanel, BorderLayout.EAST);
    editorButton.addActionListener(buttonEditorActionListener);
    editorButton.setPreferredSize(new Dimension(16, 15));
    editorComponent.addKeyListener(delegate);
    editorComponent.addFocusListener(delegate);
    // the table focuses the panel it got from getTableCellEditorComponent; the keys belong to the editor
    panel.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) {
        editorComponent.requestFocusInWindow();
      }
    });

    btnUp.addActionListener(upDownActionListener);
    btnUp.addMouseListener(upDownMouseAdapter);
    btnDown.addActionListener(upDownActionListener);
    btnDown.addMouseListener(upDownMouseAdapter);
  }

  public boolean isHasUpDown() {
    return hasUpDown;
  }

  public void setHasUpDown(boolean hasUpDown) {
    this.hasUpDown = hasUpDown;
  }

  public Object getCellEditorValue() {
    return delegate.getValue();
  }

  public boolean isCellEditable(EventObject anEvent) {
    return delegate.isCellEditable(anEvent);
  }

  public boolean shouldSelectCell(EventObject anEvent) {
    return delegate.shouldSelectCell(anEvent);
  }

  public boolean stopCellEditing() {
    return delegate.stopCellEditing();
  }

  /**
   * Empty hooks for subclasses. They are reached only through the spin buttons, which are visible
   * only when hasUpDown is true.
   */
  protected void spinUp() {}
  protected void spinDown() {}

  public void cancelCellEditing() {
    delegate.cancelCellEditing();
  }

  /**
   * The value must be a DisplayProperty. The ".." button shows only when the property has an
   * editor that reports itself visible. When all selected values are equal, the first one is
   * loaded; otherwise null clears the component. clearModified comes last so that loading the
   * value, which some setValue paths mark as a change, does not count as a user edit.
   */
  public Component getTableCellEditorComponent(JTable table, Object value,
      boolean isSelected, int row, int column) {
    this.table = table;
    property = (DisplayProperty) value;
    editorButtonWrapper.setVisible(property.getProperty().getPropertyEditor() != null &&
        property.getProperty().getPropertyEditor().isVisible(property.getProperty()));
    spinButtonWrapper.setVisible(hasUpDown);
    if (property.getValues().isSame())
      delegate.setValue(property.getValues().get(0));
    else
      delegate.setValue(null);
    delegate.clearModified();
    return panel;
  }
  
}
