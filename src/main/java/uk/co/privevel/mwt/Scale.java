/*
 * Implements a slider that holds an integer value clamped between a minimum and a maximum, laid
 * out vertically or horizontally, with an optional text readout beside the thumb. Setters set the
 * rectsChanged flag, and calculateRectangles rebuilds the track, thumb and readout rectangles
 * lazily before painting or a partial repaint. A press on the thumb starts a drag that maps
 * pointer position to a value through resetValue. A press and release in the same region beside
 * the thumb steps the value by getMultiple. Those side regions are only recomputed while the thumb
 * is painted, so clicks use the layout of the last paint.
 */
package uk.co.privevel.mwt;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

public class Scale extends ShadowedComponent {

	static final long serialVersionUID = -5753115601391323490L;

	/**
	 * Thumb length along the track in pixels; it is also the main-axis length used by
	 * getMinimumSize.
	 */
	private static final int kThumbSize = 35;

	/**
	 * Cross-axis width of the track used only by the size hints.
	 */
	private static final int kDefaultWidth = 12;

	
	// Property variables
	private boolean vertical = true;
	private int value = 0;
	/**
	 * When true the maximum sits at the top of a vertical scale or at the right of a horizontal
	 * one.
	 */
	private boolean maximumTopRight = true;
	private int maximumVal = 100;
	private int minimumVal = 0;
	public static final int kUndefined = -1;
	/**
	 * Step used by clicks beside the thumb; kUndefined makes getMultiple derive a tenth of the
	 * range.
	 */
	private int multiple = kUndefined; // which isn't a multiple of anything
	private boolean showingVal = false;
	/**
	 * Digits of the integer value shown after an inserted point; the stored value stays an
	 * integer.
	 */
	private int decimalPoints = 0;
	
	// Stuff I'll keep for optimizations
	private Rectangle thumbRect = null;
	/**
	 * Geometry from before the last recalculation, kept so sliderMovedRedraw can repaint where the
	 * thumb and text used to be.
	 */
	private Rectangle oldThumbRect = null;
	private Rectangle sliderRect = null;
	private Rectangle oldSliderRect = null;
	private Rectangle aboveRect = null;	// Also the right, for horizontal
	private Rectangle belowRect = null;	// Also the left, for horizontal
	/**
	 * Region pressed outside the thumb, kept until release so a step happens only when the release
	 * lands in that same region.
	 */
	private Rectangle possibleClickRect = null;
	private Rectangle valueRect = null;	
	private Rectangle oldValueRect = null;

	private boolean dragging = false;
	/**
	 * Pointer offset from the thumb's leading edge at press time, subtracted while dragging so the
	 * thumb does not jump to the pointer.
	 */
	private int posInThumb = 0;
	
	/**
	 * Starts true so the first paint computes all geometry.
	 */
	private boolean rectsChanged = true;
	
	public void setVertical(boolean isVertical) {
		if (isVertical != vertical) {
			vertical = isVertical;
			rectsChanged = true;
			repaint();
		}
	}
	
	public boolean getVertical() {
		return vertical;
	}

	public void setShowValue(boolean show) {
		if (show != showingVal) {
			showingVal = show;
			rectsChanged = true;
			repaint();
		}
	}
	
	public boolean getShowValue() {
		return showingVal;
	}
	
	/**
	 * Only the readout depends on the digit count, so layout is invalidated only while it is
	 * shown.
	 */
	public void setDecimalPoints(int points) {
		if (points != decimalPoints) {
			decimalPoints = points;
			if (showingVal) {
				rectsChanged = true;
				repaint();
			}
		}
	}
	
	public int getDecimalPoints() {
		return decimalPoints;
	}
	
	/**
	 * Clamps first: with range 0..100, setValue(150) stores 100. An unchanged value skips the
	 * repaint, and a change repaints only the old and new thumb and readout areas.
	 */
	public void setValue(int val) {
		if (val > maximumVal) {
			val = maximumVal;
		}
		if (val < minimumVal) {
			val = minimumVal;
		}
		if (val != this.value) {
			value = val;
			rectsChanged = true;
			sliderMovedRedraw();
		}
	}
	
