/*
 * Tests SpinBox and SpinBoxConstraints through Swing. One test lays out two text fields beside the
 * arrows and clicks the arrows, making the second field the spinning one by calling its focus
 * listeners directly. Another expects IllegalArgumentException from both argument orders of add
 * with the string "three". A third sets indexes past a range's bounds, with and without wrapping.
 */
package uk.co.privevel.mwt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static uk.co.privevel.mwt.Screen.show;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/** L16: the spin box. */
public class SpinBoxTest {
    @Rule
    public final TestRule onEventThread = Screen.ON_EVENT_THREAD;

    @Test
    public void arrowsSpinTheFocusedFieldThroughItsRangeOrList() {
        SpinBox spin = new SpinBox();
        JTextField month = new JTextField(3), colour = new JTextField(5);
        spin.add(month, new SpinBoxConstraints(1, 3, false));
        spin.add(colour, new SpinBoxConstraints(new Object[] {"red", "green", "blue"}, true));
        show(spin, 200, 40);
        // Fields are placed left to right with a 2-pixel gap, and the up arrow sits directly above
        // the down arrow.
        assertEquals(month.getX() + month.getWidth() + 2, colour.getX());
        assertEquals(colour.getX() + colour.getWidth() + 2, spin.upArrow.getX());
        assertEquals(spin.upArrow.getY() + spin.upArrow.getHeight(), spin.downArrow.getY());

        // the range starts at its first value, and stops at its bounds with the arrow disabled
        assertEquals("1", month.getText());
        // The month range does not wrap, so at its lower bound 1 the down arrow starts disabled.
        assertFalse(spin.downArrow.isEnabled());
        spin.upArrow.doClick();
        assertEquals("2", month.getText());
        assertTrue(spin.downArrow.isEnabled());
        spin.upArrow.doClick();
        assertEquals("3", month.getText());
        assertFalse(spin.upArrow.isEnabled());

        // focus moves to the second field, as AWT tells the field's focus listeners
        FocusListener[] listeners = colour.getFocusListeners();
        // Calling focusGained on every listener makes colour the spinning field without real
        // keyboard focus.
        for (int i = 0; i < listeners.length; i++)
            listeners[i].focusGained(new FocusEvent(colour, FocusEvent.FOCUS_GAINED));
        assertTrue(spin.upArrow.isEnabled() && spin.downArrow.isEnabled());
        // The colour list wraps: down from its first value "red" gives the last, "blue", and up
        // from "blue" gives "red". Month keeps "3".
        spin.downArrow.doClick();
        assertEquals("blue", colour.getText());
        spin.upArrow.doClick();
        assertEquals("red", colour.getText());
        assertEquals("3", month.getText());
    }

    @Test
    public void aBadConstraintIsRefused() {
        SpinBox spin = new SpinBox();
        try {
            spin.add(new JTextField(), "three");
            fail();
        } catch (IllegalArgumentException e) {
        }
        try {
            spin.add("three", new JTextField());
            fail();
        } catch (IllegalArgumentException e) {
        }
    }

    @Test
    public void indexesPastABoundStopThereOrWrapToTheOtherBound() {
        SpinBoxConstraints stopping = new SpinBoxConstraints(1, 12, false);
        // Without wrapping, 14 clamps to the upper bound 12 and -3 clamps to the lower bound 1.
        stopping.setIndex(14);
        assertEquals(12, stopping.getIndex());
        stopping.setIndex(-3);
        assertEquals(1, stopping.getIndex());

        SpinBoxConstraints wrapping = new SpinBoxConstraints(1, 12, true);
        // With wrapping, 14 goes to the lower bound 1 rather than 2, and spinning down from 1
        // wraps to 12.
        wrapping.setIndex(14);
        assertEquals(1, wrapping.getIndex());
        wrapping.spin(false);
        assertEquals(12, wrapping.getValue());
    }
}
