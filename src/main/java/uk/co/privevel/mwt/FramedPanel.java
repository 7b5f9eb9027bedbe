package uk.co.privevel.mwt;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * A simple Jpanel that draws a frame around the edge. This uses a
 * {@link FrameLayoutManager}so all the methods of the FrameLayoutManager are
 * also defined in this class.
 */
public class FramedPanel extends JPanel {
    static final long serialVersionUID = 8154078808728360982L;
	/**
	 * Typed reference for the delegating methods. They keep acting on this manager even if
	 * setLayout is later called with another one.
	 */
	FrameLayoutManager myLayout = null;

    public FramedPanel() {
        // Assigned inside the call so the same instance is both installed and remembered.
        setLayout(myLayout = new FrameLayoutManager());
    }

    /**
     * @see uk.co.privevel.mwt.FrameLayoutManager#setMarginWidth(int)
     * 
     * @param newWidth
     */
    public void setMarginWidth(int newWidth) {
        myLayout.setMarginWidth(newWidth);
    }

    /**
     * @see uk.co.privevel.mwt.FrameLayoutManager#getMarginWidth()
     * 
     */
    public int getMarginWidth() {
        return myLayout.getMarginWidth();
    }

    /**
     * @see uk.co.privevel.mwt.FrameLayoutManager#setMarginHeight(int)
     * 
     * @param newHeight
     */
    public void setMarginHeight(int newHeight) {
        myLayout.setMarginHeight(newHeight);
    }

    /**
     * @see uk.co.privevel.mwt.FrameLayoutManager#getMarginHeight()
     * 
     */
    public int getMarginHeight() {
        return myLayout.getMarginHeight();
    }

    /**
     * @see uk.co.privevel.mwt.FrameLayoutManager#setShadowType(int)
     * 
     * @param shadow
     */
    public void setShadowType(int shadow) {
        myLayout.setShadowType(shadow);
    }

    /**
     * @see uk.co.privevel.mwt.FrameLayoutManager#getShadowType()
     * 
     */
    public int getShadowType() {
        return myLayout.getShadowType();
    }

    /**
     * @see uk.co.privevel.mwt.FrameLayoutManager#setTitleHorizAlignment(int)
     * 
     * @param align
     */
    public void setTitleHorizAlignment(int align) {
        myLayout.setTitleHorizAlignment(align);
    }

    /**
     * @see uk.co.privevel.mwt.FrameLayoutManager#getTitleHorizAlignment()
     * 
     */
    public int getTitleHorizAlignment() {
        return myLayout.getTitleHorizAlignment();
    }

    /**
     * @see uk.co.privevel.mwt.FrameLayoutManager#setTitleVertAlignment(int)
     * 
     * @param align
     */
    public void setTitleVertAlignment(int align) {
        myLayout.setTitleVertAlignment(align);
    }

    /**
     * @see uk.co.privevel.mwt.FrameLayoutManager#getTitleVertAlignment()
     * 
     */
    public int getTitleVertAlignment() {
        return myLayout.getTitleVertAlignment();
    }

    /**
     * @see uk.co.privevel.mwt.FrameLayoutManager#setTitleHorizSpacing(int)
     * 
     * @param spacing
     */
    public void setTitleHorizSpacing(int spacing) {
        myLayout.setTitleHorizSpacing(spacing);
    }

    /**
     * @see uk.co.privevel.mwt.FrameLayoutManager#getTitleHorizSpacing()
     * 
     */
    public int getTitleHorizSpacing() {
        return myLayout.getTitleHorizSpacing();
    }

    /**
     * Draws the shadow around the frame.
     * 
     * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
     * 
     * @param g
     */
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Drawn after the superclass fills the background so the fill does not cover it. The top
        // position is worked out again from the title's preferred size on every paint.
        myLayout.drawFrameShadow(g, this, myLayout.findFrameTopPos(this));
    }

    /**
     * Sets the component that should be used as the title of the panel.
     * 
     * @param title
     *            the component to use as the title
     */
    public void setTitle(Component title) {
        // This does not add the title as a child; it must also be added, or the next layout drops
        // it.
        myLayout.setTitle(title);
    }
}
