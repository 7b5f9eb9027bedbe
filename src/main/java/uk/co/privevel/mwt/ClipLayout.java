package uk.co.privevel.mwt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.io.Serializable;

/**
This layout manager takes the first child and positions it based on its preferred size.
<p>The ClipLayout takes the first child found and positions it according to
the rules stated below:

<ol>
<li>The preferred size is the child's preferred size plus the container's insets.
   If there is no child, only the container's insets are returned.

<li>The minimum size is set to the container's insets.

<li>If the ClipLayout detects a child which is smaller than the container, it will behave
    differently. By calling setChildPlacement you can influence the way a smaller
    child will be displayed.

<li>
    If only one dimension of the container is bigger than the child's, only that
    dimension is handled as a small child. The other dimension is positioned by the
    current offset.

<li>
    If the child is bigger in a dimension (width and/or height), normal scrolling behaviour is enabled
    and the scroll bars manage the complete child size. The block increment of the scroll bars
    is set to the percentage of the child that is visible. Thus, one block increment will
    move by one screen.

<li>
    If this layout is set to deal with a container, this container may contain
    one child only. This child must extend java.awt.Component or java.awt.Container.
</ol>
<p>
See getChildPlacement() and setChildPlacement().
*/
public class ClipLayout implements LayoutManager, ScrollConstants, Serializable {
	static final long serialVersionUID = 3216669873597789464L;
	
	// the offset's are represented in percent
	private int xOffset = 0;
	/**
	 * Both offsets stay within 0..100. At 0 the child's left or top edge is shown, and at 100 its
	 * right or bottom edge.
	 */
	private int yOffset = 0;

	// pretty useful, one child only
	private Component child = null;

	private Scrollbar scrollVert = null;

	private Scrollbar scrollHorz = null;

	// how we position the child if it's smaller than the container
	private int childPlacement = kNorthWest;	
	
	/** Positions the child inside the container if the child is smaller than the container. */
	public void setChildPlacement(int childPlacement) {
		this.childPlacement = childPlacement;
	}
	
	/** Gets the current positioning of the child inside the container for the case that the child is
	    smaller than the container. */
	public int getChildPlacement() {
		return childPlacement;
	}
	
	/**
	* Sets the offset of the child's display versus the editable area. The offsets are represented in
	* percentage.
	*/
	public void setXOffset(int xOffset) {
		if (xOffset < 0)
			xOffset = 0;
		if (xOffset > 100)
			xOffset = 100;
		this.xOffset = xOffset;
	}
	
	public int getXOffset() {
		return xOffset;
	}
	
	/**
	* Sets the y (top/bottom) offset.
	*/
	public void setYOffset(int yOffset) {
		if (yOffset < 0)
			yOffset = 0;
		if (yOffset > 100)
			yOffset = 100;
		this.yOffset = yOffset;
	}
	
	public int getYOffset() {
		return yOffset;
	}
	
	/**
	*  Moves the vertical offset by delta percent.
	*/
	public void scrollUp(int delta) {
		// A positive delta raises the offset and so shows more of the child's lower part. The sum
		// is clamped to 0..100.
		yOffset += delta;
		if (yOffset < 0)
			yOffset = 0;
		if (yOffset > 100)
			yOffset = 100;
	}	
	
	/**
	* Moves the horizontal offset by delta percent.
	*/
	public void scrollLeft(int delta) {
		xOffset += delta;
		if (xOffset < 0)
			xOffset = 0;
		if (xOffset > 100)
			xOffset = 100;
	}	
	
	/** Horizontal scrollbar */
	public void setHSB(Scrollbar scrollHorz) {
		this.scrollHorz = scrollHorz;
	}
	
	public Scrollbar getHSB() {
		return scrollHorz;
	}	
	
	/** Vertical scrollbar */
	public void setVSB(Scrollbar scrollVert) {
		this.scrollVert = scrollVert;
	}
	
	public Scrollbar getVSB() {
		return scrollVert;
	}
	
	/**
	* Gets the current child from the container.
	*/
	protected void updateChild(Container panel) {
		// This always takes the first component. An empty container leaves the cached child
		// unchanged.
		Component[] children = panel.getComponents();
		if (children.length > 0)
			child = children[0];
	}
	
	/**
	* Returns the preferredLayoutSize (i.e. the child's preferred size plus the insets).
	*/
	public Dimension preferredLayoutSize(Container panel) {
		updateChild(panel);
		Dimension dimPanel = new Dimension(0,0);
		if (child != null)
			dimPanel = child.getPreferredSize();
		// add insets
		Insets ins = panel.getInsets();
		dimPanel.width += (ins.left + ins.right);
		dimPanel.height += (ins.top + ins.bottom);
		return dimPanel;
	}
	
	/**
	* Returns the minimumLayoutSize (the panel's insets).
	*/
	public Dimension minimumLayoutSize(Container panel) {
		Insets ins = panel.getInsets();
		return new Dimension(ins.left + ins.right, ins.top + ins.bottom);
	}
	
