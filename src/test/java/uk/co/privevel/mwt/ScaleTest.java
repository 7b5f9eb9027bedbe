/*
 * Tests the scale's paging and dragging, its value limits, its orientation and direction flags,
 * the minimum-length case, its value text and the scale panel that lines children up beside it.
 * Each test paints the scale after changing its value, size or orientation and before sending any
 * mouse input. The press and drag helpers build button-1 events. Expected values are traced from
 * the track geometry given on scale().
 */
package uk.co.privevel.mwt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static uk.co.privevel.mwt.Screen.child;
import static uk.co.privevel.mwt.Screen.click;
import static uk.co.privevel.mwt.Screen.mouse;
import static uk.co.privevel.mwt.Screen.paint;
import static uk.co.privevel.mwt.Screen.pixel;
import static uk.co.privevel.mwt.Screen.show;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/** L7 and L8: the scale and the scale panel. */
public class ScaleTest {
    @Rule
    public final TestRule onEventThread = Screen.ON_EVENT_THREAD;

    /** A vertical scale 16x144: the track is (2,2,12,140) and the thumb 35 long, so it travels 105. */
    private static Scale scale() {
        Scale scale = show(new Scale(), 16, 144);
        // Painting comes after sizing and before any mouse event, in this helper and in every
        // test.
        paint(scale);
        return scale;
    }

    private static void press(Scale scale, int x, int y) {
        mouse(scale, MouseEvent.MOUSE_PRESSED, x, y);
    }

    private static void drag(Scale scale, int x, int y) {
        // The drag carries the button-1-down modifier and a click count of 0.
        scale.dispatchEvent(new MouseEvent(scale, MouseEvent.MOUSE_DRAGGED, 0, MouseEvent.BUTTON1_DOWN_MASK,
            x, y, 0, false));
    }

    @Test
    public void clickingBesideTheThumbPagesByTheMultipleAndDraggingItSetsTheValue() {
        Scale scale = scale();
        assertEquals(new Dimension(16, 144), scale.getPreferredSize());

        // At value 0 the thumb sits at the bottom, since the maximum is at the top by default. A
        // click at y 20, above it, pages up by 10.
        click(scale, 8, 20);
        assertEquals(10, scale.getValue());

        scale.setValue(50);
        paint(scale);
        scale.setMultiple(25);
        // From 50 with a multiple of 25, a click below the thumb pages down to 25.
        click(scale, 8, 130);
        assertEquals(25, scale.getValue());

        // the thumb of 25 spans y 81..115; grabbed 9 below its top and dragged to the top
        press(scale, 8, 90);
        drag(scale, 8, 12);
        mouse(scale, MouseEvent.MOUSE_RELEASED, 8, 12);
        // The thumb's top is dragged near the top of the track, which gives the maximum, 100.
        assertEquals(100, scale.getValue());

        press(scale, 8, 12);
        drag(scale, 8, 62);
        mouse(scale, MouseEvent.MOUSE_RELEASED, 8, 62);
        // Pressing on the thumb at 100 and dragging 50 down moves the value by about 50 / 105 of
        // the 100 range. That is about 47, giving 53.
        assertEquals(53, scale.getValue());
    }

    @Test
    public void aPageNeedsPressAndReleaseOnTheSameSideAndTheValueStaysInRange() {
        Scale scale = scale();
        scale.setValue(50);
        paint(scale);

        press(scale, 8, 20);
        mouse(scale, MouseEvent.MOUSE_RELEASED, 8, 130);
        // The press is above the thumb and the release below it, so no page happens and the value
        // stays at 50.
        assertEquals(50, scale.getValue());

        scale.setValue(500);
        // Setting a value past either end leaves it at that end.
        assertEquals(100, scale.getValue());
        scale.setValue(-500);
        assertEquals(0, scale.getValue());
        scale.setMinimum(30);
        // Raising the minimum above the value of 0 lifts the value to 30. Dropping the maximum
        // below 30 then pulls it down to 20.
        assertEquals(30, scale.getValue());
        scale.setMaximum(20);
        assertEquals(20, scale.getValue());
    }

    @Test
    public void maximumGoesAtBottomOrLeftWhenNotTopRight() {
        Scale scale = scale();
        scale.setMaxTopRight(false);
        paint(scale);
        click(scale, 8, 130);
        // With the maximum at the bottom, value 0 puts the thumb at the top. A click below it at y
        // 130 raises the value by 10.
        assertEquals(10, scale.getValue());

        scale.setVertical(false);
        scale.setSize(144, 16);
        scale.setValue(0);
        paint(scale);
        // the minimum is now on the right, the maximum on the left
        click(scale, 130, 8);
        // At value 0 the thumb is at the right end, so a click at x 130 lands on it and nothing
        // changes.
        assertEquals(0, scale.getValue());
        click(scale, 20, 8);
        assertEquals(10, scale.getValue());

        scale.setMaxTopRight(true);
        scale.setValue(0);
        paint(scale);
        click(scale, 130, 8);
        // With the maximum at the top-right again, value 0 puts the thumb at the left, and a click
        // at x 130 pages up by 10.
        assertEquals(10, scale.getValue());
    }

