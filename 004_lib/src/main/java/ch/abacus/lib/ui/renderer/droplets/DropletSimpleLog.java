/*
 * Writes audit messages, one per line, to audit.trc in the working directory, or to standard error
 * if that file cannot be opened.
 */
package ch.abacus.lib.ui.renderer.droplets;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;

public class DropletSimpleLog
{
	File theAuditFile;
	FileOutputStream theAuditStream;
	PrintWriter theAuditWriter;

	public DropletSimpleLog()
	{
		super();
		theAuditFile = new File("audit.trc");
		try
			{
				// Opening the stream truncates any existing audit.trc.
				theAuditStream = new FileOutputStream(theAuditFile);
			}
		catch (FileNotFoundException e)
			{
				//TODO Audit - Free Errorhandling
			}
		theAuditWriter = theAuditStream != null ? new PrintWriter(theAuditStream) : new PrintWriter(System.err);
	}

	public void writeMessage(String message)
	{
		theAuditWriter.println(message);
		// Flushing makes each message appear at once.
		theAuditWriter.flush();
	}

}
