/*
 * List node tying a component and its name to its anchoring and to the scale it was last laid out
 * at, default 1000.
 */
package ch.abacus.lib.ui.layout;

import java.awt.Component;

public class AnchoringComponent
{
	public String name = "";
	public Component component = null;
	public Anchoring anchoring = null;
	public int scale = 1000;

	public AnchoringComponent nextAnchoringComponent = null;
	public AnchoringComponent prevAnchoringComponent = null;
}
