/*
 * Subclass of JToolBar that declares no members of its own, so it behaves exactly like JToolBar.
 */
package ch.abacus.lib.ui;

import javax.swing.JToolBar;

public class JAToolBar extends JToolBar 
{
}
