/*
 * Represents one laid-out component as a node in a graph of edge constraints, and works out its
 * top, left, bottom and right from attachments to the form edges, to other components or to
 * fractional positions in the form. Construction registers the node in a shared component-to-node
 * table and then follows each component attachment, looking up or creating the neighbour's node,
 * so building one node can build the whole connected graph. A shared component-to-constraints
 * table supplies default constraints for neighbours, or receives them. place resolves edges in the
 * order top, left, bottom, right; it can place unresolved neighbours first and, when forced, push
 * this node's edges back onto neighbours or enlarge the form's bottom and right. placeComponent
 * then applies the resolved box, shifted by the caller's offset, to the component with setBounds.
 */
package uk.co.privevel.mwt;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Hashtable;

class FormLayoutWidgetGNode extends FormLayoutGraphNode  {
    
    /**
     * Builds a multi-line dump of this node's component, constraints and derived edges. It then
     * recurses into each linked neighbour with the indent grown by four spaces, so nested
     * neighbours print further indented. A missing link prints a "No ... node" line instead.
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
    /**
     * The component that placeComponent sizes. init sets it once and rejects a component that
     * already has an entry in the node table.
     */
    protected Component component = null;
    /**
     * Read once in init from the component's getPreferredSize. place and placeComponent use it for
     * any size the attachments leave open, so a later change to the component's preferred size is
     * not seen by this node.
     */
    protected Dimension preferredSize = null;
    /**
     * Never null after setConstraints, which replaces a null argument with a default
     * FormLayoutConstraints.
     */
    protected FormLayoutConstraints constraints = null;
    /**
     * Set by setConstraints when any side uses kAttachPosition, so that place reads the form's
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
    /**
     * Each of these links is either another widget's node or one of the form edge nodes, depending
     * on the attachment kind. setConstraints assigns no link for a side attached with kAttachNone
     * or kAttachPosition.
     */
    private FormLayoutGraphNode belowNode = null;
    private FormLayoutGraphNode leftNode = null;
    private FormLayoutGraphNode rightNode = null;
    
    /**
     * Returns the stored top when known. Otherwise it derives the top from the stored bottom and
     * stored height, so bottom 300 and height 50 give top 250. The derivation goes one step only:
     * a height that would itself have to come from top and bottom is not used here.
     */
    protected int getTop() {
        int top = super.getTop();
        if (top != kUnknown)
            return top;

        // See if the bottom and height are set

        top = super.getBottom();
        int height = super.getHeight();
        if ((top == kUnknown) || (height == kUnknown))
            return kUnknown;
        return top - height;
    }

    /**
     * Mirrors getTop: a stored top of 100 and height of 40 give a bottom of 140.
     */
    protected int getBottom() {
        int bottom = super.getBottom();
        if (bottom != kUnknown)
            return bottom;

        // See if the top and height are set

        bottom = super.getTop();
        int height = super.getHeight();
        if ((bottom == kUnknown) || (height == kUnknown))
            return kUnknown;
        return bottom + height;
    }

    /**
     * A stored right of 200 and width of 50 give a left of 150 when no left is stored.
     */
    protected int getLeft() {
        int left = super.getLeft();
        if (left != kUnknown)
            return left;

        // See if the right and width are set

        left = super.getRight();
        int width = super.getWidth();
        if ((left == kUnknown) || (width == kUnknown))
            return kUnknown;
        return left - width;
    }

    /**
     * A stored left of 10 and width of 100 give a right of 110 when no right is stored.
     */
    protected int getRight() {
        int right = super.getRight();
        if (right != kUnknown)
            return right;

        // See if the left and width are set

        right = super.getLeft();
        int width = super.getWidth();
        if ((right == kUnknown) || (width == kUnknown))
            return kUnknown;
        return right + width;
    }

    /**
     * Reads the width field first, then falls back to stored right minus stored left, so left 10
     * and right 110 give width 100.
     */
    protected int getWidth() {
        if (width != kUnknown)
            return width;

        // See if left and right are set

        int left = super.getLeft();
        int right = super.getRight();
        if ((left == kUnknown) || (right == kUnknown))
            return kUnknown;
        return right - left;
    }

    /**
     * Reads the height field first, then falls back to stored bottom minus stored top.
     */
    protected int getHeight() {
        if (height != kUnknown)
            return height;

        // See if top and bottom are set
        
        int top = super.getTop();
        int bottom = super.getBottom();
        if ((top == kUnknown) || (bottom == kUnknown))
            return kUnknown;
        return bottom - top;
    }
    
