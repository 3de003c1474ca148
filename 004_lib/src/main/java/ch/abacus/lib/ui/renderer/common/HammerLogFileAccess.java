package ch.abacus.lib.ui.renderer.common;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * The HammerLogFileAccess holds the renderer's logging switches and its log file, hammer.log in the
 * user's home directory, which is appended to while file logging is on. Log entries and everything
 * written to the log console stream go to the log console window (console logging), to the log
 * file (file logging), or, with neither, to the standard error the stream was made with.
 */
public class HammerLogFileAccess
{
	public boolean bConfigured = false;
	public boolean bClassLoaderLogging = false;
	boolean bConsoleLogging = false;
	boolean bFileLogging = false;
	boolean bExtendedLogging = false;
	boolean bNLSLogging = false;
	boolean bDedicatedConsole = false;
	boolean bDebuggingLogging = false;
	boolean bCacheManagerLogging = false;
	AbaMetaDataUser theUser;
	File theLogFileName;
	OutputStream theLogFileStream = null;
	PrintStream theLogConsoleStream = null;

	public HammerLogFileAccess(AbaMetaDataUser theUser)
	{
		this.theUser = theUser;
		String sHome = theUser == null ? null : theUser.getUserHome();

		if (sHome == null || sHome.length() == 0)
		{
			sHome = System.getProperty("user.home");
		}
		theLogFileName = new File(sHome, "hammer.log");
		// the file itself is opened on the first entry written while file logging is on
		bConfigured = theLogFileName.getParentFile().isDirectory();
	}

	public void setUser(AbaMetaDataUser theUser)
	{
		this.theUser = theUser;
	}

	public void setConsoleLogging(boolean bOn)
	{
		bConsoleLogging = bOn;
	}

	public void setFileLogging(boolean bOn)
	{
		bFileLogging = bOn;
	}

	public void setExtendedLogging(boolean bOn)
	{
		bExtendedLogging = bOn;
	}

	public void setNLSLogging(boolean bOn)
	{
		bNLSLogging = bOn;
	}

	public boolean isNLSLogging()
	{
		return bNLSLogging;
	}

	public void setDedicatedConsole(boolean bOn)
	{
		bDedicatedConsole = bOn;
	}

	public void setDebuggingLogging(boolean bOn)
	{
		bDebuggingLogging = bOn;
	}

	public void setClassLoaderLogging(boolean bOn)
	{
		bClassLoaderLogging = bOn;
	}

	public void setCacheManagerLogging(boolean bOn)
	{
		bCacheManagerLogging = bOn;
	}

	/**
	 * Writes one line to the log console and/or the log file; with neither switched on the entry is dropped.
	 */
	public void doLogEntry(String sDescription, String sMessage)
	{
		if (bConsoleLogging || bFileLogging)
		{
			getLogConsoleStream().println(sDescription + " " + sMessage);
		}
	}

	public void doClassLoaderLogEntry(String sDescription, String sMessage)
	{
		doLogEntry(sDescription, sMessage);
	}

	/**
	 * @return the one log console stream of this log file; System.err and System.out are redirected to it
	 */
	public PrintStream getLogConsoleStream()
	{
		if (theLogConsoleStream == null)
		{
			theLogConsoleStream = new HammerLogConsoleStream(theUser);
		}
		return theLogConsoleStream;
	}

	synchronized void writeLogFile(int iByte) throws IOException
	{
		if (theLogFileStream == null)
		{
			theLogFileStream = new BufferedOutputStream(new FileOutputStream(theLogFileName, true));
		}
		theLogFileStream.write(iByte);

		if (iByte == '\n')
		{
			theLogFileStream.flush();
		}
	}

	synchronized void flushLogFile() throws IOException
	{
		if (theLogFileStream != null)
		{
			theLogFileStream.flush();
		}
	}
}
