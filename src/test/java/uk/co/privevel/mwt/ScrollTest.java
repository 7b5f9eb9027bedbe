/*
 * Tests the scrollable panel's placement of two AWT scrollbars around its work area for each
 * placement code. It also tests the scrolled panel's scrolling of a larger child, its showing of
 * bars only when needed, and its placement of a smaller child by compass code, plus ClipLayout's
 * placement of a child inside the insets. Bar thickness is read from each bar's preferred size, so
 * the expected rectangles follow whatever size the platform gives its scrollbars.
 */
package uk.co.privevel.mwt;

import static org.junit.Assert.assertEquals;
import static uk.co.privevel.mwt.Screen.child;
import static uk.co.privevel.mwt.Screen.relayout;
import static uk.co.privevel.mwt.Screen.show;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/** L9 and L10: the scrollable and scrolled panels. */
public class ScrollTest {
    @Rule
    public final TestRule onEventThread = Screen.ON_EVENT_THREAD;

    @Test
    public void barsTakeTheirPlacementAroundTheWorkArea() {
        ScrollablePanel panel = new ScrollablePanel();
        Scrollbar vertical = new Scrollbar(Scrollbar.VERTICAL), horizontal = new Scrollbar(Scrollbar.HORIZONTAL);
        Component work = child(10, 10);
        panel.add(vertical);
        panel.add(horizontal);
        panel.add(work);
        panel.setScrollVert(vertical);
        panel.setScrollHorz(horizontal);
        show(panel, 200, 100);
        // w is the vertical bar's thickness and h the horizontal bar's.
        int w = vertical.getPreferredSize().width, h = horizontal.getPreferredSize().height;

        // The default placement puts the vertical bar at the right and the horizontal bar at the
        // bottom, each as long as the work area.
        assertEquals(new Rectangle(0, 0, 200 - w, 100 - h), work.getBounds());
        assertEquals(new Rectangle(200 - w, 0, w, 100 - h), vertical.getBounds());
        assertEquals(new Rectangle(0, 100 - h, 200 - w, h), horizontal.getBounds());

        panel.setScrollbarPlacement(1);
        // Placement 1 moves the vertical bar to the left, and the work area shifts right by w.
        assertEquals(new Rectangle(w, 0, 200 - w, 100 - h), work.getBounds());
        assertEquals(new Rectangle(0, 0, w, 100 - h), vertical.getBounds());
        assertEquals(new Rectangle(w, 100 - h, 200 - w, h), horizontal.getBounds());

        panel.setScrollbarPlacement(2);
        // Placement 2 moves the horizontal bar to the top, and the work area shifts down by h.
        assertEquals(new Rectangle(0, h, 200 - w, 100 - h), work.getBounds());
        assertEquals(new Rectangle(200 - w, h, w, 100 - h), vertical.getBounds());
        assertEquals(new Rectangle(0, 0, 200 - w, h), horizontal.getBounds());

        panel.setScrollbarPlacement(3);
        panel.setScrollbarPlacement(9);
        // After 3 and then 9, the bars end up at the left and the top, with the work area in the
        // lower right.
        assertEquals(new Rectangle(w, h, 200 - w, 100 - h), work.getBounds());
        assertEquals(new Rectangle(0, h, w, 100 - h), vertical.getBounds());
        assertEquals(new Rectangle(w, 0, 200 - w, h), horizontal.getBounds());

        panel.setScrollHorz(null);
        // Without a horizontal bar the work area takes the full height of 100, while the vertical
        // bar stays at the left.
        assertEquals(new Rectangle(w, 0, 200 - w, 100), work.getBounds());
    }

    private static void dragToEnd(Scrollbar bar) {
        // Scrollbar clamps the value to its largest allowed value. A value set this way fires no
        // adjustment listeners, so the TRACK event is dispatched by hand, as a user's drag would
        // be.
        bar.setValue(Integer.MAX_VALUE);
        bar.dispatchEvent(new AdjustmentEvent(bar, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK,
            bar.getValue()));
    }

