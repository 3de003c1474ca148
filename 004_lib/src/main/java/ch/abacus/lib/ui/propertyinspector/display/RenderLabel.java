package ch.abacus.lib.ui.propertyinspector.display;

import ch.abacus.lib.ui.JALabel;

/**
 * A label that renderers paint cells with.
 */
public class RenderLabel extends JALabel {

	public RenderLabel() {
		super();
	}

}
