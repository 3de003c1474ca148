package ch.abacus.lib.ui;

/**
 * Library variant of a JDialog
 * 
 *
 */
public class JADialog extends javax.swing.JDialog {
	
    public JADialog( JAFrame owner, String title, boolean modal) {
        super( owner, title, modal);
    }
    
    public JADialog( JAFrame owner, String title, boolean modal, boolean reserved_to_work_Like_JAFrame) {
    		super( owner, title, modal);
    }
    
    public JADialog( JADialog owner, String title, boolean modal, boolean reserved_to_work_Like_JAFrame) {
		super( owner, title, modal);
    }  
    
    /**
     * Shows the dialog; the parameter is ignored.
     * 
     * @param progressBar
     */
    public void show( Object progressBar) {
        super.show();
    }
    
    /**
     * Disposes the dialog.
     */
     public void close() {
        super.dispose();
     }
    
     /**
      * Placeholder for the minimum and maximum window size; does nothing.
      */
     protected void setMinimumMaximumFrameSize( int maxWidth, int minWidth, int maxHeight, int minHeight) {
     }  

}
