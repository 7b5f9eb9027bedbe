/*
 * Base for layouts that arrange children in a row or column: subclasses supply layoutSize, and
 * minimum and preferred sizes both delegate to it with the minimum flag set or cleared. The
 * vertical and adjustLast flags are only stored here for subclasses; adding and removing
 * components does nothing.
 */
package uk.co.privevel.mwt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

public abstract class RowColLayout extends MarginLayoutManager {
  static final long serialVersionUID = -1109668519862586674L;
  protected boolean adjustLast = true;
  protected boolean vertical = true;

  public RowColLayout() {
  }

  public void setAdjustLast(boolean b) {
    adjustLast = b;
  }

  public boolean getAdjustLast() {
    return adjustLast;
  }

  public void setVertical(boolean b) {
    vertical = b;
  }

  public boolean getVertical() {
    return vertical;
  }

  /* abstract methods */
  protected abstract Dimension
  layoutSize(Container target, boolean minimum);

  // Methods from LayoutManager

  public Dimension minimumLayoutSize(Container target) {
    return layoutSize(target, true);
  }

  public Dimension preferredLayoutSize(Container target) {
    return layoutSize(target, false);
  }

  public void removeLayoutComponent(Component comp) {
    /* NO OP */}

  public void addLayoutComponent(String name, Component comp) {
    /* NO OP */}

}
