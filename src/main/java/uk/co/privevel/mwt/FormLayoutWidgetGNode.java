package uk.co.privevel.mwt;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Hashtable;

class FormLayoutWidgetGNode extends FormLayoutGraphNode  {
    
    /**
     * Each linked neighbour is printed nested under this node, indented four more spaces per
     * level, so a node reachable along two paths is printed once for each path.
     */
    public String toString(int depth) {
        String s = spaces(depth);
        s += "FormLayoutGraphNode; component = "+component+
            ", constraints = "+constraints+"\n";
        s += "width = "+getWidth()+", height = "+getHeight()+
            ", top = "+getTop()+", bottom = "+getBottom()+
            ", left = "+getLeft()+", right = "+getRight()+"\n";
        s += spaces(depth);
        if (aboveNode == null)
            s += "No above node\n";
        else
            s += "aboveNode =\n"+aboveNode.toString(depth+4)+"\n";
        s += spaces(depth);
        if (belowNode == null)
            s += "No below node\n";
        else
            s += "belowNode =\n"+belowNode.toString(depth+4)+"\n";
       s += spaces(depth);
        if (leftNode == null)
            s += "No left node\n";
        else
            s += "leftNode =\n"+leftNode.toString(depth+4)+"\n";
       s += spaces(depth);
        if (rightNode == null)
            s += "No right node\n";
        else
            s += "rightNode =\n"+rightNode.toString(depth+4)+"\n";
        return s;
        }
    protected Component component = null;
    protected Dimension preferredSize = null;
    protected FormLayoutConstraints constraints = null;
    /**
     * Set by setConstraints when any side uses attachment 5, so that place reads the form's
     * extents even when not forced.
     */
    protected boolean havePosition = false;
    /** Set while place runs, so a neighbour attached back to this node does not place it again. */
    private boolean placing = false;

    // Holds the component, and its placement relative to all of
    // the edges of the form, or other components.  The set of edges
    // reachable from a component is the set of constraints governing it.
    // The set of edges might be null, which means that the component
    // is not constrained.

    private FormLayoutGraphNode aboveNode = null;
    private FormLayoutGraphNode belowNode = null;
    private FormLayoutGraphNode leftNode = null;
    private FormLayoutGraphNode rightNode = null;
    
    /**
     * -1 means unknown. A missing top is derived from bottom and height, e.g. bottom 120 and
     * height 20 give top 100. Only the stored values from super are read, so getTop and getHeight
     * never call each other.
     */
    protected int getTop() {
        int top = super.getTop();
        if (top != -1)
            return top;

        // See if the bottom and height are set

        top = super.getBottom();
        int height = super.getHeight();
        if ((top == -1) || (height == -1))
            return -1;
        return top - height;
    }

    /**
     * A missing bottom is derived as top plus height, e.g. top 100 and height 20 give 120. The
     * result is -1 if either is unknown.
     */
    protected int getBottom() {
        int bottom = super.getBottom();
        if (bottom != -1)
            return bottom;

        // See if the top and height are set

        bottom = super.getTop();
        int height = super.getHeight();
        if ((bottom == -1) || (height == -1))
            return -1;
        return bottom + height;
    }

    /**
     * A missing left is derived as right minus width. The result is -1 if either is unknown.
     */
    protected int getLeft() {
        int left = super.getLeft();
        if (left != -1)
            return left;

        // See if the right and width are set

        left = super.getRight();
        int width = super.getWidth();
        if ((left == -1) || (width == -1))
            return -1;
        return left - width;
    }

    /**
     * A missing right is derived as left plus width. The result is -1 if either is unknown.
     */
    protected int getRight() {
        int right = super.getRight();
        if (right != -1)
            return right;

        // See if the left and width are set

        right = super.getLeft();
        int width = super.getWidth();
        if ((right == -1) || (width == -1))
            return -1;
        return right + width;
    }

    /**
     * A stored width wins. Otherwise it is right minus left, both read as stored.
     */
    protected int getWidth() {
        if (width != -1)
            return width;

        // See if left and right are set

        int left = super.getLeft();
        int right = super.getRight();
        if ((left == -1) || (right == -1))
            return -1;
        return right - left;
    }

