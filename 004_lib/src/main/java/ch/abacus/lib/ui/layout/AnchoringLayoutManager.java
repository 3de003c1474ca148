/*
 * Lays out components at their current positions, keeping each one's distances to the parent edges
 * it is anchored to fixed as the parent resizes, and rescales bounds and fonts when the layout
 * scale changes. Registrations live in a doubly linked list of AnchoringComponent nodes searched
 * linearly by findAnchoringComponent; addLayoutComponent and the setAnchoring methods build it and
 * removeLayoutComponent unlinks nodes. Edge distances are measured on the first layoutContainer
 * pass with a non-empty parent and then reused. layoutSize gives the minimum and preferred sizes
 * from a fixed width and height, or from the components' sizes plus their anchored margins.
 */
package ch.abacus.lib.ui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Point;

public class AnchoringLayoutManager implements LayoutManager2
{

	/**
	 * Head and tail of the registration list; both are null when nothing is registered.
	 */
	AnchoringComponent firstAnchoringComponent = null;
	AnchoringComponent lastAnchoringComponent = null;

	/**
	 * Selectors passed to layoutSize to pick preferred or minimum component sizes.
	 */
	private static final int PREFERRED = 0;
	private static final int MINIMUM = 1;

	private static final int DEFAULT_SCALE = 1000;

	/**
	 * Fixed layout size reported by layoutSize; -1 in either field means that dimension is
	 * computed from the components.
	 */
	public int width;
	public int height;

	/**
	 * Scale that layoutContainer brings every component to; each node remembers the scale it was
	 * last placed at, and the ratio between the two resizes bounds and fonts.
	 */
	public int scale = DEFAULT_SCALE;


	/**
	 * Creates a new AnchoringLayoutManager
	 */
	public AnchoringLayoutManager()
	{
		// -1 means no fixed size in that dimension.
		this.width = -1;
		this.height = -1;
	}
	
	public AnchoringLayoutManager(int w, int h) {
		this.width = w;
		this.height = h;
	}


	public AnchoringComponent findAnchoringComponent(Component comp)
	{
		AnchoringComponent theAnchoringComponent = this.firstAnchoringComponent;

		// Linear walk from the head comparing with equals; returns null when comp is not
		// registered.
		while ((theAnchoringComponent != null) && (!theAnchoringComponent.component.equals(comp)))
		{
			theAnchoringComponent = theAnchoringComponent.nextAnchoringComponent;
		}

		return theAnchoringComponent;
	}


	public int getScale() {
		return this.scale;
	}

	public void setScale(int scale) {
		this.scale = scale;
	}

	public void addLayoutComponent(String name, Component comp)
	{

		// Re-adding a registered component updates its node in place rather than appending a
		// duplicate, but resets its anchoring to none.
		AnchoringComponent theMatch = findAnchoringComponent(comp);
		boolean bNewComponent = false;
		if (theMatch == null) {
			theMatch = new AnchoringComponent();
			bNewComponent = true;
		}

		// Default: keep absolute positions
		Anchoring theAnchoring = new Anchoring(false, false, false, false);

		theMatch.anchoring = theAnchoring;
		// A null name throws here, which is why the setAnchoring methods only register components
		// that have a name.
		theMatch.name = new String(name);
		theMatch.component = comp;
		// The node records the current scale, so layoutContainer leaves its size alone until
		// setScale changes the scale.
		theMatch.scale = this.scale;

		// Only new nodes are appended at the tail; prev points to the old tail, which is null for
		// the first node.
		if (bNewComponent) {
			if (this.firstAnchoringComponent == null) {
				this.firstAnchoringComponent = theMatch;
			}
			else {
				this.lastAnchoringComponent.nextAnchoringComponent = theMatch;
			}
			theMatch.prevAnchoringComponent = this.lastAnchoringComponent;
			this.lastAnchoringComponent = theMatch;
		}
	}

	public void addLayoutComponent(Component comp, Object name)
	{
		// Falls back to the component's own name; a name that is still null or not a String ends
		// in IllegalArgumentException.
		if (name == null) {
			name = comp.getName();
		}

		if (name instanceof String) {
			addLayoutComponent((String) name, comp);
		}
		else {
			throw new IllegalArgumentException("cannot add component " + comp.toString() + " to anchoring layout: " + "must pass component and name (a string)");
		}
	}

