package ch.abacus.lib.ui;

import javax.swing.JFrame;

/**
 * This class make additional layout settings to a JFrame
 * 
 *
 */
public class JAFrame extends JFrame {
    
	/************************************
	 * MinimumFrameSize
	 */
	public static final MinimumSize FRAME_MINIMUM_SIZE_MEDIUM = new MinimumSize( 780, 580);
    
	
    /**
     * Property mit Mindestgrösste des Fensters
     */
    private MinimumSize mMinimumSize = null;
    
    
    public JAFrame() {
    }
    
    public JAFrame(boolean b) {
		
	}

	/*******************************************************
	 * Internal Classes of Minimum Size
	 */
	private static class MinimumSize {
		// Atreibutes
		private int minWith;
		private int minHeight;

		//	 Constructor
		private MinimumSize( int inWith, int inHeight) {
			minWith = inWith;
			minHeight = inHeight;
		}
	}
	
	/**
     * Setzt die Mindestabmessungen dieses Fensters
     */
    public void setMinimumFrameSize( MinimumSize minimumSize) {
    	mMinimumSize = minimumSize;
    	setSize( minimumSize.minWith, minimumSize.minHeight);
    	setMinimumSize( new java.awt.Dimension( minimumSize.minWith, minimumSize.minHeight));
    }

    /**
     * Returns the Interface to set preferences related to this Frame.
     * Always returns null.
     */
    public ch.abacus.lib.util.GlobalInterface getGlobalInterface() {
    	return null;
    }
    
}