    @Test
    public void aTrackNoLongerThanTheThumbKeepsTheThumbInsideAndIgnoresDrags() {
        Scale scale = show(new Scale(), 16, 39);
        // At 39 high the track is 39 - 4 = 35, the thumb's length, so the thumb has no travel and
        // the drag leaves the value at 0.
        assertEquals(new Dimension(16, 39), scale.getMinimumSize());
        paint(scale);
        press(scale, 8, 10);
        drag(scale, 8, 30);
        mouse(scale, MouseEvent.MOUSE_RELEASED, 8, 30);
        assertEquals(0, scale.getValue());

        // shorter than the thumb: the thumb covers the whole track, so a click on it pages nothing
        scale.setSize(16, 30);
        scale.setValue(50);
        paint(scale);
        click(scale, 8, 25);
        assertEquals(50, scale.getValue());
    }

    @Test
    public void valueTextShowsTheDecimalPointsBesideTheTrack() {
        Scale scale = scale();
        scale.setMaximum(100000);
        scale.setDecimalPoints(2);
        scale.setValue(1234);
        assertEquals("12.34", scale.valueStr());
        scale.setValue(12);
        // Values smaller than the divisor are padded with a leading zero: 12 with 2 decimal points
        // gives "0.12", and 5 with 3 gives "0.005".
        assertEquals("0.12", scale.valueStr());
        scale.setDecimalPoints(3);
        scale.setValue(5);
        assertEquals("0.005", scale.valueStr());
        scale.setMinimum(-100);
        scale.setValue(-12);
        // The minus sign comes before the padded digits.
        assertEquals("-0.012", scale.valueStr());
        scale.setValue(5);

        scale.setShowValue(true);
        Dimension size = scale.getPreferredSize();
        // Showing the value widens the preferred size past the 16-pixel track.
        assertTrue(size.width > 16);
        scale.setSize(size);
        BufferedImage image = paint(scale);
        int text = 0;
        // Only the columns left of the rightmost 16 are searched, so any foreground pixels found
        // there come from the value text.
        for (int x = 0; x < size.width - 16; x++)
            for (int y = 0; y < size.height; y++)
                if (pixel(image, x, y).equals(scale.getForeground()))
                    text++;
        assertTrue(text > 0);
    }

    @Test
    public void scalePanelPutsChildrenInEqualSlotsBesideTheScale() {
        ScalePanel panel = new ScalePanel();
        JComponent a = child(30, 20), b = child(50, 90), c = child(40, 20);
        panel.add(a);
        panel.add(b);
        panel.add(c);
        // Component 0 holds the children. It wants the widest child's 50 and the heights summed:
        // 20 + 90 + 20 = 130.
        assertEquals(new Dimension(50, 130), panel.getComponent(0).getPreferredSize());
        show(panel, 200, 150);

        Rectangle scale = panel.getComponent(1).getBounds();
        // Component 1 is the scale, 16 wide at the right edge: 200 - 16 = 184.
        assertEquals(new Rectangle(184, 0, 16, 150), scale);
        assertEquals(new Rectangle(154, 0, 30, 20), a.getBounds());
        // Each child gets an equal slot of 150 / 3 = 50, aligned right against the scale, so x is
        // 184 minus the width. b's 90 height is cut to its 50 slot.
        assertEquals(new Rectangle(134, 50, 50, 50), b.getBounds());
        assertEquals(new Rectangle(144, 100, 40, 20), c.getBounds());
        // The point (150,60) falls in b's slot, so b is the child found there.
        assertSame(b, panel.getComponentAt(150, 60));

        panel.setVertical(false);
        // Horizontal, the scale runs along the bottom at 150 - 16 = 134.
        assertEquals(new Rectangle(0, 134, 200, 16), panel.getComponent(1).getBounds());
        assertEquals(new Rectangle(0, 114, 30, 20), a.getBounds());
        assertEquals(new Rectangle(66, 44, 50, 90), b.getBounds());
        // Slots are 200 / 3 = 66 wide, starting at x 0, 66 and 132. Each child sits on the scale,
        // so y is 134 minus its height. b keeps its full 90 here.
        assertEquals(new Rectangle(132, 114, 40, 20), c.getBounds());
    }
}
