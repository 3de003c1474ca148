package ch.abacus.lib.ui.renderer.common;

import java.io.InputStream;

/**
 * The HammerInputStream object contains a java.io.InputStream and information about where the InputStream is sourced from.
 */

/* An input stream can be fetched from a file or from a jar file.  Therefore the hammer input stream
   object can be initialized by:
   1)  a file that is found in the file system
   2)  a jar archive entry that is found in the classpath */

public class HammerInputStream {

    public InputStream theStream;
    public int mode = 0;
    public static final int UNDEFINED_INPUT_TYPE = 0;
    public static final int FROM_FILE = 1;
    public static final int FROM_RESOURCE = 2;
    public static final int FROM_STRING = 3; // not currently used


    String sMatchingClassPath;
    String sJarName; // set if mode == FROM_RESOURCE

    String sJarEntryName; // set if mode == FROM_RESOURCE
    String sFullPathName; // set if mode == FROM_FILE, is in file system

    public HammerInputStream(String sMatchingClassPath, String sJarName, String sJarEntryName, InputStream in) {
        this.theStream = in;
        this.sJarName = sJarName;
        this.sJarEntryName = sJarEntryName;
        this.sMatchingClassPath = sMatchingClassPath;
        this.mode = FROM_RESOURCE;
    }


    public HammerInputStream(String sMatchingClassPath, String sFullPathName, InputStream in) {
        this.theStream = in;
        this.sMatchingClassPath = sMatchingClassPath;
        this.sFullPathName = sFullPathName;
        this.mode = FROM_FILE;
    }

}
