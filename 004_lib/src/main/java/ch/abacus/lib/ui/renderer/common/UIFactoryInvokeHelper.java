/*
 * Looks up reflection handles for a fixed set of accessor names on a class. It searches by name
 * only among public methods, which Class.getMethods also returns when inherited. Each field stays
 * null if the class has no public method of that name.
 */
package ch.abacus.lib.ui.renderer.common;

import java.lang.reflect.Method;

@SuppressWarnings("unchecked")
public class UIFactoryInvokeHelper {
	public Method mSetCustomCode;
	public Method mSetConstructorParameterList;
	public Method mSetPreConstructionCode;

	public Method mSetAddWindowListener;
	public Method mSetAddActionListener;
	public Method mSetActivateAsPopup;
	public Method mSetActionListenerTarget;
	public Method mSetActionListenerClass;
	public Method mSetActionListenerMessage;

	public Method mSetContainerName;
	public Method mGetContainerName;
	public Method mSetMemberData;
	public Method mSetDeclareAsMember;
	public Method mSetParentMeta;
	public Method mGetParentMeta;
	public Method mGetPropertyValue;
	public Method mSetCustomGenerator;
	public Method mGetCustomGenerator;

	public UIFactoryInvokeHelper (Class cMetaObject) {
		Method[] methods = cMetaObject.getMethods();
		// The loop runs from the last array entry to the first, and each match overwrites the
		// field. With overloads, the handle kept is the one that appears first in the array.
		// Class.getMethods returns no particular order, so parameter types are never checked.
		for (int i=methods.length-1;i>=0;i--) {
			if (methods[i].getName().toString().equals("setCustomGenerator")) mSetCustomGenerator = methods[i];
			if (methods[i].getName().toString().equals("getPropertyValue")) mGetPropertyValue = methods[i];
			if (methods[i].getName().toString().equals("getCustomGenerator")) mGetCustomGenerator = methods[i];
			if (methods[i].getName().toString().equals("setCustomCode")) mSetCustomCode = methods[i];
			if (methods[i].getName().toString().equals("setContainerName")) mSetContainerName = methods[i];
			if (methods[i].getName().toString().equals("getContainerName")) mGetContainerName = methods[i];
			if (methods[i].getName().toString().equals("setParentMeta")) mSetParentMeta = methods[i];
			if (methods[i].getName().toString().equals("getParentMeta")) mGetParentMeta = methods[i];
			if (methods[i].getName().toString().equals("setConstructorParameterList")) mSetConstructorParameterList = methods[i];
			if (methods[i].getName().toString().equals("setPreConstructionCode")) mSetPreConstructionCode = methods[i];
			if (methods[i].getName().toString().equals("setAddWindowListener")) mSetAddWindowListener = methods[i];
			if (methods[i].getName().toString().equals("setDeclareAsMember")) mSetDeclareAsMember = methods[i];
			if (methods[i].getName().toString().equals("setAddActionListener")) mSetAddActionListener = methods[i];
			if (methods[i].getName().toString().equals("setActivateAsPopup")) mSetActivateAsPopup = methods[i];
			if (methods[i].getName().toString().equals("setActionListenerMessage")) mSetActionListenerMessage = methods[i];
			if (methods[i].getName().toString().equals("setActionListenerClass")) mSetActionListenerClass = methods[i];
			if (methods[i].getName().toString().equals("setActionListenerTarget")) mSetActionListenerTarget = methods[i];
			if (methods[i].getName().toString().equals("setMemberData")) mSetMemberData = methods[i];
		}
	}
}
