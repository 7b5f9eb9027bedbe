package uk.co.privevel.mwt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * Draws 3D edges and 3D rectangles onto components, using either the
 * set top/bottom shadow colors or colors derived from the component's
 * background.
 */
public class ShadowDrawer
   implements Serializable
{
/**
 * Keep this value fixed so previously serialized drawers still deserialize.
 */
static final long serialVersionUID = -2142439989760132475L;
      // the 2 following colors are used when drawing shadows and 3D rects.
      // If either of these are not set, then getBackground().brighter()/darker()
	  // are used (from given component) to calculate the top/bottom shadow colors.
private   Color topShadowColor = null;
/**
 * A null color means "derive it from the component's background" each time, so the derived shade
 * follows later background changes.
 */
private   Color bottomShadowColor = null;
	  // which thickness of shadow to draw.
private	  int shadowThickness = 0;

/**
 * constructor.
 */
public ShadowDrawer() {}

/**
 * The thickness is stored as given; negative values are not clamped here.
 */
public ShadowDrawer(int shadowThickness) {
	this.shadowThickness = shadowThickness;
}

/** 
 * set the color to use when drawing 3D edges which appear to be above the surface
 * they're drawn on.
 * @param color is now the color to use when drawing 3D edges which appear to be 
 * above the surface.
 */
public void setTopShadowColor(Color color) {topShadowColor = color;}
/**
 * @return the color to use when drawing 3D edges which appear to be above the surface
 * they're drawn on (if none set, then we take it from the given component's background).
 */
public Color getTopShadowColor(Component c) {
	// The parameter c is dereferenced only when no color was set.
	if (topShadowColor == null)
		return c.getBackground().brighter();
	else return topShadowColor;
}

/**
 * set the color to use when drawing 3D edges which appear to be below the surface
 * they're drawn on.
 */
public void setBottomShadowColor(Color color) {bottomShadowColor = color;}
/**
 * @return the color to use when drawing 3D edges which appear to be below the surface
 * they're drawn on (if none set, then we take it from the given component's background).
 */
public Color getBottomShadowColor(Component c) {
	if (bottomShadowColor == null)
		return c.getBackground().darker();
	else return bottomShadowColor;
}

/**
 * Obtain the (current) number of pixels thick all 3D edges are drawn.
 */
public int getShadowThickness() {return shadowThickness;} 
/**
 * Set the current number of pixels thick all 3D edges should be drawn.
 * @param value is how many pixels thick all 3D edges should be drawn.
 */
public void setShadowThickness(int value) {shadowThickness = value;}

/**
 * Draw a 3D edge onto given component with given start x/y coords
 * for given numPixels in given orientation (vertical or not).
 * otherEdge selects which side of the edge strip is shortened at both ends,
 * topOrBottomEdge selects the top shadow color (true) or the bottom one (false).
 */
public void drawShadow(Component c, int startX, int startY
	, int numPixels, boolean vertical, boolean otherEdge
	, boolean topOrBottomEdge)
{
	// getGraphics returns null while the component is not displayable, so nothing is drawn then.
	if (c == null) return;
	Graphics g= c.getGraphics();
	if (g != null) {
                drawShadow(g,c,startX,startY,numPixels
			,vertical,otherEdge,topOrBottomEdge);
		// The Graphics came from getGraphics, so it is disposed here. The Graphics overload must
		// not dispose the caller's Graphics.
		g.dispose();
	}
} // end of drawShadow(3)




/** 
 * Draw a 3D edge onto given graphics (note we use the component given for determining
 * the colors to use only) with given start x/y coords
 * for given numPixels in given orientation (vertical or not).
 * otherEdge selects which side of the edge strip is shortened at both ends,
 * topOrBottomEdge selects the top shadow color (true) or the bottom one (false).
 */
public void drawShadow(Graphics g, Component c, int startX, int startY
	, int numPixels, boolean vertical, boolean otherEdge
	, boolean topOrBottomEdge)
{
	if (c == null) return;
	if (g == null) return;
	Color col;
	if (topOrBottomEdge)
		col = getTopShadowColor(c);
	else col = getBottomShadowColor(c);
	// Read once so that every corner offset below uses the same value.
	int shadowThickness = getShadowThickness();
		// the strip is shadowThickness across and numPixels long.
	int pixelWidth = (vertical) ?shadowThickness :numPixels;
	int pixelHeight = (!vertical) ?shadowThickness :numPixels;
		// the corners of the polygon to fill.
	int pX[] = new int[5];
	int pY[] = new int[5];
	// The four corners run clockwise from the top-left: 0 top-left, 1 top-right, 2 bottom-right, 3
	// bottom-left.
	pX[0] = startX;
	pY[0] = startY;
	pX[1] = startX + pixelWidth;
	pY[1] = startY;
	pX[2] = startX + pixelWidth;
	pY[2] = startY + pixelHeight;
	pX[3] = startX;
	pY[3] = startY + pixelHeight;
	// One long side is cut in by shadowThickness at both ends, giving mitred corners. For example,
	// horizontal, not otherEdge, x=0, 10 pixels long and 2 thick: the top runs 2..8 and the bottom
	// runs 0..10.
	if (vertical) {
		if (otherEdge) {
			pY[0] += shadowThickness;
			pY[3] -= shadowThickness;
		} else {
			// When vertical and not otherEdge, the right side is shortened. When vertical and
			// otherEdge, the left side is shortened.
			pY[1] += shadowThickness;
			pY[2] -= shadowThickness;
		}
	} else {
		if (otherEdge) {
			pX[2] -= shadowThickness;
			pX[3] += shadowThickness;
		} else {
			pX[0] += shadowThickness;
			pX[1] -= shadowThickness;
		}
	}
	pX[4] = pX[0]; 
	pY[4] = pX[0];
		// now draw the filled polygon in the chosen color.
	g.setColor(col);
	// Only the first four corners are filled.
	g.fillPolygon(pX,pY,4);
} // end of drawShadow(8)





/**
 * Draw a 3D rectangle whose edges are shadowThickness pixels wide on given component.
 * Raised means that it's drawn as if the edge is protruding out of the surface.
 * NOTE; draws the shadow completely within the given rectangle (dimensions only).
 */
public void draw3DRect(Component c, Rectangle r, boolean raised) {
	if (c == null) return;
	Graphics g= c.getGraphics();
	if (g != null) {
                draw3DRect(g,c,r,raised);
		g.dispose();
	}
}

/**
 * @see draw3DRect(Component c, Rectangle r, boolean raised)
 * Note; draws the shadow completely within the given rectangle (dimensions only).
 */
public void draw3DRect(Graphics g, Component c, Rectangle r, boolean raised)
{
	// Each edge is shortened on its inner side, so the four strips meet on diagonals inside r.
	int shadowThickness = getShadowThickness();
            /* draw the bottom and right edges, then the top and left edges
               in the opposite color. */
	drawShadow(g,c,r.x, r.y+r.height-shadowThickness,r.width, false,false,raised);
	drawShadow(g,c,r.x+r.width-shadowThickness, r.y,r.height, true,true,raised);
    drawShadow(g,c,r.x,r.y,r.width, false,true,!raised);
	drawShadow(g,c,r.x,r.y,r.height, true,false,!raised);
} // end of draw3DRect(4)




} // end of class ShadowDrawer
