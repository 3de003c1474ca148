/*
 * Serves as a scrollable view whose preferred size grows to cover the bottom-right corner of its
 * visible children, so that absolutely placed components can be scrolled to. The panel registers
 * itself as a container listener and, for each added child, as that child's component listener.
 * This keeps a per-child record of location, size and visibility current. getPreferredSize and
 * getPreferredScrollableViewportSize read the bounding extent from those records, while the scroll
 * increments come from fields set by the constructor or the setters. expand and reduce switch
 * between the full preferred size and a saved size, resizing the attached scroll pane as well;
 * reduce restores sizes only after expand has saved them.
 */
package ch.abacus.lib.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.util.ArrayList;

import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

/** This panel keeps track of its visible child components so that its preferred size
covers all of them - meant to be dropped into a scrollpane without a layout manager. */
public class JAScrollingPanel extends JALayeredPane implements Scrollable,ComponentListener,ContainerListener 
{
	/**
	 * Set to true by expand and to false by reduce; it is only read through getExpansionState.
	 */
	private boolean bExpansionState = false;
	/**
	 * Panel size captured by expand and clipped to ViewportSize, then reapplied by reduce; while
	 * it is null, reduce restores nothing.
	 */
	private Dimension dimSavedSize;
	/**
	 * Scroll pane size captured by expand only when a scroll pane with a non-null viewport is
	 * attached; reduce reapplies it.
	 */
	private Dimension dimSavedScrPaneSize;
	/**
	 * Optional per-axis upper bound for the size saved by expand; null or 0x0 means no bound.
	 */
	private Dimension ViewportSize;
	/**
	 * Not set automatically; when it is null, expand and reduce resize only the panel itself.
	 */
	private JScrollPane theScrollPane;
	
	public JScrollPane getScrollPane() {
		return theScrollPane;
	}

	/**
	 * @param theScrollPane The theScrollPane to set.
	 */
	public void setScrollPane(JScrollPane theScrollPane) {
		this.theScrollPane = theScrollPane;
	}
	
	/**
	 * Stores the four values returned by getScrollableUnitIncrement and
	 * getScrollableBlockIncrement; the no-argument constructor leaves each of them at 1.
	 */
	public JAScrollingPanel(int VerticalScrollableUnitIncrement, int HorizontalScrollableUnitIncrement,int VerticalScrollableBlockIncrement,int HorizontalScrollableBlockIncrement ) {
		super();
		this.VerticalScrollableUnitIncrement = VerticalScrollableUnitIncrement;
		this.HorizontalScrollableUnitIncrement = HorizontalScrollableUnitIncrement;
		this.VerticalScrollableBlockIncrement = VerticalScrollableBlockIncrement;
		this.HorizontalScrollableBlockIncrement = HorizontalScrollableBlockIncrement;
		init();
	}
    
    public JAScrollingPanel() {
        super();
        init();
    }
    /**
     * Initializations
     */
    void init() {
        // The panel has no record of its own, so its own resize, move, show and hide events reach
        // the handlers below but change nothing.
        this.addComponentListener( this );
        // Only children added after this registration get a record, because records are created
        // solely in componentAdded.
        this.addContainerListener( this );
        
    }
    
    /**
     * Administrate spacing for a single component.
     * <br>This will be necessary to determine the preferred size for the ScrollingPanel.
     * Only visible components are taken into account for the preferred size.
     */
    class ComponentSpace {
        /**
         * Hold the values last copied from the child's events; a new record starts at the origin
         * with size 0x0.
         */
        Dimension dimSize = new Dimension( 0, 0 );
        Point ptLocation = new Point( 0, 0 );
        /**
         * Only records with this flag set count toward the required extent.
         */
        boolean bVisible = false;
        Component comp = null; 
        
        public ComponentSpace( Component comp ) {
            this.comp = comp;
        }
        
        /**
         * These setters store the given objects without copying; the listener code below assigns
         * the fields directly instead.
         */
        void setLocation( Point pt ) {
            ptLocation = pt;
        }
        void setSize( Dimension dim ) {
            dimSize = dim;
        }
        void setHidden() {
            bVisible = false;
        }
        void setVisible() {
            bVisible = true;
        }
    }

