/*
 * Holds which parent edges a component is anchored to, as a bit mask with TOP 1, BOTTOM 2, LEFT 4
 * and RIGHT 8, plus the distances to those edges, which are valid only once anchorInitialized is
 * true.
 */
package ch.abacus.lib.ui.layout;

public class Anchoring
{

	public int anchorTop;
	public int anchorBottom;
	public int anchorLeft;
	public int anchorRight;
	public boolean anchorInitialized = false;
	public int anchoring = 0;

	final static public int NONE = 0;
	final static public int TOP = 1;
	final static public int BOTTOM = 2;
	final static public int LEFT = 4;
	final static public int RIGHT = 8;
	/**
	 * Each combined constant is the sum of its single bits, e.g. TOP_LEFT = 1 + 4 = 5 and
	 * TOP_BOTTOM_LEFT_RIGHT = 15.
	 */
	final static public int TOP_BOTTOM = 3;
	final static public int TOP_LEFT = 5;
	final static public int BOTTOM_LEFT = 6;
	final static public int TOP_BOTTOM_LEFT = 7;
	final static public int TOP_RIGHT = 9;
	final static public int BOTTOM_RIGHT = 10;
	final static public int TOP_BOTTOM_RIGHT = 11;
	final static public int LEFT_RIGHT = 12;
	final static public int TOP_LEFT_RIGHT = 13;
	final static public int BOTTOM_LEFT_RIGHT = 14;
	final static public int TOP_BOTTOM_LEFT_RIGHT = 15;

	public Anchoring(boolean left, boolean right, boolean top, boolean bottom)
	{
		// Each chosen edge adds its bit; the bits are distinct, so adding equals OR-ing, e.g. left
		// and top give 4 + 1 = 5.
		this.anchoring = this.anchoring + (left ? LEFT : 0);
		this.anchoring = this.anchoring + (right ? RIGHT : 0);
		this.anchoring = this.anchoring + (top ? TOP : 0);
		this.anchoring = this.anchoring + (bottom ? BOTTOM : 0);
	}

	/**
	 * Takes a ready-made mask as given, with no check that it stays within 0 to 15.
	 */
	public Anchoring(int iAnchoring) {
		this.anchoring = iAnchoring;
	}
}
