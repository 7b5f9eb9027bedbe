package uk.co.privevel.mwt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

class DrawnLine
{
	private Component myComponent = null;
	private int x1 = 0;
	private int y1 = 0;
	private int x2 = 0;
	private int y2 = 0;

	//**
	// Component is used later to get a graphics context
	//**
	public DrawnLine(Component c, int ax1, int ay1, int ax2, int ay2) {
		myComponent = c;
		x1 = ax1;
		y1 = ay1;
		x2 = ax2;
		y2 = ay2;
	}

	/**
	 * XOR painting is its own inverse, so this restores only pixels from a line drawn the same
	 * way. getGraphics returns null if the component is not displayable, and then nothing is drawn.
	 */
	public void eraseYourself() {
		Graphics g = myComponent.getGraphics();
		if (g == null)
			return;
		g.setColor(Color.black);
		g.setXORMode(myComponent.getBackground());
		g.drawLine(x1, y1, x2, y2);
		g.dispose();
	}
}
