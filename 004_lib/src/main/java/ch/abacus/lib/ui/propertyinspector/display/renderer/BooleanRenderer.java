/*
 * Shows a Boolean property value as a read-only checkbox for the property inspector. It keeps one
 * checkbox for its whole lifetime. setValue() sets the checkbox state, and getComponent() hands
 * out that same checkbox, so the value a caller sees is whatever the last setValue() call stored.
 */
package ch.abacus.lib.ui.propertyinspector.display.renderer;

import ch.abacus.lib.ui.JACheckBox;

import javax.swing.JComponent;

/**
 * When asked to render a property value of type Boolean a BooleanRenderer will display a checkbox. The
 * checkbox is only used for displaying the value.<br>
 * <br>
 * As an responsible ConcreteProduct derived from the AbstractProduct PropertyValueRenderer it fulfills the
 * commitment towards her creator and implements the "needed" methods (In this implementation there are only
 * getComponent() and setValue()).
 * 
 */
public class BooleanRenderer extends PropertyValueRenderer {

  /** The checkbox to display the property value */
  private JACheckBox checkBox = new JACheckBox();

  /** Constructor */
  public BooleanRenderer() {
    super();
    // An opaque checkbox paints its whole background, so cells behind it do not show through.
    checkBox.setOpaque(true);
  }

  /**
   * Returns a checkbox to display a Boolean value. Everybody asking for a JComponent to display a property
   * value will get a checkbox at this stage.
   * 
   * @return the JACheckBox used to display values
   */
  @Override
  public JComponent getComponent() {
    // The same instance is returned on every call, so every caller shares one component and one
    // state.
    return checkBox;
  }

  /**
   * Sets the value the user has chosen. The Boolean passed by this method will be displayed by the
   * BooleanRenderer; null is shown as unchecked.
   * 
   * @param value
   *          selected Boolean
   */
  @Override
  public void setValue(final Object value) {
    // A missing value is drawn as unchecked rather than failing.
    if (value == null) {
      checkBox.setSelected(false);
    } else {
      // Any non-null value that is not a Boolean makes this cast throw ClassCastException.
      checkBox.setSelected(((Boolean) value).booleanValue());
    }
  }

}
