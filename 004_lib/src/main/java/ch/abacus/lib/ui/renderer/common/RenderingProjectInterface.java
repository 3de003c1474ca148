package ch.abacus.lib.ui.renderer.common;

public interface RenderingProjectInterface {

	public java.lang.Object getRenderingDestination();
	// returns the RenderingDestination
	// Return Value: Object

}
