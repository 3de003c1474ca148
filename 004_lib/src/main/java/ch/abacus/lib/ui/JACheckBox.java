/*
 * Wraps each JCheckBox constructor one to one and then calls the empty init hook once the
 * superclass is built, so setup placed in init would run on every construction path.
 */
package ch.abacus.lib.ui;

/**
 * Library variant of a JCheckBox
 *
 */
public class JACheckBox extends javax.swing.JCheckBox {

    public JACheckBox() {
        init();
    }

    public JACheckBox( javax.swing.Icon icon) {
        super( icon);
        init();
    }

    public JACheckBox( javax.swing.Icon icon, boolean selected) {
        super( icon, selected);
        init();
    }

    public JACheckBox( java.lang.String text) {
        super( text);
        init();
    }

    /**
     * No JCheckBox constructor takes a mnemonic, so the text-only constructor is used and the
     * mnemonic is set afterwards, after init has run.
     */
    public JACheckBox( java.lang.String text, char mnemonic) {
        super( text);
        init();
        setMnemonic( mnemonic);
    }

    public JACheckBox( javax.swing.Action action) {
        super( action);
        init();
    }

    public JACheckBox( java.lang.String text, boolean selected) {
        super( text, selected);
        init();
    }

    public JACheckBox( java.lang.String text, javax.swing.Icon icon) {
        super( text, icon);
        init();
    }

    public JACheckBox( java.lang.String text, javax.swing.Icon icon, boolean selected) {
        super( text, icon, selected);
        init();
    }

    private void init() {
    }

}
