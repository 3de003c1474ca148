/*
 * Supplies keyboard focus order for rendered screens. It uses a single shared policy object that
 * looks up neighbours in a RendererFocusTree instead of using component layout. An init() overload
 * must run before any traversal call, because each traversal method dereferences the tree that
 * init() builds; the screen of the previous tree keeps that tree in a policy of its own. init()
 * also registers the policy with the global shutdown collector. close() clears the shared
 * instance, so the next getInstance() builds a fresh policy with no tree. The
 * JFrame and JDialog overloads always install the shared policy on the top object. The JComponent
 * and MetaObject overloads install it only when getPolicyObject() accepts the (Swing) object.
 */
package ch.abacus.lib.ui.renderer.abaRenderer;

import ch.abacus.lib.ui.renderer.common.MetaObject;
import ch.abacus.lib.util.CloseInterface;
import ch.abacus.lib.util.GlobalInterface;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.awt.Window;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * RendererFocusTraversalPolicy
 * 
 */
public class RendererFocusTraversalPolicy extends FocusTraversalPolicy implements CloseInterface {
  /**
   * Created eagerly, so getInstance() only needs to build a new object after close() has cleared
   * this field.
   */
  private static RendererFocusTraversalPolicy instance = new RendererFocusTraversalPolicy();
  /**
   * Stays null until an init() overload runs; each later init() replaces it with a new tree.
   */
  private RendererFocusTree theTree;
  /**
   * May be null; in that case registration and removal with the shutdown collector are skipped.
   */
  private GlobalInterface theGlobalInterface;

  /**
   * Constructor of the class RendererFocusTraversalPolicy.
   * 
   */
  private RendererFocusTraversalPolicy() {

  }

  /**
   * init for RendererFocusTraversalPolicy
   * 
   * @param _GlobalInterface
   */
  public void init(final MetaObject theTopObject, final GlobalInterface _GlobalInterface) {
    keepTree();
    theGlobalInterface = _GlobalInterface;
    theTree = new RendererFocusTree(theTopObject, theGlobalInterface);
    if (theGlobalInterface != null) {
      theGlobalInterface.addToShutdownCollector(this);
    }
    // The rendered top object gets the policy as the JComponent overload gives it.
    final Object theSwingObject = (theTopObject != null) ? theTopObject.getSwingObject() : null;
    if ((theSwingObject instanceof Container) && getPolicyObject(theSwingObject)) {
      ((Container) theSwingObject).setFocusTraversalPolicy(getInstance());
    }
  }

  /**
   * init for RendererFocusTraversalPolicy
   * 
   * @param _GlobalInterface
   */
  public void init(final JComponent theTopObject, final GlobalInterface _GlobalInterface) {
    keepTree();
    theGlobalInterface = _GlobalInterface;
    theTree = new RendererFocusTree(theTopObject, theGlobalInterface);
    if (theGlobalInterface != null) {
      theGlobalInterface.addToShutdownCollector(this);
    }
    // A JComponent can be neither a JFrame nor a ButtonGroup, so this test passes only for JPanel
    // instances. Any other component gets a tree but no installed policy.
    if (getPolicyObject(theTopObject)) {
      if (theTopObject != null) {

        theTopObject.setFocusTraversalPolicy(getInstance());
      }
    }
  }

  /**
   * init for RendererFocusTraversalPolicy
   * 
   * @param _GlobalInterface
   */
  public void init(final JFrame theTopObject, final GlobalInterface _GlobalInterface) {
    keepTree();
    theGlobalInterface = _GlobalInterface;
    theTree = new RendererFocusTree(theTopObject, theGlobalInterface);
    if (theGlobalInterface != null) {
      theGlobalInterface.addToShutdownCollector(this);
    }

    // Unlike the JComponent overload, frames and dialogs get the policy with no type check.
    theTopObject.setFocusTraversalPolicy(getInstance());
  }

  /**
   * init for RendererFocusTraversalPolicy
   * 
   * @param _GlobalInterface
   */
  public void init(final JDialog theTopObject, final GlobalInterface _GlobalInterface) {
    keepTree();
    theGlobalInterface = _GlobalInterface;
    theTree = new RendererFocusTree(theTopObject, theGlobalInterface);
    if (theGlobalInterface != null) {
      theGlobalInterface.addToShutdownCollector(this);
    }

    theTopObject.setFocusTraversalPolicy(getInstance());
  }

