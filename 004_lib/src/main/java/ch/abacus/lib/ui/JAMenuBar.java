package ch.abacus.lib.ui;

/**
 * This class makes the JMenuBar non-focusable
 *
 */
public class JAMenuBar extends javax.swing.JMenuBar {

	public JAMenuBar() {
		super();

		init();
	}

	private void init() {
		this.setFocusable( false);
	}

}
