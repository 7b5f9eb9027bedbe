package uk.co.privevel.mwt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * DrawingAreaLayout is a layout manager that leaves components at their own
 * positions, but shifts any component lying inside the margin (marginWidth and
 * marginHeight plus the container insets) back out of it. Components that have
 * no size yet are always given their preferred size. <BR>
 *@see LayoutManager
*/
public class DrawingAreaLayout
	extends MarginLayoutManager
{
static final long serialVersionUID = 4812040388304981012L;

	/**
	 * Holds every component ever seen with a width or height below 1. Entries stay until
	 * removeLayoutComponent, so such a component is reset to its preferred size on every layout
	 * pass, even after it has been sized.
	 */
	private Vector unsizedComponents = new Vector();

	public void layoutContainer( Container container ) {
		Component com[] = container.getComponents();
		Insets containerInsets = container.getInsets();
		// Must run before the loop, so a component first seen with no size gets its preferred size
		// in this same pass.
		updateUnsized(com);
		// move components out of the margins
		for( int t = 0; t < com.length; t++ ) {
			Rectangle rect;
			rect = com[t].getBounds();
			int x = rect.x;
			int y = rect.y;

	        // Only the left and top margins are enforced; a component may still extend past the
	        // right or bottom edge. With marginWidth 5 and a left inset of 2, x = 3 becomes 7.
	        if(x < (marginWidth + containerInsets.left)) {
	        	x = (marginWidth + containerInsets.left);
	        }
	        if(y < (marginHeight + containerInsets.top)) {
	        	y = (marginHeight + containerInsets.top);
	        }
	        com[t].setLocation(x,y);
	        	// also, always force preferred size if not set
				if(unsizedComponents.contains(com[t])) {
	        		com[t].setSize(com[t].getPreferredSize());
			   	}
		}
	}

	public Dimension minimumLayoutSize(Container container) {
		updateUnsized(container.getComponents());
		Insets containerInsets = container.getInsets();
		// Ignores the components entirely: both margins plus the insets on each side.
		return new Dimension( (2 * marginWidth) + containerInsets.left + containerInsets.right,
							(2*marginHeight) + containerInsets.top + containerInsets.bottom);
	}

	public Dimension preferredLayoutSize(Container c) {
		/*
			the preferred size covers the area occupied by all components
			after layout, plus the trailing margin and the insets.
		*/
		layoutContainer(c);	// ensure all is moved if necessary
		// layoutContainer above moves and resizes components as a side effect, so the bounds read
		// below are already shifted out of the margins.
		int widthi = 0;
		int heighti = 0;
		Component com[] = c.getComponents();
		for( int t = 0; t < com.length; t++ ) {
			Rectangle r;
			Dimension d;
			r = com[t].getBounds();
			d = com[t].getPreferredSize();
			int wi = r.width;
			int hi = r.height;

			if(unsizedComponents.contains(com[t])) {	// unsized components use their preferred size
				wi = d.width;
				hi = d.height;
			}

			// A component at x = 7 with width 20 gives 27. Positions already include the left and
			// top insets, so with marginWidth 5 and a right inset of 2 the width is 27 + 5 + 2 = 34.
			widthi = Math.max(widthi,(r.x + wi));
			heighti = Math.max(heighti,(r.y + hi));
		}
		// add the trailing margin and the right and bottom insets
				Insets containerInsets = c.getInsets();
				widthi += (marginWidth + containerInsets.right);
				heighti += (marginHeight + containerInsets.bottom);
		return new Dimension(widthi,heighti);
	}

	public void removeLayoutComponent(Component c) {
		// A removed component that is added again is checked afresh for size.
		unsizedComponents.removeElement(c);
	}

	public void addLayoutComponent( String name, Component component ) {
	}

	/**
	 * Remembers every component that has no width or height yet.
	 **/
	protected void updateUnsized(Component com[])
	{
		for( int t = 0; t < com.length; t++ ) {
			// The contains check keeps each component in the list only once.
			if( !unsizedComponents.contains(com[t]) ) {
				Dimension d = com[t].getSize();
				if(d.width < 1 || d.height < 1) {
					unsizedComponents.addElement(com[t]);
				}
			}
		}
	}
}
