package ch.abacus.lib.ui.renderer.common;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the jar archives of a class path directory.
 */
class HammerJarFilter implements FilenameFilter {

    public boolean accept(File dir, String sName) {
        return sName.toLowerCase().endsWith(".jar");
    }
}
