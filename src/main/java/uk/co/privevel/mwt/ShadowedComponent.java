package uk.co.privevel.mwt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;

/**
 * Base class for any JComponent which also draws 3D rectangles and edges.
 */
public class ShadowedComponent extends JComponent {
  /**
   * Keep this value fixed for serialized compatibility.
   */
  static final long serialVersionUID = 8979082146869148701L;
  
    /**
     * Each component owns its drawer. Unset colors are derived from whichever component is passed,
     * which here is this one.
     */
    protected ShadowDrawer shadowDrawer = new ShadowDrawer();
	
	/**
	 * constructor.
	 */
	public ShadowedComponent() {}

      /**
	   * Accessors for the color to use when drawing 3D edges which appear 
	   * to be above the surface they're drawn on.
	   */
	public Color getTopShadowColor() {return shadowDrawer.getTopShadowColor(this);}
    public void setTopShadowColor(Color c) {shadowDrawer.setTopShadowColor(c);}

      /**
       * Accessor for the color to use when drawing 3D edges which appear 
       * to be below the surface they're drawn on.
       */
    public Color getBottomShadowColor() {
    	return shadowDrawer.getBottomShadowColor(this);
    }
    public void setBottomShadowColor(Color c) {
    	shadowDrawer.setBottomShadowColor(c);
    }

      /**
       * Obtain the (current) number of pixels thick all 3D edges are drawn.
       */
    public int getShadowThickness() {return shadowDrawer.getShadowThickness();} 
      /**
       * @param value is how many pixels thick all 3D edges should be drawn
       * (negative values are treated as 0).
       * Fires a re-paint event if the value is different than it was prior to
	   * this call.
       */
    public void setShadowThickness(int value) {
       // Clamp negative thickness to 0 before comparing, so -3 and 0 count as the same value.
       if (value < 0) value = 0;
       // Skip the repaint when nothing changed.
       if (value == shadowDrawer.getShadowThickness()) return;
       
    	shadowDrawer.setShadowThickness(value);
        // Repaint so that already drawn edges pick up the new thickness.
        repaint();
    }

 

    /* -------------------------------------------------- *
     *	Methods for drawing 3D rectangles in the window.  *
     * -------------------------------------------------- *
     */

      /**
       * Draw a 3D rectangle on the given component.
       * NOTE; draws the shadow completely within the given rectangle (dimensions only).
       */
    public void draw3DRect(java.awt.Component c, java.awt.Rectangle r, boolean raised) {
    	// Draws on c's own Graphics using c's background, not this component's.
    	shadowDrawer.draw3DRect(c,r,raised);
    }
    
    /**
     * @see draw3DRect(Component c, Rectangle r, boolean raised)
     */
	public void draw3DRect(java.awt.Rectangle r,boolean raised) {
		// Uses this component's background and a fresh Graphics obtained from it.
		draw3DRect(this,r,raised);
	}
	
   /**
    * @see draw3DRect(Component c, Rectangle r, boolean raised)
    */
	public void draw3DRect(java.awt.Graphics g, java.awt.Rectangle r, boolean raised) {
		// Colors come from this component, but drawing goes to the caller's g, which is not
		// disposed.
		draw3DRect(g, this, r, raised);
	}

	/**
    * @see draw3DRect(Graphics g, Component c, Rectangle r, boolean raised)
    */
	public void draw3DRect(Graphics g, java.awt.Component c, java.awt.Rectangle r, boolean raised)
	{
		shadowDrawer.draw3DRect(g, c, r, raised);
	} // end of draw3DRect(4)


	 /**
     * @see draw3DRect(Graphics g, Component c, Rectangle r, boolean raised)
     */
	public void drawShadow(Graphics g, java.awt.Component c, int startX, int startY
		,int numPixels, boolean vertical, boolean otherEdge, boolean topOrBottomEdge)
	{
		shadowDrawer.drawShadow(g, c, startX, startY, numPixels, vertical, otherEdge, topOrBottomEdge);
	}

	/**
	 * @see drawShadow(Graphics g, Component c, int startX, int startY
     * ,int numPixels, boolean vertical, boolean otherEdge, boolean topOrBottomEdge)
	 */
	public void drawShadow(java.awt.Component c, int startX, int startY
    ,int numPixels, boolean vertical, boolean otherEdge, boolean topOrBottomEdge)
	{
		// Draws on c's own Graphics. Nothing is drawn when c is null or not displayable.
		shadowDrawer.drawShadow(c, startX, startY, numPixels, vertical, otherEdge, topOrBottomEdge);
	}


} // end of class ShadowedComponent
