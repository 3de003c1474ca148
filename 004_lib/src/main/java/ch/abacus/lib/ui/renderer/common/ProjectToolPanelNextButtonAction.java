/*
 * Button handler that calls SaveAndClear on the ProjectToolPanel given at construction every time
 * an action fires; the event itself is ignored.
 */
package ch.abacus.lib.ui.renderer.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ProjectToolPanelNextButtonAction implements ActionListener {
	ProjectToolPanel theProjectToolPanel;
	public ProjectToolPanelNextButtonAction(ProjectToolPanel objProjectToolPanel) {
		// Constructor for a new object
		super();

		theProjectToolPanel = objProjectToolPanel;
	}
	public void actionPerformed(ActionEvent evt) { 
		theProjectToolPanel.SaveAndClear();

	}
}