	/**
	* Positions the child within the container, either to its preferred size or according to the
	* child positioning rules set forth in this class' description.
	*/
	public void layoutContainer(Container panel) {
		updateChild(panel);
		if (child != null) {
			Dimension dimChild = child.getPreferredSize();
			Dimension dimPanel = panel.getSize();
			Insets ins = panel.getInsets();
			// From here on, sizes are compared against the area inside the insets.
			dimPanel.width -= (ins.left + ins.right);
			dimPanel.height -= (ins.top + ins.bottom);
	
			boolean isSmallerX = (dimChild.width < dimPanel.width);
			boolean isSmallerY = (dimChild.height < dimPanel.height);
	
			// handleSmallChildCase places the smaller dimension. The larger one is recomputed
			// below from the offset, replacing what that call set. When both are smaller, its
			// bounds stand and the scrollbar increments are left untouched.
			if (isSmallerX || isSmallerY) {
				handleSmallChildCase(dimChild, dimPanel);

				// don't worry about bounds if both dimensions are smaller, beyond moving them inside
				// the insets
				if (isSmallerX && isSmallerY) {
					child.setLocation(child.getX() + ins.left, child.getY() + ins.top);
					return;
				}
			}
   
			// a smaller dimension keeps the bounds set by handleSmallChildCase
			int left, top;
			Rectangle rectChild = child.getBounds();
			
			if (isSmallerX) {
				left = rectChild.x;
				dimChild.width = rectChild.width;
			} else {
				// For example, a child 500 wide in an area 200 wide with xOffset 50 gives a swing
				// of 300 and left -150, so columns 150..349 are shown.
				int nChildSwing = Math.max(0, (dimChild.width - dimPanel.width));
				// percentual move
				left = -(xOffset * nChildSwing / 100);
				// This keeps the child's far edge from ending inside the area.
				if (-left + dimPanel.width > dimChild.width)
					left = -(dimChild.width - dimPanel.width);
			}
			
			if (isSmallerY) {
				top = rectChild.y;
				dimChild.height = rectChild.height;
			} else {
				int nChildSwing = Math.max(0, (dimChild.height - dimPanel.height));
				// percentual move
				top = -(yOffset * nChildSwing / 100);
				if (-top + dimPanel.height > dimChild.height)
					top = -(dimChild.height - dimPanel.height);
			}
			
			child.setBounds(left + ins.left, top + ins.top, dimChild.width, dimChild.height);
			
			
			// set proportional scrollbars
			if (scrollHorz != null) {	
				int swing;
				// This avoids dividing by zero when the child exactly fills the area.
				if (dimChild.width == dimPanel.width)
					swing = 0;
				else
					swing = 100 * dimPanel.width / (dimChild.width - dimPanel.width);
				
				// For example, an area of 200 and a child of 500 give 100*200/300 = 66. Clamping
				// to 1..100 keeps the increment from being zero or negative.
				int fraction = Math.min(100, Math.max(1, swing));
				scrollHorz.setBlockIncrement(fraction);
			}

			if (scrollVert != null) {
				int swing;
				if (dimChild.height == dimPanel.height)
					swing = 0;
				else
					swing = 100 * dimPanel.height / (dimChild.height - dimPanel.height);
			
				int fraction = Math.min(100, Math.max(1, swing));
				scrollVert.setBlockIncrement(fraction);
			}
		}
	}
	
	/** Places a child that is smaller than the container according to the child placement. */
	protected void handleSmallChildCase(Dimension dimChild, Dimension dimPanel) {
		// kFill stretches the child over the whole area and ignores its preferred size.
		if (childPlacement == kFill)
			child.setBounds(0, 0, dimPanel.width, dimPanel.height);
		else {
			int left = 0;
			int top = 0;
			// kNorth centres horizontally at the top, and kSouth centres horizontally at the
			// bottom. In a dimension where the child is larger, the result can be negative, and
			// layoutContainer replaces it.
			if (childPlacement == kNorth || childPlacement == kSouth) {
				left = (dimPanel.width - dimChild.width) / 2;
				top = 0;
				if (childPlacement == kSouth)
					top = dimPanel.height - dimChild.height;
			}

			// kWest centres vertically at the left edge, and kEast at the right edge.
			if (childPlacement == kEast || childPlacement == kWest) {
				left = 0;
				top = (dimPanel.height - dimChild.height) / 2;
				if (childPlacement == kEast)
					left = dimPanel.width - dimChild.width;
			}
	
			// kNorthEast and kSouthEast align right, and kSouthEast and kSouthWest align bottom. Any
			// other value keeps the top left.
			if (childPlacement == kNorthEast || childPlacement == kSouthEast)
				left = dimPanel.width - dimChild.width;
			if (childPlacement == kSouthEast || childPlacement == kSouthWest)
				top = dimPanel.height - dimChild.height;
		
			child.setBounds(left, top, dimChild.width, dimChild.height);
		}
	}
	
	/** Checks if a vertical scrollbar is needed. */
	public boolean vsbNeeded(Container panel, Dimension dimPanel) {
		updateChild(panel);
		if (child != null) {
			Dimension dimChild = child.getPreferredSize();
			// An area exactly as tall as the child needs no bar. Without a child, none is needed
			// either.
			return dimPanel.height < dimChild.height;
		}
		return false;
	}
	
	/** Checks if a horizontal scrollbar is needed. */
	public boolean hsbNeeded(Container panel, Dimension dimPanel) {
		updateChild(panel);
		if (child != null) {
			Dimension dimChild = child.getPreferredSize();
			return dimPanel.width < dimChild.width;
		}
		return false;
	}
	
	/**
	* Adds this comp only if no child is set yet.
	*/
	public void addLayoutComponent(String name, Component comp) {
		// Only the first added component is kept. Later ones are ignored until removal clears it.
		if (child == null)
			child = comp;
	}
	
	/**
	* Removes this comp if it is the current child.
	*/
	public void removeLayoutComponent(Component comp) {
		// This compares identity, so only the exact stored component clears it.
		if (child == comp)
			child = null;
	}
}
