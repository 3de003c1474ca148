/*
 * Swing window showing log output in an editable, scrollable text area, with a menu bar and
 * toolbar built from shared actions for clearing, opening, saving, clipboard editing, undo, redo
 * and an about box. addByte gathers incoming bytes in sBuffer and appends them to the area
 * whenever a control character or zero byte arrives. Clipboard actions pass through editorAction
 * to named Swing text actions that JATextAreaX tables from its own getActions. Undo and redo reach
 * its UndoManager, which records every document edit, appended log text included. Closing the
 * window removes the console from its creator's theLogConsoles.
 */
package ch.abacus.lib.ui.renderer.common;

import ch.abacus.lib.ui.JAFrame;
import ch.abacus.lib.ui.JAPanel;
import ch.abacus.lib.ui.JAScrollPane;
import ch.abacus.lib.ui.layout.AnchoringLayoutManager;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.WindowConstants;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

public class HammerLogConsole extends JAFrame
{
	/**
	 * Set to whichever thread ran the constructor.
	 */
	public Thread theThread;
	public HammerLogConsole theLogFrame = this;

	protected JAScrollPane theLogPane = new JAScrollPane();
	/**
	 * Built by a field initializer, so JATextAreaX.init runs before the constructor body. It hands
	 * this console to its caret listener and popup menu while theCreator is still null and no
	 * actions exist yet.
	 */
	protected JATextAreaX theLogTextOutputWindow = new JATextAreaX(this);
	protected JButton theResetLogButton = new JButton();
	protected JButton theSaveLogButton = new JButton();
	protected JButton thePrintLogButton = new JButton();
	/**
	 * Creator whose theLogConsoles collection holds this console; WindowEventHandler removes the
	 * console from it when the window is closing.
	 */
	protected HammerLogOutputStream theCreator = null;
	
	/**
	 * Each action below is created once in the constructor and added to the toolbar, a menu or
	 * both, so one Action object drives every control built from it.
	 */
	CutAction cutAction = null;
	CopyAction copyAction = null;
	PasteAction pasteAction = null;
	OpenAction openAction = null;
	SaveAction saveAction = null;
	SaveAsAction saveAsAction = null;
	NewAction newAction = null;
	CloseAction closeAction = null;
	AboutAction aboutAction = null;
	UndoAction undoAction = null;
	RedoAction redoAction = null;

	JMenuBar menuBar = new JMenuBar();
    JMenu fileMenu = new JMenu("File");
    JMenu editMenu = new JMenu("Edit");
    JMenu windowMenu = new JMenu("Window");
    JMenu helpMenu = new JMenu("Help");
    
	public AbstractAction lastClipboardBufferingAction = null;
	
	/**
	 * iByteCount counts bytes taken since the last write-out and sBuffer holds text not yet
	 * appended to the area; both are reset together whenever the buffer is written out.
	 */
	int iByteCount = 0;
	String sBuffer = "";

