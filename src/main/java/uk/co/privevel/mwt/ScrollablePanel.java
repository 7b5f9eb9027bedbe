/*
 * Acts as its own layout manager, placing an optional vertical and horizontal Scrollbar and one
 * work-area component inside the panel. The work area is picked lazily as the first child that is
 * neither bar, when a size is first asked for or layout first runs. Preferred and minimum sizes
 * are the work area's, with a zero width or height raised to 1. Layout gives each needed bar its
 * preferred thickness along the sides chosen by the placement and gives the rest to the work area.
 */
package uk.co.privevel.mwt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Scrollbar;
import java.io.Serializable;

import javax.swing.JPanel;

// a panel that lays out a work area together with optional scrollbars
public class ScrollablePanel extends JPanel implements LayoutManager, ScrollConstants, Serializable {
	static final long serialVersionUID=7406954313737300853L;
	/**
	 * Only the four corner constants are accepted by the setter, so the default kSouthEast is used
	 * unless one of them is set.
	 */
	private int scrollbarPlacement = kSouthEast;

	protected Scrollbar	scrollVert = null;
	protected Scrollbar scrollHorz = null;
	protected Component workArea = null;

	public ScrollablePanel() {
		// Registering itself means every layout and size request for this panel comes back to the
		// methods below.
		setLayout(this);
	}

	public void setScrollbarPlacement(int placement) {
		// Values other than the four corners are ignored.
		if (placement == kSouthEast ||
				placement == kSouthWest ||
				placement == kNorthEast ||
				placement == kNorthWest)
		{
			if (placement != scrollbarPlacement) {
				scrollbarPlacement = placement;
				invalidate();
				validate();
			}
		}
	}

	public int getScrollbarPlacement() {
		return scrollbarPlacement;
	}

	public void setScrollVert(Scrollbar scrollbar) {
		scrollVert = scrollbar;
		invalidate();
		validate();
	}

	public Scrollbar getScrollVert() {
		return scrollVert;
	}

	public void setScrollHorz(Scrollbar scrollbar) {
		scrollHorz = scrollbar;
		invalidate();
		validate();
	}

	public Scrollbar getScrollHorz() {
		return scrollHorz;
	}

	/**
	 * Children are not tracked when added; setupWorkArea finds the work area by scanning the
	 * children later.
	 */
	public void addLayoutComponent(String n, Component c) { }
	public void removeLayoutComponent(Component c) { }

	protected Dimension sizeOfComponent(Component comp, boolean minimum) {
		Dimension d = null;
		if (comp == null)
			d = new Dimension(0, 0);
		else if (minimum)
			d = comp.getMinimumSize();
		else
			d = comp.getPreferredSize();
		return d;
	}

	protected Dimension layoutSize(Container parent, boolean minimum) {
		// Only this panel is measured; any other container gets 0x0.
		if (parent != this)
			return new Dimension(0, 0);

		if (workArea == null)
			setupWorkArea(parent);

		Dimension workArea_d = sizeOfComponent(workArea, minimum);
		Dimension result = new Dimension(workArea_d.width, workArea_d.height);
		if (result.width  == 0) result.width  = 1;
		if (result.height == 0) result.height = 1;
		return result;
	}

	public Dimension preferredLayoutSize(Container parent) {
		return layoutSize(parent, false);
	}

	public Dimension minimumLayoutSize(Container parent) {
		return layoutSize(parent, true);
	}

	/**
	 * Returns true for any size, so each bar that is set is always laid out.
	 */
	public boolean vsbNeeded(Dimension containerSize) {
		return true;
	}

	public boolean hsbNeeded(Dimension containerSize) {
		return true;
	}

