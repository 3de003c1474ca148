/*
 * Tests HammerLogConsole, the window that shows what is printed to the log console stream. Before
 * each test, a log file in a temporary home turns console logging on and System.err is pointed at
 * its console stream. One printed line then opens the window, and the setup picks the showing
 * console and its text area. Helpers search component trees, pick menu items by text, poll a
 * condition for about five seconds and drive a file chooser. The tests cover New, Save and Open,
 * the edit actions, the About box and a failed save. After each test System.err is restored and
 * every window is disposed.
 */
package ch.abacus.lib.ui.renderer.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HammerLogConsoleTest {
	/**
	 * Captured when the instance is created, before any redirection. Each test gets its own
	 * instance.
	 */
	PrintStream theErr = System.err;
	HammerLogConsole theConsole;
	HammerLogConsole.JATextAreaX theEditor;

	/** Console logging on and System.err redirected as init does: the first line printed opens the console window. */
	@BeforeEach
	void openConsoleByPrinting(@TempDir File theHome) throws Exception {
		HammerLogFileAccess theLog = HammerLogFileAccessTest.logFile(theHome.getPath());
		theLog.setConsoleLogging(true);
		System.setErr(theLog.getLogConsoleStream());
		System.err.println("printed on System.err");
		// Restored right after the one line, so later output of the test does not go into the
		// console.
		System.setErr(theErr);
		// Windows left by earlier tests are disposed after each test, and only a showing console
		// is taken.
		for (Frame theFrame : Frame.getFrames()) {
			if (theFrame instanceof HammerLogConsole && theFrame.isShowing()) {
				theConsole = (HammerLogConsole) theFrame;
			}
		}
		theEditor = theConsole.theLogTextOutputWindow;
		assertEquals("printed on System.err\n", theEditor.getText());
	}

	@AfterEach
	void closeWindows() {
		System.setErr(theErr);
		for (Window theWindow : Window.getWindows()) {
			theWindow.dispose();
		}
	}

	/**
	 * Polls up to 100 times, 50 ms apart, which is about five seconds. It then asserts once more,
	 * so a timeout fails the test.
	 */
	static void waitFor(BooleanSupplier theCondition) throws Exception {
		for (int i = 0; i < 100 && !theCondition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		assertTrue(theCondition.getAsBoolean());
	}

	/**
	 * Searches depth first through every nested container and appends matches to theFound, which
	 * it also returns.
	 */
	static <T> List<T> find(Container theContainer, Class<T> theClass, List<T> theFound) {
		for (Component theChild : theContainer.getComponents()) {
			if (theClass.isInstance(theChild)) {
				theFound.add(theClass.cast(theChild));
			}
			if (theChild instanceof Container) {
				find((Container) theChild, theClass, theFound);
			}
		}
		return theFound;
	}

	/** Runs a File menu action and picks theFile in its file chooser. */
	void choose(String sMenuItem, File theFile) throws Exception {
		// invokeLater is used because a modal chooser would block the event thread call until it
		// closes. The test instead polls for the chooser to appear.
		SwingUtilities.invokeLater(() -> item(theConsole.fileMenu, sMenuItem).doClick());
		List<JFileChooser> theChoosers = new ArrayList<>();
		waitFor(() -> {
			for (Window theWindow : Window.getWindows()) {
				if (theWindow.isShowing()) {
					find(theWindow, JFileChooser.class, theChoosers);
				}
			}
			return !theChoosers.isEmpty();
		});
		// The filter at index 1 must accept the .log file and its folder and reject a .txt file.
		FileFilter theFilter = theChoosers.get(0).getChoosableFileFilters()[1];
		assertTrue(theFilter.accept(theFile) && theFilter.accept(theFile.getParentFile()) && !theFilter.accept(new File("x.txt")));
		SwingUtilities.invokeAndWait(() -> {
			theChoosers.get(0).setSelectedFile(theFile);
			theChoosers.get(0).approveSelection();
		});
	}

	/**
	 * A JMenu keeps its items in its popup, so getMenuComponents is used there. For other
	 * containers, such as a popup menu, the direct children are searched.
	 */
	static AbstractButton item(Container theMenu, String sText) {
		Component[] theItems = theMenu instanceof JMenu ? ((JMenu) theMenu).getMenuComponents() : theMenu.getComponents();
		for (Component theItem : theItems) {
			if (theItem instanceof AbstractButton && sText.equals(((AbstractButton) theItem).getText())) {
				return (AbstractButton) theItem;
			}
		}
		throw new AssertionError(sText);
	}

	/** New clears the console, Save writes a .log file chosen in the *.log chooser, and Open reads it back. */
	@Test
	void newSaveAndOpen(@TempDir File theDir) throws Exception {
		File theFile = new File(theDir, "console.log");
		SwingUtilities.invokeAndWait(() -> item(theConsole.fileMenu, "New").doClick());
		assertEquals("", theEditor.getText());
		theEditor.setText("first line\nsecond line\n");
		choose("Save", theFile);
		// The file is polled because the save can complete after the chooser has closed.
		waitFor(() -> theFile.length() > 0);
		assertEquals("first line\nsecond line\n", Files.readString(theFile.toPath()));
		theEditor.setText("");
		choose("Open", theFile);
		waitFor(() -> theEditor.getText().equals("first line\nsecond line\n"));
	}

	/** A right click opens the editor's context menu; Copy, Paste, Undo, Redo and Cut from it and from the Edit menu. */
	@Test
	void editActionsFromContextMenuAndEditMenu() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// A synthetic right-button press at 5,5 with the popup-trigger flag set, which opens
			// the editor's context menu.
			theEditor.dispatchEvent(new MouseEvent(theEditor, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
			assertTrue(theEditor.thePopupMenu.isVisible());
			theEditor.setText("");
			theEditor.append("abc def");
			theEditor.select(0, 3);
			item(theEditor.thePopupMenu, "Copy").doClick();
			theEditor.setCaretPosition(7);
			// Copy took abc, and pasting at the end (offset 7) gives abc defabc.
			item(theEditor.thePopupMenu, "Paste").doClick();
			assertEquals("abc defabc", theEditor.getText());
			item(theEditor.thePopupMenu, "Undo").doClick();
			assertEquals("abc def", theEditor.getText());
			item(theEditor.thePopupMenu, "Redo").doClick();
			assertEquals("abc defabc", theEditor.getText());
			theEditor.select(0, 4);
			// The selection 0 to 4 is abc with its space, so cutting leaves defabc.
			item(theEditor.thePopupMenu, "Cut").doClick();
			assertEquals("defabc", theEditor.getText());
			// The Edit menu steps come after the editor holds focus. Focus arrives asynchronously,
			// so the wait runs outside invokeAndWait.
			theEditor.requestFocusInWindow();
		});
		waitFor(theEditor::isFocusOwner);
		SwingUtilities.invokeAndWait(() -> {
			theEditor.select(0, 3);
			// Cutting def from defabc leaves abc and puts def on the clipboard.
			item(theConsole.editMenu, "Cut").doClick();
			assertEquals("abc", theEditor.getText());
			theEditor.setCaretPosition(3);
			item(theConsole.editMenu, "Paste").doClick();
			// Pasting def at 3 gives abcdef, and Undo returns abc.
			item(theConsole.editMenu, "Undo").doClick();
			assertEquals("abc", theEditor.getText());
			item(theConsole.editMenu, "Redo").doClick();
			theEditor.select(0, 3);
			item(theConsole.editMenu, "Copy").doClick();
			theEditor.setCaretPosition(6);
			// Redo restored abcdef. Copying abc and pasting at 6 then gives abcdefabc.
			item(theConsole.editMenu, "Paste").doClick();
			assertEquals("abcdefabc", theEditor.getText());
		});
	}

	/** About shows the renderer's version numbers and a table of the system properties. */
	@Test
	void aboutShowsVersionsAndSystemProperties() throws Exception {
		SwingUtilities.invokeAndWait(() -> item(theConsole.helpMenu, "About").doClick());
		List<String> theTexts = new ArrayList<>();
		List<JTable> theTables = new ArrayList<>();
		for (Frame theFrame : Frame.getFrames()) {
			if (theFrame instanceof HammerConsoleAboutBox && theFrame.isShowing()) {
				find(theFrame, JLabel.class, new ArrayList<>()).forEach(theLabel -> theTexts.add(theLabel.getText()));
				find(theFrame, JTable.class, theTables);
			}
		}
		// The version labels must all appear among the About box labels. The failure message lists
		// the labels actually found.
		assertTrue(theTexts.containsAll(List.of("Version: 4", "Revision: 3", "Subrevision: 2", "Build: 1")), theTexts.toString());
		// The table has one row for each system property.
		assertEquals(System.getProperties().size(), theTables.get(0).getRowCount());
	}

	/** Save to a place that cannot be written (here a folder) tells the user that the log was not saved. */
	@Test
	void saveThatFailsShowsAnError(@TempDir File theDir) throws Exception {
		// A folder with a .log name passes the chooser's filter but cannot be written as a file.
		File theFolder = new File(theDir, "folder.log");
		assertTrue(theFolder.mkdir());
		choose("Save", theFolder);
		List<JOptionPane> thePanes = new ArrayList<>();
		waitFor(() -> {
			for (Window theWindow : Window.getWindows()) {
				if (theWindow.isShowing()) {
					find(theWindow, JOptionPane.class, thePanes);
				}
			}
			return !thePanes.isEmpty();
		});
		assertTrue(thePanes.get(0).getMessage().toString().startsWith("The log could not be saved to " + theFolder.getCanonicalPath()));
		// Setting the pane's value closes the message.
		SwingUtilities.invokeAndWait(() -> thePanes.get(0).setValue(JOptionPane.OK_OPTION));
	}
}
