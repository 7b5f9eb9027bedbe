package uk.co.privevel.mwt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

/**
 * A variant on the RowColLayout for display of icons, which are of varying sizes, all in a convenient
 * space-saving manner.
 *
 * <p>It  packs the rows or columns as much as it can, taking maximum advantage of the space as
 * possible. It is reasonable for placing icons in rows and columns, without any position adjustment.
 */
public class TightPackedRCLayout extends RowColLayout
{
  static final long serialVersionUID = 439050068294964469L;

  /**
   * Construct a default TightPacked layout.
   */
  public TightPackedRCLayout() {
  }

  /**
   * Perform layout of a container.
   * @param target container to lay out.
   */
  public void layoutContainer(Container target) {
    Component[] comps = target.getComponents();
    Dimension live = target.getSize();
    Insets insets = target.getInsets();
    live.height -= insets.top + insets.bottom;
    live.width -= insets.left + insets.right;
    // A container smaller than its insets is left untouched.
    if (live.width < 0 || live.height < 0) {
      return;
    }

    // With the margin subtracted again for remSize, this leaves room for a margin at both ends of
    // each line.
    live.width -= marginWidth;
    live.height -= marginHeight;

    int curX = marginWidth;
    int curY = marginHeight;
    int lineStart = 0;
    int lineEnd = 0;

    for(int i = 0; i < comps.length; i = lineEnd, i++) {
      int remSize = (vertical ? live.height - marginHeight : live.width - marginWidth);
      int lineSize = 0;
      lineStart = i;
      // Adds components until the space runs out; those that fit, and the first whatever its size,
      // set the line's thickness.
      for(lineEnd = i; lineEnd < comps.length && remSize > 0; lineEnd++) {
        Dimension pSize = comps[lineEnd].getPreferredSize();
        remSize -= vertical ? pSize.height : pSize.width;
        if (remSize >= 0 || lineEnd == i) {
          lineSize = Math.max(lineSize, vertical ? pSize.width : pSize.height);
        }
      }
      // Step back to the last component tried, then drop it if it overran. A line always keeps at
      // least one component, even one too large to fit, so the outer loop always advances.
      if (lineEnd != lineStart) {
        --lineEnd;
      }
      if (lineEnd != lineStart && remSize < 0) {
        --lineEnd;
      }

      // With adjustLast, the last line and any single-component line stretch to fill the remaining
      // cross space.
      if (adjustLast && (lineEnd == lineStart || lineEnd == comps.length - 1)) {
        lineSize = (vertical ? live.width - curX : live.height - curY);
      }

      for(int j = lineStart; j <= lineEnd; j++) {
        Dimension pSize = comps[j].getPreferredSize();
        comps[j].setBounds(curX + insets.left, curY + insets.top, vertical ? lineSize : pSize.width, vertical ? pSize.height : lineSize);
        if (vertical) {
          curY += pSize.height;
        }
        else {
          curX += pSize.width;
        }
      }
      if (vertical) {
        curX += lineSize;
        curY = marginHeight;
      }
      else {
        curX = marginWidth;
        curY += lineSize;
      }
    }
  }

  protected Dimension layoutSize(Container target, boolean minimum) {
    Dimension dim = new Dimension(0, 0);

    Component[] comps = target.getComponents();
    Dimension d = null;
    for(int i = 0; i < comps.length; i++) {
      d = sizeOfComponent(comps[i], minimum);
      // Measured as one unbroken line. Horizontal icons 16, 24 and 20 square with margin 2 give 64
      // by 28.
      if (vertical) {
        dim.width = Math.max(dim.width, d.width);
        dim.height += d.height;
      }
      else {
        dim.height = Math.max(dim.height, d.height);
        dim.width += d.width;
      }
    }

    dim.width += 2 * marginWidth;
    dim.height += 2 * marginHeight;

    Insets insets = target.getInsets();
    dim.width += insets.left + insets.right;
    dim.height += insets.top + insets.bottom;

    return dim;
  }
}
