/*
 * A node in a doubly linked list of named components, holding an integer flag that callers set and
 * read; three int constants, 0 to 2, are declared alongside it.
 */
package ch.abacus.lib.ui.layout;

import java.awt.Component;

public class AbaCardLayoutComponent
{
	public String name = "";
	public Component component = null;

	public AbaCardLayoutComponent nextComponent = null;
	public AbaCardLayoutComponent prevComponent = null;

	private int RecursiveFlag = 0;

	final static public int INITIALIZING = 0;
	final static public int STATIC = 1;
	final static public int RESIZING = 2;

	public void setRecursiveFlag(int i)
	{
		this.RecursiveFlag = i;
	}

	public int getRecursiveFlag()
	{
		return this.RecursiveFlag;
	}



}
