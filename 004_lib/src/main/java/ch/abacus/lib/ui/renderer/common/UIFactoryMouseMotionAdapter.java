/*
 * A MouseMotionAdapter that ignores mouse moves and drags.
 */
package ch.abacus.lib.ui.renderer.common;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class UIFactoryMouseMotionAdapter extends MouseMotionAdapter {
    public void mouseMoved(MouseEvent evt) {
    }

    public void mouseDragged(MouseEvent evt) {
    }

}
