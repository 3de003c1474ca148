/*
 * Subclasses JPanel and hands each of its four constructors, with or without a layout manager and
 * double-buffer flag, to the superclass unchanged.
 */
package ch.abacus.lib.ui;

/**
 * Library variant of a JPanel
 * 
 *
 */
public class JAPanel extends javax.swing.JPanel{

    public JAPanel() {
        super();
    }

    public JAPanel( boolean isDoubleBuffered) {
        super( isDoubleBuffered);
    }

    public JAPanel( java.awt.LayoutManager layout) {
        super( layout);
    }

    public JAPanel( java.awt.LayoutManager layout, boolean isDoubleBuffered) {
        super( layout, isDoubleBuffered);
    }

}