	public HammerLogConsole(HammerLogOutputStream theCreator)
	{
		this.theCreator = theCreator;
		this.theThread = Thread.currentThread();
		// System.err is saved here and put back after show(), so any replacement of the error
		// stream made while the window is built or shown does not outlast the constructor.
		PrintStream saveErr = System.err;

        Container theContainer = getContentPane();
		
        JAPanel theMenuPanel = new JAPanel(false);
        // Two rows stacked in the north region: the menu bar on top, the toolbar below it.
        theMenuPanel.setLayout(new GridLayout(2,1));
		
		JAPanel theMainPanel = new JAPanel(false);
		AnchoringLayoutManager layoutManagertheLogFrame = new AnchoringLayoutManager();
		theMainPanel.setLayout(layoutManagertheLogFrame);

		this.setLocation( 32, 192 );
		this.setSize(520, 504);
		
		this.setTitle("Design Cockpit Log");

        menuBar.add( fileMenu );
        menuBar.add( editMenu );
        menuBar.add( helpMenu );

        JToolBar toolBar = new JToolBar();
        String sImageDirectory = "";
		Icon newIcon = new ImageIcon(sImageDirectory + "Glp_new.gif");
		Icon openIcon = new ImageIcon(sImageDirectory + "Glp_open.gif");
		Icon saveIcon = new ImageIcon(sImageDirectory + "Glp_save.gif");
		Icon cutIcon = new ImageIcon(sImageDirectory + "Glp_cut.gif");
		Icon copyIcon = new ImageIcon(sImageDirectory + "Glp_copy.gif");
		Icon pasteIcon = new ImageIcon(sImageDirectory + "Glp_paste.gif");
		Icon aboutIcon = new ImageIcon(sImageDirectory + "Glp_about.gif");
		Icon undoIcon = new ImageIcon(sImageDirectory + "glp_Undo.gif");
		Icon redoIcon = new ImageIcon(sImageDirectory + "glp_Redo.gif");

		toolBar.setMargin( new Insets(5,5,5,5));
		toolBar.setFocusable(false);

		newAction = new NewAction("New", newIcon, this);
		closeAction = new CloseAction("Close", null, this);
		openAction = new OpenAction("Open", openIcon, this);
		saveAction = new SaveAction("Save", saveIcon, this);
		saveAsAction = new SaveAsAction("Save As", saveIcon, this);
		cutAction = new CutAction("Cut", cutIcon, this);
		copyAction = new CopyAction("Copy", copyIcon, this);
		pasteAction = new PasteAction("Paste", pasteIcon, this);
		aboutAction = new AboutAction("About", aboutIcon, this);
		undoAction = new UndoAction("Undo", undoIcon, this);
		redoAction = new RedoAction("Redo", redoIcon, this);
		
		toolBar.add( newAction );
		toolBar.add( openAction );
		toolBar.add( saveAction );

		toolBar.addSeparator();
		
		toolBar.add( cutAction );
		toolBar.add( copyAction );
		toolBar.add( pasteAction );
		toolBar.add( undoAction );
		toolBar.add( redoAction );


		fileMenu.add(newAction);
		fileMenu.add(openAction);
		fileMenu.add(saveAction);
		fileMenu.add(saveAsAction);
		fileMenu.add(closeAction);

		editMenu.add( cutAction );
		editMenu.add( copyAction );
		editMenu.add( pasteAction );
		editMenu.add( undoAction );
		editMenu.add( redoAction );
		helpMenu.add( aboutAction );		
		
		theMenuPanel.add( menuBar );
		theMenuPanel.add( toolBar );
		theContainer.add(theMenuPanel, BorderLayout.NORTH);
		theContainer.add(theMainPanel,BorderLayout.CENTER);		
		
		theLogPane.setLocation( 20, 40 );
		theLogPane.setSize( 480, 300 );

		theMainPanel.add(theLogPane, "theLogPane");	
		layoutManagertheLogFrame.setAnchoring(
				theLogPane,
				true,true,true,true
	      );

		theLogTextOutputWindow.setLocation( 0, 0 );
		theLogTextOutputWindow.setSize( 480, 300 );
		theLogTextOutputWindow.setText("");
		// thePane has to be set before fixupSize, which writes the preferred size onto it.
		theLogTextOutputWindow.thePane = theLogPane;
		theLogTextOutputWindow.fixupSize();
		theLogPane.setViewportView(theLogTextOutputWindow);		
		
        addWindowListener(new WindowEventHandler());
        // JFrame notifies window listeners before applying the close operation, so
        // WindowEventHandler takes the console out of the creator's list before the frame is
        // disposed.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);		
		this.show();
		System.setErr(saveErr);
	}

	/**
	 * Keeps only the low 8 bits of the byte, so each value maps to the char with that code (0 to
	 * 255). Nonzero chars are buffered; a char below 32, such as newline, tab or carriage return,
	 * is buffered and then flushes, so text shows up line by line. Example: bytes 72, 105, 10
	 * build sBuffer "Hi\n", which is appended on the 10 and leaves the count at 0.
	 */
	void addByte (int byte_to_write)
	{
		char c = (char)(byte_to_write & 0xFF);
		iByteCount++;

		if (c != 0)
		{
			sBuffer += c;
			if ( c < 32 )
			{
				flush();			
			}
		} else
		{
			// A zero byte writes out what is pending but is not itself added to the text.
			theLogTextOutputWindow.append(sBuffer);
			sBuffer = "";
			iByteCount = 0;
		}
	}	
	
