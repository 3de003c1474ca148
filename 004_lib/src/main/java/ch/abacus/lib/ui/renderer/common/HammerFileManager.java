package ch.abacus.lib.ui.renderer.common;

/**
 * The HammerFileManager class provides InputStreams to files in the system - via the class loader for convenience.
 */


/* Access to the class loader is through the AbaMetaDataUser object that is supplied as a pointer. */

public class HammerFileManager {

    AbaMetaDataUser theUser;

    public HammerFileManager(AbaMetaDataUser theUser) {
        this.theUser = theUser;
    }

    HammerInputStream getInputStream(String sFileName) {
        return theUser.getClassLoader().getLoader().getFileInPathAsStream(sFileName);
    }

}
