package ch.abacus.designcockpit.ui;

/**
 * Stand-in for the designer (IDE) menu item that its generated forms use:
 * a plain JMenuItem with a public no-argument constructor.
 */
public class JOMenuItem extends javax.swing.JMenuItem {

    public JOMenuItem() {
        super();
    }

}