	public int getValue() {
		return value;
	}
	
	public void setMaxTopRight(boolean topRight) {
		if (maximumTopRight != topRight) {
			maximumTopRight = topRight;
			rectsChanged = true;
			sliderMovedRedraw();
		}
	}
	
	public boolean isMaxTopRight() {
		return maximumTopRight;
	}
	
	public void setMaximum(int newMax) {
		if (newMax != maximumVal) {
			maximumVal = newMax;
			if (value > newMax) {
										// Keep the value less than the
				value = newMax;			// new maximum but don't repaint yet
			}
			rectsChanged = true;
			sliderMovedRedraw();
			
		}
	}
	
	public int getMaximum() {
		return maximumVal;
	}
	
	public void setMinimum(int newMin) {
		if (newMin != minimumVal) {
			minimumVal = newMin;
			if (value < newMin) {
										// Keep the value at least the
				value = newMin;			// new minimum but don't repaint yet
			}
			rectsChanged = true;
			sliderMovedRedraw();
			
		}
	}
	
	public int getMinimum() {
		return minimumVal;
	}
	
	public void setMultiple(int mult) {
		multiple = mult;
	}
	
	/**
	 * With range 0..100 the default step is 10; the integer division gives 0 for a range under 10.
	 */
	public int getMultiple() {
		if (multiple == kUndefined) {
			return (maximumVal - minimumVal) / 10;
		} else {
			return multiple; 
		}
	}
	
