package uk.co.privevel.mwt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * A layout manager that takes two cards: the first is what the panel
 * normally is. The other is used as the title for the panel.
 */
public class FrameLayoutManager extends MarginLayoutManager {
    static final long serialVersionUID = 4527083523247989026L;
    public static final int kShadowIn = 0;
    public static final int kShadowOut = 1;
    public static final int kShadowEtchedIn = 2;
    public static final int kShadowEtchedOut = 3;
    public static final int kTitleLeft = 0;
    public static final int kTitleRight = 1;
    public static final int kTitleCenter = 2;
    public static final int kTitleBaseline = 3;
    public static final int kTitleTopAlign = 4;
    public static final int kTitleBottomAlign = 5;
    /**
     * Each edge is drawn with the thickness this drawer reports, and the layout reserves that
     * thickness around the work area.
     */
    private ShadowDrawer shadowDrawer = new ShadowDrawer(1);
    private int shadowType = kShadowEtchedIn;
    private int titleHorizAlignment = kTitleLeft;
    private int titleVertAlignment = kTitleCenter;
    /**
     * -1 means "follow marginWidth", so a later margin change also moves the title.
     */
    private int titleHorizSpacing = -1;
    private Component myTitle = null;

    /**
     * Constructor
     * 
     */
    public FrameLayoutManager() {
        // A frame starts with no margin on either axis; only the shadow thickness separates the
        // work area from the edge.
        marginHeight = 0;
        marginWidth = 0;
    }

    /**
     * Sets the type of the shadow to draw around the frame. Currently this can
     * be one of kShadowIn, kShadowOut, kShadowEtchedIn, and kShadowEtchedOut.
     * 
     * @param shadow
     *            the new type of shadow to draw
     */
    public void setShadowType(int shadow) {
        shadowType = shadow;
    }

    /**
     * Returns the type of shadow to draw around the frame.
     * 
     * @return Returns the shadow type.
     */
    public int getShadowType() {
        return shadowType;
    }

    /**
     * Sets the alignment for the title
     * 
     * @param align
     *            a constant from this class
     */
    public void setTitleHorizAlignment(int align) {
        titleHorizAlignment = align;
    }

    /**
     * Returns the alignment for the title
     * 
     * @return a constant from this class
     */
    public int getTitleHorizAlignment() {
        return titleHorizAlignment;
    }

    /**
     * Sets the alignment for the title
     * 
     * @param align
     *            a constant from this class
     */
    public void setTitleVertAlignment(int align) {
        titleVertAlignment = align;
    }

    /**
     * Returns the alignment for the title
     * 
     * @return a constant from this class
     */
    public int getTitleVertAlignment() {
        return titleVertAlignment;
    }

    /**
     * Sets the amount of space between the left and right edges of the frame
     * and the title
     * 
     * @param spacing
     *            the amount of space between the edge of the frame and the
     *            title; if -1 use getMarginWidth
     */
    public void setTitleHorizSpacing(int spacing) {
        titleHorizSpacing = spacing;
    }

    /**
     * Returns the amount of space between the left and right edges of the frame
     * and the title
     * 
     * @return the horizontal spacing; if this hasn't been set explicitly use
     *         {@link #getMarginWidth()}
     */
    public int getTitleHorizSpacing() {
        // The -1 is resolved at every call, never stored.
        if (titleHorizSpacing == -1)
            return marginWidth;
        return titleHorizSpacing;
    }

    /**
     * Returns the component that will be used to layout this frame. This is the
     * first child that is not used as the title. Forgets the title if it is no
     * longer a child of the container.
     * 
     * @return the main component in the frame
     */
    protected Component getWorkArea(Container parent) {
        // Only the first child that is not the title gets bounds; any further children are left
        // where they are. An empty container gives null.
        Component[] children = parent.getComponents();
        Component work = null;
        boolean foundTitle = false;
        for (int i = 0; i < children.length; i++) {
            if (children[i] == myTitle) {
                foundTitle = true;
            } else if (work == null)
                work = children[i];
        }
        // A title set with setTitle but not yet added as a child is dropped here, so it must be
        // set again after adding.
        if (!foundTitle) {
            myTitle = null;
        }
        return work;
    }

