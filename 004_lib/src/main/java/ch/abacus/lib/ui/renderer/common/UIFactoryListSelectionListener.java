/*
 * A ListSelectionListener that ignores selection changes.
 */
package ch.abacus.lib.ui.renderer.common;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class UIFactoryListSelectionListener implements ListSelectionListener {
    public void valueChanged(ListSelectionEvent event) {
    }
}