	public void layoutContainer(Container parent) {
		if (parent != this)
			return;

		if (workArea == null)
			setupWorkArea(parent);

		Dimension e = parent.getSize();
		boolean vertNeeded = vsbNeeded(e);
		boolean horzNeeded = hsbNeeded(e);

		Dimension s = this.getSize();

		Dimension hSize = ((scrollHorz != null) && horzNeeded) ? scrollHorz.getPreferredSize() : new Dimension(0, 0);
		Dimension vSize = ((scrollVert != null) && vertNeeded) ? scrollVert.getPreferredSize() : new Dimension(0, 0);
		boolean sizeSet = false;

		// When only one bar is needed, the space is reduced by that bar's thickness and the other
		// bar is asked again, since the smaller area may now need it too.
		if (!vertNeeded && horzNeeded) {
			e.height -= hSize.height;
			vertNeeded = vsbNeeded(e);
			sizeSet = true;
		}
		if (!horzNeeded && vertNeeded) {
			e.width -= vSize.width;
			horzNeeded = hsbNeeded(e);
			sizeSet = true;
		}
		if (sizeSet) {
			hSize = ((scrollHorz != null) && horzNeeded) ? scrollHorz.getPreferredSize() : new Dimension(0, 0);
			vSize = ((scrollVert != null) && vertNeeded) ? scrollVert.getPreferredSize() : new Dimension(0, 0);
		}

		// Bar lengths fill what the other bar leaves: in a 200x100 panel with bars 16 thick, the
		// horizontal bar is 184 long and the vertical bar 84.
		hSize.width = Math.max(0, s.width - vSize.width);
		vSize.height = Math.max(0, s.height - hSize.height);

		// Thickness is clipped to the space left: with a panel 10 high and a 16-thick bar, the
		// vertical length becomes 0 and the thickness 10.
		if (hSize.height > s.height - vSize.height)
			hSize.height = Math.max(0, s.height - vSize.height);

		if (vSize.width > s.width - hSize.width)
			vSize.width = Math.max(0, s.width - hSize.width);

		// These starting offsets place the horizontal bar below the work area and the vertical bar
		// to its right; the switch then zeroes the offsets the placement needs.
		int hSbX       = vSize.width;
		int hSbY       = vSize.height;
		int vSbX       = hSize.width;
		int vSbY       = hSize.height;

		// Placement picks bar sides: kSouthEast puts the vertical bar right and horizontal bottom;
		// kSouthWest moves the vertical bar left; kNorthEast moves the horizontal bar top;
		// kNorthWest puts them left and top.
		switch(scrollbarPlacement) {
		case kSouthWest:
			vSbY = 0; vSbX = 0;
			break;
		case kNorthEast:
			hSbY = 0; hSbX = 0;
			break;
		case kNorthWest:
			vSbX = 0; hSbY = 0;
			break;
		default:
			vSbY = 0; hSbX = 0;
			break;
		}

		if (scrollHorz != null) {
			if (horzNeeded)
				scrollHorz.setBounds(hSbX, hSbY, hSize.width, hSize.height);
			else
				scrollHorz.setBounds(0, 0, 0, 0);
		}

		if (scrollVert != null) {
			if (vertNeeded)
				scrollVert.setBounds(vSbX, vSbY, vSize.width, vSize.height);
			else
				scrollVert.setBounds(0, 0, 0, 0);
		}

		if (workArea != null) {
			// With kSouthEast and the 200x100 example, the work area gets (0, 0, 184, 84); with
			// kSouthWest it moves to x 16.
			workArea.setBounds(hSbX, vSbY, hSize.width, vSize.height);
		}
	}

	protected void setupWorkArea(Container c) {
		Component[] comps = c.getComponents();

		// The scan stops at the first match and skips nulls and the two bars; if nothing
		// qualifies, workArea stays null and the scan repeats at the next layout.
		for (int i = 0 ; i < comps.length && workArea == null ; i++) {
			if (comps[i] != null) {
				if (comps[i] != scrollHorz && comps[i] != scrollVert)
					workArea = comps[i];
			}
		}
	}
}
