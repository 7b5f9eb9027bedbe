/*
 * Wraps a Scale and an inner panel laid out by ScaleChildLayout into one Swing panel. The scale
 * sits on the east edge when vertical and the south edge when horizontal. Components added by
 * callers are routed into the inner panel. Most value and range properties pass straight through
 * to the Scale. getComponentAt looks inside the inner panel so that callers get the real child
 * under a point.
 */
package uk.co.privevel.mwt;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Rectangle;

import javax.swing.JPanel;

public class ScalePanel extends JPanel
{

	static final long serialVersionUID = -8793618425229253873L;

	private ScaleChildLayout	scaleChildLayout = new ScaleChildLayout();
	private JPanel				scaleChildPanel = new JPanel();
	private Scale				scale = new Scale();
	/**
	 * Starts true to match the east placement made in the constructor, because setVertical only
	 * acts when the value changes.
	 */
	private boolean				vertical = true;

	public ScalePanel()
	{
		setLayout(new BorderLayout());
		scaleChildPanel.setLayout(scaleChildLayout);
		// Both add calls reach addImpl, which hands the scale and inner panel to the superclass
		// rather than nesting them.
		add(BorderLayout.CENTER,scaleChildPanel);
		add(BorderLayout.EAST,scale);
	}

	public void setVertical(boolean vertical)
	{
		if(vertical != this.vertical)
		{
			this.vertical = vertical;
			// Goes to super.remove because comp is the scale.
			remove(scale);
			if(this.vertical)
				add(BorderLayout.EAST,scale);
			else
				add(BorderLayout.SOUTH,scale);
			scale.setVertical(this.vertical);
			scaleChildLayout.setVertical(this.vertical);
			// Invalidating and then validating lays the panel out at once, so the scale's new edge
			// and orientation show without waiting.
			invalidate();
			validate();
		}
	}

	public boolean isVertical() { return this.vertical; }

	public void setShowValue(boolean showValue)
	{
		scale.setShowValue(showValue);
		// Revalidates so that the layout reflects the changed display.
		invalidate();
		validate();
	}

	public boolean getShowValue()
	{
		return scale.getShowValue();
	}

	public void setDecimalPoints(int decimalPoints)
	{
		scale.setDecimalPoints(decimalPoints);
		invalidate();
		validate();
	}

	public int getDecimalPoints()
	{
		return scale.getDecimalPoints();
	}

	public void setValue(int value) { scale.setValue(value); }

	public int getValue() { return scale.getValue(); }

	public void setMaxTopRight(boolean maxTopRight)
	{
		scale.setMaxTopRight(maxTopRight);
	}

	public boolean isMaxTopRight() { return scale.isMaxTopRight(); }

	public void setMaximum(int maximum) { scale.setMaximum(maximum); }

	public int getMaximum() { return scale.getMaximum(); }

	public void setMinimum(int minimum) { scale.setMinimum(minimum); }

	public int getMinimum() { return scale.getMinimum(); }

	public void setMultiple(int multiple) { scale.setMultiple(multiple); }

	public int getMultiple() { return scale.getMultiple(); }

	// Components other than the scale and the child panel go into the child panel
	protected void addImpl(Component comp,Object constraints,int index)
	{
		if(comp == scale || comp == scaleChildPanel)
			super.addImpl(comp,constraints,index);
		else
			scaleChildPanel.add(comp,constraints,index);
	}

	public synchronized void remove(Component comp)
	{
		if(comp == scale || comp == scaleChildPanel)
			super.remove(comp);
		else
			scaleChildPanel.remove(comp);
	}

	public synchronized void removeAll()
	{
		// Only the inner panel's children are cleared; the scale and inner panel stay attached.
		scaleChildPanel.removeAll();
	}

	public Component getComponentAt(int x,int y)
	{
		Component component = super.getComponentAt(x,y);
		if(component != scaleChildPanel)
			return component;

		Rectangle bounds = scaleChildPanel.getBounds();
		// The inner panel's coordinates start at its own origin, so its offset is subtracted: x=50
		// with the panel at x=10 queries 40.
		component = scaleChildPanel.getComponentAt(x - bounds.x,y - bounds.y);
		// An empty spot in the inner panel reports this panel, keeping the internal panel hidden
		// from callers.
		if(component == scaleChildPanel)
			return this;
		else
			return component;
	}
	
}