	/**
	 * Appends the pending text to the area and empties the buffer; with nothing pending it appends
	 * an empty string.
	 */
	void flush()
	{
		theLogTextOutputWindow.append(sBuffer);
		sBuffer = "";
		iByteCount = 0;
	}
	
	/**
	 * Clears the whole text of the console it was constructed with.
	 */
	class theResetLogButton$$$ActionListener  implements ActionListener
	{
		HammerLogConsole theIDELogConsole;
		
		public theResetLogButton$$$ActionListener (HammerLogConsole theIDELogConsole)
		{
			this.theIDELogConsole = theIDELogConsole;
		}
			
		public void actionPerformed( ActionEvent evt )
		{
			theIDELogConsole.theLogTextOutputWindow.setText("");
		}
    }
	
	/**
	 * Registered only in the constructor on this console, so the event source cast holds;
	 * windowClosing runs when the user asks to close, before disposal.
	 */
	class WindowEventHandler extends WindowAdapter
	{
		public void windowClosing(WindowEvent evt)
		{
			HammerLogConsole thisConsole = (HammerLogConsole)evt.getSource();
			thisConsole.theCreator.theLogConsoles.remove(thisConsole);
		}
	}
	
	/**
	 * Finds the public getActionByName(String) on the console's text area by reflection and calls
	 * it with theActionName. When the result is an Action it is run with the triggering event. An
	 * unknown name gives null and nothing happens, and any reflection failure only prints a line
	 * to standard output.
	 */
	public void editorAction (
				String theActionName,
				ActionEvent evt,
				HammerLogConsole theIDELogConsole
			)
	{
		Object theActiveEditor = theIDELogConsole.theLogTextOutputWindow;
		
		Class clsActiveEditor = theActiveEditor.getClass();
		Class[] clsParams = new Class[1];
		clsParams[0] = String.class; // Action Name
		
		try
		{
			Method m = clsActiveEditor.getMethod("getActionByName", clsParams);
			Object[] objParams = new Object[1];
			objParams[0] = theActionName;
			Object obj = m.invoke(theActiveEditor, objParams);

			if ( obj != null && obj instanceof Action)
			{
				Action action = (Action)obj;
				action.actionPerformed(evt);
			}
		}
		catch ( InvocationTargetException invocationException )
		{
			System.out.println("Invocation error");
		}
		catch ( NoSuchMethodException noMethodException )
		{
			System.out.println("No such method error");
		}
		catch ( IllegalAccessException illegalAccessException )
		{
			System.out.println("Illegal Access error");
		}
	}
	
	/**
	 * Runs the text area's "cut-to-clipboard" action through editorAction; that is the Swing
	 * DefaultEditorKit name for cut, which createActionTable collected.
	 */
	class CutAction extends AbstractAction
	{
		HammerLogConsole theIDELogConsole = null;
		
		public CutAction (
				String label,
				Icon icon,
				HammerLogConsole theIDELogConsole
		)
		{
			super(label,icon);
			this.theIDELogConsole = theIDELogConsole;
		}

		public void actionPerformed( ActionEvent evt )
		{
			editorAction("cut-to-clipboard", evt, theIDELogConsole);
		}
	}

	/**
	 * Same route as CutAction, with the "copy-to-clipboard" name.
	 */
	class CopyAction extends AbstractAction
	{
		HammerLogConsole theIDELogConsole = null;

		public CopyAction (
				String label,
				Icon icon,
				HammerLogConsole theIDELogConsole
			)
		{
			super(label,icon);
			this.theIDELogConsole = theIDELogConsole;
		}

		public void actionPerformed( ActionEvent evt )
		{
			editorAction("copy-to-clipboard", evt, theIDELogConsole);
		}
	}

	/**
	 * Same route as CutAction, with the "paste-from-clipboard" name.
	 */
	class PasteAction extends AbstractAction
	{
		HammerLogConsole theIDELogConsole = null;
		
