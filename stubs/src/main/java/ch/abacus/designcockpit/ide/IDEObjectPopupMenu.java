package ch.abacus.designcockpit.ide;

/**
 * Stand-in for the designer (IDE) context menu of an object; the IDE is not part of this project.
 */
public class IDEObjectPopupMenu extends javax.swing.JPopupMenu {
}
