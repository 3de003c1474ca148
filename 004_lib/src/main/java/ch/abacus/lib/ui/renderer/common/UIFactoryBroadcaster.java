/*
 * Builds and walks a tree of blueprints, each held in a node beside its identifier. Children form
 * a singly linked sibling list with first and last pointers, so appends keep insertion order
 * without scanning. Both the search and code generation traverse the tree in pre-order: the node
 * first, then each child subtree in sibling order.
 */
package ch.abacus.lib.ui.renderer.common;

import electric.xml.Elements;

import java.lang.reflect.InvocationTargetException;

/**
 * Tree node that links a blueprint to its identifier and its child nodes.
 */
public class UIFactoryBroadcaster {
	protected UIFactoryBlueprint      oTheObject;
	protected UIFactoryBroadcaster   oFirstChild;
	protected UIFactoryBroadcaster   oLastChild;
	protected UIFactoryBroadcaster   oNextSibling;
	protected String            sObjectIdentifier;

	protected Elements          theListenerElements1;
	protected Elements          theListenerElements2;

	public UIFactoryBroadcaster(UIFactoryBlueprint oObjectToAdd,String  sIdentifier)
	{
		oTheObject        = oObjectToAdd;
		sObjectIdentifier = sIdentifier;
	}

	//____________________________________________________________________________
	public Object findDeclaredObject(String  sObjName)
	//____________________________________________________________________________
	// Search for the object with the supplied name
	//____________________________________________________________________________
	{
		Object                 oTest;

		UIFactoryBroadcaster      oNext      = oFirstChild;

		// A null name never matches at any level, so the whole search returns null. With duplicate
		// identifiers, the first match in pre-order wins.
		if (sObjName != null && sObjName.equals(sObjectIdentifier))
		{
			return oTheObject;
		}

		while (oNext != null)
		{
			oTest = oNext.findDeclaredObject(sObjName);

			if (oTest != null)
			{
				return oTest;
			}

			oNext  = oNext.oNextSibling;
		}

		return null;
	}

	/**
	 * Add a new node to the children set.
	 */
	public void addChildObject(UIFactoryBroadcaster oNewNode)
	{
		// oLastChild lets each append link in constant time; the new node's oNextSibling is left
		// as it already is.
		if (oFirstChild == null)
		{
			oFirstChild = oNewNode;
			oLastChild  = oNewNode;
		}
		else
		{
			oLastChild.oNextSibling = oNewNode;
			oLastChild              = oNewNode;
		}
	}

	//____________________________________________________________________________
	public void generateCode(UIFactoryCodeGenerator codeOutput) throws InvocationTargetException, IllegalAccessException, UIFactoryException
	//____________________________________________________________________________
	// Generate the code for this GUI and all its children
	//____________________________________________________________________________
	{
		UIFactoryBroadcaster      child;

		// Listener classes are emitted before the object's own code. Exceptions from this call are
		// not caught by the block below.
		codeOutput.generateListenerClasses(sObjectIdentifier,oTheObject);

		try
		{
			oTheObject.generateCode(codeOutput, sObjectIdentifier);
		}

		catch (Throwable e)
		{

			// Any Throwable from the blueprint is replaced by a UIFactoryException that names only
			// the identifier.
			throw new UIFactoryException("Object " + sObjectIdentifier + "doesn't know how to generate its code!");
		}

		child               = oFirstChild;

		while (child != null)
		{
			child.generateCode(codeOutput);
			child = child.oNextSibling;
		}
	}
}
