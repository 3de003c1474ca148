/*
 * Edits a boolean property with a check box.
 */
package ch.abacus.lib.ui.propertyinspector.display.editor;

import ch.abacus.lib.ui.JACheckBox;

public class BooleanEditor extends BaseEditor {
  
  public BooleanEditor() {
    super(new JACheckBox());
  }
  
}
