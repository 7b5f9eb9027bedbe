package uk.co.privevel.mwt;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JSeparator;

/**
 * A layout manager that lays out a Dialog box (template): all buttons are placed at
 * the bottom, evenly distributed across the dialog. The remaining space above is
 * filled with the "work area" of the layout, e.g., a TextArea, a Component etc.
 *
 * This LayoutManger is Swing-aware, but should be usable without Swing components
 * as well.
 * Note that a JSeparator is added to the layout automatically, so it should not
 * be added manually
 *
 * It is required that only Button(s) get added to a laid out Container. All other
 * components are work area. If there is more than one work area added to the
 * container, then only the first is taken.
 *
 * This LayoutManager has two resizing modes: minimizeButtons or not (the default).
 * If minimizeButtons is true then each button is sized to its preferred size.
 * Otherwise, all buttons are sized to the same size that corresponds
 * to the preferred size of the biggest button.
 */

public class DlogTemplateLayout extends MarginLayoutManager
{
    static final long serialVersionUID = 2601480583903171093L;

    // Table of buttons in the order they are added
    // Bottom line is a row of evenly distributed buttons
    private Vector buttons;

    // Normally there is only one workArea. If there are more, then
    // only the first is laid out
    private Vector workAreas;

    // Default for space between the top of buttons and the bottom of workareas
    private int betweenDist;

    private JSeparator separator;

    private boolean minimizeButtons;

    public void setMinimizeButtons(boolean m)
    {
        minimizeButtons = m;
    }

    public boolean getMinimizeButtons()
    {
        return minimizeButtons;
    }

    //////////////////////////////////////////////////////////////////////////////


    public DlogTemplateLayout()
    {
        // set the defaults
        buttons = new Vector();
        workAreas = new Vector();
        // betweenDist is also used as the separator's height.
        betweenDist = 10;

        separator = new JSeparator(JSeparator.HORIZONTAL);

        minimizeButtons = false;
    }

    public void layoutContainer(Container c)
    {
        // get references to all components on the icon panel/window
        getComponents(c);

        int nButtons = buttons.size();


        // compute how much space we have to use & subtract out insets
        Dimension sz = c.getSize();
        Insets insets = c.getInsets();
        Dimension bigBtn = buttonSize(false);

        // getSize returns a new Dimension, so shrinking it here leaves the container unchanged.
        sz.width -= (insets.left + insets.right);
        sz.height -= (insets.top + insets.bottom);

        // find out where the buttons must start
        int loc = insets.top + sz.height - bigBtn.height - marginHeight;

        // if the buttons were not passed in or if there are no
        // buttons, just move on. Otherwise, place the buttons.

        if (buttons != null && nButtons != 0)
        {
            placeButtons(buttons, loc, sz, bigBtn, insets);
        }

        // place a Separator above the buttons
        separator.setLocation(insets.left, loc - betweenDist - marginHeight);
        separator.setSize(sz.width, betweenDist);



        // put the 1st workarea up above the buttons, leaving a gap of at
        // least "betweenDist" between the buttons and the bottom of the workarea

        Component workArea = null;
        if (workAreas != null)
        {
            try
            {
                // When there is no work area, elementAt throws. workArea then stays null and
                // placeWorkArea does nothing.
                workArea = (Component) workAreas.elementAt(0);
            }
            catch (ArrayIndexOutOfBoundsException e)
            {
            } // ignore
        }
        // The vertical order from the top is marginHeight, work area, marginHeight, separator
        // (betweenDist tall), marginHeight, buttons, marginHeight. This matches the 4 *
        // marginHeight + betweenDist + button height that layoutSize reserves.
        placeWorkArea(workArea, sz.width - 2 * marginWidth, loc - betweenDist - 3 * marginHeight - insets.top, insets.left + marginWidth, insets.top + marginHeight);
    }


    protected void placeButtons(Vector btnVct, int baseline, Dimension sz, Dimension bigBtn, Insets insets)
    {

        int total_btn_width = 0;
        int n_buttons = btnVct.size();

        // Get the total button width from minimized buttons or maximized

        if (minimizeButtons)
        {
            Enumeration e = btnVct.elements();
            while (e.hasMoreElements())
            {
                Component btn = (Component) e.nextElement();
                Dimension d = sizeOfComponent(btn, false);
                total_btn_width += d.width;
            }
        } else
        {
            // Without minimizing, every button takes the width of the widest one.
            total_btn_width = bigBtn.width * n_buttons;
        }

        // fit the distance between buttons to the container size
        // required to be on the same line!

        int distB = (sz.width - total_btn_width - 2 * marginWidth) / (n_buttons > 1 ? (n_buttons - 1) : 2);

        // Place the buttons from left to right, separated by calculated
        // "distB" but shifted by distB if number of buttons==1:

        int location = insets.left + marginWidth;
        // A single button is shifted by half the free width, which centres it. For width 300,
        // button 80, margin 10: distB = (300 - 80 - 20) / 2 = 100, so it spans 110 to 190.
        if (n_buttons == 1) location += distB;

        Enumeration e = btnVct.elements();

        while (e.hasMoreElements())
        {
            Component btn = (Component) e.nextElement();
            Dimension d = minimizeButtons ? btn.getPreferredSize() : bigBtn;
            btn.setLocation(location, baseline);
            btn.setSize(d);
            location += (distB + d.width);
        }
    }

