/*
 * Focus manager subclass adding no behaviour of its own; its static helper only asks the given
 * component to request focus.
 */
package ch.abacus.lib.ui.validation;

import java.awt.Component;
import java.awt.DefaultKeyboardFocusManager;

public class AbaKeyboardFocusManager extends DefaultKeyboardFocusManager
{
    public AbaKeyboardFocusManager()
    {
    }

    public static void requestFocus(Component focusedComponent)
    {
        focusedComponent.requestFocus();
    }

}
