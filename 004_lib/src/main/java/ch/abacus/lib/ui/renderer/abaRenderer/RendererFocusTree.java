/*
 * The focus order of a rendered screen, as a tree of RendererFocusNode entries. The tree starts
 * with the top object it is built for. A compiled form adds the rest through addFocus in the
 * order it adds its components; a project of MetaObjects gives its children in its own order.
 * RendererFocusTraversalPolicy asks getMatchingNode for the node of a component and then that
 * node for the component before or after it.
 */
package ch.abacus.lib.ui.renderer.abaRenderer;

import ch.abacus.lib.ui.renderer.common.MetaObject;
import ch.abacus.lib.util.GlobalInterface;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;

public class RendererFocusTree
{
   private RendererFocusNode theRoot;

   /**
    * Builds the whole tree from the object's Swing object and those of its children, in the
    * order of the theFirstChild / theNextObject chains.
    */
   public RendererFocusTree(MetaObject theTopObject, GlobalInterface theGlobalInterface)
   {
      if (theTopObject != null)
      {
         theRoot = new RendererFocusNode(this, null, theTopObject.getSwingObject());
         addObjects(theRoot, theTopObject.theFirstChild);
      }
   }

   public RendererFocusTree(JComponent theTopObject, GlobalInterface theGlobalInterface)
   {
      theRoot = new RendererFocusNode(this, null, theTopObject);
   }

   public RendererFocusTree(JFrame theTopObject, GlobalInterface theGlobalInterface)
   {
      theRoot = new RendererFocusNode(this, null, theTopObject);
   }

   public RendererFocusTree(JDialog theTopObject, GlobalInterface theGlobalInterface)
   {
      theRoot = new RendererFocusNode(this, null, theTopObject);
   }

   private void addObjects(RendererFocusNode theParent, MetaObject theObject)
   {
      for (; theObject != null; theObject = theObject.theNextObject)
      {
         addObjects(new RendererFocusNode(this, theParent, theObject.getSwingObject()), theObject.theFirstChild);
      }
   }

   /**
    * Appends the child as the last entry under the parent's node. A parent the tree does not
    * hold stands for the top object, so the child goes under the root.
    */
   public void addFocus(Object oParent, Object oChild)
   {
      RendererFocusNode theParent = findNode(oParent);

      if (theParent == null)
      {
         theParent = theRoot;
      }

      if (theParent == null)
      {
         theRoot = new RendererFocusNode(this, null, oChild);
      }
      else
      {
         new RendererFocusNode(this, theParent, oChild);
      }
   }

   /**
    * The node that holds the object, else the leaf whose object passes the focus on to it (the
    * text area inside a scroll pane); null when the tree does not know the object.
    */
   public RendererFocusNode getMatchingNode(Object oObject)
   {
      RendererFocusNode theNode = findNode(oObject);

      if ((theNode == null) && (oObject != null))
      {
         List<RendererFocusNode> theNodes = getNodes();

         for (int i = 0; (i < theNodes.size()) && (theNode == null); i++)
         {
            if (theNodes.get(i).getTarget() == oObject)
            {
               theNode = theNodes.get(i);
            }
         }
      }

      return theNode;
   }

   private RendererFocusNode findNode(Object oObject)
   {
      if (oObject != null)
      {
         List<RendererFocusNode> theNodes = getNodes();

         for (int i = 0; i < theNodes.size(); i++)
         {
            if (theNodes.get(i).theObject == oObject)
            {
               return theNodes.get(i);
            }
         }
      }

      return null;
   }

   /**
    * All nodes, depth first in the order they were added.
    */
   List<RendererFocusNode> getNodes()
   {
      List<RendererFocusNode> theNodes = new ArrayList<RendererFocusNode>();

      if (theRoot != null)
      {
         theRoot.collect(theNodes);
      }

      return theNodes;
   }
}
