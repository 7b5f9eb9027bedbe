/*
 * Draws a draggable sash inside a separator strip and, on release, resizes the panes listed above
 * and below it by the vertical distance dragged. A press inside the rectangle from getSashRect
 * starts a drag, recorded in static fields shared by every instance, so only one separator drags
 * at a time. Dragging draws XOR lines across the parent's children and their nested children;
 * release erases them, passes the distance to the above list and the negation of its result to the
 * below list. setAboveList and setBelowList must be called before a release can resize anything.
 */
package uk.co.privevel.mwt;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

class PanedWindowSeparator extends Separator {
  /**
   * Sash sizes are upper limits; getSashRect shrinks them to the component's current size.
   */
  private int sashWidth = 10; // width of sash in pixels
  private int sashHeight = 10; // height of sash, in pixels
  /**
   * The default of -10 puts the sash's right edge 10 pixels in from the component's right edge.
   */
  private int sashIndent = -10; // +ve: indent of sash from
                                // left. -ve: offset
                                // -ve from right
  private static PanedWindowSeparator draggedSeparator = null; // we are currently dragging
                                                        // this sash
  private static int dragStartY = 0; // we started dragging
                                     // at this y pos.
  private static Vector drawnLines = new Vector(); // recently drawn lines
  /**
   * When false, only the sash is painted, not the separator itself.
   */
  private boolean showSeparator = true;
  private PWChildVector aboveList = null; // vector of
                                          // components
                                          // above
                                          // this
  private PWChildVector belowList = null; // vector of
                                          // components
                                          // below
                                          // this

