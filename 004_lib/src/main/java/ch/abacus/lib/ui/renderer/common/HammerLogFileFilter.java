package ch.abacus.lib.ui.renderer.common;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Shows directories and Hammer log files (*.log) in the log console's Open and Save dialogs.
 */
class HammerLogFileFilter extends FileFilter
{
	public boolean accept(File f)
	{
		return f.isDirectory() || f.getName().toLowerCase().endsWith(".log");
	}

	public String getDescription()
	{
		return "Hammer Log Files (*.log)";
	}
}
