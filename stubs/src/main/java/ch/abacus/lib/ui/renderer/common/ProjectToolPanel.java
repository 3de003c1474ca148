package ch.abacus.lib.ui.renderer.common;

/**
 * Stand-in for the designer (IDE) project tool panel whose "Next" button action saves and clears it;
 * the IDE is not part of this project.
 */
public class ProjectToolPanel extends javax.swing.JPanel {

	public void SaveAndClear() {
	}
}
