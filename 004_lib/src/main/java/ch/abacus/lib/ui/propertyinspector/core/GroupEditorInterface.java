/*
 * Group editor contract; PropertyModel calls edit when a group row's right edge is clicked.
 */
package ch.abacus.lib.ui.propertyinspector.core;

import java.awt.event.MouseEvent;

public interface GroupEditorInterface extends EditorInterface {

	public boolean isVisible(Group group);

	public void edit(MouseEvent e, Group group);

	public String getHint();

}
