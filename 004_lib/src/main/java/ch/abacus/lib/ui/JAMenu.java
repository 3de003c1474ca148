/*
 * Passes every constructor to JMenu and then calls init, which turns focusability off so that a
 * newly built menu cannot take keyboard focus.
 */
package ch.abacus.lib.ui;

/**
 * This class makes the JMenu non-focusable
 *
 */
public class JAMenu extends javax.swing.JMenu {

	public JAMenu() {
		super();

		init();
	}

	public JAMenu( java.lang.String text) {
		super( text);

		init();
	}

	public JAMenu( javax.swing.Action action) {
		super( action);
		init();
	}

	public JAMenu( java.lang.String text, boolean tearOff) {
		super( text, tearOff);
		init();
	}

	private void init() {
		setFocusable( false);
	}
}
