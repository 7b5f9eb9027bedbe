package uk.co.privevel.mwt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

/**
 * This class provides a layout which lays the children into a regular
 * number of columns and which then packs the resulting columns based on
 * the widest components.
 */
public class ColumnPackedRCLayout extends RowColLayout
{
 // -------------------------------------------------------------------
 // Class constants:
 // -------------------------------------------------------------------

 // Ensure consistant cross-version serialisation:
 /**
  * The serial version UID for this class
  */
 static final long serialVersionUID = -8699862811275582721L;

 // -------------------------------------------------------------------
 // Instance variables:
 // -------------------------------------------------------------------

 /**
  * How many columns.
  */
 private int numColumns = 1;

 // -------------------------------------------------------------------
 // Inspection methods:
 // -------------------------------------------------------------------

 /**
  * Sets the number of columns.
  */
 public void setNumColumns(int nc)
 {
  // Must be at least 1, because both layoutContainer and layoutSize divide the child count by this
  // value.
  numColumns = nc;
 }

 /**
  * Discovers the number of columns
  */
 public int getNumColumns()
 {
  return numColumns;
 }

 // -------------------------------------------------------------------
 // Protected methods:
 // -------------------------------------------------------------------

 /**
  * Computes the maximum size of an array of components, by examining
  * the size of each component in turn.
  */
 protected Dimension getChildSize(
  Component [] buddies,
  boolean minimum)
 {
  // Width and height are maxima taken separately, so 30x10 and 20x40 children give a 30x40 cell.
  // An empty container gives 0x0.
  int i;
  Dimension d = new Dimension(0,0);
  Dimension s;
  for(i = 0; i < buddies.length; i++) {
   s = sizeOfComponent(buddies[i], minimum);
   d.width = Math.max(d.width, s.width);
   d.height = Math.max(d.height, s.height);
  }
  return d;
 }

 // -------------------------------------------------------------------
 // Overridden methods:
 // -------------------------------------------------------------------

 /**
  * The body of our layout is very different to the RC layout in that
  * we only lay out the children once.
  */
 public void layoutContainer(Container target)
 {
  Component [] buddies = target.getComponents();
  Dimension d = target.getSize();
  Insets i = target.getInsets();
  Dimension childSize = getChildSize(buddies,false);
  // Subtracting the margin once here means a stretched last column still stops marginWidth short
  // of the far edge.
  d.width -= marginWidth+i.left+i.right;
  d.height -= marginHeight+i.top+i.bottom;
  // We arrange the stuff using columns and then
  // making each column appropriately wide.
  int numRows = buddies.length / numColumns;
  // This rounds up, so 7 children in 3 columns need 3 rows rather than 2.
  if ((numRows*numColumns) < buddies.length) numRows++;
  int cX = marginWidth;
  int cY = marginHeight;
  // Row and column count from 1, matching numRows and numColumns.
  int row = 1;
  int col = 1;
  int x;
  for(x = 0; x < buddies.length; x++) {
   // Make sure that the final column
   // says nice and squarely with the
   // edge of the container.
   if (col == numColumns && adjustLast) {
    // childSize is changed for the rest of the loop, which only reaches children in the last
    // column. When not vertical, the "columns" run across as rows, so height is stretched instead.
    if (vertical)
     childSize.width = d.width-cX;
    else
     childSize.height = d.height-cY;
   }
   // Locate the child
   buddies[x].setBounds(
    cX+i.left,
    cY+i.top,
    childSize.width,
    childSize.height);
   // Move on to the next position.
   if (row == numRows) {
    col++;
    row = 1;
    if (vertical) {
     cX += childSize.width;
     cY = marginHeight;
    } else {
     cX = marginWidth;
     cY += childSize.height;
    }
   } else {
    row++;
    if (vertical) {
     cY += childSize.height;
    } else {
     cX += childSize.width;
    }
   }
  }
 }

 /**
  * Computes the size of the layout given a container.
  */
 protected Dimension layoutSize(Container parent, boolean min)
 {
  Component [] buddies = parent.getComponents();
  Dimension childSize = getChildSize(buddies,min);
  // This is the same rounded-up row count as layoutContainer, swapped when not vertical because
  // columns then stack downwards.
  int vx = numColumns;
  int vy = buddies.length / numColumns;
  if ((vx*vy) < buddies.length) vy++;
  if (!vertical) {
   int n = vx;
   vx = vy;
   vy = n;
  }
  Insets ins = parent.getInsets();
  // Margins count on both sides here, plus the insets.
  return new Dimension(
   childSize.width * vx + 2*marginWidth + ins.left + ins.right,
   childSize.height * vy + 2*marginHeight + ins.top + ins.bottom);
 }

}
