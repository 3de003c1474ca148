/*
 * Builds a resizable about window for the log console and shows it as soon as it is constructed.
 * One tab lists version numbers read from the console's creator's user; the other lists every
 * system property in a two-column table. The constructor builds both panels, stacks the tabs above
 * a panel holding an Ok button, then sizes and shows the frame. The Ok button's listener only
 * hides the frame, so the same object can be shown again. The property table is filled once during
 * construction, so later property changes never appear in it.
 */
package ch.abacus.lib.ui.renderer.common;

import ch.abacus.lib.ui.JAFrame;
import ch.abacus.lib.ui.JALabel;
import ch.abacus.lib.ui.JAPanel;
import ch.abacus.lib.ui.JAScrollPane;
import ch.abacus.lib.ui.JATabbedPane;
import ch.abacus.lib.ui.JATable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

class HammerConsoleAboutBox extends JAFrame {

    /**
     * The version tab reaches theIDELogConsole.theCreator.theUser without null checks, so the
     * console passed in must already have a creator with a user.
     */
    public HammerConsoleAboutBox(HammerLogConsole theIDELogConsole) {

        // make the main pane for the frame
        JATabbedPane theAboutBoxPane = new JATabbedPane();
        // create the information panes
        ProductInformationPanel theProductInfoPanel = new ProductInformationPanel(theIDELogConsole);
        SystemInformationPanel theSystemInfoPanel = new SystemInformationPanel(theIDELogConsole);
        // add the panes to the tabbed pane
        theAboutBoxPane.addTab("Version Information",theProductInfoPanel);
        theAboutBoxPane.addTab("System Information",theSystemInfoPanel);

        // two rows: the tabbed pane above the button panel
        getContentPane().setLayout(new GridLayout(2,1,0,5));

        // combine to main frame
        getContentPane().add(theAboutBoxPane);

        JAPanel theButtonPanel = new JAPanel ( new GridBagLayout() );
        // The button is the panel's only component and its weights are zero, so GridBagLayout
        // centres it in the panel. The cell and span numbers only matter once more components are
        // added.
        GridBagConstraints theConstraints = new GridBagConstraints (4 /* col */, 3 /* row */, 4 /* width */, 2 /* height */, 0.0 /* weightx */, 0.0 /*weighty  */, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets ( 0, 0, 0, 0 ), 0 /*padx*/, 0 /* pady */);

        getContentPane().add (theButtonPanel);

        JButton theButton = new JButton("Ok");
        theButtonPanel.add(theButton, theConstraints);
        // The listener keeps a reference to this frame so that its click hides exactly this
        // window.
        theButton.addActionListener (new AboutBoxButtonListener(this) );
        // turn on resizability
        setResizable(true);
        // size the frame
        this.setSize(new Dimension(600,320));
        // display the frame
        this.show();
    }

    class AboutBoxButtonListener implements ActionListener {
        JAFrame theFrame;

        public AboutBoxButtonListener(JAFrame objFrame) {
            theFrame = objFrame;
        }

        public void actionPerformed(ActionEvent evt) {
            // Hiding the frame leaves it in place rather than disposing of it, so calling show
            // again brings the same window back with the same tables.
            theFrame.hide();
        }

    }

    class ProductInformationPanel extends JAPanel {

        public ProductInformationPanel(HammerLogConsole theIDELogConsole) {

            // sets the layout manager
            this.setLayout(new GridLayout(5,1));
            this.add (new JALabel("Hammer Console",SwingConstants.CENTER));
            this.add (new JALabel("Version: "+ theIDELogConsole.theCreator.theUser.getVersionNumber(),SwingConstants.CENTER));
            this.add (new JALabel("Revision: "+ theIDELogConsole.theCreator.theUser.getRevisionNumber(),SwingConstants.CENTER));
            this.add (new JALabel("Subrevision: "+ theIDELogConsole.theCreator.theUser.getSubRevisionNumber(),SwingConstants.CENTER));
            this.add (new JALabel("Build: "+ theIDELogConsole.theCreator.theUser.getBuildNumber(),SwingConstants.CENTER));

        }

    }

    /**
     * Row i pairs the i-th entry of the first list with the i-th entry of the second, because
     * addPair always appends to both lists together. Rows are never removed.
     */
    class SystemPropertyModel extends javax.swing.table.AbstractTableModel {
        // this will be used to contain the model for the system property table
        int iRowCount = 0;
        ArrayList ColumnOneValues = new ArrayList(0);
        ArrayList ColumnTwoValues = new ArrayList(0);


        public SystemPropertyModel() {


        }

        public void addPair(String sName,String sValue) {
            ColumnOneValues.add(sName);
            ColumnTwoValues.add(sValue);
        }

        public int getRowCount() {

            // The row count comes from the size of the name list, which stays equal to the size of
            // the value list.
            return ColumnOneValues.size();

        }

        public Object getValueAt(int iRow,int iCol) {
            // Column 0 returns the name, and every other index returns the value. getColumnCount
            // returns 2, so the table asks only for columns 0 and 1.
            if (iCol == 0) {
                return ColumnOneValues.get(iRow);
            }
            else {
                return ColumnTwoValues.get(iRow);
            }

        }

        @Override
        public String getColumnName(int iCol) {
            if (iCol == 0) {
                return "Property";
            }
            else {
                return "Value";
            }
        }
        public int getColumnCount() {

            return 2;

        }

    }

    class SystemInformationPanel extends JAPanel {

        private HammerLogConsole theIDELogConsole;

        public SystemInformationPanel (HammerLogConsole theIDELogConsole) {

            this.theIDELogConsole = theIDELogConsole;

            Properties sysprops = System.getProperties();
            // make an AbstractTableModel
            SystemPropertyModel thePropertyModel = new SystemPropertyModel();
            // propertyNames also yields names that exist only in the default properties, and
            // getProperty falls back to those defaults, so every row gets its effective value.
            // Rows follow the enumeration order, which is unsorted.
            Enumeration e = sysprops.propertyNames();

            while (e.hasMoreElements()) {
                String sPropName = (String)e.nextElement();
                String sPropValue = System.getProperty(sPropName);

                thePropertyModel.addPair(sPropName,sPropValue);
            }


            // set up the table
            JATable thePropertyTable = new JATable (thePropertyModel);
            // set up the layout manager
            this.setLayout(new BorderLayout());
            // and the table to the ScrollPane, and that to the Panel
            this.add(new JAScrollPane(thePropertyTable));


        }
    }

}