    /**
     * Builds the node for a component on behalf of the layout manager. init can throw
     * FormLayoutNodeRepeatedException, and it may create neighbour nodes as a side effect.
     */
    public FormLayoutWidgetGNode(FormLayoutManager manager,
                                 Component component, 
                                 FormLayoutConstraints constraints,
                                 Hashtable constraintsMap, Hashtable nodeMap)
    throws FormLayoutNodeRepeatedException {
        super(manager);
        init(component, constraints, constraintsMap, nodeMap);
    }

    /**
     * Builds a node from an existing node. getNode uses it, passing itself, when it meets a
     * neighbour that has no node yet.
     */
    protected FormLayoutWidgetGNode(FormLayoutGraphNode node,
                                    Component component,
                                    FormLayoutConstraints constraints,
                                    Hashtable constraintsMap,
                                    Hashtable nodeMap)
    throws FormLayoutNodeRepeatedException {
        super(node);
        init(component, constraints, constraintsMap, nodeMap);
    }

    /**
     * The order of steps is the repeat check, then registration in nodeMap, then setConstraints.
     * Hashtable rejects null keys, so a null component makes containsKey throw
     * NullPointerException before anything is recorded.
     */
    public void init(Component component, FormLayoutConstraints constraints,
                      Hashtable constraintsMap, Hashtable nodeMap)
    throws FormLayoutNodeRepeatedException {
        // A component can own only one node. A second init for the same component throws before
        // this node's fields change.
        if (nodeMap.containsKey(component))
            throw new FormLayoutNodeRepeatedException(null);
        this.component = component;
        if (this.component != null)
            preferredSize = this.component.getPreferredSize();
        // This node is registered before setConstraints links or creates its neighbour nodes, so a
        // neighbour attached back to this component finds it instead of building another.
        nodeMap.put(component, this);
        setConstraints(constraints, constraintsMap, nodeMap);
    }
    
    // Set the constraints surrounding the edge of a component.
    // kAttachForm and kAttachOppositeForm refer to form edges, kAttachComponent
    // and kAttachOppositeComponent to other components, kAttachPosition to a
    // position within the form.
    public void setConstraints(FormLayoutConstraints constraints,
                               Hashtable constraintsMap, Hashtable nodeMap)
    throws FormLayoutNodeRepeatedException {
        // The constraints object is stored by reference, so changes made to it later show up in
        // the next place call.
        if (constraints == null)
            this.constraints = new FormLayoutConstraints();
        else
            this.constraints = constraints;
        // The two component attachments name another component. Its node is looked up or created, so
        // building one node can build the whole connected graph.
        if ((this.constraints.bottomAttachment == kAttachComponent) ||
            (this.constraints.bottomAttachment == kAttachOppositeComponent)) {
            belowNode = getNode(this.constraints.bottomComponent, 
                                constraintsMap, nodeMap);
        }
        if ((this.constraints.topAttachment == kAttachComponent) ||
            (this.constraints.topAttachment == kAttachOppositeComponent)) {
            aboveNode = getNode(this.constraints.topComponent, 
                                constraintsMap, nodeMap);
        }
        if ((this.constraints.leftAttachment == kAttachComponent) ||
            (this.constraints.leftAttachment == kAttachOppositeComponent)) {
            leftNode = getNode(this.constraints.leftComponent, 
                               constraintsMap, nodeMap);
        }
        if ((this.constraints.rightAttachment == kAttachComponent) ||
            (this.constraints.rightAttachment == kAttachOppositeComponent)) {
            rightNode = getNode(this.constraints.rightComponent, 
                                constraintsMap, nodeMap);
        }
        // kAttachOppositeForm links to the opposite form edge: it links a bottom to formTop and a
        // left to formRight. The form and component attachments do not overlap, so this order
        // cannot override a component link made above.
        if (this.constraints.bottomAttachment == kAttachForm)
            belowNode = formBottom;
        if (this.constraints.bottomAttachment == kAttachOppositeForm)
            belowNode = formTop;
        if (this.constraints.topAttachment == kAttachForm)
            aboveNode = formTop;
        if (this.constraints.topAttachment == kAttachOppositeForm)
            aboveNode = formBottom;
        if (this.constraints.leftAttachment == kAttachForm)
            leftNode = formLeft;
        if (this.constraints.leftAttachment == kAttachOppositeForm)
            leftNode = formRight;
        if (this.constraints.rightAttachment == kAttachForm)
            rightNode = formRight;
        if (this.constraints.rightAttachment == kAttachOppositeForm)
            rightNode = formLeft;
        // Recomputed from all four sides on each call, so a later setConstraints call with no
        // kAttachPosition side clears it.
        havePosition = 
            (this.constraints.topAttachment == kAttachPosition) ||
            (this.constraints.bottomAttachment == kAttachPosition) ||
            (this.constraints.leftAttachment == kAttachPosition) ||
            (this.constraints.rightAttachment == kAttachPosition);
        // Placement is attempted straight after linking. Any neighbour that getNode created above
        // has already done the same in its own init, so some neighbour edges may already be known.
        place(false);
    }