		public PasteAction (
				String label,
				Icon icon,
				HammerLogConsole theIDELogConsole
			)
		{
			super(label,icon);
			this.theIDELogConsole = theIDELogConsole;
		}

		public void actionPerformed( ActionEvent evt )
		{
			editorAction("paste-from-clipboard", evt, theIDELogConsole);
		}
	}
	
	class OpenAction extends AbstractAction
	{
		HammerLogConsole theIDELogConsole = null;
		
		public OpenAction (
				String label,
				Icon icon,
				HammerLogConsole theIDELogConsole
			)
		{
			super(label, icon);
			this.theIDELogConsole = theIDELogConsole;
		}

		/**
		 * Lets the user pick a file through the log filter and file view, reads it whole and then
		 * replaces the area's text. Cancelling does nothing. A read failure shows an error dialog
		 * before setText is reached, so the current text stays.
		 */
		public void actionPerformed( ActionEvent evt )
		{
			JFileChooser theFileChooser = new JFileChooser();
			theFileChooser.addChoosableFileFilter(new HammerLogFileFilter());
			theFileChooser.setFileView(new HammerLogFileView());

			int iOptionSelected = theFileChooser.showOpenDialog(
					theIDELogConsole.getContentPane()
				);
			if ( iOptionSelected == JFileChooser.APPROVE_OPTION )
			{
				File file = theFileChooser.getSelectedFile();
				try
				{
					String sFullPath = file.getCanonicalPath();
					
					BufferedReader in = new BufferedReader(new FileReader(sFullPath));
					String sText = "";
					String sLine;
					
					while( (sLine = in.readLine()) != null )
						sText = sText + sLine + "\n";
					in.close();
					theIDELogConsole.theLogTextOutputWindow.setText("");
					theIDELogConsole.theLogTextOutputWindow.setText(sText);
                }
				catch(IOException ioException)
				{
					JOptionPane.showMessageDialog(theIDELogConsole, "The log could not be opened from " + file + ": " + ioException.getMessage(), "Open", JOptionPane.ERROR_MESSAGE);
				}
			}
		}
	}

	class CloseAction extends AbstractAction
		{
		HammerLogConsole theIDELogConsole = null;
		
		public CloseAction (
				String label,
				Icon icon,
				HammerLogConsole theIDELogConsole
			) 
		{
			super(label,icon);
			this.theIDELogConsole = theIDELogConsole;
		}

		public void actionPerformed( ActionEvent evt )
		{
		}
	}

	class NewAction extends AbstractAction
	{
		HammerLogConsole theIDELogConsole = null;
		
		public NewAction (
				String label,
				Icon icon,
				HammerLogConsole theIDELogConsole
			) 
		{
			super(label,icon);
			this.theIDELogConsole = theIDELogConsole;
		}

		/**
		 * Clearing goes through the document, so the undo manager records the removal and Undo can
		 * bring the text back.
		 */
		public void actionPerformed( ActionEvent evt )
		{
			theIDELogConsole.theLogTextOutputWindow.setText("");
		}
	}

	class AboutAction extends AbstractAction
	{
		HammerLogConsole theIDELogConsole = null;
		
		public AboutAction (String label, Icon icon,
				HammerLogConsole theIDELogConsole
		) 
		{
			super(label,icon);
			this.theIDELogConsole = theIDELogConsole;
		}

		public void actionPerformed( ActionEvent evt )
		{
			// Creates a new HammerConsoleAboutBox for this console on each use.
			new HammerConsoleAboutBox(theIDELogConsole);
		}
	}

	class FontChooserAction extends AbstractAction
	{
		HammerLogConsole theIDELogConsole = null;
		
		public FontChooserAction (
				String label,
				Icon icon,
				HammerLogConsole theIDELogConsole
			) 
		{
			super(label,icon);
			this.theIDELogConsole = theIDELogConsole;
		}

		public void actionPerformed( ActionEvent evt )
		{
		}
	}

	class UndoAction extends AbstractAction
	{
		HammerLogConsole theIDELogConsole = null;
		public UndoAction (
				String label,
				Icon icon,
				HammerLogConsole theIDELogConsole
			) 
		{
			super(label,icon);
			this.theIDELogConsole = theIDELogConsole;
		}

