/*
 * A JLabel whose constructors only pass their arguments on to the matching JLabel constructors,
 * adding no behaviour.
 */
package ch.abacus.lib.ui;

/**
 * Library variant of a JLabel
 *
 */
public class JALabel extends javax.swing.JLabel {

    public JALabel() {
        super();
    }

    public JALabel( java.lang.String text) {
        super( text);
    }

    public JALabel( java.lang.String text, int horizontalAlignment) {
        super( text, horizontalAlignment);
    }

}
