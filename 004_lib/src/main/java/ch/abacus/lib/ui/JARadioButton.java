/*
 * Subclasses JRadioButton and forwards its constructors to the superclass unchanged; one extra
 * constructor pairs a caption with a mnemonic, and no further behaviour is added.
 */
package ch.abacus.lib.ui;

/**
 * Library variant of a JRadioButton
 *
 */
public class JARadioButton extends javax.swing.JRadioButton {

    public JARadioButton() {
        super();
    }

    public JARadioButton( javax.swing.Icon icon) {
        super( icon);
    }

    public JARadioButton( javax.swing.Action a) {
        super( a);
    }

    public JARadioButton( javax.swing.Icon icon, boolean selected) {
        super( icon, selected);
    }

    public JARadioButton( java.lang.String text) {
        super( text);
    }

    /**
     * JRadioButton has no text-and-mnemonic constructor, so the button is built from the text
     * alone and the mnemonic key is set afterwards.
     */
    public JARadioButton( java.lang.String text, char mnemonic) {
        super( text);
        setMnemonic( mnemonic);
    }

    public JARadioButton( java.lang.String text, boolean selected) {
        super( text, selected);
    }

    public JARadioButton( java.lang.String text, javax.swing.Icon icon) {
        super( text, icon);
    }

    public JARadioButton( java.lang.String text, javax.swing.Icon icon, boolean selected) {
        super( text, icon, selected);
    }

}
