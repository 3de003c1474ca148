/*
 * Subclasses JComboBox and only forwards each of its four constructors to the matching superclass
 * constructor, adding no behaviour of its own.
 */
package ch.abacus.lib.ui;

/**
 * Library variant of a JComboBox
 * 
 *
 */
public class JAComboBox extends javax.swing.JComboBox{

    public JAComboBox( javax.swing.ComboBoxModel aModel) {
        super( aModel);
    }

    public JAComboBox( java.lang.Object[] items) {
        super( items);
    }

    public JAComboBox( java.util.Vector items) {
        super( items);
    }

    public JAComboBox() {
        super();
    }

}