    // Put the workArea at the given position with the given size.

    protected void placeWorkArea(Component comp, int width, int height, int left, int top)
    {
        if (comp == null) return; // if the place is empty, just return

        comp.setBounds(left, top, width, height); // else resize and reposition
    }


    protected Dimension buttonSize(boolean minimum)
    {
        if (buttons == null) return new Dimension();
        Enumeration e = buttons.elements();
        int max_width = 0;
        int max_height = 0;

        while (e.hasMoreElements())
        {
            Component c = (Component) e.nextElement();
            Dimension d = sizeOfComponent(c, minimum);

            max_width = Math.max(d.width, max_width);
            max_height = Math.max(max_height, d.height);
        }
        return new Dimension(max_width, max_height);
    }

    protected Dimension workAreaSize(boolean minimum, Component comp)
    {
        if (comp != null)
        {
            return sizeOfComponent(comp, minimum);
        }
        return null;
    }


    protected Dimension layoutSize(boolean minimum, Container c)
    {
        getComponents(c);
        Enumeration e;
        Component workArea = null;
        try
        {
            workArea = (Component) workAreas.elementAt(0);
        }
        catch (ArrayIndexOutOfBoundsException ex)
        {
        }
        Dimension wademin = workAreaSize(minimum, workArea);
        // Without a work area, the size is driven only by the buttons, margins and insets.
        if (wademin == null)
        {
            wademin = new Dimension(0, 0);
        }

        // get the maximum dimensions for a button

        Dimension btn = buttonSize(minimum);
        int ww = 0;
        int bh = btn.height;
        if (minimizeButtons)
        {
            e = buttons.elements();
            while (e.hasMoreElements())
            {
                Component b = (Component) e.nextElement();
                Dimension btn_sz = sizeOfComponent(b, minimum);
                ww += btn_sz.width;
            }
        } else
        {
            ww = btn.width * buttons.size();
        }

        Insets insets = c.getInsets();

        // set height to the workArea height + dist between + button height
        // + marginHeight + insets:

        wademin.height += (bh + betweenDist + 4 * marginHeight + insets.top + insets.bottom);

        // set width to the maximum of what is needed to hold all buttons
        // or the workArea:

        wademin.width = Math.max(wademin.width, ww) + 2 * marginWidth + insets.left + insets.right;

        return wademin;
    }


    public Dimension minimumLayoutSize(Container c)
    {
        return layoutSize(true, c);
    }


    public Dimension preferredLayoutSize(Container c)
    {
        return layoutSize(false, c);
    }


    // *********** component management *****************

    private void clearComponents()
    {
        buttons = new Vector();
        workAreas = new Vector();
    }

    protected void addExtraComponents(Container c)
    {
        // Add the separator into the Container if not there yet
        int count = c.getComponentCount();
        boolean found = false;

        for (int i = 0; i < count; i++)
        {
            if (c.getComponent(i) == separator) found = true;
        }

        // The identity check keeps the separator from being added again on every layout or size
        // query. It is added after the scan, so it is never counted in the pass that adds it.
        if (!found) c.add(separator);
    }



    /**
     * The button and work area lists are rebuilt from the container's visible children on each
     * call. Hidden components take no space.
     */
    protected void getComponents(Container p)
    {
        // we care truly about which components are added
        // to a Container

        clearComponents();

        Component[] w = p.getComponents();
        for (int i = 0; i < w.length; i++)
        {
            if (w[i].isVisible())
            {
                addComponent(w[i]);
            }
        }

        addExtraComponents(p); // add the separator into the container
    }

    private void addComponent(Component comp)
    {
        // Checkbox and the other toggle-like classes are laid out in the button row, not as a work
        // area.
        if (comp instanceof Button ||
                comp instanceof Checkbox ||
                comp instanceof ImageButton ||
                comp instanceof AbstractButton ||
                comp instanceof ArrowButton )

        {
            buttons.addElement(comp);
        } else
        {
            // The separator is a child of the container but not a button. Without this check it
            // would count as a work area, and it would be laid out instead of the real one if it
            // came first.
            if (!isNotWorkarea(comp))workAreas.addElement(comp);
        }
    }

    protected boolean isNotWorkarea(Component comp)
    {
        return (comp == separator);
    }


    // *********** LayoutManager methods **************

    public void removeLayoutComponent(Component c)
    {
    }

    /**
     * Both callbacks are empty because the component lists come from the container itself every
     * time.
     */
    public void addLayoutComponent(String constr, Component c)
    {
    }

    // ********** Visibility methods *****************

    public void setSeparatorVisible(boolean v)
    {
        // Hiding the separator does not remove its betweenDist gap. The layout still reserves and
        // positions that space.
        separator.setVisible(v);
    }

    public boolean isSeparatorVisible()
    {
        return separator.isVisible();
    }


}