		/**
		 * Calls the area's public no-argument undo() by reflection; undo() beeps rather than
		 * throwing when there is nothing to undo. Lookup or access failures only print a line to
		 * standard output.
		 */
		public void actionPerformed( ActionEvent evt )
		{
			JATextAreaX theEditor = theIDELogConsole.theLogTextOutputWindow;
			Class clsActiveEditor = theEditor.getClass();
			Class[] clsParams = new Class[0];
			try
			{
				Method m = clsActiveEditor.getMethod("undo", clsParams);
				Object[] objParams = new Object[0]; // No params
				m.invoke(theEditor, objParams);
			}
			catch ( InvocationTargetException invocationException )
			{
				System.out.println("Invocation error");
			}
			catch ( NoSuchMethodException noMethodException )
			{
				System.out.println("No such method error");
			}
			catch ( IllegalAccessException illegalAccessException )
			{
				System.out.println("Illegal Access error");
			}
		}
	}

	class RedoAction extends AbstractAction
	{
		HammerLogConsole theIDELogConsole = null;
		
		public RedoAction (
				String label,
				Icon icon,
				HammerLogConsole theIDELogConsole
			) 
		{
			super(label,icon);
			this.theIDELogConsole = theIDELogConsole;
		}

		/**
		 * Same reflective route as UndoAction, calling redo().
		 */
		public void actionPerformed( ActionEvent evt )
		{
			JATextAreaX theEditor = theIDELogConsole.theLogTextOutputWindow;
			Class clsActiveEditor = theEditor.getClass();
			Class[] clsParams = new Class[0];
			try
			{
				Method m = clsActiveEditor.getMethod("redo", clsParams);
				Object[] objParams = new Object[0]; // No params
				m.invoke(theEditor, objParams);
			}
			catch ( InvocationTargetException invocationException )
			{
				System.out.println("Invocation error");
			}
			catch ( NoSuchMethodException noMethodException )
			{
				System.out.println("No such method error");
			}
			catch ( IllegalAccessException illegalAccessException )
			{
				System.out.println("Illegal Access error");
			}
		}
	}

	
	class ForegroundColorChooserAction extends AbstractAction
	{
		HammerLogConsole theIDELogConsole = null;
		
		public ForegroundColorChooserAction (
				String label,
				Icon icon,
				HammerLogConsole theIDELogConsole
			) 
		{
			super(label,icon);
			this.theIDELogConsole = theIDELogConsole;
		}

		public void actionPerformed( ActionEvent evt )
		{
		}
	}

	class BackgroundColorChooserAction extends AbstractAction
	{
		HammerLogConsole theIDELogConsole = null;

		public BackgroundColorChooserAction (
				String label,
				Icon icon,
				HammerLogConsole theIDELogConsole
			) 
		{
			super(label,icon);
			this.theIDELogConsole = theIDELogConsole;
		}

		public void actionPerformed( ActionEvent evt )
		{
		}
	}
	
	class SaveAsAction extends AbstractAction
	{
		HammerLogConsole theIDELogConsole = null;

		public SaveAsAction (
				String label,
				Icon icon,
				HammerLogConsole theIDELogConsole
			) 
		{
			super(label,icon);
			this.theIDELogConsole = theIDELogConsole;
		}

		public void actionPerformed( ActionEvent evt )
		{
		}
	}
		
	class SaveAction extends AbstractAction
	{
		HammerLogConsole theIDELogConsole = null;

		public SaveAction (
				String label,
				Icon icon,
				HammerLogConsole theIDELogConsole
			)
		{
			super(label,icon);
			this.theIDELogConsole = theIDELogConsole;
		}

