/*
 * Defines a checked exception that carries one of the integer codes declared below beside its
 * message, so a caller can branch on getErrorCode instead of parsing the message text.
 */
package ch.abacus.lib.ui.renderer.common;

/**
 * The checked exception of the renderer; the error code tells which step failed.
 */
public class HammerException extends Exception {

    /**
     * The codes run from 1 to 10 with no gaps; the constructor does not check its argument, so any
     * int is stored and returned as given.
     */
    public static final int NO_CONFIGURATION_MANAGER_AVAILABLE = 1;
    public static final int NO_LOGFILE_AVAILABLE = 2;
    public static final int BAD_LNF = 3;
    public static final int CANNOT_OPEN_PROJ = 4;
    public static final int NO_METADATA_AVAILABLE = 5;
    public static final int NOT_RENDERED_TO_DESTINATION = 6;
    public static final int PROJECT_NOT_LOADED = 7;
    public static final int CANNOT_CREATE_CONSTANT = 8;
    public static final int CANNOT_CAST_CONSTANT = 9;
    public static final int BAD_COMPRESSED_PROJECT_FILE_FORMAT = 10;

    private int iErrorCode;

    public HammerException(int iCode, String sMessage) {
        super(sMessage);
        iErrorCode = iCode;
    }

    public int getErrorCode() {
        return iErrorCode;
    }
}
