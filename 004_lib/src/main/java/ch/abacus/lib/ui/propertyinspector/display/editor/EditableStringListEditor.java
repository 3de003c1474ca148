/*
 * Combo box editor over a list of string entries, optionally with icons, that also accepts typed
 * text.
 */
package ch.abacus.lib.ui.propertyinspector.display.editor;

import ch.abacus.lib.ui.propertyinspector.core.StringEntry;

import java.util.List;

import javax.swing.Icon;

public class EditableStringListEditor extends BaseStringListEditor {

  public EditableStringListEditor(List<StringEntry> list) {
    super(list);
  }

  public EditableStringListEditor(boolean lazyInitialization, List<StringEntry> list) {
    super(lazyInitialization, list, null);
  }

  public EditableStringListEditor(boolean lazyInitialization, List<StringEntry> list, List<Icon> icons) {
    super(lazyInitialization, list, icons);
  }
  
  /**
   * This must follow super.initialized(), which sets up the comboBox field read here.
   */
  public void initialized() {
    super.initialized();
    comboBox.setEditable(true);
  }
  
}
