/*
 * Tests the renderer's focus traversal. build lays out a Swing form and registers its components
 * in the policy's focus tree in a chosen order, which differs from the layout order. assertOrder
 * then walks that order forward and backward through the policy, including the wrap-around at each
 * end. The tests check which components the walk skips, how a scroll pane and unknown components
 * are looked up, and that a MetaObject tree can supply the order instead of addFocus calls. A last
 * test shows that a dialog initialised after a frame leaves the frame's order alone. Each test
 * calls init on the shared instance before it uses getTree or addFocus.
 */
package ch.abacus.lib.ui.renderer.abaRenderer;

import static org.junit.jupiter.api.Assertions.*;

import ch.abacus.lib.ui.renderer.common.MetaObject;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class RendererFocusTreeTest {
   /**
    * JUnit 5 creates a new test instance for each test method, so every test starts with fresh,
    * unparented components.
    */
   JPanel root = new JPanel(), page1 = new JPanel(), page2 = new JPanel();
   JTabbedPane tabs = new JTabbedPane();
   JLabel label = new JLabel("label");
   JTextField f1 = new JTextField(), f2 = new JTextField(), f3 = new JTextField();
   JTextArea area = new JTextArea();
   JScrollPane scroll = new JScrollPane(area);
   JButton button = new JButton("b");
   JMenuBar bar = new JMenuBar();

   /** The form adds f2 before f1 (not in layout order), a label, a scroll pane and a menu bar. */
   RendererFocusTraversalPolicy build() {
      root.add(tabs);
      tabs.addTab("1", page1);
      tabs.addTab("2", page2);
      page1.add(f1);
      page1.add(label);
      page1.add(f2);
      page1.add(scroll);
      page2.add(f3);
      root.add(button);
      root.add(bar);
      bar.add(new JMenu("m"));
      // init comes before getTree, so the addFocus calls below go into the tree built for root.
      RendererFocusTraversalPolicy policy = RendererFocusTraversalPolicy.getInstance();
      policy.init(root, null);
      RendererFocusTree tree = policy.getTree();
      // addFocus(parent, child) sets the tab order. f2 is registered before f1 even though page1
      // received f1 first, and the tests expect f2 to come first.
      tree.addFocus(root, tabs);
      tree.addFocus(tabs, page1);
      tree.addFocus(page1, f2);
      tree.addFocus(page1, label);
      tree.addFocus(page1, f1);
      tree.addFocus(page1, scroll);
      tree.addFocus(tabs, page2);
      tree.addFocus(page2, f3);
      tree.addFocus(root, button);
      tree.addFocus(root, bar);
      return policy;
   }

   void assertOrder(RendererFocusTraversalPolicy policy, Component... expected) {
      Component c = policy.getFirstComponent(root);
      // The loop runs expected.length + 1 steps, so the last step checks the wrap back to the
      // start. With four components the forward checks are on indices 0, 1, 2, 3, 0.
      for (int i = 0; i <= expected.length; i++) {
         assertSame(expected[i % expected.length], c, "forward " + i);
         c = policy.getComponentAfter(root, c);
      }
      c = policy.getLastComponent(root);
      // i runs down to -1, and (i + length) % length maps -1 to the last index. Four components
      // give 3, 2, 1, 0, 3. With a single component, every step expects that same component.
      for (int i = expected.length - 1; i >= -1; i--) {
         assertSame(expected[(i + expected.length) % expected.length], c, "backward " + i);
         c = policy.getComponentBefore(root, c);
      }
   }

   @Test
   void tabFollowsTheAddOrderAndSkipsContainersLabelsMenusAndHiddenPages() {
      RendererFocusTraversalPolicy policy = build();
      // page2 is not the selected tab, so f3 is skipped; the scroll pane passes on to its text area
      assertOrder(policy, f2, f1, area, button);
      // Selecting the second tab shows page2, so f3 joins the walk and the page1 fields drop out
      // of it.
      tabs.setSelectedIndex(1);
      assertOrder(policy, f3, button);
      // A disabled field is skipped, which leaves button alone, wrapping onto itself in both
      // directions.
      f3.setEnabled(false);
      assertOrder(policy, button);
   }

   @Test
   void lookupFindsTheTextAreaInsideItsScrollPaneAndLeavesUnknownComponents() {
      RendererFocusTraversalPolicy policy = build();
      // The scroll pane has its own node. Looking up the text area inside it resolves to that same
      // node.
      assertSame(scroll, policy.getTree().getMatchingNode(scroll).theObject);
      assertSame(policy.getTree().getMatchingNode(scroll), policy.getTree().getMatchingNode(area));
      // Since area resolves to the scroll pane's node, the walk continues from the scroll pane's
      // place in the tree to button.
      assertSame(button, policy.getComponentAfter(root, area));
      JTextField stranger = new JTextField();
      // A component that was never registered has no node, and getComponentAfter hands it back
      // unchanged.
      assertNull(policy.getTree().getMatchingNode(stranger));
      assertSame(stranger, policy.getComponentAfter(root, stranger));
      // first and last give the first and last focusable descendant of a node. For page1 that is
      // area, reached through the scroll pane.
      assertSame(f2, policy.getTree().getMatchingNode(tabs).first());
      assertSame(area, policy.getTree().getMatchingNode(page1).last());
   }

   @Test
   void aMetaObjectTreeGivesItsChildrenInOrderAndGetsThePolicy() {
      // The MetaObject tree lists f3 before f1, while the Swing containers below receive f1 before
      // f3. The expected order follows the MetaObject tree.
      MetaObject top = meta(root);
      MetaObject panel = meta(page1);
      top.addObject(panel);
      panel.addObject(meta(f3));
      panel.addObject(meta(f1));
      top.addObject(meta(button));
      root.add(page1);
      page1.add(f1);
      page1.add(f3);
      root.add(button);
      RendererFocusTraversalPolicy policy = RendererFocusTraversalPolicy.getInstance();
      policy.init(top, null);
      // init with a MetaObject installs the policy on the wrapped visual object, here root.
      assertTrue(root.isFocusTraversalPolicySet());
      assertOrder(policy, f3, f1, button);
   }

   /** A dialog initialised after a frame gets its own tree; the frame keeps walking its fields. */
   @Test
   void aFrameKeepsItsOrderWhenADialogIsInitialisedAfterIt() {
      JFrame frame = new JFrame();
      // The dialog is owned by the frame. Both windows are disposed in finally so that no native
      // window outlives the test.
      JDialog dialog = new JDialog(frame);
      try {
         frame.getContentPane().add(f1);
         frame.getContentPane().add(f2);
         dialog.getContentPane().add(f3);
         RendererFocusTraversalPolicy.getInstance().init(frame, null);
         RendererFocusTraversalPolicy.getInstance().getTree().addFocus(frame, f1);
         RendererFocusTraversalPolicy.getInstance().getTree().addFocus(frame, f2);
         RendererFocusTraversalPolicy.getInstance().init(dialog, null);
         RendererFocusTraversalPolicy.getInstance().getTree().addFocus(dialog, f3);
         // Each window's own policy is asked, to show that the later init for the dialog did not
         // replace the frame's tree.
         assertSame(f2, frame.getFocusTraversalPolicy().getComponentAfter(frame, f1));
         assertSame(f1, frame.getFocusTraversalPolicy().getFirstComponent(frame));
         assertSame(f3, dialog.getFocusTraversalPolicy().getFirstComponent(dialog));
      } finally {
         dialog.dispose();
         frame.dispose();
      }
   }

   /**
    * Wraps a component in a MetaObject. Every call passes the same constructor arguments, and only
    * theVisualObject differs.
    */
   static MetaObject meta(javax.swing.JComponent c) {
      MetaObject o = new MetaObject("o", "JPanel", "javax.swing.JPanel", null, null, 2, false);
      o.theVisualObject = c;
      return o;
   }
}
