package ch.abacus.lib.ui.layout;

/**
 * Library variant of a Box
 *
 */
public class JABox extends javax.swing.Box {

    public JABox( int axis) {
        super( axis);
    }

}
