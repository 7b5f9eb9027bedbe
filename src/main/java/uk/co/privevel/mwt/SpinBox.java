/*
 * Lays out one or more text fields side by side, followed by two stacked arrow buttons, and steps
 * the value of the field that last gained focus. Adding a text field with a SpinBoxConstraints
 * stores the constraint, registers the box as the field's focus listener and writes the
 * constraint's current value into the field. A button press goes through actionPerformed to spin,
 * which asks the focused field's constraint to move and copies its new value back as text. The
 * shared state is the constraints table and focusedComponent, and enableButtons greys out
 * whichever arrow cannot move further.
 */
package uk.co.privevel.mwt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

/**
 * This class presents a very limited form of spinbox. The emphasis here is on simplicity, as much
 * as anything else.
 *
 *<p>A spinbox consists of one or more text components followed by a pair of buttons for
 * adjusting the value of the focused field. Each text component is associated with a spinbox
 * constraint - see SpinBoxConstraints.
 *
 * <p>The constraint provides upper and lower limits, as well as an option to allow wrapping. The
 * constraint itself can perform the spin operation, and returns the new value in the constrained
 * set.</p>
 *
 * The spinbox acts as its own LayoutManager, placing the text components at their sizes side by
 * side with the buttons stacked after them. The addLayoutComponent method is used to add
 * SpinBoxConstraints objects and components to this layout manager.
 */
public class SpinBox extends JPanel implements LayoutManager2, ActionListener, FocusListener {
	/**
	 * Selectors passed to getComponentSize to pick minimum, maximum or preferred component sizes.
	 */
	protected static final int PREFERRED = 0;
	protected static final int MINIMUM = 1;
	protected static final int MAXIMUM = 2;

	/**
	 * hMargin and vMargin are added twice, once per side, only to the computed layout sizes; hGap
	 * follows each text field.
	 */
	protected int hMargin = 0;
	protected int vMargin = 0;
	protected int hGap = 2;
	protected static Insets noInsets = new Insets(0,0,0,0);
	protected JButton upArrow;
	protected JButton downArrow;
	/**
	 * The field whose constraint the arrows act on; it stays null until a field gets a constraint
	 * or gains focus.
	 */
	protected JTextComponent focusedComponent;

	/**
	 * Maps each text field to its SpinBoxConstraints, created lazily on the first non-null
	 * constraint.
	 */
	private Hashtable constraints;

	public SpinBox() {
		// The layout is set before the arrows are added, so their add calls reach
		// addLayoutComponent with a null constraint; they are ignored there because they are not
		// text components.
		setLayout(this);
		add(upArrow = new JButton(new ArrowIcon(true)));
		add(downArrow = new JButton(new ArrowIcon(false)));
		upArrow.setMargin(noInsets);
		downArrow.setMargin(noInsets);
		upArrow.addActionListener(this);
		downArrow.addActionListener(this);
	}

	/**
	 * Adding by name is rejected, since a name cannot carry a SpinBoxConstraints.
	 */
	public void addLayoutComponent(String name, Component comp) {
		throw new IllegalArgumentException("Bad spinbox constraint");
	}

	public void addLayoutComponent(Component comp, Object constraint) {
		if (constraint != null && !(constraint instanceof SpinBoxConstraints)) {
			throw new IllegalArgumentException("Bad spinbox constraint");
		}

		// Only text fields are tracked; other components are still laid out but cannot be spun.
		if (comp instanceof JTextComponent) {
			comp.addFocusListener(this);

			setConstraint(comp, constraint);
		}
	}

	public void removeLayoutComponent(Component comp) {
		if (constraints != null) {
			constraints.remove(comp);
		}

		if (comp instanceof JTextComponent) {
			comp.removeFocusListener(this);
		}
	}

	/**
	 * A non-null constraint requires comp to be a JTextComponent because of the cast below; a null
	 * constraint detaches any existing one.
	 */
	public void setConstraint(Component comp, Object constraint) {
		if (constraint != null) {
			if (!(constraint instanceof SpinBoxConstraints)) {
				throw new IllegalArgumentException("Bad spinbox constraint");
			}

			if (constraints == null) {
				constraints = new Hashtable();
			}
			constraints.put(comp, constraint);

			JTextComponent textComp = (JTextComponent)comp;
			textComp.setText(((SpinBoxConstraints)constraint).getValue().toString());
			// The first constrained field becomes the spin target even before it receives focus.
			if (focusedComponent == null) {
				focusedComponent = textComp;
				enableButtons();
			}
		}
		else if (constraints != null) {
			constraints.remove(comp);
		}
	}

	public Object getConstraint(Component comp) {
		return constraints != null ? constraints.get(comp) : null;
	}

	public Dimension minimumLayoutSize(Container parent) {
		return calcLayoutSize(parent, MINIMUM);
	}

	public Dimension maximumLayoutSize(Container parent) {
		return calcLayoutSize(parent, MAXIMUM);
	}

	public Dimension preferredLayoutSize(Container parent) {
		return calcLayoutSize(parent, PREFERRED);
	}

