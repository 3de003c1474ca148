/*
 * Subclasses JScrollPane with four constructors, each passing its arguments unchanged to the
 * matching JScrollPane constructor.
 */
package ch.abacus.lib.ui;

/**
 * Library variant of a JScrollPane
 * 
 *
 */
public class JAScrollPane extends javax.swing.JScrollPane{

    public JAScrollPane() {
        super();
    }

    public JAScrollPane( java.awt.Component view) {
        super( view);
    }

    /**
     * The vertical policy comes before the horizontal one, as in JScrollPane.
     */
    public JAScrollPane( java.awt.Component view, int vsbPolicy, int hsbPolicy) {
        super( view, vsbPolicy, hsbPolicy);
    }

    public JAScrollPane( int vsbPolicy, int hsbPolicy) {
        super( vsbPolicy, hsbPolicy);
    }

}
