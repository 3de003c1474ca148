/*
 * Launches the two packed project jars through exec.main or an AbaRenderer and checks the Swing
 * trees they build: window titles, counts of fields, combo boxes, labels and buttons, the
 * confirm-before-exit flow, the focus order, hosting inside another frame or panel, and the error
 * for a jar without a form. Tests find windows with frame() and components with the depth-first
 * all() and button() helpers, which SampleLoaderTest also uses. exec keeps its renderer in a
 * static field and its windows stay open after main returns, so tearDown closes that renderer and
 * disposes every window after each test; without it the next test's frame() could match a leftover
 * window.
 */
import static org.junit.jupiter.api.Assertions.*;

import ch.abacus.lib.ui.renderer.abaRenderer.AbaRenderer;
import ch.abacus.lib.ui.renderer.common.HammerException;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * exec on the project jars that the build makes (002_part and 003_part are packed before 001_part).
 */
class ExecTest {
   /**
    * Resolved against the working directory of the test run; the popframe path is made absolute
    * once, when the class loads.
    */
   static final String DEVTEAM = "../002_part/target/devteam.jar";
   static final String POPFRAME = new File("../003_part/target/popframe.jar").getAbsolutePath();

   @AfterEach
   void tearDown() {
      if (exec.m_AbaRenderer != null) {
         exec.m_AbaRenderer.close();
         exec.m_AbaRenderer = null;
      }
      for (Window w : Window.getWindows()) {
         w.dispose();
      }
   }

   /**
    * Returns the first showing frame with exactly this title; fail throws, so its generic return
    * value only satisfies the compiler. The cast assumes the matching frame is a JFrame.
    */
   static JFrame frame(String sTitle) {
      for (Frame f : Frame.getFrames()) {
         if (f.isShowing() && sTitle.equals(f.getTitle())) {
            return (JFrame)f;
         }
      }
      return fail("no window " + sTitle);
   }

   /**
    * Walks depth first and adds each component before its descendants, so the list follows the
    * containers' child order, which the focus test relies on. Every Swing component is a
    * Container, so the walk also reaches inside them.
    */
   static <T extends Component> List<T> all(Container c, Class<T> cls, List<T> found) {
      for (Component child : c.getComponents()) {
         if (cls.isInstance(child)) {
            found.add(cls.cast(child));
         }
         if (child instanceof Container) {
            all((Container)child, cls, found);
         }
      }
      return found;
   }

   static <T extends Component> List<T> all(Container c, Class<T> cls) {
      return all(c, cls, new ArrayList<T>());
   }

   /**
    * Matches the exact text of any AbstractButton and returns the first one in walk order.
    */
   static AbstractButton button(Container c, String sText) {
      for (AbstractButton b : all(c, AbstractButton.class)) {
         if (sText.equals(b.getText())) {
            return b;
         }
      }
      return fail("no button " + sText);
   }

   @Test
   void devteamJarShowsTheContactForm() {
      exec.main(new String[] {DEVTEAM});
      JFrame f = frame("Dev Team Contact");
      JTabbedPane tabs = all(f, JTabbedPane.class).get(0);
      assertEquals(2, tabs.getTabCount());
      assertEquals("Developers", tabs.getTitleAt(0));
      assertEquals(14, all(f, JTextField.class).size());
      assertEquals(1, all(f, JComboBox.class).size());
      assertEquals("Completed", all(f, JCheckBox.class).get(0).getText());
      assertEquals(1, all(f, JTextArea.class).size());
      // Only a lower bound on the labels is checked.
      assertTrue(all(f, javax.swing.JLabel.class).size() >= 13);
      for (String s : new String[] {"Delete", "Save", "Exit"}) {
         assertTrue(button(f, s).isShowing(), s);
      }
      assertEquals(2, f.getJMenuBar().getMenuCount());
   }

   /** Exit (button and menu item) asks first and ends the program only on Yes. */
   @Test
   @SuppressWarnings("removal")
   void exitAsksAndEndsOnlyOnYes() throws Exception {
      exec.main(new String[] {DEVTEAM});
      JFrame f = frame("Dev Team Contact");
      // An array so the anonymous SecurityManager can write the exit status; -1 means exit was
      // never called.
      final int[] iExit = {-1};
      SecurityManager old = System.getSecurityManager();
      System.setSecurityManager(new SecurityManager() {
         // Granting every permission keeps the test's own calls and Swing's checks working while
         // this manager is installed.
         public void checkPermission(Permission p) {
         }

         // Records the status and throws, so System.exit does not stop the JVM that runs the
         // tests.
         public void checkExit(int iStatus) {
            iExit[0] = iStatus;
            throw new SecurityException("exit caught by the test");
         }
      });
      try {
         // Answering No must leave the program running: no exit status is recorded and the frame
         // still shows.
         answer(button(f, "Exit"), JOptionPane.NO_OPTION);
         assertEquals(-1, iExit[0]);
         assertTrue(f.isShowing());
         // The menu item sits in the first menu's popup, which is not a child of the frame while
         // hidden, so the popup is searched directly.
         AbstractButton item = button(f.getJMenuBar().getMenu(0).getPopupMenu(), "Exit");
         answer(item, JOptionPane.YES_OPTION);
         assertEquals(0, iExit[0]);
      } finally {
         // Restored in finally so later tests run without the exit-catching manager.
         System.setSecurityManager(old);
      }
   }

