/*
 * Toolbar UI delegate built on Swing's basic toolbar UI; the createUI factory that Swing calls
 * ignores its component and returns a new delegate each time.
 */
package ch.abacus.lib.ui.plaf.generic;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicToolBarUI;

public class GenericToolBarUI extends BasicToolBarUI {
    private static final Border EMPTY_BORDER_1111 = BorderFactory.createEmptyBorder(1, 1, 1, 1);

    public static ComponentUI createUI( final JComponent c ) {
        return new GenericToolBarUI();
    }
}
