/*
 * Checks the mwt button and image widgets by showing each at a fixed size on the event thread,
 * sending synthetic mouse events, and inspecting the action commands recorded and the pixels
 * painted. Screen supplies show, mouse, click, paint and pixel, and its rule runs every test on
 * the event thread. The events vector and recorder are per-test instance fields, so counts start
 * at zero in each test.
 */
package uk.co.privevel.mwt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static uk.co.privevel.mwt.Screen.BACKGROUND;
import static uk.co.privevel.mwt.Screen.click;
import static uk.co.privevel.mwt.Screen.mouse;
import static uk.co.privevel.mwt.Screen.paint;
import static uk.co.privevel.mwt.Screen.pixel;
import static uk.co.privevel.mwt.Screen.show;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.ImageIcon;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/** L1 to L4: the buttons and the image area. */
public class ButtonsTest {
    @Rule
    public final TestRule onEventThread = Screen.ON_EVENT_THREAD;

    private final Vector events = new Vector();
    /**
     * Records only the action command, which for these buttons is the component's name.
     */
    private final ActionListener recorder = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            events.addElement(e.getActionCommand());
        }
    };

    /**
     * A solid image of one colour, so any pixel drawn from it can be matched exactly.
     */
    private static BufferedImage image(Color c, int w, int h) {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.createGraphics();
        g.setColor(c);
        g.fillRect(0, 0, w, h);
        g.dispose();
        return image;
    }

    @Test
    public void boxedButtonFiresOnceToEachListenerWithItsName() {
        BoxedButton button = show(new BoxedButton(), 40, 20);
        button.setName("go");
        button.addActionListener(recorder);
        // The same listener is registered twice, but the assertions below expect one event, so a
        // repeated listener is kept once.
        button.addActionListener(recorder);
        final Vector other = new Vector();
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                other.addElement(e.getSource());
            }
        });

        click(button, 5, 5);

        assertEquals(1, events.size());
        assertEquals("go", events.get(0));
        assertEquals(1, other.size());
        // The event's source is the button itself.
        assertSame(button, other.get(0));
    }

    @Test
    public void draggingOffBeforeReleaseCancelsAndComingBackArmsAgain() {
        BoxedButton button = show(new BoxedButton(), 40, 20);
        button.addActionListener(recorder);

        mouse(button, MouseEvent.MOUSE_PRESSED, 5, 5);
        mouse(button, MouseEvent.MOUSE_EXITED, 50, 5);
        // Pressing, leaving and releasing outside fires nothing.
        mouse(button, MouseEvent.MOUSE_RELEASED, 50, 5);
        assertEquals(0, events.size());

        mouse(button, MouseEvent.MOUSE_PRESSED, 5, 5);
        mouse(button, MouseEvent.MOUSE_EXITED, 50, 5);
        // Coming back in while still pressed arms the button again, so the release fires one
        // event.
        mouse(button, MouseEvent.MOUSE_ENTERED, 5, 5);
        mouse(button, MouseEvent.MOUSE_RELEASED, 5, 5);
        assertEquals(1, events.size());
    }

    @Test
    public void boxedButtonFrameShowsAndSinksWhileArmed() {
        BoxedButton button = show(new BoxedButton(), 40, 20);
        button.setShadowThickness(2);

        BufferedImage up = paint(button);
        // With a 2-pixel shadow on a 40 by 20 button, (1,1) lies in the top-left shadow and
        // (38,18) lies in the bottom-right one.
        assertEquals(BACKGROUND.brighter(), pixel(up, 1, 1));
        assertEquals(BACKGROUND.darker(), pixel(up, 38, 18));

        mouse(button, MouseEvent.MOUSE_PRESSED, 5, 5);
        BufferedImage down = paint(button);
        // Pressing swaps the two shadow colours, so the button looks sunk.
        assertEquals(BACKGROUND.darker(), pixel(down, 1, 1));
        assertEquals(BACKGROUND.brighter(), pixel(down, 38, 18));
    }

    /** Foreground pixels in the top, bottom, left and right halves of a 23x23 arrow button. */
    private static int[] arrowHalves(ArrowButton arrow) {
        BufferedImage image = paint(arrow);
        int[] halves = new int[4];
        for (int x = 0; x < 23; x++)
            for (int y = 0; y < 23; y++)
                if (pixel(image, x, y).equals(Color.black)) {
                    // Index 11 is the middle of 23, and pixels on that row or column count toward
                    // the bottom or right half.
                    halves[y < 11 ? 0 : 1]++;
                    halves[x < 11 ? 2 : 3]++;
                }
        return halves;
    }

    @Test
    public void arrowButtonPointsItsWayAndAnyOtherValueUp() {
        ArrowButton arrow = show(new ArrowButton(), 23, 23);
        arrow.setForeground(Color.black);
        assertEquals(new Dimension(23, 23), arrow.getPreferredSize());

        int[] up = arrowHalves(arrow);
        // An up arrow is wide at its base, so more of its pixels fall in the bottom half. The
        // other directions are checked the same way.
        assertTrue(up[1] > up[0]);
        arrow.setArrowDirection(ArrowButton.kArrowDown);
        int[] down = arrowHalves(arrow);
        assertTrue(down[0] > down[1]);
        arrow.setArrowDirection(ArrowButton.kArrowLeft);
        int[] left = arrowHalves(arrow);
        assertTrue(left[3] > left[2]);
        arrow.setArrowDirection(ArrowButton.kArrowRight);
        int[] right = arrowHalves(arrow);
        assertTrue(right[2] > right[3]);

        arrow.setArrowDirection(7);
        // 7 is not a direction, so it reads back as up.
        assertEquals(ArrowButton.kArrowUp, arrow.getArrowDirection());
    }

    @Test
    public void armedArrowButtonShadesTheArrowNotTheFrame() {
        ArrowButton arrow = show(new ArrowButton(), 23, 23);
        BufferedImage idle = paint(arrow);
        mouse(arrow, MouseEvent.MOUSE_PRESSED, 11, 11);
        BufferedImage armed = paint(arrow);

        assertEquals(BACKGROUND.brighter(), pixel(idle, 1, 1));
        assertEquals(BACKGROUND.brighter(), pixel(armed, 1, 1));
        // the base of the up arrow swaps from the bottom to the top shadow colour
        assertEquals(BACKGROUND.darker(), pixel(idle, 11, 18));
        // (11,18) lies on the arrow's base. Arming recolours the arrow while the frame's pixel at
        // (1,1) stays the same.
        assertEquals(BACKGROUND.brighter(), pixel(armed, 11, 18));
    }

    @Test
    public void imageButtonScalesItsImageInsideTheShadowAndShowsArmedAndFadedImages() {
        ImageButton button = show(new ImageButton(), 40, 30);
        button.setImage(image(Color.red, 10, 10));
        // The disabled image is taken after the first setImage, and it stays the same object after
        // later images are set.
        Image faded = button.getDisabledImage();
        button.setImage(image(Color.green, 10, 10));
        button.setArmedImage(image(Color.blue, 10, 10));
        // 14 by 14 is the 10 by 10 image plus a 2-pixel shadow on each side.
        assertEquals(new Dimension(14, 14), button.getPreferredSize());

        BufferedImage shown = paint(button);
        assertEquals(Color.green, pixel(shown, 2, 2));
        // The image is scaled to fill the 36 by 26 area inside the shadow, so it reaches both
        // (2,2) and (37,27).
        assertEquals(Color.green, pixel(shown, 37, 27));
        assertEquals(BACKGROUND.brighter(), pixel(shown, 1, 1));

        mouse(button, MouseEvent.MOUSE_PRESSED, 5, 5);
        assertEquals(Color.blue, pixel(paint(button), 20, 15));
        mouse(button, MouseEvent.MOUSE_RELEASED, 5, 5);

        // the faded image is made from the first image set, and kept
        assertSame(faded, button.getDisabledImage());
        // The ImageIcon constructor waits for the image to load, so the faded pixels exist before
        // painting.
        new ImageIcon(faded);
        button.setEnabled(false);
        // Red fades halfway toward white: each 0 channel becomes 128, and 255 stays 255.
        assertEquals(new Color(255, 128, 128), pixel(paint(button), 20, 15));
    }

    @Test
    public void imageAreaDrawsAtNaturalSizeAndFadesWhenDisabled() {
        ImageArea area = new ImageArea();
        area.setImage(image(new Color(0, 255, 0), 12, 8));
        // The image area's preferred size is the image's own size.
        assertEquals(new Dimension(12, 8), area.getPreferredSize());
        show(area, 20, 20);

        BufferedImage shown = paint(area);
        assertEquals(Color.green, pixel(shown, 11, 7));
        // (11,7) is the image's last pixel, and (12,8) lies outside it.
        assertNotEquals(Color.green, pixel(shown, 12, 8));

        new ImageIcon(area.getDisabledImage());
        area.setEnabled(false);
        // The same fading turns 0 into 128 and leaves 255 alone.
        assertEquals(new Color(128, 255, 128), pixel(paint(area), 11, 7));
    }
}
