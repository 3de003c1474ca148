/*
 * Panel that replaces its default border with an empty one when constructed.
 */
package ch.abacus.lib.ui.report.preview;

import ch.abacus.lib.ui.BorderFactory;
import ch.abacus.lib.ui.JAPanel;

public class PreviewPanel extends JAPanel{

	public PreviewPanel() {
		super();
		setBorder(BorderFactory.createEmptyBorder());
	}
	
}
