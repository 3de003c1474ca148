package ch.abacus.lib.ui.renderer.common;

/**
 * The HammerClassLoader holds the renderer's HammerClassCustomLoader ("the loader"); every class and
 * resource lookup goes through getLoader().
 */
public class HammerClassLoader {

    public HammerClassCustomLoader theLoader;

    public HammerClassLoader(AbaMetaDataUser theUser, String sClassPath, String sShortClassPath) {
        theLoader = new HammerClassCustomLoader(theUser, sClassPath, sShortClassPath);
    }

    public HammerClassCustomLoader getLoader() {
        return theLoader;
    }

    public void setPaths(String sClassPath, String sShortClassPath) {
        theLoader.setPaths(sClassPath, sShortClassPath);
    }

    /**
     * Only the loader's own user is replaced; its byte file loader keeps the user it was made with.
     */
    public void setUser(AbaMetaDataUser theUser) {
        theLoader.theUser = theUser;
    }
}
