/*
 * Caret listener, attached to the log text area in its init, that keeps the dot and mark positions
 * from the latest caret event, replacing them on each update.
 */
package ch.abacus.lib.ui.renderer.common;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

class HammerLogSourceCaretListener implements CaretListener
{
	int iDotPos;
	int iMarkPos;
	HammerLogConsole theIDELogConsole = null;
	
	public HammerLogSourceCaretListener (HammerLogConsole theIDELogConsole)
	{
		this.theIDELogConsole = theIDELogConsole;
	}
	
	public void caretUpdate (CaretEvent evt)
	{
		iDotPos = evt.getDot();
		iMarkPos = evt.getMark();
	}
}