    @Test
    public void barsScrollALargerChildOverItsWholeExtent() {
        ScrolledPanel panel = new ScrolledPanel();
        JLabel big = child(400, 400);
        panel.add(big);
        show(panel, 150, 150);
        // The child's parent is the area it is viewed through. Its size gives how far the child
        // can move.
        Dimension view = big.getParent().getSize();
        assertEquals(new Rectangle(0, 0, 400, 400), big.getBounds());

        dragToEnd(panel.getScrollVert());
        // At the end of the vertical range, the child's bottom meets the view's bottom, so its y
        // is view.height - 400.
        assertEquals(new Rectangle(0, view.height - 400, 400, 400), big.getBounds());
        dragToEnd(panel.getScrollHorz());
        assertEquals(new Rectangle(view.width - 400, view.height - 400, 400, 400), big.getBounds());
    }

    @Test
    public void barsShowOnlyWhenNeededUnlessAlwaysShown() {
        ScrolledPanel panel = new ScrolledPanel();
        panel.add(child(150, 400));
        show(panel, 180, 200);
        Scrollbar vertical = panel.getScrollVert();
        int w = vertical.getPreferredSize().width;

        assertEquals(new Rectangle(180 - w, 0, w, 200), vertical.getBounds());
        // The 150-wide child fits in the width, so the horizontal bar gets empty bounds while the
        // vertical bar runs the full height.
        assertEquals(new Rectangle(0, 0, 0, 0), panel.getScrollHorz().getBounds());

        panel.setAlwaysShowScrollbars(true);
        int h = panel.getScrollHorz().getPreferredSize().height;
        // When always shown, the horizontal bar sits along the bottom and stops at the vertical
        // bar: 180 - w wide.
        assertEquals(new Rectangle(0, 200 - h, 180 - w, h), panel.getScrollHorz().getBounds());

        panel.setAlwaysShowScrollbars(false);
        panel.setSize(300, 500);
        relayout(panel);
        // At 300x500 the child fits both ways, so the vertical bar is emptied too.
        assertEquals(new Rectangle(0, 0, 0, 0), vertical.getBounds());
    }

    @Test
    public void clipLayoutPlacesTheChildInsideTheInsets() {
        JPanel panel = new JPanel(new ClipLayout());
        panel.setBorder(BorderFactory.createEmptyBorder(5, 7, 5, 7));
        JLabel child = child(50, 40);
        panel.add(child);
        show(panel, 150, 150);
        // The child sits at the left and top insets, 7 and 5, at its preferred size.
        assertEquals(new Rectangle(7, 5, 50, 40), child.getBounds());

        child.setPreferredSize(new Dimension(400, 40));
        relayout(panel);
        // The child keeps its 400 preferred width even though the panel is only 150 wide.
        assertEquals(new Rectangle(7, 5, 400, 40), child.getBounds());
    }

    @Test
    public void aSmallerChildIsPlacedByTheWorkAreaPlacement() {
        ScrolledPanel panel = new ScrolledPanel();
        JLabel small = child(50, 40);
        panel.add(small);
        show(panel, 150, 150);
        // By default a smaller child sits at the top-left.
        assertEquals(new Rectangle(0, 0, 50, 40), small.getBounds());

        // Edge offsets are 150 - 50 = 100 and 150 - 40 = 110. Centred offsets are half of those,
        // 50 and 55.
        int[][] placed = {
            {ScrollConstants.kSouthEast, 100, 110}, {ScrollConstants.kSouthWest, 0, 110},
            {ScrollConstants.kNorthEast, 100, 0}, {ScrollConstants.kSouth, 50, 110},
            {ScrollConstants.kNorth, 50, 0}, {ScrollConstants.kEast, 100, 55}, {ScrollConstants.kWest, 0, 55}};
        for (int i = 0; i < placed.length; i++) {
            panel.setWorkAreaPlacement(placed[i][0]);
            // The child's own parent is laid out again so the new placement is applied.
            relayout(small.getParent());
            assertEquals(new Rectangle(placed[i][1], placed[i][2], 50, 40), small.getBounds());
        }

        panel.setWorkAreaPlacement(ScrollConstants.kFill);
        panel.setWorkAreaPlacement(12);
        relayout(small.getParent());
        // After kFill and then 12, the child is stretched to the whole 150x150.
        assertEquals(new Rectangle(0, 0, 150, 150), small.getBounds());
    }
}
