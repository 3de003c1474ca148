package ch.abacus.lib.ui;

/**
 * Library variant of the Swing BorderFactory
 *
 */
public class BorderFactory {

    private BorderFactory() {
    }

    public static javax.swing.border.Border createEmptyBorder() {
        return javax.swing.BorderFactory.createEmptyBorder();
    }

}
