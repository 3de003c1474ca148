package ch.abacus.lib.images;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.filechooser.FileSystemView;

public class ImageUtils {

    /**
     * Stored Icons for the single endings.<br>
     * A Hashtable is used because it is synchronized and has an empty
     * contructor.
     */
    protected static Hashtable mIconMap = null ;
    
    /**
     * Icon, wich is used if icon could not be found.
     */
    protected static Icon mDefaultIcon = null;
    
    /**
     * The FileSystemView is stored for further use because it can be costly to construct.
     */
    protected static FileSystemView mFileSystemView = null;
    
    /**
     * Returns the FileSystemView (constructed only once!)
     * @return
     */
    protected static synchronized FileSystemView getFileSystemView() {
    	if (mFileSystemView == null) {
    		mFileSystemView = FileSystemView.getFileSystemView();
    	}
    	return mFileSystemView;
    }
    
    /**
     * Helper for getting a cached hashtable (constructed only once!)
     */
    protected static synchronized Hashtable getIconMap() {
    	if (mIconMap == null) {
    		mIconMap = new Hashtable(2);
    	}
        return mIconMap;
    }
    
    /**
     * Returns the system icon for the given file ending.<br>
     * <b>IMPORTANT:</b> The ending has to be set without the leading dot!<br>
     * Example: "txt" not ".txt"
     * 
     * @param ending the end of the filename without leading dot
     * @return system icon for the given ending
     */
    public static synchronized Icon getSystemIcon( String ending) {
    	Hashtable map = getIconMap();
    	if (map.containsKey(ending)) {
    		return (Icon) map.get(ending);
    	}
    	try {
			File tempDir = new File(System.getProperty("java.io.tmpdir"));
			if (!tempDir.exists()) {
				System.err.println("System Property: 'java.io.tmpdir' is not a valid directory");
    			return getDefaultIcon();
			}
			File tempFile = new File(tempDir, "abacus_icon_tempfile." + ending);
			boolean exists = tempFile.exists();
			if (!exists && tempFile.createNewFile() == false) {
        		System.err.println("Creating file failed ... returning default icon.");
    			return getDefaultIcon();
        	}
       		Icon result = getFileSystemView().getSystemIcon(tempFile);
       		if (result != null) {	// only map valid icons
	       		map.put(ending, result);
       		}
       		if (!exists) {
       			tempFile.delete();
       		}
       		return result != null ? result : getDefaultIcon();
    	} catch (IOException e) {
    		e.printStackTrace();
    	}
		return getDefaultIcon();
    }
    
    /**
     * Returns the default icon, which is shown if the real icon cannot be found
     * @return default icon.
     */
    public static synchronized Icon getDefaultIcon() {
    	if (mDefaultIcon == null) {
    		mDefaultIcon = ch.abacus.lib.images.ImageLoader.getImageIcon("glp_new.png");
    	}
    	return mDefaultIcon;
    }
    
}
