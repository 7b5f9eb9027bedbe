package uk.co.privevel.mwt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

/**
 * Template layout that places an optional icon to the left of the workarea.
 *
 * @see DlogTemplateLayout
 */

public class IconDlogTemplateLayout extends DlogTemplateLayout {
    static final long serialVersionUID = -8524471288020020259L;

    private Component theIcon = null;

    // PUBLIC METHODS FOR LAYOUT MANAGERS

    /**
     * Sets the icon that will sit left of the workarea.
     */
    public void setIcon(Component icon) {
        theIcon = icon;
    }

    public Component getIcon() {
        return theIcon;
    }

    /**
     * Determines if this component is not the workarea. This returns true if the superclass
     * says so, or if this is the icon.
     */
    protected boolean isNotWorkarea(Component c) {
        // Excluding the icon keeps it from being picked as the workarea component.
        return super.isNotWorkarea(c) || c == theIcon;
    }

    /**
     * Finds the size of the workarea component. This is the same size as the
     * DlogTemplateLayout would compute it, but includes space for the icon component.
     * Note that the combined width, the workarea (with icon)
     * is never less than the width of the workarea component alone.
     */
    protected Dimension workAreaSize(boolean minimum, Component work) {
        Dimension minSize = super.workAreaSize(minimum,work);
        if (theIcon == null) {
            return minSize;
        }

        // A null superclass size is treated as an empty workarea, so the icon alone sets the size.
        if (minSize == null) {
            minSize = new Dimension(0,0);
        }

        // The icon sits beside the workarea, so the widths add and the height is the larger of the
        // two: a 200x50 workarea with a 32x64 icon gives 232x64.
        Dimension wSize = sizeOfComponent(theIcon,minimum);
        minSize.width += wSize.width;
        minSize.height = Math.max(minSize.height, wSize.height);
        
        return minSize;
    }

    
    /**
     * Places the workarea component (allowing room for the icon).
     * Just as with <val>workAreaSize</val>, this method overrides the default
     * to allow for an icon
     */
    protected void placeWorkArea(Component work, int childwidth, int suggestedheight,
                int originleft, int origintop) {

        if (theIcon == null) {
            super.placeWorkArea(work,childwidth,suggestedheight,originleft,origintop);
            return;
        }

       
        // The icon is always placed at its preferred size, even when the layout was sized from
        // minimum sizes; the workarea gets what remains of the width.
        Dimension wSize = theIcon.getPreferredSize();

        theIcon.setBounds(originleft, origintop,
                          wSize.width, wSize.height);

        if (work != null) {
            work.setBounds(originleft + wSize.width, origintop,
                           childwidth - wSize.width, suggestedheight);
        }
    }


    /**
     * Adds the Icon (if set) to the parent. 
     */
    protected void addExtraComponents(Container parent) {
        super.addExtraComponents(parent);   // preserve the base functionality

        boolean iconIsAdded = false;
        // The icon is added only if it is not already a child, so repeated calls never add it a
        // second time.
        int numComps = parent.getComponentCount();
        for (int i = 0; i < numComps; i++)
            if (parent.getComponent(i) == theIcon)
                iconIsAdded = true;

        if (!iconIsAdded && theIcon != null)
            parent.add(theIcon);
    }

}
