/*
 * Checks the drawing helpers by their pixels. It covers the Separator line in each type and
 * orientation, the Separator's sizes, and ShadowDrawer rectangles and single mitred edges. LIGHT
 * and DARK are the colours expected when none are set: the background made brighter and darker.
 */
package uk.co.privevel.mwt;

import static org.junit.Assert.assertEquals;
import static uk.co.privevel.mwt.Screen.BACKGROUND;
import static uk.co.privevel.mwt.Screen.paint;
import static uk.co.privevel.mwt.Screen.pixel;
import static uk.co.privevel.mwt.Screen.show;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/** L5 and L6: separators and 3D shadows. */
public class DrawingTest {
    @Rule
    public final TestRule onEventThread = Screen.ON_EVENT_THREAD;

    private static final Color LIGHT = BACKGROUND.brighter();
    private static final Color DARK = BACKGROUND.darker();

    @Test
    public void separatorDrawsItsLineEtchedOrPlainAcrossTheMiddle() {
        Separator separator = show(new Separator(), 100, 10);
        BufferedImage etchedIn = paint(separator);
        // Etched in puts a dark line on the middle row, 5 of 10, with a light line just below it.
        // Etched out reverses the two.
        assertEquals(DARK, pixel(etchedIn, 50, 5));
        assertEquals(LIGHT, pixel(etchedIn, 50, 6));

        separator.setType(Separator.kShadowEtchedOut);
        BufferedImage etchedOut = paint(separator);
        assertEquals(LIGHT, pixel(etchedOut, 50, 5));
        assertEquals(DARK, pixel(etchedOut, 50, 6));

        separator.setType(Separator.kSingleLine);
        // A single line is drawn in the foreground colour.
        assertEquals(separator.getForeground(), pixel(paint(separator), 50, 5));

        separator.setVertical(true);
        separator.setSize(10, 100);
        separator.setType(Separator.kShadowEtchedIn);
        BufferedImage vertical = paint(separator);
        assertEquals(DARK, pixel(vertical, 5, 50));
        // A vertical separator draws the same pair down its middle column.
        assertEquals(LIGHT, pixel(vertical, 6, 50));
    }

    @Test
    public void separatorWithNoLineDrawsNothingAndSizesFromMarginAndThickness() {
        Separator separator = show(new Separator(3, false, Separator.kNoLine), 20, 8);
        BufferedImage image = paint(separator);
        for (int x = 0; x < 20; x++)
            for (int y = 0; y < 8; y++)
                assertEquals(BACKGROUND, pixel(image, x, y));

        // The minimum size is 0 along the line's length, so only its thickness across the line has
        // a minimum.
        assertEquals(new Dimension(0, 8), separator.getMinimumSize());
        separator.setVertical(true);
        separator.setShadowThickness(2);
        assertEquals(new Dimension(10, 0), separator.getPreferredSize());
    }

    /**
     * The image is a new TYPE_INT_RGB, which starts black, so any pixel the drawer leaves
     * untouched reads black.
     */
    private static BufferedImage draw(ShadowDrawer drawer, boolean raised) {
        ShadowedComponent c = show(new ShadowedComponent(), 20, 10);
        BufferedImage image = new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.createGraphics();
        drawer.draw3DRect(g, c, new Rectangle(0, 0, 20, 10), raised);
        return image;
    }

    @Test
    public void rectanglesTakeTheSetColoursOrOnesDerivedFromTheBackground() {
        ShadowDrawer drawer = new ShadowDrawer(2);
        BufferedImage derived = draw(drawer, false);
        // Without set colours, a sunken rectangle is light on the left and dark on the right.
        assertEquals(LIGHT, pixel(derived, 1, 5));
        assertEquals(DARK, pixel(derived, 18, 5));

        drawer.setTopShadowColor(Color.red);
        drawer.setBottomShadowColor(Color.blue);
        BufferedImage sunken = draw(drawer, false);
        assertEquals(Color.red, pixel(sunken, 10, 1));
        assertEquals(Color.red, pixel(sunken, 1, 5));
        assertEquals(Color.blue, pixel(sunken, 10, 8));
        assertEquals(Color.blue, pixel(sunken, 18, 5));
        // Only the 2-pixel border is painted, and the inside stays black.
        assertEquals(Color.black, pixel(sunken, 10, 5));

        BufferedImage raised = draw(drawer, true);
        // Raising swaps the two colours' sides.
        assertEquals(Color.blue, pixel(raised, 10, 1));
        assertEquals(Color.red, pixel(raised, 18, 5));
    }

    @Test
    public void edgesAreMitredOnOneSide() {
        ShadowDrawer drawer = new ShadowDrawer(2);
        drawer.setTopShadowColor(Color.red);
        ShadowedComponent c = show(new ShadowedComponent(), 20, 10);
        BufferedImage image = new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.createGraphics();

        drawer.drawShadow(g, c, 0, 0, 10, false, false, true);
        // The first row of this edge stops short of both ends, while (1,1) on the second row is
        // painted, so the edge is cut at an angle.
        assertEquals(Color.black, pixel(image, 0, 0));
        assertEquals(Color.red, pixel(image, 5, 0));
        assertEquals(Color.red, pixel(image, 1, 1));
        assertEquals(Color.black, pixel(image, 9, 0));

        drawer.drawShadow(g, c, 12, 0, 10, true, true, true);
        // The second edge runs down from (12,0), and its first row's corner is likewise left
        // black.
        assertEquals(Color.black, pixel(image, 12, 0));
        assertEquals(Color.red, pixel(image, 13, 1));
        assertEquals(Color.red, pixel(image, 12, 5));
    }
}
