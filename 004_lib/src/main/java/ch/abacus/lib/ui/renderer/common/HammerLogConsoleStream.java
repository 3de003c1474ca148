/*
 * PrintStream whose bytes go to a new HammerLogOutputStream created for the given user, which it
 * also keeps.
 */
package ch.abacus.lib.ui.renderer.common;

import java.io.PrintStream;

public class HammerLogConsoleStream extends PrintStream {
	AbaMetaDataUser theUser;
	public HammerLogConsoleStream(AbaMetaDataUser theUser) 
	{
		super(new HammerLogOutputStream(theUser));
		this.theUser = theUser;
	}
}