    /**
     * Keeps one ComponentSpace per child in an unordered list; lookup and removal are linear scans
     * that compare with equals.
     */
    class ComponentSpaceAdministrator {
        ArrayList theComponents = new ArrayList( 0 );
        
        /**
         * Returns the first record whose component equals comp, or null when none matches.
         */
        ComponentSpace getComponentSpace( Component comp ) {
            for( int i = 0; i < theComponents.size(); i++ ) {
                ComponentSpace thisComponentSpace = (ComponentSpace) theComponents.get( i );
                if( thisComponentSpace.comp.equals( comp ) ) {
                    return thisComponentSpace;
                }
            }
            
            return null;
        }
        
        /**
         * Appends the record without checking for an existing one, so adding the same component
         * twice yields two records.
         */
        ComponentSpace addComponentSpace( Component comp ) {
            ComponentSpace newComponentSpace = new ComponentSpace( comp );
            theComponents.add( newComponentSpace );
            return newComponentSpace;
        }
        
        /**
         * Removes only the first matching record and reports whether one was found.
         */
        boolean removeComponentSpace( Component comp ) {
            for( int i = 0; i < theComponents.size(); i++ ) {
                ComponentSpace thisComponentSpace = (ComponentSpace) theComponents.get( i );
                if( thisComponentSpace.comp.equals( comp ) ) {
                    theComponents.remove( i );
                    return true;
                }
            }
            
            return false;
        }
        
        /**
         * Returns the largest right edge and the largest bottom edge over the visible records,
         * measured from the panel origin; for example, children at (10,20) with size 100x50 and at
         * (200,5) with size 30x30 give 230x70. An empty or all-hidden list yields 0x0, and the
         * result never drops below zero on either axis.
         */
        Dimension calculateNecessaryRectangle() {
            Dimension dimRetVal = new Dimension( 0, 0 );
            for( int i = 0; i < theComponents.size(); i++ ) {
                ComponentSpace thisComponentSpace = (ComponentSpace) theComponents.get( i );
                if( thisComponentSpace.bVisible ) {
                    int cx = thisComponentSpace.ptLocation.x + thisComponentSpace.dimSize.width;
                    int cy = thisComponentSpace.ptLocation.y + thisComponentSpace.dimSize.height;
                    if( cx > dimRetVal.width ) dimRetVal.width = cx;
                    if( cy > dimRetVal.height ) dimRetVal.height = cy;
                }
            }
            return dimRetVal;
        }
    }
    
    private ComponentSpaceAdministrator theSpaceAdministrator = new ComponentSpaceAdministrator(); 
    

    /**
     * Scroll-Einheiten für die vertikale und horizontale Richtung.
     */
	private int VerticalScrollableUnitIncrement = 1;
	private int HorizontalScrollableUnitIncrement = 1;
	private int VerticalScrollableBlockIncrement = 1;
	private int HorizontalScrollableBlockIncrement = 1;
	public int getVerticalScrollableUnitIncrement() {
		return VerticalScrollableUnitIncrement;
	}

	/**
	 * @param scrollableUnitIncrement the scrollableUnitIncrement to set
	 */
	public void setVerticalScrollableUnitIncrement(
			int scrollableUnitIncrement) {
		VerticalScrollableUnitIncrement = scrollableUnitIncrement;
	}
	
	public int getHorizontalScrollableUnitIncrement() {
		return HorizontalScrollableUnitIncrement;
	}

	/**
	 * @param scrollableUnitIncrement the scrollableUnitIncrement to set
	 */
	public void setHorizontalScrollableUnitIncrement(
			int scrollableUnitIncrement) {
		HorizontalScrollableUnitIncrement = scrollableUnitIncrement;
	}
	public int getVerticalScrollableBlockIncrement() {
		return VerticalScrollableBlockIncrement;
	}

	/**
	 * @param scrollableBlockIncrement the scrollableBlockIncrement to set
	 */
	public void setVerticalScrollableBlockIncrement(
			int scrollableBlockIncrement) {
		VerticalScrollableBlockIncrement = scrollableBlockIncrement;
	}
	public int getHorizontalScrollableBlockIncrement() {
		return HorizontalScrollableBlockIncrement;
	}

