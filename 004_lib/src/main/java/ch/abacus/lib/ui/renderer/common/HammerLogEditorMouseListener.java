/*
 * Pairs one log console editor with its popup menu and sends both mouse presses and mouse releases
 * through showPopup.
 */
package ch.abacus.lib.ui.renderer.common;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Opens the log console editor's context menu on the platform's popup trigger.
 */
class HammerLogEditorMouseListener extends MouseAdapter
{
	HammerLogConsole.JATextAreaX theEditor;
	HammerLogEditorPopupMenu thePopupMenu;

	public HammerLogEditorMouseListener(HammerLogConsole.JATextAreaX theEditor, HammerLogEditorPopupMenu thePopupMenu)
	{
		this.theEditor = theEditor;
		this.thePopupMenu = thePopupMenu;
	}

	public void mousePressed(MouseEvent evt)
	{
		showPopup(evt);
	}

	public void mouseReleased(MouseEvent evt)
	{
		showPopup(evt);
	}

	/**
	 * Both events are checked because platforms differ on whether the press or the release reports
	 * isPopupTrigger.
	 */
	void showPopup(MouseEvent evt)
	{
		if (evt.isPopupTrigger())
		{
			thePopupMenu.show(theEditor, evt.getX(), evt.getY());
		}
	}
}
