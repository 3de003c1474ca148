/*
 * Tree selection listener whose valueChanged handler is empty, so every tree selection change it
 * receives is ignored.
 */
package ch.abacus.lib.ui.renderer.common;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class UIFactoryTreeSelectionListener implements TreeSelectionListener {
  public void valueChanged(TreeSelectionEvent treeSelectionEvent) {}
}