	/**
	 * @param scrollableBlockIncrement the scrollableBlockIncrement to set
	 */
	public void setHorizontalScrollableBlockIncrement(
			int scrollableBlockIncrement) {
		HorizontalScrollableBlockIncrement = scrollableBlockIncrement;
	}
		
    /**
     * Bei Hinzufügen einer neuen Komponente, wird eine neue "Space-Beschreibung" angelegt. 
     */
    public void componentAdded( ContainerEvent event ) {
        Component child = event.getChild(); 
        if( child != null ) {
            // Snapshots the child's current bounds and visibility, then listens to the child so
            // that later moves, resizes and visibility changes update the record.
            ComponentSpace theSpace = theSpaceAdministrator.addComponentSpace( child );
            theSpace.dimSize = child.getSize();
            theSpace.ptLocation = child.getLocation();
            theSpace.bVisible = child.isVisible();
            child.addComponentListener( this );
        }
    }

    /**
     *	Wenn eine Child-Komponente entfernt wird, wird die "Space-Beschreibung" dieser Komponente entfernt. 
     */
    public void componentRemoved( ContainerEvent event ) {
        Component child = event.getChild(); 
        if( child != null ) {
            // Dropping the record removes the child from the required extent, and removing the
            // listener stops further updates for it.
            theSpaceAdministrator.removeComponentSpace( child );
            child.removeComponentListener( this );
        } 
    }
        
    /**
     * Hat sich die Größe einer Komponente geändert, muss "Space-Beschreibung" dieser Komponente aktualisiert werden. 
     */
    public void componentResized( ComponentEvent event ) {
        ComponentSpace theSpace = theSpaceAdministrator.getComponentSpace( event.getComponent() );
        if( theSpace != null ) {
            // Location is refreshed together with size, so either event leaves the record holding
            // the child's complete current bounds.
            theSpace.dimSize = event.getComponent().getSize();
            theSpace.ptLocation = event.getComponent().getLocation();
        }
    }

    /**
     * Admin Space in case of moving 
     */
    public void componentMoved( ComponentEvent event ) {
        ComponentSpace theSpace = theSpaceAdministrator.getComponentSpace( event.getComponent() );
        if( theSpace != null ) {
            theSpace.dimSize = event.getComponent().getSize();
            theSpace.ptLocation = event.getComponent().getLocation();
        }
    }

    /**
     * Admin Space in case of Hiding
     */
    public void componentHidden( ComponentEvent event ) {
        ComponentSpace theSpace = theSpaceAdministrator.getComponentSpace( event.getComponent() );
        if( theSpace != null ) {
            // Hidden children stay recorded but stop counting toward the extent until
            // componentShown sets the flag again.
            theSpace.bVisible = false;
        }
    }

    /**
     * Admin Space in case of Showing
     */
    public void componentShown( ComponentEvent event ) {
        ComponentSpace theSpace = theSpaceAdministrator.getComponentSpace( event.getComponent() );
        if( theSpace != null ) {
            theSpace.bVisible = true;
        }
    }
    
    /**
     * Bei der Berechnung der Preferred Size wird nicht nur die natürliche Preferred Size also "innere Begrenzung" 
     * beachtet, sondern auch die "äußere Begrenzung" also die Ausdehnung aller sichtbaren Child-Komponenten.
     *  
     */
    @Override
    public Dimension getPreferredSize() {
        // Widens each axis of the superclass result to at least the children's extent; for
        // example, a superclass size of 50x300 and children reaching 230x70 give 230x300.
        Dimension dimPreferredSize = super.getPreferredSize();
        
        Dimension dimRequiredSize = theSpaceAdministrator.calculateNecessaryRectangle();
        
        if( dimRequiredSize.width > dimPreferredSize.width ) {
            dimPreferredSize.width = dimRequiredSize.width;
        }
        if( dimRequiredSize.height > dimPreferredSize.height ) {
            dimPreferredSize.height = dimRequiredSize.height;
        }
        return dimPreferredSize;        
        
    }
    
