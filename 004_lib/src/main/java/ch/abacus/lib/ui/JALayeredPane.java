package ch.abacus.lib.ui;

/**
 * Library variant of a JLayeredPane (no layout manager)
 *
 */
public class JALayeredPane extends javax.swing.JLayeredPane {

    public JALayeredPane() {
        super();
    }

}