	/**
	 * Enabling these event masks routes mouse and motion events to processMouseEvent and
	 * processMouseMotionEvent even when no listener is registered.
	 */
	public Scale() {
		shadowDrawer.setShadowThickness(2);
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
		enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);
	}

	/**
	 * Every rectangle is derived from getSize, so a resize invalidates all of them.
	 */
	public synchronized void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
		rectsChanged = true;
	}
	
	public void paintComponent(Graphics g) {
		calculateRectangles();
		int strokeWidth = getShadowThickness();
		
		// getNewSliderRect inset the track by the shadow thickness, so the track frame is drawn
		// that far outside sliderRect.
		draw3DRect(g, new Rectangle(sliderRect.x-strokeWidth, sliderRect.y-strokeWidth, 
							sliderRect.width+2*strokeWidth, sliderRect.height+2*strokeWidth), true);
		
		drawThumbRect(g);
		
		drawValueDisplay(g);
		
	}
	
	/**
	 * The main axis is 140 plus padding on both sides. The cross axis is the track width plus
	 * padding, widened by a readout sized for the maximum. For example, with thickness 2 and no
	 * readout a vertical scale asks for 16 by 144.
	 */
	public Dimension getPreferredSize() {
		int padding = getShadowThickness();
		int mainWidth = 140 + 2*padding;
		int smallWidth = kDefaultWidth + 2*padding;
		if (showingVal) {
			Dimension valSize = getValueSize(false);
			smallWidth += vertical ? valSize.width : valSize.height;
		}
		if (vertical) {
			return new Dimension(smallWidth, mainWidth);
		} else {
			return new Dimension(mainWidth, smallWidth);
		}
	}
	
	public Dimension getMinimumSize() {
		int padding = getShadowThickness();
		int mainWidth = kThumbSize + 2*padding;
		int smallWidth = kDefaultWidth + 2*padding;
		if (showingVal) {
			Dimension valSize = getValueSize(false);
			smallWidth += vertical ? valSize.width : valSize.height;
		}
		if (vertical) {
			return new Dimension(smallWidth, mainWidth);
		} else {
			return new Dimension(mainWidth, smallWidth);
		}
	}

	protected void processMouseEvent(MouseEvent e) {
		int mouseX = e.getX();
		int mouseY = e.getY();
		
		switch (e.getID()) {
		case MouseEvent.MOUSE_PRESSED:
			onMouseDown(mouseX, mouseY);
			break;
		case MouseEvent.MOUSE_RELEASED:
			onMouseUp(mouseX, mouseY);
			break;
		default:
			break;
		}
		// Passing the event on keeps normal listener dispatch working.
		super.processMouseEvent(e);
	}

	protected void processMouseMotionEvent(MouseEvent e) {
		int mouseX = e.getX();
		int mouseY = e.getY();
		switch (e.getID()) {
		case MouseEvent.MOUSE_DRAGGED:
			onMouseDragged(mouseX, mouseY);
			break;
		default:
			break;
		}
		super.processMouseMotionEvent(e);
	}
	
	/**
	 * A press on the thumb recomputes the value at once. Because posInThumb cancels the grab
	 * offset, the value stays put apart from integer rounding.
	 */
	public void onMouseDown(int x, int y) {
		if (thumbRect != null && thumbRect.contains(x, y)) {
			dragging = true;
			posInThumb = (vertical ? y-thumbRect.y : x-thumbRect.x);
			resetValue(vertical ? y : x);
		} else if (aboveRect != null && aboveRect.contains(x, y)) {
			possibleClickRect = aboveRect;
		} else if (belowRect != null && belowRect.contains(x, y)) {
			possibleClickRect = belowRect;
		} else {
			dragging = false;	// just in case
			possibleClickRect = null;
		}
	}

	/**
	 * Releasing ends a drag with one final update. A press and release in the same side region
	 * instead steps one multiple toward that side's end, and setValue clamps the result.
	 */
	public void onMouseUp(int x, int y) {
		if (dragging) {
			dragging = false;
			resetValue(vertical ? y : x);
		} else if (possibleClickRect != null && possibleClickRect.contains(x, y)) {
			if (possibleClickRect == aboveRect) {
				setValue(value + getMultiple());
			} else {
				setValue(value - getMultiple());
			}
		} else {
			dragging = false;
			possibleClickRect = null;
		}
	}

	public void onMouseDragged(int x, int y) {
		if (dragging) {
			resetValue(vertical ? y : x);
		}
	}

	/**
	 * Maps the thumb's leading edge linearly over its travel, which is the track length minus the
	 * thumb length. Example: vertical track at y 2 and height 140, thumb 35, range 0..100, maximum
	 * at top. A thumb top of 23 gives 21*100/105 = 20, flipped to 80.
	 */
	protected void resetValue(int mousePos) {
		int oldValue = value;
		int thumbTop = mousePos - posInThumb;
		
		int newValue;
		// A thumb that fills its track cannot travel, so it sets no value.
		if ((vertical ? sliderRect.height - thumbRect.height : sliderRect.width - thumbRect.width) <= 0)
			return;
		
		if (vertical) {
			newValue = (thumbTop - sliderRect.y) *
									(maximumVal-minimumVal) /
									(sliderRect.height - thumbRect.height);
			if (maximumTopRight) {
				newValue = maximumVal - newValue;
			} else {
				newValue += minimumVal;
			}
		} else {
			// On the x axis pixels grow toward the right, so the offset is flipped only when the
			// maximum is on the left, the reverse of the vertical case.
			newValue = (thumbTop - sliderRect.x) *
									(maximumVal-minimumVal) /
									(sliderRect.width - thumbRect.width);
			if (!maximumTopRight) {
				newValue = maximumVal - newValue;
			} else {
				newValue += minimumVal;
			}
		}
			
		// setValue clamps positions dragged past either end of the track.
		setValue(newValue);
	}	
	
									// Return the size the value text would take up
	protected Dimension getValueSize(boolean rethink) {
		// A hidden readout or a missing font reserves no space at all.
		if (!showingVal) {
			return new Dimension(0, 0);
		}
		
		Font font = getFont();
		if (font == null) {
			return new Dimension(0, 0);
		}
		FontMetrics fontMet = getFontMetrics(font);

		String str = rethink 				// Looking at a new value, or
				? valueStr()				// thinking about how big is the
				: maximumVal  + 			// maximum
					( (decimalPoints > 0) ? "." : "" );
						
		// Height is the font's full line height, not only the digits' ascent.
		return new Dimension(fontMet.stringWidth(str),
							 fontMet.getHeight());
	}
	
	/**
	 * The order matters: the thumb is placed within the new track, and the readout is placed from
	 * both.
	 */
	protected void calculateRectangles() {
		if (!rectsChanged) {
			return;
		}
		
		// First, sliderRect
		oldSliderRect = sliderRect;
		sliderRect = getNewSliderRect();
		oldThumbRect = thumbRect;
		thumbRect = getNewThumbRect();
		oldValueRect = valueRect;
		valueRect = getNewValueRect();
		
		rectsChanged = false;
	}
	
	/**
	 * Starts from the whole component, removes the readout strip on the left (vertical) or top
	 * (horizontal), then insets by the shadow thickness on every side.
	 */
	protected Rectangle getNewSliderRect() {
		Dimension size = getSize();
		Rectangle sliderRect = 
			new Rectangle(0,
						  0,
						  size.width,
						  size.height);
		if (showingVal) {
			Dimension valSize = getValueSize(false);
			if (vertical) {
				sliderRect.width -= valSize.width;
				sliderRect.x += valSize.width;
			} else {
				sliderRect.height -= valSize.height;
				sliderRect.y += valSize.height;
			}
		}
		int padding = getShadowThickness();
		sliderRect.width -= 2 * padding;
		sliderRect.height -= 2 * padding;
		sliderRect.x += padding;
		sliderRect.y += padding;
		return sliderRect;
	}

									// Return a Rectangle with the position and
	protected Rectangle getNewThumbRect() {	// size of the Thumb
		Rectangle rect = new Rectangle();
		// Thumb travel in pixels. Example: track 140 with thumb 35 gives 105. A value of 40 in
		// 0..100 gives an offset of 42, flipped to 63 when a vertical scale has its maximum at the
		// top.
		int sliderLength = Math.max(0, (vertical ? sliderRect.height : sliderRect.width)
				- kThumbSize);
		int thumbOffset = (value - minimumVal) * sliderLength / 
									(maximumVal - minimumVal);
		// A track shorter than the thumb gives no travel, so the offset is held at zero.
		if (thumbOffset < 0) {
			thumbOffset = 0;			
		}
										// Flip the offset when the maximum is
										// at the top or at the left
		if (vertical && maximumTopRight) {
			thumbOffset = sliderLength - thumbOffset;
		} else if (!vertical && !maximumTopRight) {
			thumbOffset = sliderLength - thumbOffset;
		}
		if (vertical) {
			rect.x = sliderRect.x;
			rect.y = sliderRect.y + thumbOffset;
			rect.width = sliderRect.width;
			// The thumb never exceeds the track along the axis of travel.
			rect.height = Math.min(sliderRect.height, kThumbSize);
		} else {
			rect.x = sliderRect.x + thumbOffset;
			rect.y = sliderRect.y;
			rect.width = Math.min(sliderRect.width, kThumbSize);
			rect.height = sliderRect.height;
		}
		
		return rect;
	}

	/**
	 * Sized by the current value text. It sits left of a vertical track, centred on the thumb, or
	 * above a horizontal track, centred on the thumb.
	 */
	protected Rectangle getNewValueRect() {
		Dimension size = getValueSize(true);
		int padding = getShadowThickness();
		
		Rectangle rect = new Rectangle(size.width, size.height);
		
		if (vertical) {
			rect.x = sliderRect.x - size.width - padding;
			rect.y = ((thumbRect.height - size.height) / 2) + thumbRect.y;
		} else {
			rect.x = ((thumbRect.width - size.width) / 2) + thumbRect.x;
			rect.y = sliderRect.y - size.height - padding;
		}
		
		return rect;
	}
	
	/**
	 * Splits the track into the parts before and after the thumb. aboveRect always ends up as the
	 * part toward the maximum, swapped when the maximum is at the bottom or left.
	 */
	protected void calculateClickableRects() {
		aboveRect = new Rectangle(sliderRect.x, sliderRect.y,
									sliderRect.width, sliderRect.height);
		belowRect = new Rectangle(sliderRect.x, sliderRect.y,
									sliderRect.width, sliderRect.height);
		if (vertical) {
			aboveRect.height = thumbRect.y - sliderRect.y;
			belowRect.y = aboveRect.y + aboveRect.height + thumbRect.height;
			belowRect.height -= aboveRect.height + thumbRect.height;
			if (!maximumTopRight) {
				Rectangle temp = aboveRect;
				aboveRect = belowRect;
				belowRect = temp;				
			}
		} else {
			belowRect.width = thumbRect.x - sliderRect.x;
			aboveRect.x = belowRect.x + belowRect.width + thumbRect.width;
			aboveRect.width -= belowRect.width + thumbRect.width;
			if (!maximumTopRight) {
				Rectangle temp = aboveRect;
				aboveRect = belowRect;
				belowRect = temp;				
			}
		}
	}
	
	protected void drawThumbRect(Graphics g) {
		// The side regions depend on the thumb's current position, so they are refreshed on every
		// thumb paint.
		calculateClickableRects();
		
		// The thumb is drawn as two halves split across the axis of travel.
		Rectangle above = new Rectangle(thumbRect.x, thumbRect.y, 
							thumbRect.width, thumbRect.height);
		Rectangle below = new Rectangle(thumbRect.x, thumbRect.y, 
							thumbRect.width, thumbRect.height);
		if (vertical) {
			above.height /= 2;
			below.height /= 2;
			below.y += below.height;
		} else {
			above.width /= 2;
			below.width /= 2;
			below.x += below.width;
		}
		draw3DRect(g, above, false);
		draw3DRect(g, below, false);
		
	}
	
	protected void drawValueDisplay(Graphics g) {
		if (!showingVal) {
			return;
		}
		
		Font font = getFont();
		// drawString takes a baseline, so the maximum ascent is added to put the text's top at
		// valueRect.y.
		int ascender = (font == null ? 0 : getFontMetrics(font).getMaxAscent());
		
		g.setColor(getForeground());
		g.drawString(valueStr(), valueRect.x, valueRect.y + ascender);
	}	

	/**
	 * Requests repaints of both old and new areas, so the previous thumb and text are cleared
	 * without repainting the whole component.
	 */
	protected void sliderMovedRedraw() {
		calculateRectangles();
		
		if (oldThumbRect != null) {
			repaint(oldThumbRect.x, oldThumbRect.y, 
					oldThumbRect.width, oldThumbRect.height);
		}
		if (thumbRect != null) {
			repaint(thumbRect.x, thumbRect.y, thumbRect.width, thumbRect.height);
		}
		if (oldValueRect != null) {
			repaint(oldValueRect.x, oldValueRect.y, 
					oldValueRect.width, oldValueRect.height);
		}
		if (valueRect!= null) {
			repaint(valueRect.x, valueRect.y, valueRect.width, valueRect.height);
		}
	}
	
	protected String valueStr() {
		String str = Integer.toString(value);
		// Zero or negative decimalPoints shows the plain integer.
		if (decimalPoints <= 0) {
			return str;
		}
		// Inserts the point decimalPoints digits from the right of the digits, the sign going in
		// front. Examples: 1234 with 2 gives "12.34", 12 with 2 gives "0.12", -5 with 3 gives
		// "-0.005".
		String sign = (value < 0) ? "-" : "";
		str = Integer.toString(Math.abs(value));
		int decLoc = str.length()-decimalPoints;
		if (decLoc <= 0) {
			String prefix = "0.";
			while (decLoc < 0) {
				prefix += "0";
				decLoc++;
			}
			str = prefix + str;
		} else {
			str = str.substring(0, decLoc) + "." + str.substring(decLoc);
		}
		return sign + str;
	}
}
