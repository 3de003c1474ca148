package ch.abacus.lib.ui.renderer.common;

/**
 * Stand-in for the designer (IDE) palette tree node that a MetaClass may carry; the IDE is not part of
 * this project, and the renderer never sets the node.
 */
public class IDEComponentPaletteNode extends javax.swing.tree.DefaultMutableTreeNode {
}
