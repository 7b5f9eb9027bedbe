package uk.co.privevel.mwt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * A separator line between different areas of a window, drawn either
 * etched or as a plain line.
 */
public class Separator extends ShadowedComponent
{
	static final long serialVersionUID = 5020823824684578707L;
	private static final int kDashLength = 10;
	private static final int kDoubleLineDist = 4;
	
	private int margin;
	private boolean vertical;
	private int type;
	
	public static final int kSingleLine = 0;
	public static final int kDoubleLine = 1;
	public static final int kSingleDashedLine = 2;
	public static final int kDoubleDashedLine = 3;
	public static final int kNoLine = 4;
	public static final int kShadowEtchedIn = 5;
	public static final int kShadowEtchedOut = 6;
	public static final int kShadowEtchedInDash = 7;
	public static final int kShadowEtchedOutDash = 8;
	
   /**
     * Creates a separator with the given margin, orientation and line type.
     */
	public Separator(int margin, boolean vertical, int type)
	{
		this.margin = margin;
		this.vertical = vertical;
		this.type = type;
		// With thickness 1 and margin 0, the minimum cross size is 2.
		setShadowThickness(1);
	}

   /**
     * Creates an etched-in separator with a margin of 0 with the given
     * orientation.
     */
	public Separator(boolean vertical)
	{
		this(0, vertical, kShadowEtchedIn);
	}
	
   /**
     * Creates a horizontal etched-in separator with the given margin.
     */
	public Separator(int margin)
	{
		this(margin, false, kShadowEtchedIn);
	}
	
   /**
     * Creates a horizontal, etched-in separator with a margin of 0.
     */
	public Separator()
	{
		this(0, false, kShadowEtchedIn);
	}
	
   /**
     * Sets the margin for the separator.
     */
	public void setMargin(int margin)
	{
		this.margin = margin;
	}
	
   /**
     * Gets the margin for the separator.
     */
	public int getMargin()
	{
		return margin;
	}
	
   /**
     * Sets the separator line type (default: kShadowEtchedIn).
     *
     * @see #getType()
     */
	public void setType(int type)
	{
		if (type == kSingleLine ||
			type == kDoubleLine ||
			type == kSingleDashedLine ||
			type == kDoubleDashedLine ||
			type == kNoLine ||
			type == kShadowEtchedIn ||
			type == kShadowEtchedOut ||
			type == kShadowEtchedInDash ||
			type == kShadowEtchedOutDash)
			this.type = type;
		else
			this.type = kShadowEtchedIn;
	}
	
   /**
     * Gets the separator line type.
     *
     * @see #setType(int type)
     */
	public int getType()
	{
		return type;
	}
	
   /**
     * Sets the orientation of the separator.
     *
     * @see #isVertical()
     */
	public void setVertical(boolean vert)
	{
		if (vertical != vert)
		{
			vertical = vert;
			repaint();
		}
	}
	
   /**
     * Gets the orientation of the separator.
     *
     * @see #setVertical(boolean vertical)
     */
	public boolean isVertical()
	{
		return vertical;
	}
	
	public void paintComponent(Graphics g)
	{
		int bx = 0, by = 0, ex = 0, ey = 0;
		Dimension size = getSize();
		
		if (vertical)
		{
			// The line runs through the middle of the component. For example, a vertical separator
			// 6 wide is drawn at x = 3.
			ex = bx = size.width / 2;
			ey = size.height;
		}
		else
		{
			by = ey = size.height / 2;
			ex = size.width;
		}
		
		drawLine(g, bx, by, ex, ey);
	}
	
	public void drawLine(Graphics g, int bx, int by, int ex, int ey)
	{
		int borderThickness = getShadowThickness();
		
		switch (type)
		{
			case kShadowEtchedIn:
			case kShadowEtchedOut:
				// The rectangle is 2 * thickness larger than the line. A horizontal separator 100
				// wide with thickness 1 becomes a 102 by 2 rectangle at (0, height / 2). The
				// boolean is true only for etched-in.
				draw3DRect(g, this, new Rectangle(bx, by,
					ex - bx + 2 * borderThickness,
					ey - by + 2 * borderThickness), type == kShadowEtchedIn);
				break;
				
			case kNoLine:
				break;
			// Every remaining type draws one plain line from begin to end.
			default:
				g.drawLine(bx, by, ex, ey);
		}
	}
	
   /**
     * Returns the preferred size of this separator.
     */
	public Dimension getPreferredSize()
	{
		// Preferred and minimum sizes are the same, so any extra length comes only from the
		// layout.
		return getMinimumSize();
	}
	
   /**
     * Returns the minimum size of this separator.
     */
	public Dimension getMinimumSize()
	{
		// The length is 0 and the thickness is margin * 2 + shadow * 2. For example, margin 3 and
		// shadow 1 give 8.
		if (vertical)
			return new Dimension(margin * 2 + getShadowThickness() * 2, 0);
		else
			return new Dimension(0, margin * 2 + getShadowThickness() * 2);
			
	}
}