	public void setAnchoring(Component comp, boolean left, boolean right, boolean top, boolean bottom)
	{
		// An unregistered component with a name is registered first and then given the anchoring;
		// an unnamed, unregistered component is silently ignored.
		AnchoringComponent theComponent = findAnchoringComponent(comp);
		if (theComponent != null)
		{
			theComponent.anchoring = new Anchoring(left, right, top, bottom);
		}
		else
		{
			String sName = comp.getName();
			if (sName != null)
			{
				addLayoutComponent(comp.getName(), comp);
				theComponent = findAnchoringComponent(comp);
				theComponent.anchoring = new Anchoring(left, right, top, bottom);
			}
		}

	}

	/**
	 * Same as the boolean form, but takes a ready bit mask such as Anchoring.TOP_LEFT (5).
	 */
	public void setAnchoring(Component comp, int iAnchoring)
	{
		AnchoringComponent theComponent = findAnchoringComponent(comp);
		if (theComponent != null)
		{
			theComponent.anchoring = new Anchoring(iAnchoring);
		}
		else
		{
			String sName = comp.getName();
			if (sName != null)
			{
				addLayoutComponent(comp.getName(), comp);
				theComponent = findAnchoringComponent(comp);
				theComponent.anchoring = new Anchoring(iAnchoring);
			}
		}

	}


	public void removeLayoutComponent(Component comp)
	{
		AnchoringComponent theComponent = findAnchoringComponent(comp);

		if (theComponent != null) {

			// Head and tail are fixed first, then the neighbours are linked around the node;
			// removing the only node leaves both head and tail null.
			if (theComponent.equals(this.firstAnchoringComponent)) {
				this.firstAnchoringComponent = theComponent.nextAnchoringComponent;
				if (this.firstAnchoringComponent != null) {
					this.firstAnchoringComponent.prevAnchoringComponent = null;
				}
			}

			if (theComponent.equals(this.lastAnchoringComponent)) {
				this.lastAnchoringComponent = theComponent.prevAnchoringComponent;
				if (this.lastAnchoringComponent != null) {
					this.lastAnchoringComponent.nextAnchoringComponent = null;
				}
			}

			// The removed node keeps its own links; it is only unreachable from the list.
			if (theComponent.prevAnchoringComponent != null) {
				theComponent.prevAnchoringComponent.nextAnchoringComponent = theComponent.nextAnchoringComponent;
			}
			if (theComponent.nextAnchoringComponent != null) {
				theComponent.nextAnchoringComponent.prevAnchoringComponent = theComponent.prevAnchoringComponent;
			}
		}

	}

	public String getName(Component comp)
	{
		// Returns the registered name, or null for an unregistered component.
		AnchoringComponent theComponent = findAnchoringComponent(comp);
		if (theComponent != null) {
			return theComponent.name;
		}
		else {
			return null;
		}
	}

	/*************************** Sizing methods *******************************/

	/*
	 * Returns the minimum size of this component.
	 */
	public Dimension minimumLayoutSize(Container parent)
	{
		return layoutSize(parent, MINIMUM);
	}

	/*
	 * Returns the preferred size of this component.
	 */
	public Dimension preferredLayoutSize(Container parent)
	{
		return layoutSize(parent, PREFERRED);
	}