	/**
	 * With two 40x20 preferred fields and a 12x10 arrow, the width is 40+2+40+2+12 = 96 and the
	 * height is max(20, 2*10) = 20, before insets and margins are added.
	 */
	public Dimension calcLayoutSize(Container parent, int type) {
		Dimension size = new Dimension(0, 0);
		measureLayout(parent, size, type);

		Insets parentInsets = parent.getInsets();
		size.width += parentInsets.left + parentInsets.right + 2 * hMargin;
		size.height += parentInsets.top + parentInsets.bottom + 2 * vMargin;

		return size;
	}

	public void invalidateLayout(Container target) {
	}

	public float getLayoutAlignmentX(Container target) {
		return 0.5f;
	}

	public float getLayoutAlignmentY(Container target) {
		return 0.5f;
	}

	/**
	 * Passing a null size makes measureLayout position the components instead of measuring them.
	 */
	public void layoutContainer(Container parent) {
		measureLayout(parent, null, PREFERRED);
	}

	protected boolean includeComponent(Component comp) {
		return comp.isVisible() && comp != upArrow && comp != downArrow;
	}

	/**
	 * One pass serves both jobs, so measuring and placing always agree on widths, gaps and the
	 * arrow column.
	 */
	public void measureLayout(Container parent, Dimension size, int type) {
		if (size != null) {
			int count = parent.getComponentCount();

			size.height = 0;
			size.width = 0;
			for(int i = 0; i < count; i++) {
				Component comp = parent.getComponent(i);
				if (includeComponent(comp)) {
					Dimension compSize = getComponentSize(comp, type);
					size.width += compSize.width + hGap;
					size.height = Math.max(size.height, compSize.height);
				}
			}

			Dimension arrowSize = getComponentSize(upArrow, type);
			size.width += arrowSize.width;
			// The arrows are stacked, so the column needs twice one arrow's height.
			size.height = Math.max(size.height, 2 * arrowSize.height);
		}
		else {
			int count = parent.getComponentCount();

			if (count > 0) {
				Dimension parentSize = parent.getSize();
				Insets parentInsets = parent.getInsets();
				int left = parentInsets.left;
				// The vertical centre of the area inside the insets; each field is centred on it.
				int centerY = (parentSize.height + parentInsets.top - parentInsets.bottom) / 2;

			 	for(int i = 0; i < count; i++) {
					Component comp = parent.getComponent(i);
					if (includeComponent(comp)) {
						Dimension compSize = getComponentSize(comp, type);
						comp.setBounds(left, centerY - compSize.height / 2, compSize.width, compSize.height);
						left += compSize.width + hGap;
					}
				}

				Dimension arrowSize = getComponentSize(upArrow, type);
				// The up arrow ends at centerY and the down arrow starts there, so the pair is
				// centred as a unit.
				upArrow.setBounds(left, centerY - arrowSize.height, arrowSize.width, arrowSize.height);
				downArrow.setBounds(left, centerY, arrowSize.width, arrowSize.height);
			}
		}
	}

	protected Dimension getComponentSize(Component comp, int type) {
		return type == MINIMUM ? comp.getMinimumSize() :
				(type == MAXIMUM ? comp.getMaximumSize() : comp.getPreferredSize());
	}

	/**
	 * Does nothing if no field is focused or the focused field has no constraint.
	 */
	public void spin(boolean up) {
		if (focusedComponent != null) {
			SpinBoxConstraints constraint = (SpinBoxConstraints)getConstraint(focusedComponent);
			if (constraint != null) {
				constraint.spin(up);
				focusedComponent.setText(constraint.getValue().toString());
			}
		}
	}

	public void focusGained(FocusEvent event) {
		JTextComponent textComp = (JTextComponent)event.getSource();
		// The check skips refocusing the same field, which matters because enableButtons requests
		// focus and so triggers this method again.
		if (textComp != focusedComponent) {
			focusedComponent = textComp;
			enableButtons();
		}
	}

	public void focusLost(FocusEvent event) {
	}

	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();

		if (source == upArrow) {
			spin(true);
		}
		else if (source == downArrow) {
			spin(false);
		}

		// Runs after every press so an arrow is disabled as soon as a bound is reached.
		enableButtons();
	}

	protected void enableButtons() {
		if (focusedComponent != null) {
			SpinBoxConstraints constraint = (SpinBoxConstraints)getConstraint(focusedComponent);
			if (constraint != null) {
				Component comp = focusedComponent;

				// With wrap set, both arrows stay enabled because a spin past a bound jumps to the
				// other end.
				upArrow.setEnabled(constraint.wrap || constraint.index < constraint.maxValue);
				downArrow.setEnabled(constraint.wrap || constraint.index > constraint.minValue);

				// Hands focus back to the field after a button click, so later presses still apply
				// to it.
				comp.requestFocus();
			}
		}
	}

	class ArrowIcon implements Icon {
		protected boolean up;

		public ArrowIcon(boolean spinUp) {
			up = spinUp;
		}

		public void paintIcon(Component comp, Graphics g, int x, int y) {
			g.setColor(Color.black);
			x += 4;

			// Draws five centred lines of widths 1, 3, 5, 7 and 9. The up arrow's lines widen
			// downward from y, giving an apex at the top, while the down arrow's lines start at
			// y+5 and rise, giving an apex at the bottom.
			for(int i = 0; i < 5; i++) {
				g.drawLine(x - i, up ? y + i : y + 5 - i, x + i, up ? y + i : y + 5 - i);
			}
		}

		public int getIconWidth() {
			return 8;
		}

		public int getIconHeight() {
			return 8;
		}
	}
}
