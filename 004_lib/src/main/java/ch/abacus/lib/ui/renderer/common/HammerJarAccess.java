package ch.abacus.lib.ui.renderer.common;

import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Pairs a jar file with one of its entries so that the entry can be read.
 */
public class HammerJarAccess  {

    public JarFile theJarFile = null;
    public JarEntry theJarEntry = null;

    public HammerJarAccess(JarFile theJarFile, JarEntry theJarEntry) {
        this.theJarFile = theJarFile;
        this.theJarEntry = theJarEntry;
    }


}
