/*
 * A ContainerAdapter whose add and remove handlers do nothing.
 */
package ch.abacus.lib.ui.renderer.common;

import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;

class UIFactoryContainerAdapter extends ContainerAdapter {
    public void componentAdded(ContainerEvent e) {
    }

    public void componentRemoved(ContainerEvent e) {
    }
}
