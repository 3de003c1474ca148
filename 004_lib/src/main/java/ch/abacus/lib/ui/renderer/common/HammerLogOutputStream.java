package ch.abacus.lib.ui.renderer.common;

import java.awt.GraphicsEnvironment;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Vector;

/**
 * The byte sink behind the HammerLogConsoleStream. With console logging on (and a display) the first
 * byte opens a HammerLogConsole window, and the bytes go to the open consoles; with file logging on
 * they go to the log file too; with neither, and after the renderer let go of its log file, they go
 * to the standard error that was current when this stream was made.
 */
public class HammerLogOutputStream extends OutputStream
{
	AbaMetaDataUser theUser;
	Vector theLogConsoles = new Vector();
	PrintStream theOriginalErr = System.err;
	boolean bOpeningConsole = false;

	public HammerLogOutputStream(AbaMetaDataUser theUser)
	{
		this.theUser = theUser;
	}

	public void write(int iByte) throws IOException
	{
		HammerLogFileAccess theLogFile = theUser == null ? null : theUser.getLogFile();
		boolean bDelivered = false;

		if (theLogFile != null && theLogFile.bConsoleLogging && !GraphicsEnvironment.isHeadless())
		{
			// bytes written while the console is being made (it may print on System.err) go to the original error stream
			if (theLogConsoles.isEmpty() && !bOpeningConsole)
			{
				bOpeningConsole = true;
				try
				{
					theLogConsoles.add(new HammerLogConsole(this));
				}
				finally
				{
					bOpeningConsole = false;
				}
			}
			Object[] theConsoles = theLogConsoles.toArray();

			for (int i = 0; i < theConsoles.length; i++)
			{
				((HammerLogConsole) theConsoles[i]).addByte(iByte);
				bDelivered = true;
			}
		}
		if (theLogFile != null && theLogFile.bFileLogging)
		{
			theLogFile.writeLogFile(iByte);
			bDelivered = true;
		}
		if (!bDelivered)
		{
			theOriginalErr.write(iByte);
		}
	}

	public void flush() throws IOException
	{
		HammerLogFileAccess theLogFile = theUser == null ? null : theUser.getLogFile();
		Object[] theConsoles = theLogConsoles.toArray();

		for (int i = 0; i < theConsoles.length; i++)
		{
			((HammerLogConsole) theConsoles[i]).flush();
		}
		if (theLogFile != null)
		{
			theLogFile.flushLogFile();
		}
		theOriginalErr.flush();
	}
}
