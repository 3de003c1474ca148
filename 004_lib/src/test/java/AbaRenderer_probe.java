import ch.abacus.lib.ui.renderer.abaRenderer.AbaRendererInterface;
import ch.abacus.lib.ui.renderer.common.RenderingProjectInterface;

import javax.swing.JFrame;

/** A compiled form for MetaProjectTest; its title names the loader of its nested class. */
public class AbaRenderer_probe implements RenderingProjectInterface {
	JFrame JFrame1;

	public AbaRenderer_probe(AbaRendererInterface ari) {
		JFrame1 = (JFrame) ari.createInterfaceObject("JFrame1", "JFrame");
		JFrame1.setTitle("probe " + new Loader());
	}

	public Object getRenderingDestination() {
		return JFrame1;
	}

	public static class Loader {
		public String toString() {
			return getClass().getClassLoader().getClass().getSimpleName();
		}
	}
}
