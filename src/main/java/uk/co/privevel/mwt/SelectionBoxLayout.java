package uk.co.privevel.mwt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

/**
 * <p>
 * The <code>SelectionBoxLayout</code> is meant to be a simple form of vertical
 * layout. All components are given the same width. The components are
 * arranged top to bottom and laid out with preferred heights, except the
 * resizing component, which takes the remaining height.
 * </p>
 */

public class SelectionBoxLayout extends MarginLayoutManager {
	static final long	serialVersionUID	= 3603748954868916548L;

	/**
	 * layoutContainer passes over it while it is not a visible child, and stretches it again once shown.
	 */
	private Component	resizingComponent	= null;

	/**
	 * Sets the internal resizingComponent
	 */
	public void setResizingComponent(Component comp) {
		resizingComponent = comp;
	}

	/**
	 * Just returns the resizingComponent
	 */
	public Component getResizingComponent() {
		return resizingComponent;
	}

	/********************* Implementation of LayoutManager ****************/

	public void layoutContainer(Container parent) {
		Component children[] = parent.getComponents();
		Dimension size = parent.getSize();
		Insets insets = parent.getInsets();
		Dimension n = null;

		size.height -= (insets.top + insets.bottom);
		size.width -= (insets.left + insets.right);

		// The resizing height is the inner height minus both margins and the other children's
		// preferred heights, e.g. 300 - 2*5 - 40 - 60 = 190.
		int sizeLeftForResizing = size.height - (2 * marginHeight);
		int above = marginHeight; // Free space from the top

		Component resizing = resizingComponent;
		boolean hasResizing = false; // Has the resizing component been found?
		// First ascertain size of the resizing component
		for (int i = 0; i < children.length; i++) {
			// Invisible children take no space in either pass.
			if (children[i].isVisible()) {
				if (children[i] != resizingComponent) {
					sizeLeftForResizing -= children[i].getPreferredSize().height;
				} else {
					hasResizing = true;
				}
			}

		}

		// Guard against -ve numbers etc
		if (sizeLeftForResizing < 0)
			sizeLeftForResizing = 0;
		// If we couldn't find the resizing component, forget it
		if (!hasResizing)
			resizing = null;

		// When the other children overflow, the resizing height is 0 and the later children extend
		// past the bottom margin.
		for (int i = 0; i < children.length; i++) {
			if (children[i].isVisible()) {
				n = children[i].getPreferredSize();

				if (children[i] == resizing) {
					// We're being asked about the resizing component
					n.height = sizeLeftForResizing;
				}
				// Every child gets the full inner width minus both margins, whatever its preferred
				// width.
				n.width = size.width - (2 * marginWidth);

				children[i].setBounds(marginWidth + insets.left, above + insets.top,
						n.width, n.height);

				above += n.height;
			}
		}
	}

	/**
	 * Returns the size of zero by zero. The parent container will take the
	 * preferred size and scroll and clip accordingly.
	 **/
	public Dimension minimumLayoutSize(Container parent) {
		// Any size is allowed because the parent scrolls and clips the content.
		return new Dimension(0, 0);
	}

	/**
	 * Returns the sum of the preferred heights and the largest preferred width
	 * of the visible children, plus margins and insets.
	 **/
	public Dimension preferredLayoutSize(Container parent) {
		int height;
		int width;

		width = 2 * marginWidth;
		height = 2 * marginHeight;

		Dimension n = null;

		Component children[] = parent.getComponents();

		for (int i = 0; i < children.length; i++) {
			// Ignore all invisible components
			if (children[i].isVisible()) {
				n = children[i].getPreferredSize();
				height += n.height;
				// Width is the widest visible child plus both margins, never less than the two
				// margins alone.
				width = Math.max(width, n.width + (2 * marginWidth));
			}
		}

		Insets insets = parent.getInsets();

		return new Dimension(width + insets.left + insets.right, height
				+ insets.top + insets.bottom);
	}

	/*********************** Layout class specific methods ****************/

	/**
	 * Empty. The layout manager does not keep track of the components. This
	 * method has no effect.
	 **/
	public void addLayoutComponent(String name, Component comp) {
		// We don't keep a list of components.
	}

	public void removeLayoutComponent(Component comp) {
		// We don't keep a list of components
	}
}