    /**
     * Draws the shadow around the frame
     * 
     * @param parent
     *            the component to draw the frame in
     */
    public void drawFrameShadow(Container parent) {
        drawFrameShadow(parent, findFrameTopPos(parent));
    }

    /**
     * Draws the shadow around the frame
     * 
     * @param parent
     *            the component to draw the frame in
     * @param topPos
     *            the top position of the frame (past the title)
     */
    public void drawFrameShadow(Container parent, int topPos) {
        Graphics g = parent.getGraphics();
        if (g != null) {
            drawFrameShadow(g, parent, topPos);
            g.dispose();
        }
    }

    /**
     * Draws the shadow around the frame with the given Graphics
     * 
     * @param g
     *            the Graphics to draw with
     * @param parent
     *            the component to draw the frame in
     * @param topPos
     *            the top position of the frame (past the title)
     */
    public void drawFrameShadow(Graphics g, Container parent, int topPos) {
        Dimension size = parent.getSize();
        int drawnThickness = shadowDrawer.getShadowThickness();
        // Etched shadows are two nested rectangles with opposite raised flags, the inner one inset
        // by the thickness. With thickness 1, a 100x50 panel and topPos 8: outer (0,8,100,42),
        // inner (1,9,98,40).
        if (shadowType == kShadowEtchedIn || shadowType == kShadowEtchedOut) {
            shadowDrawer.draw3DRect(g, parent, new Rectangle(0, topPos, size.width, size.height - topPos),
                    (shadowType == kShadowEtchedIn));
            shadowDrawer.draw3DRect(g, parent,
                    new Rectangle(drawnThickness, topPos + drawnThickness, size.width - 2 * drawnThickness,
                            size.height - topPos - 2 * drawnThickness), (shadowType != kShadowEtchedIn));
        } else {
            // Any value other than the two etched types lands here; only kShadowIn is drawn
            // sunken.
            shadowDrawer.draw3DRect(g, parent, new Rectangle(0, topPos, size.width, size.height - topPos),
                    (shadowType == kShadowIn));
        }
    }

    /**
     * Find the top position of the frame. This is where the frame will be drawn
     * to.
     * 
     * @param parent
     *            the component containing the frame
     * @return the top position of the frame
     */
    public int findFrameTopPos(Container parent) {
        // Called for its side effect, so that a title no longer in the container is not measured.
        getWorkArea(parent);
        if (myTitle != null) {
            return findFrameTopPos(myTitle.getPreferredSize());
        } else
            return 0;
    }

    /**
     * @param dim
     *            the size of the title
     * @return the top position of the frame
     */
    public int findFrameTopPos(Dimension dim) {
        if (dim == null)
            return 0;
        int top = 0;
        // Bottom and baseline alignment put the frame line below the whole title, top alignment
        // puts it above the title, and centre or any unknown value puts it through the middle. A
        // title 15 high gives 7 when centred, by integer division.
        if (titleVertAlignment == kTitleBottomAlign) {
            top = dim.height;
        } else if (titleVertAlignment == kTitleBaseline) {
            top = dim.height;
        } else if (titleVertAlignment == kTitleTopAlign) {
            top = 0;
        } else {
            top = dim.height / 2;
        }
        return top;
    }

