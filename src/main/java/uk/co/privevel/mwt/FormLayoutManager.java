package uk.co.privevel.mwt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Layout Manager which places components using form-style edge attachments.
 *
 */
public class FormLayoutManager extends MarginLayoutManager 
		implements FormConstants {

	static final long serialVersionUID = -5929089458395996632L;
	
	/** A graph-node representing the top of the form */
	protected FormLayoutGraphNode formTop;
	/** A graph-node representing the left of the form */
	protected FormLayoutGraphNode formLeft;
	/** A graph-node representing the bottom of the form */
	protected FormLayoutGraphNode formBottom;
	/** A graph-node representing the right of the form */
	protected FormLayoutGraphNode formRight;

	/** The number of possible positions that can be specified */
	private int fractionBase = 100;
	
	/** A table mapping Components onto their constraints */
	private Hashtable constraints;
	
	/**
	 * Construct a new FormLayoutManager.
	 */
	public FormLayoutManager() {
		super();
		
		// Each of the four form nodes holds references to all four, so any attachment can reach
		// every form edge.
		formTop = new FormLayoutGraphNode();
		formBottom = new FormLayoutGraphNode();
		formLeft = new FormLayoutGraphNode();
		formRight = new FormLayoutGraphNode();
		
		constraints = new Hashtable();
		
		formTop.setFormNodes(formTop, formBottom, formLeft, formRight);
		formBottom.setFormNodes(formTop, formBottom, formLeft, formRight);
		formLeft.setFormNodes(formTop, formBottom, formLeft, formRight);
		formRight.setFormNodes(formTop, formBottom, formLeft, formRight);
	}
	
	/**
	 * Set the number of possible positions that can be specified
	 *
	 * @param	fb	The number of possible positions
	 */
	public void setFractionBase(int fb) {
		fractionBase = fb;
	}
	
	/**
	 * Returns the number of possible positions that can be specified
	 *
	 * @return				Percentage positions that can be specified
	 */
	public int getFractionBase() {
		return fractionBase;
	}

	/**
	 * Supply positional constraints for a Component.
	 * If c is null, then default constraints are used.
	 *
	 * @param	component	The Component who's position is constrained
	 * @param	c			The constraints
	 */
	public void constrain(Component component, FormLayoutConstraints c) {
		if (c == null)
			c = new FormLayoutConstraints();
		// Replaces any constraints given earlier for the same component.
		constraints.put(component, c);
	}
	
	public void addLayoutComponent(String name, Component comp) {
		// Constraints are supplied through constrain() instead.
	}

	public void layoutContainer(Container parent) {
		
		Dimension d = parent.getSize();
		Insets insets = parent.getInsets();
		// Margins apply on both sides and insets are removed, leaving the area available to the
		// attachments.
		d.width -= 2*marginWidth + insets.left + insets.right;
		d.height -= 2*marginHeight + insets.top + insets.bottom;

		// A container too small to hold its margins and insets is left untouched.
		if (d.width < 0 || d.height <0) return;
		
		// The graph is built first, then every node is placed, and only then are components moved,
		// so no component is moved on partly placed nodes.
		Vector widgets = initialiseGraph(parent.getComponents(), d);
		
		placeGraphNodes(widgets);
		
		positionComponents(widgets);
	}
	
	protected void placeGraphNodes(Vector widgets) {
		
		Enumeration e = widgets.elements();
		while (e.hasMoreElements())
			((FormLayoutGraphNode)e.nextElement()).place(true);		
	}
	
	protected void positionComponents(Vector widgets) {
		
		Enumeration e = widgets.elements();
		while (e.hasMoreElements())
			((FormLayoutGraphNode)e.nextElement())
				.placeComponent(marginWidth, marginHeight);
	}
	
	public void removeLayoutComponent(Component comp) {
		if (comp!=null) {
			// A null component is ignored, since a Hashtable rejects null keys.
			constraints.remove(comp);
		}
	}
	
	public Dimension minimumLayoutSize(Container target) {
		Insets insets = target.getInsets();
		return new Dimension(2*marginWidth + insets.left + insets.right,
			2*marginHeight + insets.top + insets.bottom);
	}

	public Dimension preferredLayoutSize(Container target) {
		
		Vector widgets = initialiseGraph(target.getComponents(), 
			target.getSize());

		// Form bottom and right become -1; guessPreferredSize skips -1 edges when measuring
		// extents.
		setFormNodes(new Dimension(kUnknown, kUnknown));
		Dimension d1, d2 = guessPreferredSize(widgets);
		d1 = guessPreferredSize(widgets);
		
		// Guesses repeat until two successive results agree.
		while (d1.width != d2.width || d1.height != d2.height) {
			d2 = d1;
			d1 = guessPreferredSize(widgets);
		}
		
		Insets insets = target.getInsets();

		return new Dimension(d1.width + insets.left + insets.right + 
			2*marginWidth,
			d1.height + insets.top + insets.bottom + 2*marginHeight);
	}

	protected Dimension guessPreferredSize(Vector widgets) {
		
		Enumeration e = widgets.elements();
		while (e.hasMoreElements())
			((FormLayoutGraphNode)e.nextElement()).place(true, true);

		e = widgets.elements();
		FormLayoutGraphNode gn = null;
		int top = 0, left = 0, bottom = 0, right = 0;
		int i;
		int tmp;

		for (i=0; e.hasMoreElements() && i< 10000; ) {
			gn = (FormLayoutGraphNode)e.nextElement();
			
			tmp = gn.getTop();
			if (tmp != kUnknown)
				top = Math.min(tmp, top);
			tmp = gn.getBottom();
			if (tmp != kUnknown)
				bottom = Math.max(tmp, bottom);
			tmp = gn.getLeft(); 
			if (tmp != kUnknown)
				left = Math.min(tmp, left);
			tmp = gn.getRight();
			if (tmp != kUnknown)
				right = Math.max(tmp, right);
		}

		formTop.setTop(0);
		formLeft.setLeft(0);
		if (i == 10000) {
			System.err.println("Bailed out after 10000 iterations");
			formBottom.setBottom(100);
			formRight.setRight(100);
		} else {
			// Size is the span from the smallest top or left (never above 0) to the largest bottom
			// or right, e.g. rights up to 250 with left 0 give width 250.
			formRight.setRight(right - left);
			formBottom.setBottom(bottom - top);
		}
		
		return new Dimension(formRight.getRight(), formBottom.getBottom());
	}
	
	/*
	 * This method reads the sources' constraints, and adds relation to the graph
	 */
	protected Vector initialiseGraph(Component c[], Dimension d) {
		
		Hashtable namedGraphNodes = new Hashtable();
		FormLayoutConstraints widgetConstraints;
		
		setFormNodes(d);

		try {
			// Reading stops at the first null entry in the array.
			for (int i = 0; i < c.length && c[i] != null; i++) {
				
				// A component added without constrain() gets the default constraints.
				if (!constraints.containsKey(c[i]))
					constrain(c[i], null);
				widgetConstraints = (FormLayoutConstraints)constraints.get(c[i]);
				convertSelfAttachments(c[i].getBounds(), widgetConstraints, d);
				
				// A node already in the table for this component is reused with new constraints,
				// so it never gets a second node.
				if (namedGraphNodes.containsKey(c[i]))
					((FormLayoutWidgetGNode)namedGraphNodes.get(c[i])).setConstraints(
						widgetConstraints, constraints, namedGraphNodes);
				else
					new FormLayoutWidgetGNode(this, c[i], widgetConstraints,
						constraints, namedGraphNodes);
			}
		} catch(FormCircularAttachmentException fae) {
			// After a circular attachment no further components are read, but the nodes built so
			// far are still returned.
			System.err.println("Circular attachment in form...");
		}
		
		Enumeration e = namedGraphNodes.elements();
		Vector widgets = new Vector();
		while (e.hasMoreElements())
			widgets.addElement(e.nextElement());

		return widgets;
	}

	protected void setFormNodes(Dimension d) {
		formTop.setTop(0);
		formLeft.setLeft(0);
		formBottom.setBottom(d.height);
		formRight.setRight(d.width);
	}
	
	/*
	 * Turns self attachments (kAttachSelf) into position attachments (kAttachPosition)
	 * based on the component's current bounds.
	 */
	protected void convertSelfAttachments(Rectangle r, 
			FormLayoutConstraints c, Dimension d) {
		
		int position = 0;
		
		// A form with no area yet gives no fraction; the self attachments wait for a sized layout.
		if (d.width <= 0 || d.height <= 0)
			return;
		
		// Integer fraction of the form size, e.g. y 50, height 30, form height 200, base 100 gives
		// 40. The constraints are changed in place, so this position stays fixed on later layouts.
		if (c.bottomAttachment == kAttachSelf) {
			position = (r.y + r.height) * fractionBase / d.height;
			c.bottomAttachment = kAttachPosition;
			c.bottomPosition = position;
		}
		
		
		if (c.topAttachment == kAttachSelf) {
			position = r.y * fractionBase / d.height;
			c.topAttachment = kAttachPosition;
			c.topPosition = position;
		}
		
		if (c.leftAttachment == kAttachSelf) {
			position = r.x * fractionBase / d.width;
			c.leftAttachment = kAttachPosition;
			c.leftPosition = position;
		}
		
		if (c.rightAttachment == kAttachSelf) {
			position = (r.x + r.width) * fractionBase / d.width;
			c.rightAttachment = kAttachPosition;
			c.rightPosition = position;
		}
	}
}
