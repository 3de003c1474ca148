/*
 * A JButton whose three constructors each run the shared init hook after the superclass setup; the
 * hook is empty.
 */
package ch.abacus.lib.ui;

/**
 * Library variant of a JButton
 *
 */
public class JAButton extends javax.swing.JButton {

    public JAButton() {
        init();
    }

    public JAButton( java.lang.String text) {
        super( text);
        init();
    }

    public JAButton( javax.swing.Action action) {
        super( action);
        init();
    }

    private void init() {
    }

}
