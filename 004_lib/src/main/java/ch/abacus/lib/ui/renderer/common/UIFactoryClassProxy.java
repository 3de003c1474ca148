/*
 * Pairs a class with its name and with an invoke helper built from that class when the proxy is
 * created.
 */
package ch.abacus.lib.ui.renderer.common;

@SuppressWarnings("unchecked")
public class UIFactoryClassProxy {
	Class cClass;
	UIFactoryInvokeHelper invHelper;
	String sName;

	public UIFactoryClassProxy (Class theClass, String theClassName) {
		cClass = theClass;
		sName = theClassName;
		invHelper = new UIFactoryInvokeHelper(theClass);
	}
}