  public PanedWindowSeparator() {
    super();
    // Enabling these masks makes processMouseEvent and processMouseMotionEvent receive events even
    // with no listeners registered.
    enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);
  }

  public void setShowSeparator(boolean newShowSeparator) {
    // Repaints only on an actual change.
    if (newShowSeparator != showSeparator) {
      showSeparator = newShowSeparator;
      repaint();
    }
  }

  public void paintComponent(Graphics g) {
    if (showSeparator)
      super.paintComponent(g);

    Rectangle sash = getSashRect();

    // The sash area is cleared first so the separator painting does not show under its outline.
    g.clearRect(sash.x, sash.y, sash.width, sash.height);

    draw3DRect(g, this, sash, false);
  }

  protected Rectangle getSashRect() {
    Dimension d = getSize();
    int w = sashWidth;
    int h = sashHeight;

    if (w > d.width)
      w = d.width;
    if (h > d.height)
      h = d.height;

    int x = 0;
    // Centres the sash vertically: height 20 with h 10 gives y 5; for x, width 200, indent -10 and
    // w 10 give x 180.
    int y = (d.height - h) / 2;

    if (sashIndent < 0)
      x = d.width + sashIndent - w; // from right edge
    else
      x = sashIndent; // from left edge

    // Only a positive indent larger than the width reaches here; the sash is then pinned to the
    // right edge.
    if (x > d.width)
      x = d.width - w; // make unselectable, at least

    return new Rectangle(x, y, w, h);
  }

  protected static boolean dragging() {
    return draggedSeparator != null;
  }

  public void sortOutCursor(int x, int y) {
    // While any separator is dragging, the cursor is left as it was when the drag began.
    if (!dragging()) {
      if (getSashRect().contains(x, y))
        setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
      else
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR)); // else default
    }
  }

  protected void processMouseEvent(MouseEvent e) {
    int id = e.getID();
    int x = e.getX();
    int y = e.getY();

    switch (id) {
    case MouseEvent.MOUSE_PRESSED:
      onMouseDown(x, y);
      break;

    case MouseEvent.MOUSE_RELEASED:
      onMouseUp(x, y);
      break;
    }

    // Calling super after handling keeps delivery to any registered mouse listeners.
    super.processMouseEvent(e); // do default stuff for
                                // mouse events
  }

  // called when mouse moved or dragged within component
  protected void processMouseMotionEvent(MouseEvent e) {
    int id = e.getID();
    int x = e.getX();
    int y = e.getY();

    sortOutCursor(x, y);

    switch (id) {
    case MouseEvent.MOUSE_DRAGGED:
      onMouseDragged(x, y);
      break;
    }

    super.processMouseMotionEvent(e);
  }

  public void onMouseDown(int x, int y) {
    // Locking the class object serialises access to the static drag fields shared by all
    // instances.
    synchronized (getClass()) {
      // dragStartY is in this component's coordinates, matching the y later passed to onMouseUp.
      if (!dragging() && getSashRect().contains(x, y)) {
        draggedSeparator = this;
        dragStartY = y;
        repaint();
      }
    }
  }

  public void onMouseUp(int x, int y) {
    synchronized (getClass()) {
      if (dragging() && draggedSeparator == this) {
        // Preview lines are erased before resizing so none are left on components that move.
        eraseLines();

        // Pressed at y 5 and released at 45 gives 40, positive meaning downward.
        y = y - dragStartY; // total left to resize panes
                            // by

        int deltay = 0;
        // The below list gets the negation of whatever aboveList returns; with no above list
        // deltay stays 0 and the below list gets 0.
        if (aboveList != null)
          deltay = aboveList.resizeChildrenDelta(y, false); // calculate
                                                            // actual
                                                            // change
        if (belowList != null)
          belowList.resizeChildrenDelta(-deltay, true); // and
                                                        // now
                                                        // for
                                                        // below
                                                        // list,
                                                        // with
                                                        // -ve
                                                        // change

        draggedSeparator = null;
        repaint();
      }
    }
  }

  public void onMouseDragged(int x, int y) {
    synchronized (getClass()) {
      if (dragging() && draggedSeparator == this) {
        drawDragLine(y);
      }
    }
  }

  protected void drawDragLine(int y) {
    eraseLines(); // erase old dragging lines

    Container probe = getParent();
    // Converts from this separator's coordinates to the parent's, since lines are drawn across the
    // parent's children.
    y += getBounds().y;
    drawLinesIn(y, probe.getComponents());

  } // drawDragLine

  protected void drawLinesIn(int y, Component components[]) {
    for (int i = 0; i < components.length; i++) {
      Graphics sg = components[i].getGraphics();
      Rectangle r = components[i].getBounds();

      // check for intersection
      if (r.y < y && r.y + r.height > y && sg != null) {
        // Only components whose vertical span strictly contains y, and that supply a Graphics, get
        // a line, drawn in XOR against their background colour.
        sg.setColor(Color.black);
        sg.setXORMode(components[i].getBackground());

        sg.drawLine(0, y - r.y, r.width, y - r.y);

        // Each line is recorded with its component so eraseLines can remove it later.
        drawnLines.addElement(new DrawnLine(components[i], 0, y - r.y,
            r.width, y - r.y));

        if (components[i] instanceof Container) {
          Container container = (Container) components[i];
          Component children[] = container.getComponents();

          // Recurses with y relative to this container, so nested children get the line in their
          // own coordinates.
          if (children != null) // draw nested into this
                                // container
            drawLinesIn(y - r.y, children);
        }
      }

      // Each getGraphics call gives a new context, released here whether or not a line was drawn.
      if (sg != null)
        sg.dispose();
    }

  } // drawLinesIn

  protected void eraseLines() {
    // erase old dragging lines
    Enumeration enumc = drawnLines.elements();
    while (enumc.hasMoreElements()) {
      DrawnLine dl = (DrawnLine) enumc.nextElement();
      dl.eraseYourself();
    }

    // forget about these lines, now they are erased
    drawnLines.removeAllElements();
  }

  public void setAboveList(PWChildVector above, int constraint) {
    aboveList = above;
    aboveList.setCurrentSize(constraint);
  }

  public void setBelowList(PWChildVector below, int constraint) {
    belowList = below;
    belowList.setCurrentSize(constraint);
  }

}
