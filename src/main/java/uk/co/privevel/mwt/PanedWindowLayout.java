package uk.co.privevel.mwt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class PanedWindowLayout extends MarginLayoutManager {
    static final long serialVersionUID = 5723602283997280501L;
    private Vector				separators = new Vector();
    private boolean				showSeparators = true;

    // height of each separator
    private static final int			kSeparatorHeight = 10;
    
    private Hashtable				childConstraints = new Hashtable();
    
    // have we done layout before ?
    private boolean				firstTime = true;

    // the panes, in order, from the last layout
    private PWChildVector			allChildren = null;

    public void constrain(Component target, 
			  PanedWindowConstraints c) {
	if (c == null)
	    c = new PanedWindowConstraints();
	try {
	    childConstraints.put(target, (PanedWindowConstraints)c.clone());
	} catch (CloneNotSupportedException e) { }
    }
    
    public Sorter sortedChildren(Container target) {
	Component []list = getNonAbstractChildren(target);
	PanedWindowChildPair []pairs =
	    new PanedWindowChildPair[list.length];
	PanedWindowConstraints c = null;
	
	// find the list of constraints objects
	for (int i = 0;i < list.length;i++) {
	    c = (PanedWindowConstraints)childConstraints.get(list[i]);
	    if (c == null) {
		c = new PanedWindowConstraints();
		constrain(list[i], c);
	    }
	    
	    pairs[i] = new PanedWindowChildPair(list[i], c);
	}

	return new Sorter(pairs);
    }
    
    /**
     * Separators are children of the target too, so they are excluded wherever panes are counted
     * or laid out.
     */
    private boolean isAbstract(Component comp) {
	return separators.contains(comp);
    }

    private int numNonAbstractChildren(Container target) {
	Component []comps = target.getComponents();
	int count = 0;
	for (int i = 0;i < comps.length;i++) {
	    if (!isAbstract(comps[i]))
		count++;
	}

	return count;
    }
    
    private Component []getNonAbstractChildren(Container target) {
	Component []comps = target.getComponents();
	Component []children = new Component[comps.length];
	int count = 0;
	for (int i = 0;i < comps.length;i++) {
	    if (!isAbstract(comps[i]))
		children[count++] = comps[i];
	}

	Component []reqd = new Component[count];
	System.arraycopy(children,0,reqd,0,count);
	return reqd;
    }

    /**
     * Keeps exactly panes-1 separators, never fewer than zero, as children of the target. New ones
     * take the current showSeparators setting. Surplus ones are removed from the front of the
     * list.
     */
    private void sortOutSeparators(Container target) {
	int num = numNonAbstractChildren(target);
	int sepSize = separators.size();
	
	// We need one less separator than we have panes.
	num = num-1;
	if (num < 0) num = 0;
	
	if (num > sepSize) {
	    for (int i = 0;i < num-sepSize;i++) {
		PanedWindowSeparator sep;
		
		separators.addElement(sep = new PanedWindowSeparator());
		sep.setShowSeparator(showSeparators);
		target.add(sep);
	    }
	} else if (num < sepSize) {
	    for (int i = 0;i < sepSize-num;i++) {
		PanedWindowSeparator sep = (PanedWindowSeparator)
		    separators.elementAt(0);
		separators.removeElement(sep);
		target.remove(sep);
	    }
	}
    }

    public void doLayout(Container target) {
	/* the width and height that we have */
	Dimension s = target.getSize();
	Insets insets = target.getInsets();
	
	/* the width and height of the available area,
	   and the top left of the area */
	s.width = s.width - (insets.left+insets.right);
	s.height = s.height - (insets.top+insets.bottom);

	Sorter sorter = sortedChildren(target);
	doLayout(target, s, sorter);
    }

    /**
     * Panes are stacked top to bottom in sorter order, each followed by a separator while
     * separators remain. There are one fewer separators than panes, so the last pane gets none.
     */
    protected void doLayout(Container target, Dimension s, Sorter sorter) {
	/* approx the drawable width */
	int drawableWidth = (s.width)-(2*marginWidth);
	
	/* the current y position */
	int currH = marginHeight;
	
	/* the left of the area */
	int left = marginWidth;
	PWChildVector aboveList = new PWChildVector();
	PWChildVector belowList = new PWChildVector();
	int aboveSize = 0;
	int belowSize = 0;
	PanedWindowConstraints c = null;

	PanedWindowChildPair cur = null;

	// calculate the belowSize
	while (sorter.hasMoreElements()) {
	    cur = (PanedWindowChildPair)sorter.nextElement();
	    belowList.addElement(cur);
	    belowSize += cur.constr.currentSize;
	}
	// The first pass only totals currentSize into belowSize. resetEnum lets the second pass walk
	// the same panes again.
	sorter.resetEnum();
	
	/* add each element into the container */
	Enumeration sepPtr = separators.elements();
	cur = null;
	
	while (sorter.hasMoreElements()) {
	    cur = (PanedWindowChildPair)sorter.nextElement();
	    /* add this child in. */
	    Component comp = cur.theChild;
	    
	    c = cur.constr;
	    
	    /* place the component at the current position,
	       using the full drawable width and its current size */
	    
	    comp.setBounds(left,currH,drawableWidth,c.currentSize); 
	    // resize this puppy
	    
	    comp.invalidate();
	    comp.validate();
	    
	    currH += c.currentSize;

	    // this child is no longer below the next separator
	    belowList.removeElement(cur);
	    
	    aboveList.setMaxSize(aboveSize);
	    aboveList.addElement(cur);
	    belowList.setMaxSize(belowSize);
	    
	    if (sepPtr.hasMoreElements()) {
		PanedWindowSeparator curSep = 
		    (PanedWindowSeparator)sepPtr.nextElement();
		// The separator receives clone() results, not the lists this loop keeps changing. The
		// limits are computed before currH moves past the separator. For example, with height 300,
		// margin 5 and a 100-pixel first pane, above is 100+10-5=105 and below is
		// 300-5-10-100=185.
		curSep.setAboveList((PWChildVector)aboveList.clone(), 
				    currH+kSeparatorHeight-marginHeight);
		curSep.setBelowList((PWChildVector)belowList.clone(),
				    s.height-marginHeight-kSeparatorHeight-currH);
		curSep.setBounds(left,currH,drawableWidth,kSeparatorHeight);
		
		currH += kSeparatorHeight;
	    }

	    // These totals are updated after the separator is set, so aboveSize excludes the current
	    // pane while the separator is configured.
	    aboveSize += c.currentSize;
	    belowSize -= c.currentSize;
	}
	
	allChildren = aboveList;
    }
    
    /**
     * Sizes are recomputed from scratch on every layout, so the first layout runs this work twice.
     */
    protected void doNormalLayout(Container target, Dimension s) {
	doFirstTimeLayout(target, s);
    }
    
    /**
     * Space is shared out iteratively. Panes whose maximum is below the ideal share, or whose
     * minimum is above it, are pinned to that bound and dropped. The share is then recomputed over
     * what is left, until a pass pins nothing. For example, height 310, margin 5, 2 separators and
     * 3 panes give (310-10-20)/3=93. A pane with maximum 50 is pinned, and the other two get
     * 230/2=115. Remainders from the integer division go unused. Zero panes would divide by zero,
     * which layoutContainer avoids by returning first.
     */
    protected void doFirstTimeLayout(Container target, Dimension s) {
	Sorter sorter;
	/* all the elements are initially of the same size */
	int idealSize = (s.height-2*marginHeight);
	idealSize -= separators.size()*kSeparatorHeight;
	// this is what the separators use up
	idealSize = idealSize/(sorter = sortedChildren(target)).numElements();
	
	Vector container = new Vector(sorter.numElements());
	// keep the elements we still need to do
	while (sorter.hasMoreElements())
	    container.addElement(sorter.nextElement());
	sorter.resetEnum();
	
	boolean finished = false;
	int usedVertSpace = 0;
	int numNodes = container.size();
	Enumeration ptr;
	PanedWindowConstraints c = null;
	
	while ((numNodes > 0) && (!finished)) {
	    finished = true;
	    // i only advances when the pane stays, because a removal shifts the next pane into slot i.
	    for (int i = 0;i < numNodes;numNodes = container.size()) {
		c = ((PanedWindowChildPair)container.elementAt(i)).constr;
		
		if (c.paneMaximum < idealSize) {
		    finished = false;
		    c.currentSize = c.paneMaximum;
		    usedVertSpace += c.paneMaximum;
		    
		    container.removeElement(container.elementAt(i));
		} else if (c.paneMinimum > idealSize) {
		    finished = false;
		    c.currentSize = c.paneMinimum;
		    usedVertSpace += c.paneMinimum;
		    
		    container.removeElement(container.elementAt(i));
		} else {
		    i++;
		}
	    }
	    
	    numNodes = container.size();
	    
	    if (numNodes != 0)
		idealSize = (s.height-2*marginHeight
			     -separators.size()*kSeparatorHeight
			     -usedVertSpace)/numNodes;
	}
	
	if (numNodes != 0) {
	    ptr = container.elements();
	    while (ptr.hasMoreElements()) {
		((PanedWindowChildPair)ptr.nextElement()).constr.currentSize 
		    = idealSize;
	    }
	}

	doLayout(target, s, sorter);
    }
    
    public void layoutContainer(Container target) {
	/* the width and height that we have */
	Dimension s = target.getSize();
	Insets insets = target.getInsets();
	
	/* the width and height of the available area,
	   and the top left of the area */
	s.height = s.height - (insets.top+insets.bottom);
	s.width = s.width - (insets.left+insets.right);
	
	// A negative drawable area skips layout entirely. Separators are reconciled before panes are
	// counted, because doFirstTimeLayout reads separators.size().
	if ((s.width-2*marginWidth >= 0) && (s.height-2*marginHeight >= 0)) {
	    /* make sure there is one separator between each pair of panes */
	    sortOutSeparators(target);

	    if (numNonAbstractChildren(target) == 0)
		return;
	    if (firstTime) {
		doFirstTimeLayout(target,s);
		firstTime = false;
	    }
	    
	    doNormalLayout(target,s);
	}
    }
    
    /**
     * This also adds or removes separator children as a side effect. Preferred height is
     * currentSize once it is set (not -1). Every pane contributes at least paneMinimum.
     */
    private Dimension layoutSize(Container target, boolean minimum) {
	sortOutSeparators(target);
	Component []comps = getNonAbstractChildren(target);

	int maxWidth = 0;
	int totalHeight = 0;
	Dimension d = null;
	PanedWindowConstraints c = null;
	
	for (int i = 0;i < comps.length;i++) {
	    c = (PanedWindowConstraints)childConstraints.get(comps[i]);
	    if (c == null) 
		c = new PanedWindowConstraints();
	    
	    d = (minimum) ? comps[i].getMinimumSize() : 
		comps[i].getPreferredSize();
	    
	    if (minimum)
		d.height = c.paneMinimum;
	    else {
		if (c.currentSize != PanedWindowConstraints.kAnySize)
		    d.height = c.currentSize;
	    }
	    
	    totalHeight += Math.max(d.height,c.paneMinimum);
	    maxWidth = Math.max(maxWidth,d.width);
	}
	
	// add the separator heights in
	totalHeight += separators.size()*kSeparatorHeight;
	
	Insets insets = target.getInsets();
	return new Dimension(maxWidth+2*marginWidth+insets.left+insets.right,
		     totalHeight+2*marginHeight+insets.top+insets.bottom);
    }
    
    public Dimension minimumLayoutSize(Container target) {
	// layoutSize takes the minimum pane sizes from the PWCs
	return layoutSize(target,true);
    }
    
    public Dimension preferredLayoutSize(Container target) {
	return layoutSize(target,false);
    }
    
    public void removeLayoutComponent(Component comp) {
    }
    
    public void addLayoutComponent(String name, Component comp) {
    }

    /**
     * Existing separators change now, and the stored flag applies to separators created later.
     */
    public void setSeparatorsOn(boolean state) {
	Enumeration e = separators.elements();
	while (e.hasMoreElements()) {
	    ((PanedWindowSeparator)e.nextElement()).setShowSeparator(state);
	}
	showSeparators = state;
    }
    
    public boolean getSeparatorsOn() {
	return showSeparators;
    }
} /* PanedWindowLayout */
