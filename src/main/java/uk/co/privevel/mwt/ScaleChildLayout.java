package uk.co.privevel.mwt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.io.Serializable;

/***********************************************************************
 * ScaleChildLayout Simple layout manager that divides the container
 * into equal slots, one per child, and places each child at its
 * preferred size clipped to its slot. In vertical mode children are
 * aligned to the right edge, in horizontal mode to the bottom edge.
 */

public class ScaleChildLayout implements LayoutManager, Serializable {
  static final long serialVersionUID = -937616114640770411L;
  private boolean isVertical = true;

  public ScaleChildLayout() {}

  /**
   * isVertical Tells whether the slots to fill are vertical or
   * horizontal thin rectangles.
   * 
   * @param b
   *          The new vertical value
   */
  public void setVertical(boolean b) {
    isVertical = b;
  }

  /**
   * isVertical Tells whether the slots to fill are vertical or
   * horizontal thin rectangles.
   * 
   * @return boolean true for vertical
   */
  public boolean isVertical() {
    return isVertical;
  }

  public void layoutContainer(Container parent) {
    Dimension pSize = parent.getSize();
    Insets pInsets = parent.getInsets();
    Component children[] = parent.getComponents();
    Dimension cPref = null;
    int maxCSlot;
    int offset;

    // Slots are computed inside the insets.
    pSize.height -= pInsets.top + pInsets.bottom;
    pSize.width -= pInsets.left + pInsets.right;

    /* OK, now we've got our "portal" and our children */

    offset = 0;

    // Integer division. For a height of 100 and 3 children, each slot is 33 and 1 pixel stays
    // unused.
    if (children.length <= 0)
      maxCSlot = 0; // avoid divide by 0 error
    else if (isVertical)
      maxCSlot = pSize.height / children.length;
    else
      maxCSlot = pSize.width / children.length;

    for (int i = 0; i < children.length; i++) {
      cPref = children[i].getPreferredSize();

      if (isVertical) {
        // Clip to the slot, then align to the right edge. x is width - prefWidth + left inset.
        if (cPref.width > pSize.width)
          cPref.width = pSize.width;
        if (cPref.height > maxCSlot)
          cPref.height = maxCSlot;

        // first child box occupies first slot
        children[i].setBounds(
            pSize.width - cPref.width + pInsets.left,
            offset + pInsets.top, cPref.width, cPref.height);
      }

      else { // must be horizontal

        if (cPref.width > maxCSlot)
          cPref.width = maxCSlot;
        if (cPref.height > pSize.height)
          cPref.height = pSize.height;

        // first child box occupies first slot
        children[i].setBounds(offset + pInsets.left,
          pSize.height - cPref.height + pInsets.top,
          cPref.width, cPref.height);
      }

      // Advance by a whole slot even when the child is smaller, which leaves gaps.
      offset += maxCSlot;
    }
  }

  /**
   * Sums the child sizes along the stacking axis and takes the maximum across it. Slots are equal,
   * so unequal children can still be clipped. For heights 10 and 30, the total is 40, giving two
   * slots of 20, so the second child is cut to 20.
   */
  protected Dimension layoutSize(Container target,
      boolean minimum) {
    Component members[] = target.getComponents();
    Component m = null;
    Dimension dim = null;
    int w = 0;
    int h = 0;

    for (int i = 0; i < members.length; i++) {
      // maximum child dimension

      m = members[i];

      dim = sizeOfComponent(m, minimum);

      if (isVertical) {
        // width of largest component
        w = Math.max(dim.width, w);
        // height is sum of heights
        h += dim.height;
      }

      else {
        // width is sum of widths
        w += dim.width;
        // height of tallest component
        h = Math.max(dim.height, h);
      }

    }

    // parent's dimensions

    Insets insets = target.getInsets();
    return new Dimension(w + insets.left + insets.right, h
        + insets.top + insets.bottom);
  }

  /*
   * minimumLayoutSize computes minimum size of the container by
   * adding sizes for each child item in the container. It (should)
   * respect margins also.
   */

  public Dimension minimumLayoutSize(Container target) {
    return layoutSize(target, true);
  }

  /*
   * preferredLayoutSize computes preferred size of the container by
   * adding sizes for each child item in the container. It (should)
   * respect margins also.
   */

  public Dimension preferredLayoutSize(Container target) {
    return layoutSize(target, false);
  }

  public void removeLayoutComponent(Component comp) {
  }

  public void addLayoutComponent(String name, Component comp) {
  }

  /**
   * min=true uses the minimum size; otherwise the preferred size is used.
   */
  protected Dimension sizeOfComponent(Component c, boolean min) {
    if (min)
      return c.getMinimumSize();
    else
      return c.getPreferredSize();
  }

}