    public Dimension getPreferredScrollableViewportSize() {
        // Ignores the superclass preferred size and requests exactly the children's extent, so
        // this is 0x0 when no child is visible.
        return theSpaceAdministrator.calculateNecessaryRectangle();
    }
    
    public int getScrollableUnitIncrement( Rectangle visibleRect, int orientation, int direction ) {
        
    	// Any orientation other than VERTICAL uses the horizontal setting; visibleRect and
    	// direction do not affect the result.
    	if( orientation == SwingConstants.VERTICAL ){
    		return getVerticalScrollableUnitIncrement();
    	}

    	return getHorizontalScrollableUnitIncrement();
    }
    
    public int getScrollableBlockIncrement( Rectangle visibleRect, int orientation, int direction ) {
        
    	if( orientation == SwingConstants.VERTICAL ){
        	return this.getVerticalScrollableBlockIncrement();
    	}
    	return this.getHorizontalScrollableBlockIncrement();
    }
    /**
     * Returning false from both tracking methods keeps the viewport from forcing its own width or
     * height onto the panel, so the panel keeps its preferred size and can be scrolled.
     */
    public boolean getScrollableTracksViewportWidth() {
        
        return false;
    }
    
    public boolean getScrollableTracksViewportHeight() {
        
        return false;
    }
	
	public boolean getExpansionState(){
		return bExpansionState;		
	}	
	
	public void expand(){
		// Starts from the panel size but switches to the viewport size when a scroll pane with a
		// viewport is attached; this local shadows the field until it is stored below.
		Dimension dimSavedSize = getSize();
		if(getScrollPane()!=null){
			JViewport theViewport = getScrollPane().getViewport();
			if(theViewport!=null){
				dimSavedSize = theViewport.getSize();
				dimSavedScrPaneSize = getScrollPane().getSize() ;
			}
		}	
 		Dimension dimViewportSize = getViewportSize();
		
		// A non-null, non-zero ViewportSize caps each axis separately; for example, a viewport of
		// 400x300 with ViewportSize 350x500 saves 350x300.
		if(dimViewportSize!=null && dimViewportSize.equals(new Dimension(0,0))==false){
			if(dimViewportSize.width<dimSavedSize.width){
				dimSavedSize.width = dimViewportSize.width;
			}
			if(dimViewportSize.height<dimSavedSize.height){
				dimSavedSize.height = dimViewportSize.height;
			}
		}

		this.dimSavedSize = dimSavedSize;  		
		
		// The panel grows to its full preferred size so that every visible child fits.
		Dimension dimNewSize = getPreferredSize();
		
		setSize(dimNewSize);

		bExpansionState = true;
		if(getScrollPane()!=null){
			// The scroll pane's size includes its insets; for example, a 230x300 panel inside a
			// pane with 2-pixel insets on each side makes the pane 234x304.
			Insets theInsets = getScrollPane().getInsets();
			//bei der Größe vom ScrollPane müssen dessen Insets berücksichtigt werden
			dimNewSize.height += (theInsets.top + theInsets.bottom);
			dimNewSize.width += (theInsets.left + theInsets.right);
			getScrollPane().setSize(dimNewSize);
			
			JViewport theViewport = getScrollPane().getViewport();
        	// Sets this panel as the viewport's view again after both resizes.
        	theViewport.setView(this);

		}
	}	
	
	public Dimension getViewportSize(){
		return ViewportSize;
	}
	
	/**
	 * This value is only consulted by expand when it caps the saved size.
	 */
	public void setViewportSize(Dimension dim){
		ViewportSize = dim;
	}	
	
	/**
	 * Reapplies the sizes saved by the most recent expand, so calling it repeatedly restores the
	 * same sizes; without a prior expand it only clears the flag.
	 */
	public void reduce(){
		if(dimSavedSize!=null){
			setSize(dimSavedSize);
			if(getScrollPane()!=null){
				getScrollPane().setSize(dimSavedScrPaneSize);

				JViewport theViewport = getScrollPane().getViewport();
				theViewport.setView(this);
			}
		}
		bExpansionState = false;
	}
}
