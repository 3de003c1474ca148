package ch.abacus.lib.ui.renderer.common;

import java.util.ArrayList;
import java.util.List;

/**
 * What a project says about the program compiled from it (read from the project document's
 * ProgramData element): where to compile, project and package name, look and feel, applet or
 * application, and extra class path entries.
 */
public class MetaProgramData
{
    public String sTransientDirectory = null;
    public String sProjectName = null;
    public String sPackageName = null;
    public String sPlatformLookAndFeel = null;
    public boolean bAbalet = false;
    public boolean bApplication = false;
    List theAdditionalClassPaths = new ArrayList(0);

    public int getAdditionalClassPathCount()
    {
        return theAdditionalClassPaths.size();
    }

    public String getAdditionalClassPath(int iIndex)
    {
        return (String) theAdditionalClassPaths.get(iIndex);
    }
}
