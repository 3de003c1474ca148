package ch.abacus.lib.ui.renderer.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * The context menu of the log console's editor: Cut, Copy, Paste, Undo and Redo. It is made while the
 * console is still being constructed, so it reaches the console's editor actions only when an item is chosen.
 */
class HammerLogEditorPopupMenu extends JPopupMenu implements ActionListener
{
	HammerLogConsole.JATextAreaX theEditor;
	HammerLogConsole theIDELogConsole;

	public HammerLogEditorPopupMenu(HammerLogConsole.JATextAreaX theEditor, HammerLogConsole theIDELogConsole)
	{
		this.theEditor = theEditor;
		this.theIDELogConsole = theIDELogConsole;
		addItem("Cut", "cut-to-clipboard");
		addItem("Copy", "copy-to-clipboard");
		addItem("Paste", "paste-from-clipboard");
		addSeparator();
		addItem("Undo", "undo");
		addItem("Redo", "redo");
	}

	void addItem(String sLabel, String sCommand)
	{
		JMenuItem theItem = new JMenuItem(sLabel);
		theItem.setActionCommand(sCommand);
		theItem.addActionListener(this);
		add(theItem);
	}

	public void actionPerformed(ActionEvent evt)
	{
		String sCommand = evt.getActionCommand();

		if (sCommand.equals("undo"))
		{
			theEditor.undo();
		}
		else if (sCommand.equals("redo"))
		{
			theEditor.redo();
		}
		else
		{
			// the editor is the event's source, so the text action works on it even when it has no focus
			theIDELogConsole.editorAction(sCommand, new ActionEvent(theEditor, evt.getID(), sCommand), theIDELogConsole);
		}
	}
}
