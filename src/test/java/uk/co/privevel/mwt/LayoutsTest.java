/*
 * Tests the row-column and bulletin-board layouts by adding fixed-size children, then checking the
 * preferred size and each child's bounds after show or relayout. The expected numbers assume a
 * 10-pixel margin on each side.
 */
package uk.co.privevel.mwt;

import static org.junit.Assert.assertEquals;
import static uk.co.privevel.mwt.Screen.child;
import static uk.co.privevel.mwt.Screen.relayout;
import static uk.co.privevel.mwt.Screen.show;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Rectangle;

import javax.swing.JPanel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/** L19 to L21: the column-packed, tight-packed, drawing-area and bulletin-board layouts. */
public class LayoutsTest {
    @Rule
    public final TestRule onEventThread = Screen.ON_EVENT_THREAD;

    /**
     * Each pair gives one child's width and height, in adding order.
     */
    private static JPanel panel(LayoutManager layout, int[][] sizes) {
        JPanel panel = new JPanel(layout);
        for (int i = 0; i < sizes.length; i++) {
            panel.add(child(sizes[i][0], sizes[i][1]));
        }
        return panel;
    }

    private static void assertBounds(JPanel panel, int[][] bounds) {
        for (int i = 0; i < bounds.length; i++)
            assertEquals("child " + i, new Rectangle(bounds[i][0], bounds[i][1], bounds[i][2], bounds[i][3]),
                panel.getComponent(i).getBounds());
    }

    @Test
    public void columnPackedLayoutFillsColumnsAndStretchesTheLast() {
        ColumnPackedRCLayout layout = new ColumnPackedRCLayout();
        layout.setNumColumns(2);
        // Two columns fill top to bottom, three then two. Every cell is the largest child's size,
        // 30 by 10.
        JPanel panel = panel(layout, new int[][] {{30, 10}, {20, 10}, {10, 10}, {30, 5}, {30, 10}});
        assertEquals(new Dimension(2 * 30 + 20, 3 * 10 + 20), panel.getPreferredSize());
        show(panel, 200, 100);
        // The last column is stretched to the right margin: 200 - 10 - 40 = 150.
        assertBounds(panel, new int[][] {{10, 10, 30, 10}, {10, 20, 30, 10}, {10, 30, 30, 10},
            {40, 10, 150, 10}, {40, 20, 150, 10}});

        layout.setVertical(false);
        layout.setAdjustLast(false);
        relayout(panel);
        // Laid out in rows, the five children make a row of three and a row of two.
        assertBounds(panel, new int[][] {{10, 10, 30, 10}, {40, 10, 30, 10}, {70, 10, 30, 10},
            {10, 20, 30, 10}, {40, 20, 30, 10}});
        assertEquals(new Dimension(3 * 30 + 20, 2 * 10 + 20), panel.getPreferredSize());
    }

    @Test
    public void tightPackedLayoutWrapsAtTheContainersEdge() {
        TightPackedRCLayout layout = new TightPackedRCLayout();
        layout.setVertical(false);
        layout.setAdjustLast(false);
        JPanel panel = panel(layout, new int[][] {{40, 10}, {60, 20}, {50, 10}, {30, 10}, {20, 60}});
        // All children on one line would be 40 + 60 + 50 + 30 + 20 = 200 wide and 60 high.
        assertEquals(new Dimension(200 + 20, 60 + 20), panel.getPreferredSize());
        show(panel, 150, 100);
        // The inner width is 130, so 40 + 60 = 100 fits and 50 more would not, and the row takes
        // its tallest height, 20. The second row, 50 + 30 + 20, takes 60.
        assertBounds(panel, new int[][] {{10, 10, 40, 20}, {50, 10, 60, 20}, {10, 30, 50, 60}, {60, 30, 30, 60},
            {90, 30, 20, 60}});

        layout.setVertical(true);
        layout.setAdjustLast(true);
        relayout(panel);
        // Columns are 80 high: 10 + 20 + 10 + 10 = 50 fits but 60 more does not. The last column
        // is stretched to 150 - 10 - 70 = 70 wide.
        assertBounds(panel, new int[][] {{10, 10, 60, 10}, {10, 20, 60, 20}, {10, 40, 60, 10}, {10, 50, 60, 10},
            {70, 10, 70, 60}});

        // one exactly filling the rest of a line, and one alone too long for a line, give it their thickness
        layout.setVertical(false);
        layout.setAdjustLast(false);
        panel = show(panel(layout, new int[][] {{40, 10}, {90, 30}, {200, 25}}), 150, 100);
        // 40 + 90 fills 130 exactly, so both share one row of thickness 30. The 200-wide child is
        // alone on its line at its own size.
        assertBounds(panel, new int[][] {{10, 10, 40, 30}, {50, 10, 90, 30}, {10, 40, 200, 25}});
    }

    @Test
    public void drawingAreaPushesChildrenOutOfTheMarginsAndSizesUnsizedOnes() {
        JPanel panel = panel(new BulletinBoardLayout(), new int[][] {{20, 20}, {30, 15}});
        Component placed = panel.getComponent(0), unsized = panel.getComponent(1);
        placed.setBounds(3, 50, 20, 20);
        unsized.setLocation(40, 5);
        show(panel, 200, 100);
        // A child placed at x 3 is pushed out to the margin at 10.
        assertEquals(new Rectangle(10, 50, 20, 20), placed.getBounds());
        // A child with a location but no size gets its preferred 30 by 15, and its y moves from 5
        // to 10.
        assertEquals(new Rectangle(40, 10, 30, 15), unsized.getBounds());

        placed.setBounds(100, 70, 60, 20);
        // The preferred size is the farthest child edge plus the margin: 100 + 60 + 10 and 70 + 20
        // + 10.
        assertEquals(new Dimension(160 + 10, 90 + 10), panel.getPreferredSize());
    }
}
