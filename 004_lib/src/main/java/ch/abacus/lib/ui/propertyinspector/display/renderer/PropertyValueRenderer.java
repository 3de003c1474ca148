package ch.abacus.lib.ui.propertyinspector.display.renderer;

import javax.swing.JComponent;

/**
 * Paints a property value of one type; PropertyInspectorCellRenderer chooses it by the value.
 */
public abstract class PropertyValueRenderer {

  public PropertyValueRenderer() {
  }

  public abstract JComponent getComponent();

  public abstract void setValue(Object value);

}
