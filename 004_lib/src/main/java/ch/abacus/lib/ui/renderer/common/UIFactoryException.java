/*
 * A checked exception that carries only a message.
 */
package ch.abacus.lib.ui.renderer.common;

public class UIFactoryException extends Exception {

	public UIFactoryException (String sMessage) {
		super(sMessage);
	}

}
