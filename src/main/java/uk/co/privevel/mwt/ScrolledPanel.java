package uk.co.privevel.mwt;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JPanel;

/**
* <p>Extends ScrollablePanel to simplify use of ScrollablePanel with a
* ClipLayout.</p>
*/
public class ScrolledPanel extends ScrollablePanel implements
		AdjustmentListener {
	static final long			serialVersionUID		= 7922409827778700484L;

	/**
	 * The parent JPanel that manages the actual scrollable content.
	 */
	private JPanel				clipWindow				= new JPanel();
	private ClipLayout			clipLayout				= new ClipLayout();

	/**
	 * When set, the scroll bars are shown even if they are not needed.
	 */
	private boolean				alwaysShowScrollbars	= false;

	public ScrolledPanel() {
		super();

		// Both bars run from 0 to 110 with a visible amount of 10, so their value reaches 100, the
		// child's far edge, and report back here so their value becomes a clip offset.
		scrollVert = new Scrollbar(Scrollbar.VERTICAL, 0, 10, 0,
				110);
		scrollVert.addAdjustmentListener(this);

		scrollHorz = new Scrollbar(Scrollbar.HORIZONTAL, 0, 10, 0,
				110);
		scrollHorz.addAdjustmentListener(this);

		clipWindow.setLayout(clipLayout);
		clipLayout.setHSB(scrollHorz);
		clipLayout.setVSB(scrollVert);
		// The base class treats the clip window, not the client components, as its work area.
		workArea = clipWindow;
		// Only these three components reach the base container; addImpl sends every other
		// component into the clip window.
		add(scrollHorz);
		add(scrollVert);
		add(clipWindow);
	}

	/**
	 * Causes the scroll bars to be always shown, regardless of need.
	 * 
	 * @param alwaysShow whether the scroll bars are always shown
	 */
	public void setAlwaysShowScrollbars(boolean alwaysShow) {
		if (alwaysShowScrollbars != alwaysShow) {
			alwaysShowScrollbars = alwaysShow;
			// Invalidate first, because validate does nothing on a container that is still valid.
			invalidate();
			validate();
		}
	}

	/**
	 * Calls through to the {@link ClipLayout#setChildPlacement(int)} method.
	 * Placements other than the ScrollConstants are ignored.
	 */
	public void setWorkAreaPlacement(int location) {
		// Only the ScrollConstants are passed on; any other value leaves the current placement
		// unchanged.
		if (!((location == kSouthEast) || (location == kSouthWest)
				|| (location == kNorthEast) || (location == kNorthWest)
				|| (location == kSouth) || (location == kNorth)
				|| (location == kEast)
				|| (location == kWest) || (location == kFill))) {
			return;
		}

		clipLayout.setChildPlacement(location);
	}

	/*
	 * @see uk.co.privevel.mwt.ScrollablePanel.vsbNeeded(Dimension)
	 */
	@Override
	public boolean vsbNeeded(Dimension r) {
		if (alwaysShowScrollbars) return true;

		return clipLayout.vsbNeeded(clipWindow, r);
	}

	/*
	 * @see uk.co.privevel.mwt.ScrollablePanel.hsbNeeded(Dimension)
	 */
	@Override
	public boolean hsbNeeded(Dimension r) {
		if (alwaysShowScrollbars) return true;

		return clipLayout.hsbNeeded(clipWindow, r);
	}

	/*
	 * @see java.awt.event.AdjustmentListener.adjustmentValueChanged(AdjustmentEvent)
	 */
	public void adjustmentValueChanged(AdjustmentEvent evt) {
		Object eventSender = evt.getSource();

		// Events from any other scroll bar are ignored.
		if ((eventSender != scrollVert) && (eventSender != scrollHorz)) return;

		// Get the new scroll position from the event
		int val = evt.getValue();

		if (eventSender == scrollVert) {
			clipLayout.setYOffset(val);
		} else {
			clipLayout.setXOffset(val);
		}

		// Relayout the clip window so the new offset moves its child.
		clipWindow.invalidate();
		clipWindow.validate();
	}

	/**
	 * Prevents the client components from being added to the ScrollablePanel
	 * itself, yet still handles the case when ScrollablePanel has set up and
	 * needs to add components.
	 */
	protected void addImpl(Component c, Object constraints, int index) {
		if ((c == scrollVert) || (c == scrollHorz) || (c == clipWindow)) {
			super.addImpl(c, constraints, index);
		} else {
			// Constraints are dropped for client components.
			clipWindow.add(c, index);
		}
	}

	public synchronized void remove(Component comp) {
		if ((comp == scrollVert) || (comp == scrollHorz)
				|| (comp == clipWindow)) {
			super.remove(comp);
		} else {
			clipWindow.remove(comp);
		}
	}

	/**
	 * Only the clip window is cleared, so the scroll bars and clip window stay in place.
	 */
	public synchronized void removeAll() {
		// Don't remove the scroll bars!
		clipWindow.removeAll();
	}

	public Component getComponentAt(int x, int y) {
		Component child = super.getComponentAt(x, y);

		if (child != clipWindow) return child;

		/*
		 * Otherwise ask the clipwindow for the component at the given position.
		 */
		Rectangle r = clipWindow.getBounds();
		// The clip window uses its own coordinates, e.g. clip at (20,0), point (50,10) gives
		// (30,10); a miss on every child answers this panel.
		child = clipWindow.getComponentAt(x - r.x, y - r.y);
		if (child == clipWindow)
			return this;
		else
			return child;
	}
}
