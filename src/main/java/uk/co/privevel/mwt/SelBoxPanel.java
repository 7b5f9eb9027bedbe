package uk.co.privevel.mwt;

import java.awt.Component;

import javax.swing.JPanel;

/**
 * Holds a single work area that subclasses position; any add replaces that work area instead of
 * adding alongside it.
 */
public abstract class SelBoxPanel extends JPanel {

	static final long	serialVersionUID		= 3082622650913509414L;

	// Work area placment
	public static final int	kWorkAreaAboveSelection	= 0;
	public static final int	kWorkAreaBelowSelection	= 1;
	public static final int	kWorkAreaAtTop			= 2;

	protected int			workAreaPlacement		= kWorkAreaAboveSelection;
	protected SelectionBoxLayout	myLayout				= new SelectionBoxLayout();
	protected Component		workArea				= null;

	public void addWorkArea(Component comp) {
		// If we already have a work area, remove it
		if (workArea != null) {
			removeWorkArea();
		}

		// setup new workArea
		workArea = comp;

		// Reset working area placement
		resetWorkAreaPosition();
	}

	protected void addImpl(Component comp, Object constraints, int index) {
		// Constraints and index are ignored here; subclasses must use reallyAdd to insert a
		// component.
		addWorkArea(comp);
	}

	// Workaround for add
	protected void reallyAdd(Component comp, int index) {
		super.addImpl(comp, null, index);
	}

	// Workaround for add
	protected void reallyAdd(Component comp) {
		// An index of -1 appends at the end.
		reallyAdd(comp, -1);
	}

	/*
	 * Change the position of the workArea.
	 */
	public void setWorkAreaPlacement(int pos) {
		int oldPos = workAreaPlacement;

		// Unknown values fall back to kWorkAreaAboveSelection, and the position is reset only if
		// the value changed.
		if ((pos == kWorkAreaAboveSelection)
				|| (pos == kWorkAreaBelowSelection)
				|| (pos == kWorkAreaAtTop)) {
			workAreaPlacement = pos;
		} else {
			workAreaPlacement = kWorkAreaAboveSelection;
		}

		if (oldPos != workAreaPlacement) {
			resetWorkAreaPosition();
		}
	}

	public int getWorkAreaPlacement() {
		return workAreaPlacement;
	}

	protected abstract void resetWorkAreaPosition();

	protected abstract void removeWorkArea();

}
