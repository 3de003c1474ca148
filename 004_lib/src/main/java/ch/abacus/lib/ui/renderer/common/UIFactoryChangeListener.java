/*
 * A ChangeListener whose stateChanged does nothing.
 */
package ch.abacus.lib.ui.renderer.common;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class UIFactoryChangeListener implements ChangeListener {
    public UIFactoryChangeListener() {
        super();
    }

    public void stateChanged(ChangeEvent event) {
    }
}
