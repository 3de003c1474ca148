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

    public JALabel( javax.swing.Icon image) {
        super( image);
    }

    public JALabel( javax.swing.Icon image, int horizontalAlignment) {
        super( image, horizontalAlignment);
    }

    public JALabel( java.lang.String text, javax.swing.Icon icon, int horizontalAlignment) {
        super( text, icon, horizontalAlignment);
    }

}
