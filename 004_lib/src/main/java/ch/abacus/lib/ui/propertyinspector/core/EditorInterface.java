/*
 * Supplies the icon an editor shows; group editors extend this contract.
 */
package ch.abacus.lib.ui.propertyinspector.core;

import javax.swing.Icon;

public interface EditorInterface {

	public Icon getIcon();

}