    /**
     * Returns the node for a neighbour component. When the constraints table has no entry for the
     * component, it creates default constraints and stores them, so later lookups share the same
     * object. A new node is built through the protected constructor, whose init registers the node
     * before following its own links. A chain A to B to A therefore ends when B's lookup finds A
     * already in nodeMap. A null neighbour component makes Hashtable.get throw
     * NullPointerException.
     */
    private FormLayoutGraphNode getNode(Component component, 
                                        Hashtable constraintsMap,
                                        Hashtable nodeMap) 
    throws FormLayoutNodeRepeatedException {
        FormLayoutConstraints constraints = 
            (FormLayoutConstraints)constraintsMap.get(component);
        if (constraints == null) {
            constraints = new FormLayoutConstraints();
            constraintsMap.put(component, constraints);
        }
        FormLayoutGraphNode node = 
            (FormLayoutGraphNode)nodeMap.get(component);
        // Only missing nodes are created. An existing node is returned as it is, and the
        // constraints fetched above are then unused.
        if (node == null)
            node = 
                new FormLayoutWidgetGNode(this, component, 
                                          constraints, 
                                          constraintsMap, nodeMap);
        return node;
    }

    /**
     * Fills in whichever edges are still unknown, or every edge when force is true. When resolve
     * is true, it places a neighbour first if the edge it needs from that neighbour is unknown,
     * passing resolve true and the same force. With force false and the node already fully placed,
     * it returns at once.
     */
    public void place(boolean resolve, boolean force) {
        if ((! force) && (placed())) {
            return;
        }
        // Two widgets attached to each other would otherwise place each other without end; the
        // neighbour takes this node's edges as they stand.
        if (placing)
            return;
        // The flag stays set during the recursive neighbour calls below, which the re-entry check
        // above depends on.
        placing = true;
        
        // Constrain preferred dimensions of this component
        if ((constraints.rightAttachment == kAttachNone) ||
            (constraints.leftAttachment == kAttachNone)) {
        	// An axis with an open side takes the preferred size, so one attached side plus the
        	// size fixes the other side. For example, a top at form offset 10, no bottom
        	// attachment and a preferred height of 30 let getBottom derive 40.
        	setWidth(preferredSize.width);
        }
        if ((constraints.topAttachment == kAttachNone) ||
            (constraints.bottomAttachment == kAttachNone)) {
        	setHeight(preferredSize.height);
        }

        // Check positioning stuff
        int ftop = kUnknown, fbottom, fleft = kUnknown, fright;
        // ftop and fleft start unknown, so the position cases below can tell whether the form was
        // read.
        int fwidth = kUnknown, fheight = kUnknown;
        boolean havePositionSizing = false;
        // Form extents are read only when a side uses kAttachPosition or when forcing. fwidth and
        // fheight stay -1 unless both form edges are known.
        if ((havePosition) || (force)) {
            ftop = formTop.getTop();
            fbottom = formBottom.getBottom();
            fleft = formLeft.getLeft();
            fright = formRight.getRight();
            if ((ftop != kUnknown) && (fbottom != kUnknown))
                fheight = fbottom - ftop;
            if ((fleft != kUnknown) && (fright != kUnknown))
                fwidth = fright - fleft;
            havePositionSizing = (fheight != kUnknown) && (fwidth != kUnknown);
        }
        
        // Resolve all the above, below, rightOf, leftOf components

        if ((force) || (getTop() == kUnknown)) {
            // Top is resolved first. Bottom and right run only while still unknown unless forcing,
            // so an edge already fixed by an earlier pass plus the preferred size is kept.
            switch(constraints.topAttachment) {
            // The offset is used directly as the top coordinate; placeComponent adds the caller's
            // offset later.
            case kAttachForm:
                setTop(constraints.topOffset);
                break;
            // aboveNode is formBottom here, so the top sits topOffset above the form's bottom: a
            // form bottom of 400 and an offset of 30 give a top of 370. Forcing sets only the
            // preferred height.
            case kAttachOppositeForm: {
                if (aboveNode == null)
                    break;
                if (force) {
                    setHeight(preferredSize.height);
                    break;
                }
                int bottom = aboveNode.getBottom();
                if (bottom != kUnknown)
                    setTop(bottom - constraints.topOffset);
                break;
            }
            case kAttachComponent: {
                if (aboveNode == null)
                    break;
                int bottom = aboveNode.getBottom();
                // If the neighbour is already mid-placement, its placing flag makes it return at
                // once. Its bottom may then still be unknown, and this top stays unset.
                if ((bottom == kUnknown) && (resolve)) {
                    aboveNode.place(true, force);
                    bottom = aboveNode.getBottom();
                }
                // Forcing reverses the flow: the neighbour's bottom moves to sit topOffset above
                // this node's top. A top of 50 and an offset of 5 set the neighbour's bottom to
                // 45, and this node's top does not change.
                if (force) {
                    setHeight(preferredSize.height);
                    // Also force above node to bottom
                    if (getTop() != kUnknown)
                        aboveNode.setBottom(getTop() - constraints.topOffset);
                    break;
                }
                // This top sits topOffset below the neighbour's bottom, so a bottom of 45 and an
                // offset of 5 give 50.
                if (bottom != kUnknown)
                    setTop(bottom + constraints.topOffset);
                break;
            }
            case kAttachOppositeComponent:
                if (aboveNode == null)
                    break;
                // kAttachOppositeComponent aligns this top with the neighbour's top plus the offset.
                int top = aboveNode.getTop();
                if ((top == kUnknown) && (resolve)) {
                    aboveNode.place(true, force);
                    top = aboveNode.getTop();
                }
                if (top != kUnknown)
                    setTop(top + constraints.topOffset);
                break;
            case kAttachPosition: {
                if ((formTop == null) || (formBottom == null))
                    break;
                // kAttachPosition places the top at a fraction of the form height, topPosition /
                // fractionBase. With ftop 0, fheight 400 and topPosition half of fractionBase, top
                // is 200 plus the offset. Unknown form extents fall back to 0 and the preferred
                // height.
                setTop(((ftop==kUnknown)?0:ftop) 
                       + ((fheight==kUnknown)?preferredSize.height:fheight)
                       * constraints.topPosition / fractionBase
                       + constraints.topOffset);
                // Forcing enlarges the form to fit this node. The needed form bottom is (bottom -
                // bottomOffset) * fractionBase / bottomPosition, so bottom 210, offset 10,
                // position 50 and fractionBase 100 give 400. A zero bottomPosition yields 0
                // instead of dividing, and the form bottom only ever grows.
                if (force) {
                    setHeight(preferredSize.height);
                    if (getBottom() != kUnknown) {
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
        // Left is resolved second, using the same cases as top but on the horizontal links.
        if ((force) || (getLeft() == kUnknown)) {
            switch(constraints.leftAttachment) {
            // As for the top, the offset itself becomes the left coordinate.
            case kAttachForm:
                setLeft(constraints.leftOffset);
                break;
            // leftNode is formRight here, so the left is the form's right less leftOffset. Forcing
            // sets only the preferred width.
            case kAttachOppositeForm: {
                if (leftNode == null)
                    break;
                if (force) {
                    setWidth(preferredSize.width);
                    break;
                }
                int right = leftNode.getRight();
                if (right != kUnknown)
                    setLeft(right - constraints.leftOffset);
                break;
            }
            case kAttachComponent: {
                if (leftNode == null)
                    break;
                int right = leftNode.getRight();
                if ((right == kUnknown) && (resolve)) {
                    leftNode.place(true, force);
                    right = leftNode.getRight();
                }
                if (force) {
                    setWidth(preferredSize.width);
                    // Also force left node's right edge
                    if (getLeft() != kUnknown)
                        leftNode.setRight(getLeft() - constraints.leftOffset);
                    break;
                }
                // This left sits leftOffset past the neighbour's right, so a right of 100 and an
                // offset of 8 give 108.
                if (right != kUnknown)
                    setLeft(right + constraints.leftOffset);
                break;
            }
            case kAttachOppositeComponent: {
                if (leftNode == null)
                    break;
                // Aligns this left with the neighbour's left plus the offset, so a left of 40 and
                // an offset of 4 give 44.
                int left = leftNode.getLeft();
                if ((left == kUnknown) && (resolve)) {
                    leftNode.place(true, force);
                    left = leftNode.getLeft();
                }
                if (left != kUnknown)
                    setLeft(left + constraints.leftOffset);
                break;
            }
            case kAttachPosition: {
                if ((formRight == null) || (formLeft == null))
                    break;
                // With both form extents known, the left is fleft plus the fraction leftPosition /
                // fractionBase of the form width, plus the offset. fleft 0, width 600 and a
                // quarter of fractionBase give 150 before the offset. Unlike the top, no left is
                // set when either extent is unknown.
                if (havePositionSizing)
                	setLeft(((fleft==kUnknown)?0:fleft) 
                       + ((fwidth==kUnknown)?preferredSize.width:fwidth)
                       * constraints.leftPosition / fractionBase
                       + constraints.leftOffset);
                if (force) {
                    setWidth(preferredSize.width);
                    if (getRight() != kUnknown) {
                        // The needed form right scales this right, less rightOffset, by
                        // fractionBase / rightPosition and then adds the left edge when known. A
                        // zero rightPosition gives 0, and formRight only moves outward.
                        int right = (constraints.rightPosition==0)?0:(getRight()-constraints.rightOffset)
                            *fractionBase/constraints.rightPosition;
                        if (getLeft() != kUnknown)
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
        // Reached without force only while getBottom is still unknown. That happens, for example,
        // when both vertical sides are attached so no preferred height was applied, or when the
        // top has no attachment.
        if ((force) || (getBottom() == kUnknown)) {
            switch(constraints.bottomAttachment) {
            // belowNode is formBottom here, and the bottom sits bottomOffset above it: a form
            // bottom of 400 and an offset of 8 give 392. Forcing sets only the preferred height.
            case kAttachForm: {
                if (belowNode == null)
                    break;
                if (force) {
                    setHeight(preferredSize.height);
                    break;
                }
                int bottom = belowNode.getBottom();
                if (bottom != kUnknown)
                    setBottom(bottom - constraints.bottomOffset);
                break;
            }
            case kAttachOppositeForm:
                // kAttachOppositeForm uses the offset as an absolute bottom coordinate.
                setBottom(constraints.bottomOffset);
                break;
            case kAttachComponent: {
                if (belowNode == null)
                    break;
                // kAttachComponent ends this node the offset above the neighbour's top.
                int top = belowNode.getTop();
                if ((top == kUnknown) && (resolve)) {
                    belowNode.place(true, force);
                    top = belowNode.getTop();
                }
                // Forcing pushes the neighbour's top to bottomOffset below this bottom, so a
                // bottom of 120 and an offset of 6 give the neighbour a top of 126.
                if (force) {
                    setHeight(preferredSize.height);
                    // Also force below node
                    if (getBottom() != kUnknown)
                        belowNode.setTop(getBottom() + constraints.bottomOffset);
                    break;
                }
                if (top != kUnknown)
                    setBottom(top - constraints.bottomOffset);
                break;
            }
            case kAttachOppositeComponent: {
                if (belowNode == null)
                    break;
                // kAttachOppositeComponent aligns this bottom with the neighbour's bottom, less the offset.
                int bottom = belowNode.getBottom();
                if ((bottom == kUnknown) && (resolve)) {
                    belowNode.place(true, force);
                    bottom = belowNode.getBottom();
                }
                if (bottom != kUnknown)
                    setBottom(bottom - constraints.bottomOffset);
                break;
            }
            case kAttachPosition: {
                if ((formTop == null) || (formBottom == null))
                    break;
                // Forcing applies the same form-growing rule as the top case, using this node's
                // derived bottom, and then stops. Without force, ftop 0, fheight 400, a
                // bottomPosition of three quarters of fractionBase and offset 0 give a bottom of
                // 300.
                if (force) {
                    setHeight(preferredSize.height);
                    if (getBottom() != kUnknown) {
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
                // A non-forced bottom at kAttachPosition needs both form extents known.
                if (havePositionSizing)
                	setBottom(ftop 
                       + fheight * constraints.bottomPosition / fractionBase
                       + constraints.bottomOffset);
                break;
            }
            };
        }
        // Right is resolved last, mirroring the bottom cases on the horizontal links.
        if ((force) || (getRight() == kUnknown)) {
            switch(constraints.rightAttachment) {
            // rightNode is formRight here, so a form right of 600 and an offset of 12 give a right
            // of 588.
            case kAttachForm: {
                if (rightNode == null)
                    break;
                if (force) {
                    setWidth(preferredSize.width);
                    break;
                }
                int right = rightNode.getRight();
                if (right != kUnknown)
                    setRight(right - constraints.rightOffset);
                break;
            }
            case kAttachOppositeForm:
                // kAttachOppositeForm uses the offset as an absolute right coordinate.
                setRight(constraints.rightOffset);
                break;
            case kAttachComponent: {
                if (rightNode == null)
                    break;
                // kAttachComponent ends this node the offset left of the neighbour's left edge.
                int left = rightNode.getLeft();
                if ((left == kUnknown) && (resolve)) {
                    rightNode.place(true, force);
                    left = rightNode.getLeft();
                }
                // Forcing moves the neighbour's left to rightOffset beyond this right edge,
                // instead of taking this right from the neighbour.
                if (force) {
                    setWidth(preferredSize.width);
                    // Also force right node
                    if (getRight() != kUnknown)
                        rightNode.setLeft(getRight() + constraints.rightOffset);
                    break;
                }
                if (left != kUnknown)
                    setRight(left - constraints.rightOffset);
                break;
            }
            case kAttachOppositeComponent: {
                if (rightNode == null)
                    break;
                // Aligns this right with the neighbour's right less the offset, so 300 and 10 give
                // 290.
                int right = rightNode.getRight();
                if ((right == kUnknown) && (resolve)) {
                    rightNode.place(true, force);
                    right = rightNode.getRight();
                }
                if (right != kUnknown)
                    setRight(right - constraints.rightOffset);
                break;
            }
            case kAttachPosition: {
                if ((formRight == null) || (formLeft == null))
                    break;
                // Right 160, offset 10, rightPosition 50 and fractionBase 100 give (160 - 10) *
                // 100 / 50 = 300. A left of 20 raises that to 320, and formRight moves only if its
                // right is smaller. Without force, the right is fleft plus the rightPosition
                // fraction of the form width, plus the offset.
                if (force) {
                    setWidth(preferredSize.width);
                    if (getRight() != kUnknown) {
                        int right = (constraints.rightPosition==0)?0:(getRight()-constraints.rightOffset)
                            *fractionBase/constraints.rightPosition;
                        if (getLeft() != kUnknown)
                        	right += getLeft();
                        if (right > formRight.getRight()) {
                            formRight.setRight(right);
                            fright = right;
                            fwidth = fright - fleft;
                        }
                    }
                    break;
                }
                // A non-forced right at kAttachPosition needs both form extents known.
                if (havePositionSizing)
                	setRight(fleft 
                       + fwidth * constraints.rightPosition / fractionBase
                       + constraints.rightOffset);
                break;
            }
            };
        }
        // Cleared on normal completion, so a later call on this node can run again.
        placing = false;
    }
    
    /**
     * True when left, top, width and height can all be read or derived; right and bottom follow
     * from those four. place uses this check to skip work unless forced.
     */
    public boolean placed() {
    	return (getLeft() != kUnknown) && (getTop() != kUnknown) &&
    		(getWidth() != kUnknown) && (getHeight() != kUnknown);
    }

    // place the actual component
    public void placeComponent(int offsetX, int offsetY) {
    	// Any value still unknown is reported on standard error and replaced, positions by 0 and
    	// sizes by the preferred size, so the component still gets bounds.
    	int top = getTop(), left = getLeft(), width = getWidth(), height = getHeight();
    	if ((top == kUnknown) || (left == kUnknown) || (width == kUnknown) || (height == kUnknown))
    		System.err.println("Problem placing "+component);
    	if (top == kUnknown)
    		top = 0;
    	if (left == kUnknown)
    		left = 0;
    	if (width == kUnknown)
    		width = preferredSize.width;
    	if (height == kUnknown)
    		height = preferredSize.height;
        // Coordinates are shifted by the caller's offsets: left 10, top 20 and offsets of 5 and 5
        // put the component at (15, 25).
        component.setBounds(left + offsetX, top + offsetY,
                            width, height);
    }
}
