/*
 * An ItemListener that ignores item state changes.
 */
package ch.abacus.lib.ui.renderer.common;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class UIFactoryItemListener implements ItemListener {
    public void itemStateChanged(ItemEvent event) {
    }
}