    /**
     * First the frame is drawn and then the children.
     * 
     * @param parent
     *            the component containing this frame
     */
    public void layoutContainer(Container parent) {
        // Must run before myTitle is read, so that a title that has been removed is already
        // cleared.
        Component work = getWorkArea(parent);
        Dimension size = parent.getSize();
        Dimension titleSize = null;
        int frameTopPos = 0;
        if (myTitle != null) {
            titleSize = myTitle.getPreferredSize();
            frameTopPos = findFrameTopPos(titleSize);
        }
        // Used only when there is no title; the title branch below replaces it, and that value
        // leaves out the shadow thickness.
        int offset = frameTopPos + 2 * shadowDrawer.getShadowThickness() + marginHeight;
        drawFrameShadow(parent, frameTopPos);

        if (myTitle != null) {
            int horizSpacing = getTitleHorizSpacing();
            int horizPos = horizSpacing;
            if (titleHorizAlignment == kTitleCenter) {
                // Clamped so the title never starts closer than the spacing to the left edge.
                // Width 100 and title 40 give 30.
                horizPos = Math.max(horizSpacing, (size.width - titleSize.width) / 2);
            } else if (titleHorizAlignment == kTitleRight) {
                // Width 100, title 40 and spacing 5 give 55.
                horizPos = Math.max(horizSpacing, size.width - titleSize.width - horizSpacing);
            }
            // A title too wide to leave the spacing on the right is cut to the panel width less
            // the spacing on both sides. With width 100, spacing 5 and title 120, the bounds are x
            // 5, width 90.
            if (horizPos + titleSize.width + horizSpacing > size.width) {
                myTitle.setBounds(horizPos, 0, size.width - 2 * horizSpacing, titleSize.height);
            } else {
                myTitle.setBounds(horizPos, 0, titleSize.width, titleSize.height);
            }
            offset = titleSize.height + marginHeight;
        }
        if (work != null) {
            int holeLeft = shadowDrawer.getShadowThickness();
            // The etched frame takes two thicknesses on each side. With thickness 1, no margins, no
            // title and a 100x60 panel, the bounds are (2, 2, 96, 56).
            work.setBounds(2 * holeLeft + marginWidth, offset, size.width - 4 * holeLeft - 2 * marginWidth, size.height
                    - offset - 2 * holeLeft - marginHeight);
        }
    }

    /**
     * Computes the size needed by the frame, its work area and its title.
     * 
     * @param parent
     *            the component containing this frame
     * @param getMin
     *            true for the minimum size, false for the preferred size
     */
    protected Dimension layoutSize(Container parent, boolean getMin) {
        Component work = getWorkArea(parent);

        int width = 0;
        // leave room for the shadow around the work area
        int height = 2 * marginHeight + 2 * shadowDrawer.getShadowThickness();
        width = 2 * marginWidth + 2 * shadowDrawer.getShadowThickness();
        if (work != null) {
            Dimension dim = sizeOfComponent(work, getMin);
            width += dim.width;
            height += dim.height;
        }
        if (myTitle != null) {
            Dimension dim = sizeOfComponent(myTitle, getMin);
            // With no margins, thickness 1, spacing 0, a 50x20 work area and a 60x10 title, the
            // result is 62x32.
            if (dim.width + 2 * getTitleHorizSpacing() + 2 * shadowDrawer.getShadowThickness() > width)
                width = dim.width + 2 * getTitleHorizSpacing() + 2 * shadowDrawer.getShadowThickness();
            height += dim.height;
        }
        return new Dimension(width, height);
    }

    /**
     * @see java.awt.LayoutManager#minimumLayoutSize(java.awt.Container)
     * 
     */
    public Dimension minimumLayoutSize(Container parent) {
        return layoutSize(parent, true);
    }

    /**
     * @see java.awt.LayoutManager#preferredLayoutSize(java.awt.Container)
     * 
     */
    public Dimension preferredLayoutSize(Container parent) {
        return layoutSize(parent, false);
    }

    /**
     * @see java.awt.LayoutManager#removeLayoutComponent(java.awt.Component)
     * 
     */
    public void removeLayoutComponent(Component comp) {
        // Only the title needs forgetting; the work area is looked up again on every layout.
        if (comp == myTitle) {
            myTitle = null;
        }
    }

    /**
     * @see java.awt.LayoutManager#addLayoutComponent(String,Component)
     * 
     * @param comp
     */
    public void addLayoutComponent(String name, Component comp) {
        // The match is case-sensitive. A component added under any other name is a candidate work
        // area, and a second "Title" takes over from the first, which becomes an ordinary child.
        if ("Title".equals(name)) {
            myTitle = comp;
        }
    }

    /**
     * Sets the component that should be used as the title of the panel.
     * 
     * @param title
     *            the component to use as the title
     */
    public void setTitle(Component title) {
        // The component is not added to the container here; unless it is already a child, the next
        // layout or paint forgets it.
        myTitle = title;
    }

    /**
     * Returns the component used as the title of the panel.
     * 
     * @return Returns the title.
     */
    public Component getTitle() {
        return myTitle;
    }
}
