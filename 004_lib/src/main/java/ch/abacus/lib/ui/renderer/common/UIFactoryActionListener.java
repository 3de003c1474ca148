/*
 * Action listener whose handler does nothing with any event.
 */
package ch.abacus.lib.ui.renderer.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UIFactoryActionListener implements ActionListener {
	public void actionPerformed(ActionEvent e) {}
}
