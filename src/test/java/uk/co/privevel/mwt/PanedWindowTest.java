/*
 * Tests a paned-window layout that stacks panes top to bottom by their constraint position rather
 * than by add order. It also checks that a separator goes between each pair of neighbouring panes
 * and that dragging a separator's sash moves height between the two panes beside it. The first two
 * tests build the same three labels through panes() and then check bounds after layout, painting,
 * constraint changes, removal and drags. The last test feeds constraints straight to Sorter to
 * check the order in which it hands out pairs.
 */
package uk.co.privevel.mwt;

import static org.junit.Assert.assertEquals;
import static uk.co.privevel.mwt.Screen.mouse;
import static uk.co.privevel.mwt.Screen.paint;
import static uk.co.privevel.mwt.Screen.pixel;
import static uk.co.privevel.mwt.Screen.relayout;
import static uk.co.privevel.mwt.Screen.show;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/** L17: the paned window. */
public class PanedWindowTest {
    /**
     * Runs every test body on the Swing event thread through the shared rule in Screen.
     */
    @Rule
    public final TestRule onEventThread = Screen.ON_EVENT_THREAD;

    /**
     * Kept as a field so that tests can call constrain on children that are already added.
     */
    private final PanedWindowLayout layout = new PanedWindowLayout();
    private final JPanel panel = new JPanel(layout);
    /**
     * None of the labels gets a preferred size, so their heights come only from the constraints
     * and the panel's free space.
     */
    private final JLabel a = new JLabel(), b = new JLabel(), c = new JLabel();

    /** Panes b (at most 50 high), c and a, in that position order, in a 200x300 panel with margins 10. */
    private void panes() {
        panel.add(a);
        panel.add(b);
        panel.add(c);
        // a is added first but is given position 2, so it is laid out last.
        layout.constrain(a, new PanedWindowConstraints(2));
        // Going by the later assertions, the three-argument form is minimum, maximum and position:
        // b gets a 50 maximum and position 0, so it comes first.
        layout.constrain(b, new PanedWindowConstraints(1, 50, 0));
        layout.constrain(c, new PanedWindowConstraints(1));
        show(panel, 200, 300);
    }

    /**
     * Counts only separator children. Because && short-circuits, i is decremented only when a
     * separator is found, so separator(1) is the second separator. It returns null when there are
     * fewer than i + 1 separators.
     */
    private PanedWindowSeparator separator(int i) {
        Component[] children = panel.getComponents();
        for (int n = 0; n < children.length; n++)
            if (children[n] instanceof PanedWindowSeparator && i-- == 0)
                return (PanedWindowSeparator) children[n];
        return null;
    }

    private void dragSash(PanedWindowSeparator separator, int dy) {
        // For the 180-wide separator this gives x 165, which is inside the sash painted at x
        // 160..169. The y of 5 is mid-way down the 10-high bar.
        int x = separator.getWidth() - 15;
        mouse(separator, MouseEvent.MOUSE_PRESSED, x, 5);
        separator.dispatchEvent(new MouseEvent(separator, MouseEvent.MOUSE_DRAGGED, 0, MouseEvent.BUTTON1_DOWN_MASK,
            x, 5 + dy, 0, false));
        mouse(separator, MouseEvent.MOUSE_RELEASED, x, 5 + dy);
    }

    @Test
    public void panesStackInPositionOrderSharingTheSpaceWithinTheirLimits() {
        panes();
        // (300 - 2*10 - 2*10) / 3 = 86 is over b's maximum: b gets 50, c and a share the rest
        assertEquals(new Rectangle(10, 10, 180, 50), b.getBounds());
        assertEquals(new Rectangle(10, 60, 180, 10), separator(0).getBounds());
        // The 260 left after the margins and separators, less b's 50, leaves 210, which c and a
        // split at 105 each. c starts at 70, below b (10..60) and the separator (60..70).
        assertEquals(new Rectangle(10, 70, 180, 105), c.getBounds());
        assertEquals(new Rectangle(10, 175, 180, 10), separator(1).getBounds());
        assertEquals(new Rectangle(10, 185, 180, 105), a.getBounds());
        // Three panes give exactly two separators.
        assertEquals(null, separator(2));

        // the separator's etched line, and its sash 10 in from the right
        Color background = panel.getBackground();
        BufferedImage line = paint(separator(0));
        // The etched line runs along the middle row. At the sash's corners, (160,0) is the
        // top-left and is light, and (169,9) is the bottom-right and is dark.
        assertEquals(background.darker(), pixel(line, 50, 5));
        assertEquals(background.brighter(), pixel(line, 160, 0));
        assertEquals(background.darker(), pixel(line, 169, 9));

        // With a minimum of 150 on a, b stays at 50 and c gets what remains: 260 - 50 - 150 = 60.
        layout.constrain(a, new PanedWindowConstraints(150, 1000, 2));
        relayout(panel);
        assertEquals(50, b.getHeight());
        assertEquals(60, c.getHeight());
        assertEquals(150, a.getHeight());

        // With two panes left, one separator goes, and a moves up to y 70, straight under the
        // remaining separator.
        panel.remove(c);
        relayout(panel);
        assertEquals(null, separator(1));
        assertEquals(new Rectangle(10, 70, 180, 150), a.getBounds());
    }

    @Test
    public void draggingASashResizesThePanesAboveAndBelow() {
        panes();
        // Moving the sash down 30 gives c 105 + 30 = 135 and a 105 - 30 = 75. a's top moves from
        // 185 to 215, so the two heights still sum to 210.
        dragSash(separator(1), 30);
        assertEquals(new Rectangle(10, 70, 180, 135), c.getBounds());
        assertEquals(new Rectangle(10, 215, 180, 75), a.getBounds());

        // Moving back up 40 gives c 135 - 40 = 95 and a 75 + 40 = 115, with a starting at 175.
        dragSash(separator(1), -40);
        assertEquals(95, c.getHeight());
        assertEquals(new Rectangle(10, 175, 180, 115), a.getBounds());

        // b is at its maximum, so the first sash cannot move down
        dragSash(separator(0), 20);
        assertEquals(new Rectangle(10, 10, 180, 50), b.getBounds());
        // c keeps its 95 as well, so a blocked drag changes neither pane.
        assertEquals(new Rectangle(10, 70, 180, 95), c.getBounds());
    }

    @Test
    public void sorterOrdersByPositionWithLastPositionsAfterTheRest() {
        // The -1 entries and the repeated 0 test ties and the last positions.
        int[] positions = {3, -1, 0, 5, 2, -1, 1, 4, 0};
        PanedWindowChildPair[] pairs = new PanedWindowChildPair[positions.length];
        for (int i = 0; i < positions.length; i++)
            pairs[i] = new PanedWindowChildPair(null, new PanedWindowConstraints(positions[i]));
        Sorter sorter = new Sorter(pairs);
        // Equal positions are both kept, and the -1 positions come after the highest position, 5.
        int[] sorted = {0, 0, 1, 2, 3, 4, 5, -1, -1};
        for (int i = 0; i < sorted.length; i++)
            assertEquals(sorted[i], ((PanedWindowChildPair) sorter.nextElement()).constr.positionIndex);
        // Once every pair has been handed out, nextElement returns null.
        assertEquals(null, sorter.nextElement());
    }
}
