package uk.co.privevel.mwt;

/**
 * Graph which the form layout manager uses to maintain
 * the relationship structure between form edges and
 * objects within the form. This is the base class of the
 * graph nodes; its placement methods do nothing here and
 * are meant to be overridden by the various types of nodes.
 */
class FormLayoutGraphNode
    implements FormConstants {
    
    protected FormLayoutGraphNode formTop;
    protected FormLayoutGraphNode formBottom;
    protected FormLayoutGraphNode formLeft;
    protected FormLayoutGraphNode formRight;
    
    /** Base of the panel, used to calculate fractions into pixels */
    protected int fractionBase = 100;
    
    /** Edge positions, -1 while unknown */
    private int left = kUnknown;
    private int right = kUnknown;
    private int top = kUnknown;
    private int bottom = kUnknown;
    
    /** Size of the node, -1 while unknown */
    protected int width = kUnknown;
    protected int height = kUnknown;
    
    public String toString() {
        return toString(0);
    }
    
    protected String spaces(int numSpaces) {
        String indentSpace = "";
        for (int i = 0; i < numSpaces; ++i)
            indentSpace += " ";
        return indentSpace;
    }
    
    public String toString(int indent) {
        // This compares identity, so a node shows as a form edge only when it is the very node
        // shared as that edge.
        if (this == formTop)
            return spaces(indent) + "Form top node\n";
        else if (this == formBottom)
            return spaces(indent) + "Form bottom node\n";
        else if (this == formLeft)
            return spaces(indent) + "Form left node\n";
        else if (this == formRight)
            return spaces(indent) + "Form right node\n";
        else
            return spaces(indent) + "Some random FormLayoutGraphNode\n";
    }
    
    public FormLayoutGraphNode() {
    }
    
    /**
     * Create a graph node sharing the form edge nodes and
     * fraction base of this layout manager
     */
    public FormLayoutGraphNode(FormLayoutManager mgr) {
        // With a null manager the edges stay null and fractionBase stays 100.
        if (mgr != null) {
            formTop = mgr.formTop;
            formBottom = mgr.formBottom;
            formLeft = mgr.formLeft;
            formRight = mgr.formRight;
            fractionBase = mgr.getFractionBase();
        }
    }
    
    /**
     * Copy constructor
     */
    public FormLayoutGraphNode(FormLayoutGraphNode node) {
        if (node != null) {
            formTop = node.formTop;
            formBottom = node.formBottom;
            formLeft = node.formLeft;
            formRight = node.formRight;
            fractionBase = node.fractionBase;
        }
    }
    
    /**
     * Set the nodes which are the four by-reference points
     */
    public void setFormNodes(FormLayoutGraphNode top, FormLayoutGraphNode bottom,
                            FormLayoutGraphNode left, FormLayoutGraphNode right) {
        formTop = top;
        formBottom = bottom;
        formLeft = left;
        formRight = right;
    }
    
    /**
     * Place this node, with recursion allowed.
     */
    public void place(boolean fDoLayout) {
        // The two-argument form does nothing here, so this matters only when subclasses override
        // it.
        place(fDoLayout, false);
    }
    
    /**
     * Place this node; does nothing in the base class.
     */
    public void place(boolean fDoLayout, boolean fNorecursive) {
    }
    
    /**
     * Called when a component is placed; does nothing in the base class.
     */
    public void placeComponent(int x, int y) {
    }
    
    protected int getTop() {return top;}
    protected int getBottom() {return bottom;}
    protected int getLeft() {return left;}
    protected int getRight() {return right;}
    protected int getWidth() {return width;}
    protected int getHeight() {return height;}
    
    /**
     * Each edge setter stores its value, then resets the opposite edge to -1 if it no longer
     * agrees with the known size or would lie before this edge. The edge just set always wins.
     */
    protected void setTop(int newTop) {
        top = newTop;
        if (bottom != kUnknown) {
            // Precedence makes this (height known and bottom - height != top) or bottom < top. For
            // example, with height 30 and bottom 40, a new top of 15 clears bottom, since 40 - 30
            // = 10.
            if ((height != kUnknown) && ((bottom - height) != top) || (bottom < top))
                bottom = kUnknown;
        }
    }
    
    protected void setBottom(int newBottom) {
        bottom = newBottom;
        if (top != kUnknown) {
            // This mirrors setTop: top is dropped unless top + height still equals the new bottom.
            if ((height != kUnknown) && ((top + height) != bottom) || (bottom < top))
                top = kUnknown;
        }
    }
    
    protected void setLeft(int newLeft) {
        left = newLeft;
        if (right != kUnknown) {
            if ((width != kUnknown) && ((right - width) != left) || (right < left))
                right = kUnknown;
        }
    }
    
    protected void setRight(int newRight) {
        right = newRight;
        if (left != kUnknown) {
            if ((width != kUnknown) && ((left + width) != right) || (right < left))
                left = kUnknown;
        }
    }
    
    protected void setWidth(int newWidth) {
        width = newWidth;
        if (left != kUnknown) {
            // A new width keeps left and drops right when the two edges no longer span it.
            if ((right != kUnknown) && ((right - left) != width) || (right < left))
                right = kUnknown;
        }
    }
    
    protected void setHeight(int newHeight) {
        height = newHeight;
        if (top != kUnknown) {
            // A new height keeps top and drops bottom, just as setWidth does for the horizontal
            // edges.
            if ((bottom != kUnknown) && ((bottom - top) != height) || (bottom < top))
                bottom = kUnknown;
        }
    }
}
