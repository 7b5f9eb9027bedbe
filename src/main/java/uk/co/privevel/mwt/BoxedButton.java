package uk.co.privevel.mwt;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

public class BoxedButton extends ShadowedComponent {
	static final long serialVersionUID = 1923208396119348456L;

	/*
	 * Mouse state: mouseDown and mouseOver
	 */
	private boolean mouseDown = false;
	/**
	 * Starts true so a press that arrives before any enter event still arms the button.
	 */
	private boolean mouseOver = true;

	/**
	 * A <code>Vector</code> containing all of the <code>ActionListener</code>s
	 * added to this BoxedButton with addActionListener().
	 *
	 * @see #addActionListener
	 * @see #removeActionListener
	 */
	private Vector actionListeners = new Vector();

	public BoxedButton() {
		// Enabling mouse events makes processMouseEvent run even when no MouseListener is
		// registered.
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}

	/**
	 * @return true if button state, independent of up/down, is down, in other
	 *         words if the mouse is over the button and the mouse button is
	 *         down.
	 */
	protected boolean armed() {
		return (mouseOver && mouseDown);
	}

	/**
	 * Overridden method from Component.
	 */
	protected void processMouseEvent(MouseEvent e) {
		switch (e.getID()) {
			case MouseEvent.MOUSE_PRESSED:
				onMouseDown(e);
				break;
			case MouseEvent.MOUSE_RELEASED:
				onMouseUp(e);
				break;
			case MouseEvent.MOUSE_ENTERED:
				onMouseEnter(e);
				break;
			case MouseEvent.MOUSE_EXITED:
				onMouseExit(e);
				break;
			default:
				break;
		}

		// Runs after the button's own state update, so registered MouseListeners still receive
		// every event.
		super.processMouseEvent(e);
	}

	/*
	 * These methods process mouse events.
	 */
	public void onMouseDown(MouseEvent e) {
		mouseDown = true;
		repaint();
	}

	public void onMouseUp(MouseEvent e) {
		// An action fires only if the release happens while still over the button, so dragging off
		// before release cancels the click. The command string is the component name.
		if (mouseDown && mouseOver) {
			processActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getName(), e.getModifiers()));
		}
		mouseDown = false;
		repaint();
	}

	public void onMouseEnter(MouseEvent e) {
		// Crossing the edge changes armed() only while pressed, so repaint is skipped otherwise.
		mouseOver = true;
		if (mouseDown) {
			repaint();
		}
	}

	public void onMouseExit(MouseEvent e) {
		mouseOver = false;
		if (mouseDown) {
			repaint();
		}
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		Dimension size = getSize();
		boolean up = false;
		// When sinkOnArm is false, the frame is always drawn with false whatever the arming.
		if (sinkOnArm()) {
			up = armed();
		}
		draw3DRect(g, new Rectangle(0, 0, size.width, size.height), up);
	}

	/**
	 * Should a click on this button cause the button to sink ?
	 *
	 * @return true if button should sink down on an arming event.
	 */
	protected boolean sinkOnArm() {
		return (true);
	}

	/**
	 * Send all registered ActionListenerS that an action event has occurred.
	 *
	 * @param e
	 *        the ActionEvent to send
	 */
	protected void processActionEvent(ActionEvent e) {
		// Listeners are notified in the order they were added.
		Enumeration list = actionListeners.elements();
		while (list.hasMoreElements()) {
			((ActionListener) list.nextElement()).actionPerformed(e);
		}
	}

	/**
	 * Add the specified action listener to receive action events from this
	 * button.
	 *
	 * @param l
	 *        the ActionListener to add to the list of registered
	 *        ActionListeners for this button. If null, this call is ignored.
	 */
	public void addActionListener(ActionListener l) {
		// Null and already-registered listeners are ignored, so each listener is notified at most
		// once per action.
		if ((l != null) && !actionListeners.contains(l)) {
			actionListeners.addElement(l);
		}
	}

	/**
	 * Remove the specified ActionListener from this button.
	 *
	 * @param l
	 *        an ActionListener that has already been added to
	 *        actionListeners. If l was not added, this call is ignored.
	 */
	public void removeActionListener(ActionListener l) {
		actionListeners.removeElement(l);
	}
}