    /**
     * A stored height wins. Otherwise it is bottom minus top, both read as stored.
     */
    protected int getHeight() {
        if (height != -1)
            return height;

        // See if top and bottom are set
        
        int top = super.getTop();
        int bottom = super.getBottom();
        if ((top == -1) || (bottom == -1))
            return -1;
        return bottom - top;
    }
    
    public FormLayoutWidgetGNode(FormLayoutManager manager,
                                 Component component, 
                                 FormLayoutConstraints constraints,
                                 Hashtable constraintsMap, Hashtable nodeMap)
    throws FormLayoutNodeRepeatedException {
        super(manager);
        init(component, constraints, constraintsMap, nodeMap);
    }

    protected FormLayoutWidgetGNode(FormLayoutGraphNode node,
                                    Component component,
                                    FormLayoutConstraints constraints,
                                    Hashtable constraintsMap,
                                    Hashtable nodeMap)
    throws FormLayoutNodeRepeatedException {
        super(node);
        init(component, constraints, constraintsMap, nodeMap);
    }

    public void init(Component component, FormLayoutConstraints constraints,
                      Hashtable constraintsMap, Hashtable nodeMap)
    throws FormLayoutNodeRepeatedException {
        // Each component may own only one node in nodeMap. The check runs before this node links
        // its neighbours.
        if (nodeMap.containsKey(component))
            throw new FormLayoutNodeRepeatedException(null);
        this.component = component;
        // A null component leaves preferredSize null.
        if (this.component != null)
            preferredSize = this.component.getPreferredSize();
        // This node is registered before setConstraints links or creates its neighbour nodes, so a
        // neighbour attached back to this component finds it instead of building another.
        nodeMap.put(component, this);
        setConstraints(constraints, constraintsMap, nodeMap);
    }
    
    // Set the constraints surrounding the edge of a component.
    // Attachments 1 and 2 refer to form edges, 3 and 4 to other
    // components, 5 to a position within the form.
    public void setConstraints(FormLayoutConstraints constraints,
                               Hashtable constraintsMap, Hashtable nodeMap)
    throws FormLayoutNodeRepeatedException {
        // Null constraints are replaced by a default FormLayoutConstraints.
        if (constraints == null)
            this.constraints = new FormLayoutConstraints();
        else
            this.constraints = constraints;
        // Attachments 3 and 4 name another component. Its node is looked up or created, so
        // building one node can build the whole connected graph.
        if ((this.constraints.bottomAttachment == 3) ||
            (this.constraints.bottomAttachment == 4)) {
            belowNode = getNode(this.constraints.bottomComponent, 
                                constraintsMap, nodeMap);
        }
        if ((this.constraints.topAttachment == 3) ||
            (this.constraints.topAttachment == 4)) {
            aboveNode = getNode(this.constraints.topComponent, 
                                constraintsMap, nodeMap);
        }
        if ((this.constraints.leftAttachment == 3) ||
            (this.constraints.leftAttachment == 4)) {
            leftNode = getNode(this.constraints.leftComponent, 
                               constraintsMap, nodeMap);
        }
        if ((this.constraints.rightAttachment == 3) ||
            (this.constraints.rightAttachment == 4)) {
            rightNode = getNode(this.constraints.rightComponent, 
                                constraintsMap, nodeMap);
        }
        // Attachment 2 links to the opposite form edge. A bottom attached with 2 links formTop,
        // and a left attached with 2 links formRight. The value sets 1 to 5 do not overlap, so
        // this order cannot override a component link made above.
        if (this.constraints.bottomAttachment == 1)
            belowNode = formBottom;
        if (this.constraints.bottomAttachment == 2)
            belowNode = formTop;
        if (this.constraints.topAttachment == 1)
            aboveNode = formTop;
        if (this.constraints.topAttachment == 2)
            aboveNode = formBottom;
        if (this.constraints.leftAttachment == 1)
            leftNode = formLeft;
        if (this.constraints.leftAttachment == 2)
            leftNode = formRight;
        if (this.constraints.rightAttachment == 1)
            rightNode = formRight;
        if (this.constraints.rightAttachment == 2)
            rightNode = formLeft;
        havePosition = 
            (this.constraints.topAttachment == 5) ||
            (this.constraints.bottomAttachment == 5) ||
            (this.constraints.leftAttachment == 5) ||
            (this.constraints.rightAttachment == 5);
        // The first attempt does not resolve neighbours. Values that depend on unplaced nodes stay
        // -1 until a later pass.
        place(false);
    }

