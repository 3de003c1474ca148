/*
 * Thin subclass of JTabbedPane whose three constructors pass their arguments straight to the
 * matching superclass constructors.
 */
package ch.abacus.lib.ui;

import javax.swing.JTabbedPane;

public class JATabbedPane extends JTabbedPane
{
	public JATabbedPane () 
	{
		super();
	}
	public JATabbedPane (int tabPlacement) 
	{
		super(tabPlacement);
	}
	public JATabbedPane (int tabPlacement, int tabLayoutPolicy) 
	{
		super(tabPlacement,tabLayoutPolicy);
	}
}
