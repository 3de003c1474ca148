package ch.abacus.lib.ui.propertyinspector.display.editor;

import ch.abacus.lib.ui.propertyinspector.core.StringEntry;
import ch.abacus.lib.ui.propertyinspector.display.IconLabel;

import java.awt.Component;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;

/**
 * Chooses a property value from a list of entries, each a value with its translated name and,
 * optionally, the icon at the same index. The value it edits is the entry's value, or the typed
 * text in an editable list.
 */
public class BaseStringListEditor extends AbstractListEditor {

  private List<StringEntry> list;
  private List<Icon> icons;

  public BaseStringListEditor(List<StringEntry> list) {
    this(false, list, null);
  }

  /**
   * @param lazyInitialization true loads the entries when the editor is first shown
   */
  public BaseStringListEditor(boolean lazyInitialization, List<StringEntry> list, List<Icon> icons) {
    super(lazyInitialization);
    this.list = list;
    this.icons = icons;
  }

  public List getItemList() {
    return list;
  }

  public int indexOf(Object item) {
    for (int i = 0; i < list.size(); i++) {
      if (list.get(i) == item || list.get(i).getProperty().equals(item))
        return i;
    }
    return -1;
  }

  public ListCellRenderer getListCellRenderer() {
    final IconLabel label = new IconLabel(list, icons);
    return new ListCellRenderer() {
      public Component getListCellRendererComponent(JList jList, Object value, int index,
          boolean isSelected, boolean cellHasFocus) {
        label.refreshLabel(value);
        label.setBackground(isSelected ? jList.getSelectionBackground() : jList.getBackground());
        label.setForeground(isSelected ? jList.getSelectionForeground() : jList.getForeground());
        return label;
      }
    };
  }

  public Object getValue() {
    Object item = super.getValue();
    return item instanceof StringEntry ? ((StringEntry) item).getProperty() : item;
  }

  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
      int column) {
    if (comboBox.getItemCount() == 0)
      comboBox.setModel(new DefaultComboBoxModel<Object>(getItemList().toArray()));
    return super.getTableCellEditorComponent(table, value, isSelected, row, column);
  }

}