		/**
		 * Asks for a target file and writes the area's text into it line by line. Cancelling does
		 * nothing. A failure to resolve the canonical path returns without a message, and any
		 * exception while writing shows an error dialog naming the file.
		 */
		public void actionPerformed( ActionEvent evt )
		{
			String sFileName = "";
			String sDirectoryName = "";

			JFileChooser theFileChooser = new JFileChooser(sDirectoryName);
			theFileChooser.addChoosableFileFilter(new HammerLogFileFilter());
			theFileChooser.setFileView(new HammerLogFileView());
			int iOptionSelected = theFileChooser.showSaveDialog(
					HammerLogConsole.this.getContentPane()
				);

			if ( iOptionSelected == JFileChooser.APPROVE_OPTION )
			{
				try
				{
					File file = theFileChooser.getSelectedFile();

					sFileName = file.getCanonicalPath();
				}
				catch ( java.io.IOException ioException )
				{
					return;
				}

				File theOutputLogFile = new File(sFileName);
				try
				{
					// FileOutputStream creates or overwrites the file, and the PrintWriter encodes
					// with the platform default charset.
					PrintWriter pw = new PrintWriter(
						new FileOutputStream(theOutputLogFile)
					);

					JATextAreaX theTextWindow =
						theIDELogConsole.theLogTextOutputWindow;

					int iLines = theTextWindow.getLineCount();

					for (int iLine = 0; iLine < iLines; iLine++ )
					{
						int iOffset = theTextWindow.getLineStartOffset(iLine);
						int iLength = theTextWindow.getLineEndOffset(iLine) -
							iOffset;
						String sText = theTextWindow.getText(iOffset, iLength);

						if (sText.length() > 0)
						{
							pw.print(sText);
						}
					}

					pw.flush();
					pw.close();
				}
				catch (java.lang.Exception exception)
				{
					JOptionPane.showMessageDialog(HammerLogConsole.this, "The log could not be saved to " + sFileName + ": " + exception.getMessage(), "Save", JOptionPane.ERROR_MESSAGE);
				}
			}
		}
	}
	
	class theSaveLogButton$$$ActionListener  implements ActionListener
	{
		HammerLogConsole theIDELogConsole;
		
		public theSaveLogButton$$$ActionListener (HammerLogConsole theIDELogConsole)
		{
			this.theIDELogConsole = theIDELogConsole;
		}
			
		/**
		 * Same sequence as SaveAction.actionPerformed: choose a file, then write the area's text
		 * line by line, with the same failure handling.
		 */
		public void actionPerformed( ActionEvent evt )
		{
			String sFileName = "";
			String sDirectoryName = "";

			JFileChooser theFileChooser = new JFileChooser(sDirectoryName);
			theFileChooser.addChoosableFileFilter(new HammerLogFileFilter());
			theFileChooser.setFileView(new HammerLogFileView());
			int iOptionSelected = theFileChooser.showSaveDialog(
					HammerLogConsole.this.getContentPane()
				);

			if ( iOptionSelected == JFileChooser.APPROVE_OPTION )
			{
				try
				{
					File file = theFileChooser.getSelectedFile();

					sFileName = file.getCanonicalPath();
				}
				catch ( java.io.IOException ioException )
				{
					return;
				}

				File theOutputLogFile = new File(sFileName);
				try
				{
					PrintWriter pw = new PrintWriter(
						new FileOutputStream(theOutputLogFile)
					);

					JATextAreaX theTextWindow =
						theIDELogConsole.theLogTextOutputWindow;

					int iLines = theTextWindow.getLineCount();

					for (int iLine = 0; iLine < iLines; iLine++ )
					{
						int iOffset = theTextWindow.getLineStartOffset(iLine);
						int iLength = theTextWindow.getLineEndOffset(iLine) -
							iOffset;
						String sText = theTextWindow.getText(iOffset, iLength);

						if (sText.length() > 0)
						{
							pw.print(sText);
						}
					}

					pw.flush();
					pw.close();
				}
				catch (java.lang.Exception exception)
				{
					JOptionPane.showMessageDialog(HammerLogConsole.this, "The log could not be saved to " + sFileName + ": " + exception.getMessage(), "Save", JOptionPane.ERROR_MESSAGE);
				}
			}
		}
	}
	class thePrintLogButton$$$ActionListener  implements ActionListener
	{
		HammerLogConsole theIDELogConsole;
		
		public thePrintLogButton$$$ActionListener (HammerLogConsole theIDELogConsole)
		{
			this.theIDELogConsole = theIDELogConsole;
		}
			