  /**
   * Gives the top container of the current tree, while it still uses this policy, a policy of its
   * own over that tree, so that the next init() for another screen does not take its focus order.
   */
  private void keepTree() {
    final Object theOldTop = ((theTree != null) && !theTree.getNodes().isEmpty()) ? theTree.getNodes().get(0).theObject : null;
    if ((theOldTop instanceof Container) && (((Container) theOldTop).getFocusTraversalPolicy() == this)) {
      final RendererFocusTraversalPolicy theOldPolicy = new RendererFocusTraversalPolicy();
      theOldPolicy.theTree = theTree;
      ((Container) theOldTop).setFocusTraversalPolicy(theOldPolicy);
    }
  }

  /**
   * getPolicyObject
   * 
   * @param oTest
   * @return true if the object is a JFrame, JPanel or ButtonGroup
   */
  public static boolean getPolicyObject(final Object oTest) {
    // null fails every instanceof test, so it gives false.
    if ((!(oTest instanceof JFrame)) && (!(oTest instanceof JPanel)) && (!(oTest instanceof ButtonGroup))) {
      return false;
    } else {
      return true;
    }
  }

  /**
   * close Release all local referenced objects
   */
  @Override
  public void close() {
    // Clearing the static reference makes getInstance() build a new, uninitialised policy
    // afterwards. Containers that were already given the old object keep using it.
    instance = null;
    if (theGlobalInterface != null) {
      theGlobalInterface.removeFromShutdownCollector(this);
    }
  }

  /**
   * getComponentAfter
   * 
   * @param focusCycleRoot
   * @param aComponent
   * @return
   */
  @Override
  public Component getComponentAfter(final Container focusCycleRoot, final Component aComponent) {
    // A component that has no node in the tree gets itself back, so focus stays where it is
    // instead of moving.
    final RendererFocusNode theMatchingNode = theTree.getMatchingNode(aComponent);
    if (theMatchingNode != null) {
      return theMatchingNode.next();
    } else {
      return aComponent;
    }
  }

  /**
   * getComponentBefore
   * 
   * @param focusCycleRoot
   * @param aComponent
   * @return
   */
  @Override
  public Component getComponentBefore(final Container focusCycleRoot, final Component aComponent) {
    final RendererFocusNode theMatchingNode = theTree.getMatchingNode(aComponent);
    if (theMatchingNode != null) {
      return theMatchingNode.previous();
    } else {
      return aComponent;
    }
  }

  /**
   * getDefaultComponent
   * 
   * @param focusCycleRoot
   * @return
   */
  @Override
  public Component getDefaultComponent(final Container focusCycleRoot) {
    // Same lookup and result as getFirstComponent(): the first node under the cycle root, or the
    // root itself when the tree does not know it.
    final RendererFocusNode theMatchingNode = theTree.getMatchingNode(focusCycleRoot);
    if (theMatchingNode != null) {
      return theMatchingNode.first();
    } else {
      return focusCycleRoot;
    }
  }

  /**
   * getFirstComponent
   * 
   * @param focusCycleRoot
   * @return
   */
  @Override
  public Component getFirstComponent(final Container focusCycleRoot) {
    final RendererFocusNode theMatchingNode = theTree.getMatchingNode(focusCycleRoot);
    if (theMatchingNode != null) {
      return theMatchingNode.first();
    } else {
      return focusCycleRoot;
    }
  }

  /**
   * getLastComponent
   * 
   * @param focusCycleRoot
   * @return
   */
  @Override
  public Component getLastComponent(final Container focusCycleRoot) {
    final RendererFocusNode theMatchingNode = theTree.getMatchingNode(focusCycleRoot);
    if (theMatchingNode != null) {
      return theMatchingNode.last();
    } else {
      return focusCycleRoot;
    }
  }

  /**
   * getInitialComponent
   * 
   * @param window
   * @return
   */
  @Override
  public Component getInitialComponent(final Window window) {
    // The window itself is looked up as a tree node; if none is found, the window itself is the
    // initial focus target.
    final RendererFocusNode theMatchingNode = theTree.getMatchingNode(window);
    if (theMatchingNode != null) {
      return theMatchingNode.first();
    } else {
      return window;
    }
  }

  /**
   * get instance of RendererFocusTraversalPolicy
   */
  public static RendererFocusTraversalPolicy getInstance() {
    if (instance == null) {
      instance = new RendererFocusTraversalPolicy();
    }
    return instance;
  }

  public RendererFocusTree getTree() {
    return theTree;
  }
}
