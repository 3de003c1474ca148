/*
 * One entry of a RendererFocusTree: a rendered object and the entries added under it, in the
 * order the form added them. A node with children is a container and never takes the focus
 * itself. A leaf passes the focus to its object, or, when the object takes no keyboard input
 * (a scroll pane, an empty panel), to the first component inside it that does. Components that
 * are not focusable, disabled or hidden (for example on a tab page that is not selected) are
 * skipped. next() and previous() walk the leaves of the whole tree and wrap at its ends.
 */
package ch.abacus.lib.ui.renderer.abaRenderer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.InputMap;
import javax.swing.JComboBox;
import javax.swing.JComponent;

public class RendererFocusNode
{
   Object theObject;
   List<RendererFocusNode> theChildren = new ArrayList<RendererFocusNode>();
   private RendererFocusTree theTree;

   RendererFocusNode(RendererFocusTree theTree, RendererFocusNode theParent, Object theObject)
   {
      this.theTree = theTree;
      this.theObject = theObject;

      if (theParent != null)
      {
         theParent.theChildren.add(this);
      }
   }

   /**
    * The first component in this node's subtree that can take the focus, else the node's own
    * object (so a caller always has something to ask for the focus).
    */
   public Component first()
   {
      List<RendererFocusNode> theNodes = new ArrayList<RendererFocusNode>();
      collect(theNodes);

      for (int i = 0; i < theNodes.size(); i++)
      {
         Component theTarget = theNodes.get(i).getTarget();
         if (theTarget != null)
         {
            return theTarget;
         }
      }

      return getComponent();
   }

   public Component last()
   {
      List<RendererFocusNode> theNodes = new ArrayList<RendererFocusNode>();
      collect(theNodes);

      for (int i = theNodes.size() - 1; i >= 0; i--)
      {
         Component theTarget = theNodes.get(i).getTarget();
         if (theTarget != null)
         {
            return theTarget;
         }
      }

      return getComponent();
   }

   /**
    * The next component after this node that can take the focus; after the last one of the
    * tree it starts again at the first.
    */
   public Component next()
   {
      List<RendererFocusNode> theNodes = theTree.getNodes();
      int iIndex = theNodes.indexOf(this);

      for (int i = 1; i <= theNodes.size(); i++)
      {
         Component theTarget = theNodes.get((iIndex + i) % theNodes.size()).getTarget();
         if (theTarget != null)
         {
            return theTarget;
         }
      }

      return getComponent();
   }

   public Component previous()
   {
      List<RendererFocusNode> theNodes = theTree.getNodes();
      int iIndex = theNodes.indexOf(this);

      for (int i = 1; i <= theNodes.size(); i++)
      {
         Component theTarget = theNodes.get((iIndex - i + 2 * theNodes.size()) % theNodes.size()).getTarget();
         if (theTarget != null)
         {
            return theTarget;
         }
      }

      return getComponent();
   }

   /**
    * This node and its subtree, in the order the nodes were added (depth first).
    */
   void collect(List<RendererFocusNode> theNodes)
   {
      theNodes.add(this);

      for (int i = 0; i < theChildren.size(); i++)
      {
         theChildren.get(i).collect(theNodes);
      }
   }

   /**
    * The component a leaf gives the focus to, or null for a container node or when nothing in
    * the leaf can take the focus now.
    */
   Component getTarget()
   {
      if (!theChildren.isEmpty())
      {
         return null;
      }

      return findTarget(getComponent());
   }

   private Component getComponent()
   {
      return (theObject instanceof Component) ? (Component)theObject : null;
   }

   private static Component findTarget(Component theComponent)
   {
      if ((theComponent == null) || !isShown(theComponent))
      {
         return null;
      }

      if (takesFocus(theComponent))
      {
         return theComponent;
      }

      if (theComponent instanceof Container)
      {
         Component[] theComponents = ((Container)theComponent).getComponents();

         for (int i = 0; i < theComponents.length; i++)
         {
            Component theTarget = findTarget(theComponents[i]);
            if (theTarget != null)
            {
               return theTarget;
            }
         }
      }

      return null;
   }

   /**
    * Focusable, enabled, and for a Swing component one that handles keys while it has the focus
    * (a combo box does through its ancestor bindings). Labels, panels, scroll panes and menu bars
    * have no such keys.
    */
   private static boolean takesFocus(Component theComponent)
   {
      if (!theComponent.isFocusable() || !theComponent.isEnabled() || (theComponent instanceof Window))
      {
         return false;
      }

      if ((theComponent instanceof JComponent) && !(theComponent instanceof JComboBox))
      {
         InputMap theKeys = ((JComponent)theComponent).getInputMap(JComponent.WHEN_FOCUSED);

         while ((theKeys != null) && (theKeys.size() == 0))
         {
            theKeys = theKeys.getParent();
         }

         return theKeys != null;
      }

      return true;
   }

   /**
    * The component and all its parents up to the window are visible; a page of a tabbed pane
    * that is not selected is not.
    */
   private static boolean isShown(Component theComponent)
   {
      for (Component theTest = theComponent; (theTest != null) && !(theTest instanceof Window); theTest = theTest.getParent())
      {
         if (!theTest.isVisible())
         {
            return false;
         }
      }

      return true;
   }
}