    private FormLayoutGraphNode getNode(Component component, 
                                        Hashtable constraintsMap,
                                        Hashtable nodeMap) 
    throws FormLayoutNodeRepeatedException {
        // A component seen only as a neighbour gets default constraints, stored back in
        // constraintsMap so later lookups share them.
        FormLayoutConstraints constraints = 
            (FormLayoutConstraints)constraintsMap.get(component);
        if (constraints == null) {
            constraints = new FormLayoutConstraints();
            constraintsMap.put(component, constraints);
        }
        FormLayoutGraphNode node = 
            (FormLayoutGraphNode)nodeMap.get(component);
        // New neighbour nodes are built from this node rather than from the manager.
        if (node == null)
            node = 
                new FormLayoutWidgetGNode(this, component, 
                                          constraints, 
                                          constraintsMap, nodeMap);
        return node;
    }

    public void place(boolean resolve, boolean force) {
        // Without force, a node that already has left, top, width and height is not recomputed.
        if ((! force) && (placed())) {
            return;
        }
        // Two widgets attached to each other would otherwise place each other without end; the
        // neighbour takes this node's edges as they stand.
        if (placing)
            return;
        placing = true;
        
        // Constrain preferred dimensions of this component
        if ((constraints.rightAttachment == 0) ||
            (constraints.leftAttachment == 0)) {
        	setWidth(preferredSize.width);
        }
        if ((constraints.topAttachment == 0) ||
            (constraints.bottomAttachment == 0)) {
        	setHeight(preferredSize.height);
        }

        // Check positioning stuff
        int ftop = -1, fbottom, fleft = -1, fright;
        int fwidth = -1, fheight = -1;
        boolean havePositionSizing = false;
        // Form extents are read only when a side uses position 5 or when forcing. fwidth and
        // fheight stay -1 unless both form edges are known.
        if ((havePosition) || (force)) {
            ftop = formTop.getTop();
            fbottom = formBottom.getBottom();
            fleft = formLeft.getLeft();
            fright = formRight.getRight();
            if ((ftop != -1) && (fbottom != -1))
                fheight = fbottom - ftop;
            if ((fleft != -1) && (fright != -1))
                fwidth = fright - fleft;
            havePositionSizing = (fheight != -1) && (fwidth != -1);
        }
        
        // Resolve all the above, below, rightOf, leftOf components

        if ((force) || (getTop() == -1)) {
            switch(constraints.topAttachment) {
            case 1:
                setTop(constraints.topOffset);
                break;
            case 2: {
                if (aboveNode == null)
                    break;
                if (force) {
                    setHeight(preferredSize.height);
                    break;
                }
                // aboveNode here is formBottom, so the offset is measured upward from the form's
                // bottom edge.
                int bottom = aboveNode.getBottom();
                if (bottom != -1)
                    setTop(bottom - constraints.topOffset);
                break;
            }
            case 3: {
                if (aboveNode == null)
                    break;
                int bottom = aboveNode.getBottom();
                // With resolve set, the neighbour is placed first, recursively, so this side can
                // use its edge.
                if ((bottom == -1) && (resolve)) {
                    aboveNode.place(true, force);
                    bottom = aboveNode.getBottom();
                }
                // When forcing, the neighbour is pushed to fit this node instead: its bottom
                // becomes this top minus the offset.
                if (force) {
                    setHeight(preferredSize.height);
                    // Also force above node to bottom
                    if (getTop() != -1)
                        aboveNode.setBottom(getTop() - constraints.topOffset);
                    break;
                }
                if (bottom != -1)
                    setTop(bottom + constraints.topOffset);
                break;
            }
            case 4:
                if (aboveNode == null)
                    break;
                // Attachment 4 aligns this top with the neighbour's top plus the offset.
                int top = aboveNode.getTop();
                if ((top == -1) && (resolve)) {
                    aboveNode.place(true, force);
                    top = aboveNode.getTop();
                }
                if (top != -1)
                    setTop(top + constraints.topOffset);
                break;
            case 5: {
                if ((formTop == null) || (formBottom == null))
                    break;
                // Position 5 places the top at a fraction of the form height, topPosition /
                // fractionBase. With ftop 0, fheight 400 and topPosition half of fractionBase, top
                // is 200 plus the offset. Unknown form extents fall back to 0 and the preferred
                // height.
                setTop(((ftop==-1)?0:ftop) 
                       + ((fheight==-1)?preferredSize.height:fheight)
                       * constraints.topPosition / fractionBase
                       + constraints.topOffset);
                if (force) {
                    setHeight(preferredSize.height);
                    if (getBottom() != -1) {
                        // When forcing, the form bottom needed for this position is worked back
                        // from the component's bottom and grown if larger. A bottom of 210, an
                        // offset of 10 and a position of half gives 400. Multiplying before
                        // dividing keeps integer precision. A position of 0 yields 0 to avoid
                        // dividing by zero.
                        int bottom = (constraints.bottomPosition==0)?0:(getBottom()-constraints.bottomOffset)
                            *fractionBase/constraints.bottomPosition;
                        if (bottom > formBottom.getBottom()) {
                            formBottom.setBottom(bottom);
                            fbottom = bottom;
                            fheight = fbottom - ftop;
                        }
                    }
                }
                break;
            }
            };
        }
        if ((force) || (getLeft() == -1)) {
            switch(constraints.leftAttachment) {
            case 1:
                setLeft(constraints.leftOffset);
                break;
            case 2: {
                if (leftNode == null)
                    break;
                if (force) {
                    setWidth(preferredSize.width);
                    break;
                }
                int right = leftNode.getRight();
                if (right != -1)
                    setLeft(right - constraints.leftOffset);
                break;
            }
            case 3: {
                if (leftNode == null)
                    break;
                int right = leftNode.getRight();
                if ((right == -1) && (resolve)) {
                    leftNode.place(true, force);
                    right = leftNode.getRight();
                }
                if (force) {
                    setWidth(preferredSize.width);
                    // Also force left node's right edge
                    if (getLeft() != -1)
                        leftNode.setRight(getLeft() - constraints.leftOffset);
                    break;
                }
                if (right != -1)
                    setLeft(right + constraints.leftOffset);
                break;
            }
            case 4: {
                if (leftNode == null)
                    break;
                int left = leftNode.getLeft();
                if ((left == -1) && (resolve)) {
                    leftNode.place(true, force);
                    left = leftNode.getLeft();
                }
                if (left != -1)
                    setLeft(left + constraints.leftOffset);
                break;
            }
            case 5: {
                if ((formRight == null) || (formLeft == null))
                    break;
                // Unlike the top, the left is set only when both form extents are known.
                if (havePositionSizing)
                	setLeft(((fleft==-1)?0:fleft) 
                       + ((fwidth==-1)?preferredSize.width:fwidth)
                       * constraints.leftPosition / fractionBase
                       + constraints.leftOffset);
                if (force) {
                    setWidth(preferredSize.width);
                    if (getRight() != -1) {
                        // This also adds the component's left before comparing with the form's
                        // right edge.
                        int right = (constraints.rightPosition==0)?0:(getRight()-constraints.rightOffset)
                            *fractionBase/constraints.rightPosition;
                        if (getLeft() != -1)
                        	right += getLeft();
                        if (right > formRight.getRight()) {
                            formRight.setRight(right);
                            fright = right;
                            fwidth = fright - fleft;
                        }
                    }
                }
                break;
            }
            };
        }
        if ((force) || (getBottom() == -1)) {
            switch(constraints.bottomAttachment) {
            case 1: {
                if (belowNode == null)
                    break;
                if (force) {
                    setHeight(preferredSize.height);
                    break;
                }
                // belowNode here is formBottom, so the bottom sits the offset above the form's
                // bottom.
                int bottom = belowNode.getBottom();
                if (bottom != -1)
                    setBottom(bottom - constraints.bottomOffset);
                break;
            }
            case 2:
                // Attachment 2 uses the offset as an absolute bottom coordinate.
                setBottom(constraints.bottomOffset);
                break;
            case 3: {
                if (belowNode == null)
                    break;
                // Attachment 3 ends this node the offset above the neighbour's top.
                int top = belowNode.getTop();
                if ((top == -1) && (resolve)) {
                    belowNode.place(true, force);
                    top = belowNode.getTop();
                }
                if (force) {
                    setHeight(preferredSize.height);
                    // Also force below node
                    if (getBottom() != -1)
                        belowNode.setTop(getBottom() + constraints.bottomOffset);
                    break;
                }
                if (top != -1)
                    setBottom(top - constraints.bottomOffset);
                break;
            }
            case 4: {
                if (belowNode == null)
                    break;
                // Attachment 4 aligns this bottom with the neighbour's bottom, less the offset.
                int bottom = belowNode.getBottom();
                if ((bottom == -1) && (resolve)) {
                    belowNode.place(true, force);
                    bottom = belowNode.getBottom();
                }
                if (bottom != -1)
                    setBottom(bottom - constraints.bottomOffset);
                break;
            }
            case 5: {
                if ((formTop == null) || (formBottom == null))
                    break;
                if (force) {
                    setHeight(preferredSize.height);
                    if (getBottom() != -1) {
                        int bottom = (constraints.bottomPosition==0)?0:(getBottom()-constraints.bottomOffset)
                            *fractionBase/constraints.bottomPosition;
                        if (bottom > formBottom.getBottom()) {
                            formBottom.setBottom(bottom);
                            fbottom = bottom;
                            fheight = fbottom - ftop;
                        }
                    }
                    break;
                }
                // A non-forced bottom at position 5 needs both form extents known.
                if (havePositionSizing)
                	setBottom(ftop 
                       + fheight * constraints.bottomPosition / fractionBase
                       + constraints.bottomOffset);
                break;
            }
            };
        }
        if ((force) || (getRight() == -1)) {
            switch(constraints.rightAttachment) {
            case 1: {
                if (rightNode == null)
                    break;
                if (force) {
                    setWidth(preferredSize.width);
                    break;
                }
                int right = rightNode.getRight();
                if (right != -1)
                    setRight(right - constraints.rightOffset);
                break;
            }
            case 2:
                // Attachment 2 uses the offset as an absolute right coordinate.
                setRight(constraints.rightOffset);
                break;
            case 3: {
                if (rightNode == null)
                    break;
                // Attachment 3 ends this node the offset left of the neighbour's left edge.
                int left = rightNode.getLeft();
                if ((left == -1) && (resolve)) {
                    rightNode.place(true, force);
                    left = rightNode.getLeft();
                }
                if (force) {
                    setWidth(preferredSize.width);
                    // Also force right node
                    if (getRight() != -1)
                        rightNode.setLeft(getRight() + constraints.rightOffset);
                    break;
                }
                if (left != -1)
                    setRight(left - constraints.rightOffset);
                break;
            }
            case 4: {
                if (rightNode == null)
                    break;
                int right = rightNode.getRight();
                if ((right == -1) && (resolve)) {
                    rightNode.place(true, force);
                    right = rightNode.getRight();
                }
                if (right != -1)
                    setRight(right - constraints.rightOffset);
                break;
            }
            case 5: {
                if ((formRight == null) || (formLeft == null))
                    break;
                if (force) {
                    setWidth(preferredSize.width);
                    if (getRight() != -1) {
                        int right = (constraints.rightPosition==0)?0:(getRight()-constraints.rightOffset)
                            *fractionBase/constraints.rightPosition;
                        if (getLeft() != -1)
                        	right += getLeft();
                        if (right > formRight.getRight()) {
                            formRight.setRight(right);
                            fright = right;
                            fwidth = fright - fleft;
                        }
                    }
                    break;
                }
                // A non-forced right at position 5 needs both form extents known.
                if (havePositionSizing)
                	setRight(fleft 
                       + fwidth * constraints.rightPosition / fractionBase
                       + constraints.rightOffset);
                break;
            }
            };
        }
        placing = false;
    }
    
    /**
     * Bottom and right derive from these four values, so they are not checked separately.
     */
    public boolean placed() {
    	return (getLeft() != -1) && (getTop() != -1) &&
    		(getWidth() != -1) && (getHeight() != -1);
    }

    // place the actual component
    public void placeComponent(int offsetX, int offsetY) {
    	// Unknown values are reported on stderr, then fall back to position 0 and the preferred
    	// size. The offsets shift form coordinates into the container's coordinates.
    	int top = getTop(), left = getLeft(), width = getWidth(), height = getHeight();
    	if ((top == -1) || (left == -1) || (width == -1) || (height == -1))
    		System.err.println("Problem placing "+component);
    	if (top == -1)
    		top = 0;
    	if (left == -1)
    		left = 0;
    	if (width == -1)
    		width = preferredSize.width;
    	if (height == -1)
    		height = preferredSize.height;
        component.setBounds(left + offsetX, top + offsetY,
                            width, height);
    }
}