		public void actionPerformed( ActionEvent evt )
		{
			  System.out.println("Hello I am printing");
	      }
    }
	
	/**
	 * Support classes 
	 **/
	class JATextAreaX
			extends JTextArea implements UndoableEditListener
	{
		/**
		 * Scroll pane around this area; fixupSize sets its preferred size, so it must be assigned
		 * before that call.
		 */
		protected JScrollPane thePane = null;
		HammerLogConsole theIDELogConsole;
		
		/**
		 * Maps each action's Action.NAME value to the action itself, filled once by
		 * createActionTable.
		 */
		Hashtable actions;
		public HammerLogEditorPopupMenu thePopupMenu = null;
		
		public JATextAreaX(HammerLogConsole theIDELogConsole)
		{
			this.theIDELogConsole = theIDELogConsole;
			init();
		}

		/**
		 * The undo manager is created right after this area registers as undo listener and before
		 * any text is set, because undoableEditHappened uses it on the first document edit.
		 */
		void init()
		{
			addCaretListener(new HammerLogSourceCaretListener (theIDELogConsole));
			thePopupMenu = new HammerLogEditorPopupMenu(this, theIDELogConsole);
			addMouseListener(new HammerLogEditorMouseListener(this, thePopupMenu));
			createActionTable();
			// Add this as a undo listener
			getDocument().addUndoableEditListener(this);
			createUndoMananger();
		}
		
		/**
		 * Collects the editor kit and component actions from getActions; a later action with the
		 * same name replaces an earlier one in the table.
		 */
		private void createActionTable()
		{
			actions = new Hashtable();
			Action[] actionsArray = getActions();

			for (int i = 0; i < actionsArray.length; i++)
			{
				Action action = actionsArray[i];
				String sActionName = (String)action.getValue(Action.NAME);

				actions.put(sActionName, action);
			}
		}

		/**
		 * Returns null for a name not in the table, which editorAction treats as nothing to do.
		 */
		public Action getActionByName(String name)
		{
			return (Action)actions.get(name);
		}
		
		private void createUndoMananger()
		{
			m_undoManager = new UndoManager();
			m_undoManager.setLimit(UNDO_LIMIT);
		}

		/**
		 * Every undoable document edit lands here, including the inserts made by append, so log
		 * output itself can be undone.
		 */
		public void undoableEditHappened(UndoableEditEvent e)
		{
			m_undoManager.addEdit(e.getEdit());
		}

		/**
		 * Beeps instead of failing when the manager has nothing to undo.
		 */
		public void undo()
		{
			try
			{
				m_undoManager.undo();
			}
			catch ( CannotUndoException cue )
			{
				Toolkit.getDefaultToolkit().beep();
			}
		}

		/**
		 * Beeps instead of failing when the manager has nothing to redo.
		 */
		public void redo()
		{
			try
			{
				m_undoManager.redo();
			}
			catch ( CannotRedoException cue )
			{
				Toolkit.getDefaultToolkit().beep();
			}

		}

		/**
		 * Most edits the manager keeps; beyond it the oldest are dropped. With only log output,
		 * each non-empty flush adds one insert edit, so the last 1500 flushes stay undoable.
		 */
		public static final int UNDO_LIMIT = 1500;
		
		private UndoManager m_undoManager;

		/**
		 * Width is columns times the average width of the eight-character sample, height is rows
		 * times the line height. Example: 80 columns and a sample 48 pixels wide give 80 * 48 / 8
		 * = 480. The area uses JTextArea's no-argument defaults of 0 rows and 0 columns, so here
		 * both come out 0.
		 */
		void fixupSize()
		{
			int iRows = getRows();
			int iColumns = getColumns();
			Font theFont = getFont();
			if ( theFont != null )
			{
				FontMetrics theFontMetrics = getFontMetrics(theFont);
				if ( theFontMetrics != null )
				{
					int iXSize = iColumns * theFontMetrics.stringWidth(
							"m    WXZ"
						) / 8;
					int iYSize = iRows * theFontMetrics.getHeight();
					thePane.setPreferredSize(new Dimension(iXSize, iYSize));
				}
			}
		}
	}
}
