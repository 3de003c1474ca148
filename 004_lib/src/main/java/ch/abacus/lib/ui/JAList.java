/*
 * Subclasses JList and forwards each of its four constructors straight to the matching superclass
 * constructor without adding behaviour.
 */
package ch.abacus.lib.ui;

/**
 * Library variant of a JList
 * 
 *
 */
public class JAList extends javax.swing.JList{

    public JAList( javax.swing.ListModel dataModel) {
        super( dataModel);
    }

    public JAList( java.lang.Object[] listData) {
        super( listData);
    }

    public JAList( java.util.Vector listData) {
        super( listData);
    }

    public JAList() {
        super();
    }

}
