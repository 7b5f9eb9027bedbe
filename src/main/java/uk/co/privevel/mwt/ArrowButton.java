/*
 * Draws a button with a bevelled arrow pointing up, down, left or right, centred inside the frame
 * that BoxedButton draws. paintComponent lets the superclass paint the frame, fits a square box
 * inside it, and picks reflection flags from the direction. draw3DArrow builds every polygon as an
 * up arrow and then reflects it into place. Pressing the button changes only the arrow's shading,
 * because the frame is told not to sink.
 */
package uk.co.privevel.mwt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

public class ArrowButton extends BoxedButton {
	static final long serialVersionUID = -2013283517686709457L;

	private static final int	kDefaultSize	= 23;

	public static final int	kArrowUp	= 0;
	public static final int	kArrowDown	= 1;
	public static final int	kArrowLeft	= 2;
	public static final int	kArrowRight	= 3;

	/**
	 * Holds one of the four kArrow constants, and setArrowDirection keeps it in that range.
	 */
	private int			arrowDirection			= kArrowUp;
	/**
	 * Width in pixels of the arrow's bevel strips, separate from the shadow thickness of the
	 * button frame.
	 */
	private int			arrowShadowThickness	= 2;
	private static final int	kMarginSpacing			= 2;

    public ArrowButton() {
        setShadowThickness(2);
    }

	/**
	 * Any value other than the four constants falls back to kArrowUp instead of being rejected.
	 */
	public void setArrowDirection(int direction) {
		if (direction == kArrowUp ||
		        direction == kArrowDown ||
		        direction == kArrowLeft ||
		        direction == kArrowRight) {
			arrowDirection = direction;
		}
		else {
			arrowDirection = kArrowUp;
		}
		repaint();
	}

	public int getArrowDirection() {
		return arrowDirection;
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		Dimension size = getSize();
		int shadowThickness = getShadowThickness();
		int minSize = size.width;
		if (minSize > size.height) {
			minSize = size.height;
		}
		if (minSize <= 0) { return; }
		// Leaves room for the frame's shadow and a margin on each side; with the default 23-pixel
		// size and shadow 2, arrowSize is 23 - 4 - 4 = 15, placed at (4, 4).
		int arrowSize = minSize - (2 * shadowThickness + 2 * kMarginSpacing);
		// Down is a vertical flip of the up arrow, left is a swap of x and y, and right is both,
		// with the flip applied first.
		boolean flipX = false;
		boolean flipY = false;
		if (arrowDirection == kArrowDown) {
			flipY = true;
		}
		else if (arrowDirection == kArrowLeft) {
			flipX = true;
		}
		else if (arrowDirection == kArrowRight) {
			flipX = true;
			flipY = true;
		}
		draw3DArrow(g, new Rectangle((size.width - arrowSize) / 2,
		                             (size.height - arrowSize) / 2,
		                             arrowSize,
		                             arrowSize),
		            armed(),
		            flipX,
		            flipY);
	}

	protected void draw3DArrow(Graphics g, Rectangle box, boolean armed, boolean flipX, boolean flipY) {
		// Each outline repeats its first point as its last; the triangle uses four entries and the
		// bevel strips use all five.
		final int nPoints = 5;
		int[] x = new int[nPoints];
		int[] y = new int[nPoints];

		// Primary color arrow
		x[0] = box.x + box.width / 2;
		y[0] = box.y + arrowShadowThickness;
		x[1] = box.x + arrowShadowThickness;
		y[1] = box.y + box.height - arrowShadowThickness;
		x[2] = box.x + box.width - arrowShadowThickness;
		y[2] = box.y + box.height - arrowShadowThickness;
		x[3] = x[0];
		y[3] = y[0];
		if (flipY)
			reflectX(box, x, y, nPoints - 1);
		if (flipX)
			reflectXY(box, x, y, nPoints - 1);
		g.setColor(getForeground());
		g.fillPolygon(x, y, nPoints - 1);

		// Shadow along the base
		x[0] = box.x + arrowShadowThickness;
		y[0] = box.y + box.height - arrowShadowThickness;
		x[1] = box.x;
		y[1] = box.y + box.height;
		x[2] = box.x + box.width;
		y[2] = box.y + box.height;
		x[3] = box.x + box.width - arrowShadowThickness;
		y[3] = box.y + box.height - arrowShadowThickness;
		x[4] = x[0];
		y[4] = y[0];
		if (flipY)
			reflectX(box, x, y, nPoints);
		if (flipX)
			reflectXY(box, x, y, nPoints);
		// The base and right strips take the bottom shadow colour when idle and the top colour
		// when armed, and the left strip does the opposite, so pressing inverts the bevel; because
		// the strips are reflected with the arrow, the shading follows its direction.
		if (armed) {
			g.setColor(getTopShadowColor());
		}
		else {
			g.setColor(getBottomShadowColor());
		}
		g.fillPolygon(x, y, nPoints);

		x[0] = box.x + box.width;
		y[0] = box.y + box.height;
		x[1] = box.x + box.width / 2;
		y[1] = box.y;
		x[2] = box.x + box.width / 2;
		y[2] = box.y + arrowShadowThickness;
		x[3] = box.x + box.width - arrowShadowThickness;
		y[3] = box.y + box.height - arrowShadowThickness;
		x[4] = x[0];
		y[4] = y[0];
		if (flipY)
			reflectX(box, x, y, nPoints);
		if (flipX)
			reflectXY(box, x, y, nPoints);
		if (armed) {
			g.setColor(getTopShadowColor());
		}
		else {
			g.setColor(getBottomShadowColor());
		}
		g.fillPolygon(x, y, nPoints);

		x[0] = box.x + box.width / 2;
		y[0] = box.y;
		x[1] = box.x + box.width / 2;
		y[1] = box.y + arrowShadowThickness;
		x[2] = box.x + arrowShadowThickness;
		y[2] = box.y + box.height - arrowShadowThickness;
		x[3] = box.x;
		y[3] = box.y + box.height;
		x[4] = x[0];
		y[4] = y[0];
		if (flipY)
			reflectX(box, x, y, nPoints);
		if (flipX)
			reflectXY(box, x, y, nPoints);
		if (armed) {
			g.setColor(getBottomShadowColor());
		}
		else {
			g.setColor(getTopShadowColor());
		}
		g.fillPolygon(x, y, nPoints);
	}

	private void reflectX(Rectangle box, int[] x, int[] y, int nPoints) {
		for (int point = 0; point < nPoints; ++point) {
			// Mirrors each point vertically within the box; with box.y 4 and height 15, y 6
			// becomes 17.
			y[point] = box.y + box.height - (y[point] - box.y);
		}
	}

	private void reflectXY(Rectangle box, int[] x, int[] y, int nPoints) {
		for (int point = 0; point < nPoints; ++point) {
			int tempX = x[point];
			// Swaps each point's offsets from the box origin, which turns an up arrow into one
			// pointing left.
			x[point] = box.x + (y[point] - box.y);
			y[point] = box.y + (tempX - box.x);
		}
	}

	/**
	 * The preferred and minimum sizes are both the fixed 23-pixel square.
	 */
	public Dimension getPreferredSize() {
		return getMinimumSize();
	}

	public Dimension getMinimumSize() {
		return new Dimension(kDefaultSize, kDefaultSize);
	}

	/**
	 * Makes BoxedButton always draw its frame with up set to false, so arming leaves the frame
	 * unchanged.
	 */
	protected boolean sinkOnArm() {
		return false;
	}
}
