/*
 * FileView for the log file chooser that gives files ending in ".log", in any letter case, a type
 * label and an icon. Every other answer is null, which leaves names, descriptions, traversal and
 * all other files to the chooser's default view.
 */
package ch.abacus.lib.ui.renderer.common;

import java.io.File;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.filechooser.FileView;

class HammerLogFileView extends FileView
{
	ImageIcon logIcon = new ImageIcon("glp_design.gif");
	
	public String getName(File f)
	{
		return null;
	}

	public String getDescription(File f)
	{
	    return null; // Do not show file description in dialog.
	}

	public String getTypeDescription(File f)
	{
		String sExtension = getExtension(f);
		String sType = null;

		if (sExtension != null)
		{
			if (sExtension.equals("log"))
			{
				sType = "Hammer Log File";
			}
		}
		
		return sType;
	}

	public Icon getIcon(File f)
	{
		String sExtension = getExtension(f);
        Icon theIcon = null;

		if ( sExtension != null && sExtension.equals("log") )
		{
			theIcon = logIcon;
		}
		
		return theIcon;
	}

	public Boolean isTraversable(File f)
	{
		return null;
	}

	/**
	 * Returns the lowercased text after the last dot, or null when there is no dot or the dot is
	 * first or last: "Run.LOG" gives "log", while ".log" and "run." give null.
	 */
	private String getExtension(File f)
	{
		String sFileName = f.getName();
		int iDotIndex = sFileName.lastIndexOf('.');
		String sExtension = null;

		if ( iDotIndex > 0 && iDotIndex < sFileName.length() - 1)
		{
			sExtension = sFileName.substring(iDotIndex + 1).toLowerCase();
		}
		return sExtension;
	}
}
