/*
 * A FocusAdapter that ignores focus gain and loss.
 */
package ch.abacus.lib.ui.renderer.common;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class UIFactoryFocusAdapter extends FocusAdapter {
    public void focusGained(FocusEvent e) {
    }

    public void focusLost(FocusEvent e) {
    }
}