	/*
	 * Returns <strong>Integer.MAX_VALUE, Integer.MAX_VALUE</strong> because
	 * anchoring layout managers can be any size.
	 */
	public Dimension maximumLayoutSize(Container target)
	{
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	/*
	 * Returns <strong>0.5</strong> -- centered horizontally.
	 */
	public float getLayoutAlignmentX(Container parent)
	{
		return (float) 0.5;
	}

	/*
	 * Returns <strong>0.5</strong> -- centered vertically.
	 */
	public float getLayoutAlignmentY(Container parent)
	{
		return (float) 0.5;
	}

	/******************* Methods for layout manager activity ******************/

	/*
	 * Invalidation; nothing to do here.
	 */
	public void invalidateLayout(Container target)
	{
	}

	/*
	 * Lay out a container, respecting anchoring information. The most important
	 * routine in this class.
	 */
	public void layoutContainer(Container parent) {

		// Read once so every component in this pass is scaled to the same target.
		int iNewScale = this.scale;

		Component[] comps = parent.getComponents();

		Insets insets = parent.getInsets();
		int iHorzInsets = insets.left + insets.right;
		int iVertInsets = insets.top + insets.bottom;

		Dimension dimParentRaw = parent.getSize();
		// Anchored distances are measured against the parent size minus its insets.
		Dimension dimParent = new Dimension(dimParentRaw.width - iHorzInsets, dimParentRaw.height - iVertInsets);


		for (int i = 0 ; i < comps.length ; i++) {
			Component comp = comps[i];
			Dimension dimComponent = comp.getSize();
			Dimension dimMinComponent = comp.getMinimumSize();
			Dimension dimMaxComponent = comp.getMaximumSize();
			Point ptLocation = comp.getLocation();

			int x = (int) ptLocation.getX();
			int y = (int) ptLocation.getY();
			int cx = dimComponent.width;
			int cy = dimComponent.height;

			AnchoringComponent theAnchoring = findAnchoringComponent(comp);
			// Components the parent holds but that were never registered keep their bounds and are
			// only reported on stderr.
			if (theAnchoring == null) {
				System.err.println("Cannot find anchoring component for component:  " + comp.toString());
				continue;
			}

			if (theAnchoring.anchoring != null) {	// the anchoring of an AnchoringComponent can be null
				// After the first measurement the stored distances drive placement; with both LEFT
				// and RIGHT the width stretches: parent width 500, anchorLeft 10 and anchorRight
				// 20 give cx = 500 - (10 + 20) = 470.
				if (theAnchoring.anchoring.anchorInitialized) {
					if ((theAnchoring.anchoring.anchoring & Anchoring.LEFT) == Anchoring.LEFT) {
						x = theAnchoring.anchoring.anchorLeft;
						if ((theAnchoring.anchoring.anchoring & Anchoring.RIGHT) == Anchoring.RIGHT) {
							cx = dimParent.width - (x + theAnchoring.anchoring.anchorRight);
						}
					}
					else {
						// RIGHT alone keeps the width and moves the component: parent width 500,
						// cx 100 and anchorRight 20 give x = 500 - 120 = 380.
						if ((theAnchoring.anchoring.anchoring & Anchoring.RIGHT) == Anchoring.RIGHT) {
							x = dimParent.width - (cx + theAnchoring.anchoring.anchorRight);
						}
					}

					// Vertical placement follows the same rules with TOP, BOTTOM and the parent
					// height.
					if ((theAnchoring.anchoring.anchoring & Anchoring.TOP) == Anchoring.TOP) {
						y = theAnchoring.anchoring.anchorTop;
						if ((theAnchoring.anchoring.anchoring & Anchoring.BOTTOM) == Anchoring.BOTTOM) {
							cy = dimParent.height - (y + theAnchoring.anchoring.anchorBottom);
						}
					}
					else {
						if ((theAnchoring.anchoring.anchoring & Anchoring.BOTTOM) == Anchoring.BOTTOM) {
							y = dimParent.height - (cy + theAnchoring.anchoring.anchorBottom);
						}
					}
				}
				else {
					// First pass: record the current distances to each anchored edge, but only
					// once the parent has a real size, since a zero-size parent would give
					// negative right and bottom distances; this pass places the component where it
					// already is.
					if ((dimParent.width > 0) && (dimParent.height > 0)) {
						if ((theAnchoring.anchoring.anchoring & Anchoring.LEFT) == Anchoring.LEFT) {
							theAnchoring.anchoring.anchorLeft = x;
						}
						if ((theAnchoring.anchoring.anchoring & Anchoring.RIGHT) == Anchoring.RIGHT) {
							theAnchoring.anchoring.anchorRight =  dimParent.width - (x + dimComponent.width);
						}
						if ((theAnchoring.anchoring.anchoring & Anchoring.TOP) == Anchoring.TOP) {
							theAnchoring.anchoring.anchorTop = y;
						}
						if ((theAnchoring.anchoring.anchoring & Anchoring.BOTTOM) == Anchoring.BOTTOM) {
							theAnchoring.anchoring.anchorBottom = dimParent.height - (y + dimComponent.height);
						}
						// Set even when no edge bit is set, so a NONE anchoring is measured only
						// once.
						theAnchoring.anchoring.anchorInitialized = true;
					}
				}
			}

			// The minimum size wins over the anchored size, then the maximum caps it, a maximum of
			// 0 counting as no limit.
			if (cx < dimMinComponent.width) {
				cx = dimMinComponent.width;
			}
			if (cy < dimMinComponent.height) {
				cy = dimMinComponent.height;
			}

			int iMaxWidth = dimMaxComponent.width;
			int iMaxHeight = dimMaxComponent.height;
			if ((iMaxWidth != 0) && (cx > iMaxWidth)) {
				cx = iMaxWidth;
			}
			if ((iMaxHeight != 0) && (cy > iMaxHeight)) {
				cy = iMaxHeight;
			}


			// On a scale change, bounds are multiplied by new/old in integer arithmetic, e.g. x 25
			// from scale 1000 to 1500 gives 37; the node then stores the new scale so this happens
			// once per change.
			if (iNewScale != theAnchoring.scale) {
				int oldScale = theAnchoring.scale;
				comp.setBounds(x * iNewScale / oldScale, y * iNewScale / oldScale, cx * iNewScale / oldScale, cy * iNewScale / oldScale);
				
				// Components implementing CustomScaleableInterface are passed the old and new
				// scale through scaleChanged; any other component gets a new font of the same name
				// and style with its size scaled by the same ratio.
				if(comp instanceof CustomScaleableInterface) {
					((CustomScaleableInterface) comp).scaleChanged(oldScale, iNewScale);
				} else {
					Font font = comp.getFont();
					if(font != null) {
						Font newFont = new Font(font.getName(), font.getStyle(), font.getSize() * iNewScale / oldScale);
						comp.setFont(newFont);
	
					}
				}
				theAnchoring.scale = iNewScale;
			}
			else {
				// Scale unchanged: the computed bounds are applied as they are.
				comp.setBounds(x, y, cx, cy);
			}
		}
	}



	/******************* Internal helper methods and variables ****************/


	/*
	 * Common routine to get either the minimum or preferred layout size.
	 */
	protected Dimension layoutSize(Container parent, int iType)
	{
		int newWidth = 0;
		int newHeight = 0;
		int i = 0;
		Component[] comps = null;
		Dimension dimComponent = null;
		Point pt = null;
		int x = 0;
		int y = 0;
		AnchoringComponent theAnchoring = null;

		// With both fixed sizes set, the components are not inspected at all.
		if ((this.width != -1) && (this.height != -1)) {
			newWidth = this.width;
			newHeight = this.height;
		}
		else {

			comps = parent.getComponents();
			for (i = 0 ; i < comps.length ; i++) {
				Component comp = comps[i];
				theAnchoring = findAnchoringComponent(comp);

				// Each component needs its preferred or minimum size plus its current margin to
				// each anchored edge, measured against the parent's current size; the layout takes
				// the largest extent over all components.
				if (iType == PREFERRED) {
					dimComponent = comp.getPreferredSize();
				}
				else { // iType == MINIMUM
					dimComponent = comp.getMinimumSize();
				}
				Dimension dimParent = parent.getSize();
				pt = comp.getLocation();
				x = dimComponent.width;

				if (theAnchoring != null) {
					if ((theAnchoring.anchoring.anchoring & Anchoring.LEFT) == Anchoring.LEFT) {
						x = x + (int) pt.getX();
					}
					if ((theAnchoring.anchoring.anchoring & Anchoring.RIGHT) == Anchoring.RIGHT) {
						x = x + (int) (dimParent.width - pt.getX() - dimComponent.width);
					}
				}

				y = dimComponent.height;
				if (theAnchoring != null) {
					if ((theAnchoring.anchoring.anchoring & Anchoring.TOP) == Anchoring.TOP) {
						y = y + (int) pt.getY();
					}
					if ((theAnchoring.anchoring.anchoring & Anchoring.BOTTOM) == Anchoring.BOTTOM) {
						y = y + (int) (dimParent.height - pt.getY() - dimComponent.height);
					}
				}

				newWidth = Math.max(newWidth, x);
				newHeight = Math.max(newHeight, y);
			}

			// A single fixed dimension overrides the computed one.
			if (this.width != -1) {
				newWidth = this.width;
			}
			if (this.height != -1) {
				newHeight = this.height;
			}
		}

		// Insets are added on top in every case, so the result is the container's outer size.
		Insets insets = parent.getInsets();
		return new Dimension(newWidth + insets.left + insets.right, newHeight + insets.top + insets.bottom);
	}

}