   static void answer(AbstractButton b, int iAnswer) throws Exception {
      // invokeLater, not invokeAndWait, because the click opens a modal confirmation that would
      // block the caller until answered.
      SwingUtilities.invokeLater(b::doClick);
      JOptionPane pane = null;
      // Polls every 100 ms, up to 100 times (about 10 seconds), for any showing window that holds
      // a JOptionPane.
      for (int i = 0; i < 100 && pane == null; i++) {
         Thread.sleep(100);
         for (Window w : Window.getWindows()) {
            if (w.isShowing() && !all(w, JOptionPane.class).isEmpty()) {
               pane = all(w, JOptionPane.class).get(0);
            }
         }
      }
      assertNotNull(pane, "no confirmation");
      assertEquals("Are you sure you wish to exit", pane.getMessage());
      final JOptionPane p = pane;
      // Setting the value on the event thread answers the dialog as pressing its button would.
      SwingUtilities.invokeAndWait(() -> p.setValue(iAnswer));
      // An empty task queued behind the answer returns only after the events before it have been
      // handled, giving the click handler time to act on the answer before the caller checks the
      // result.
      SwingUtilities.invokeAndWait(() -> { });
   }

   @Test
   void popframeJarShowsItsWindow() {
      exec.main(new String[] {POPFRAME});
      JFrame f = frame("PopUp Frame");
      assertEquals(2, all(f, JTextField.class).size());
      assertEquals(3, all(f, javax.swing.JRadioButton.class).size());
      assertTrue(button(f, "Ok").isShowing());
   }

   /** Tab and Shift+Tab follow the order in which the form added its components. */
   @Test
   void tabWalksTheFieldsInFormOrder() {
      exec.main(new String[] {DEVTEAM});
      JFrame f = frame("Dev Team Contact");
      FocusTraversalPolicy policy = f.getFocusTraversalPolicy();
      // Expected order: the first four text fields, the combo box, the next four fields, then
      // Delete, Save and Exit, and the first field again to show the wrap-around; the indexes rely
      // on all() returning the fields in form order.
      List<Component> expected = new ArrayList<Component>(all(f, JTextField.class).subList(0, 4));
      expected.add(all(f, JComboBox.class).get(0));
      expected.addAll(all(f, JTextField.class).subList(4, 8));
      expected.add(button(f, "Delete"));
      expected.add(button(f, "Save"));
      expected.add(button(f, "Exit"));
      expected.add(expected.get(0));
      Component c = policy.getFirstComponent(f);
      for (Component e : expected) {
         assertSame(e, c);
         c = policy.getComponentAfter(f, c);
      }
      c = expected.get(0);
      // With 13 entries, i runs from 11 down to 0: before the first field comes Exit, then Save,
      // and so on back to the first field.
      for (int i = expected.size() - 2; i >= 0; i--) {
         c = policy.getComponentBefore(f, c);
         assertSame(expected.get(i), c);
      }
   }

   /** renderInterface puts the compiled form into a host frame or panel. */
   @Test
   void renderInterfaceHostsTheForm() throws Exception {
      AbaRenderer r = new AbaRenderer(POPFRAME, true, null);
      JFrame host = new JFrame("Host");
      try {
         r.load();
         host.setSize(640, 480);
         // The host's title and size are what the renderer then reports as its base frame's.
         assertTrue(r.renderInterface(host));
         assertEquals(2, all(host.getContentPane(), JTextField.class).size());
         assertEquals("Host", r.getBaseFrameTitle());
         assertEquals(host.getSize(), r.getBaseFrameSize());
      } finally {
         r.close();
      }
      // A fresh renderer for the second host, since the first one was closed.
      r = new AbaRenderer(POPFRAME, true, null);
      JFrame host2 = new JFrame("Panel host");
      JPanel panel = new JPanel();
      host2.getContentPane().add(panel);
      try {
         r.load();
         assertTrue(r.renderInterface(panel));
         assertEquals(2, all(panel, JTextField.class).size());
         // Hosted in a panel, the reported title is that of the frame that holds the panel.
         assertEquals("Panel host", r.getBaseFrameTitle());
      } finally {
         r.close();
      }
   }

   /** Hosted, the devteam form has no frame of its own: its menu bar goes into the host's content. */
   @Test
   void devteamRendersIntoAHostFrame() throws Exception {
      AbaRenderer r = new AbaRenderer(DEVTEAM, true, null);
      JFrame host = new JFrame("Host");
      try {
         r.load();
         assertTrue(r.renderInterface(host));
         assertEquals(14, all(host.getContentPane(), JTextField.class).size());
         assertEquals(2, all(host.getContentPane(), javax.swing.JMenuBar.class).get(0).getMenuCount());
      } finally {
         r.close();
      }
   }

   @Test
   void aJarWithoutAFormCannotBeOpened() throws Exception {
      // A jar holding only a text entry, so it has no form to load.
      File jar = File.createTempFile("noform", ".jar");
      jar.deleteOnExit();
      try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
         out.putNextEntry(new ZipEntry("readme.txt"));
         out.write("no form".getBytes());
      }
      AbaRenderer r = new AbaRenderer(jar.getAbsolutePath(), true, null);
      try {
         HammerException e = assertThrows(HammerException.class, r::load);
         assertEquals(HammerException.CANNOT_OPEN_PROJ, e.getErrorCode());
      } finally {
         // close runs even after the failed load.
         r.close();
      }
   }
}
