/*
 * Tests FormLayoutManager, which places each child from the attachments of its four edges. The
 * child and constraint helpers register a fixed-size label with constrain, and fields they leave
 * unset keep their defaults. Each test lays out the panel at a given size, then checks child
 * bounds and the form's preferred size. Every test except the first keeps the default 10-pixel
 * margins.
 */
package uk.co.privevel.mwt;

import static org.junit.Assert.assertEquals;
import static uk.co.privevel.mwt.Screen.relayout;
import static uk.co.privevel.mwt.Screen.show;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/** L18: the form layout. */
public class FormLayoutTest implements FormConstants {
    @Rule
    public final TestRule onEventThread = Screen.ON_EVENT_THREAD;

    private final FormLayoutManager layout = new FormLayoutManager();
    private final JPanel form = new JPanel(layout);

    /**
     * Adds a label of fixed size to the form and gives it constraints, which may be null.
     */
    private JLabel child(int w, int h, FormLayoutConstraints c) {
        JLabel label = Screen.child(w, h);
        form.add(label);
        layout.constrain(label, c);
        return label;
    }

    private static FormLayoutConstraints top(int attachment, int offset, Component to, int position) {
        FormLayoutConstraints c = new FormLayoutConstraints();
        c.topAttachment = attachment;
        c.topOffset = offset;
        c.topComponent = to;
        c.topPosition = position;
        return c;
    }

    private static FormLayoutConstraints left(FormLayoutConstraints c, int attachment, int offset, Component to,
        int position) {
        c.leftAttachment = attachment;
        c.leftOffset = offset;
        c.leftComponent = to;
        c.leftPosition = position;
        return c;
    }

    private static FormLayoutConstraints bottomTo(Component to, int offset) {
        FormLayoutConstraints c = new FormLayoutConstraints();
        c.bottomAttachment = kAttachComponent;
        c.bottomComponent = to;
        c.bottomOffset = offset;
        return c;
    }

    @Test
    public void edgesAttachToTheFormItsOppositeEdgeAComponentAPositionOrSelf() {
        // Zero margins mean offsets are measured from the form's own edges.
        layout.setMarginWidth(0);
        layout.setMarginHeight(0);
        FormLayoutConstraints stretched = left(top(kAttachForm, 5, null, 0), kAttachForm, 5, null, 0);
        stretched.rightAttachment = kAttachForm;
        stretched.rightOffset = 5;
        JLabel a = child(50, 20, stretched);
        JLabel below = child(30, 10, left(top(kAttachComponent, 4, a, 0), kAttachOppositeComponent, 3, a, 0));
        JLabel opposite = child(40, 16, left(top(kAttachOppositeForm, 30, null, 0), kAttachOppositeForm, 60, null, 0));
        JLabel placed = child(20, 20, left(top(kAttachPosition, 0, null, 25), kAttachPosition, 0, null, 50));
        FormLayoutConstraints corner = left(top(kAttachNone, 0, null, 0), kAttachNone, 0, null, 0);
        corner.bottomAttachment = kAttachForm;
        corner.bottomOffset = 5;
        corner.rightAttachment = kAttachForm;
        corner.rightOffset = 5;
        JLabel bottomRight = child(30, 10, corner);
        JLabel self = child(24, 12, left(top(kAttachSelf, 0, null, 0), kAttachSelf, 0, null, 0));
        self.setBounds(36, 40, 24, 12);
        show(form, 200, 100);

        // Attached to both sides with offset 5, a spans 200 - 5 - 5 = 190.
        assertEquals(new Rectangle(5, 5, 190, 20), a.getBounds());
        // The top is 4 below a's bottom (25 + 4 = 29), and the left is 3 right of a's left (5 + 3
        // = 8).
        assertEquals(new Rectangle(8, 29, 30, 10), below.getBounds());
        // Opposite-form offsets are measured from the far edges: 200 - 60 = 140 and 100 - 30 = 70.
        assertEquals(new Rectangle(140, 70, 40, 16), opposite.getBounds());
        // Positions are percentages of the form: 50% of 200 is 100 and 25% of 100 is 25. At 400 by
        // 200 they become 200 and 50.
        assertEquals(new Rectangle(100, 25, 20, 20), placed.getBounds());
        // Only bottom and right are attached, so x = 200 - 5 - 30 = 165 and y = 100 - 5 - 10 = 85.
        assertEquals(new Rectangle(165, 85, 30, 10), bottomRight.getBounds());
        assertEquals(new Rectangle(36, 40, 24, 12), self.getBounds());

        form.setSize(400, 200);
        relayout(form);
        assertEquals(new Rectangle(5, 5, 390, 20), a.getBounds());
        assertEquals(new Rectangle(340, 170, 40, 16), opposite.getBounds());
        assertEquals(new Rectangle(200, 50, 20, 20), placed.getBounds());
        assertEquals(new Rectangle(365, 185, 30, 10), bottomRight.getBounds());
        // A self-attached child keeps its position in proportion, so doubling the form moves it
        // from (36,40) to (72,80).
        assertEquals(new Rectangle(72, 80, 24, 12), self.getBounds());
    }

    @Test
    public void aChildWithoutConstraintsAndASelfAttachmentInAnUnsizedFormStillLayOut() {
        child(30, 10, left(top(kAttachSelf, 0, null, 0), kAttachSelf, 0, null, 0));
        JLabel loose = Screen.child(50, 20);
        form.add(loose);
        // A child without constraints is counted at its own size inside the two margins.
        assertEquals(new Dimension(10 + 50 + 10, 10 + 20 + 10), form.getPreferredSize());

        show(form, 200, 100);
        // The child without constraints is placed at the top-left margin corner.
        assertEquals(new Rectangle(10, 10, 50, 20), loose.getBounds());
    }

    @Test
    public void componentsAttachedToEachOtherAreBuiltOnceAndSized() {
        JLabel b = Screen.child(30, 10);
        child(50, 20, bottomTo(b, 5));
        form.add(b);
        // a's bottom is attached to b and b's top is attached to a, so each edge depends on the
        // other. The layout must still settle on a size.
        layout.constrain(b, top(kAttachComponent, 5, form.getComponent(0), 0));

        assertEquals(new Dimension(10 + 50 + 10, 10 + 20 + 5 + 10 + 10), form.getPreferredSize());
        show(form, 200, 100); // and the layout ends too
    }

    @Test
    public void preferredSizeKeepsTheOffsetsBelowAndRightOfAttachedEdges() {
        JLabel b = Screen.child(30, 10);
        FormLayoutConstraints toB = bottomTo(b, 5);
        toB.rightAttachment = kAttachComponent;
        toB.rightComponent = b;
        toB.rightOffset = 7;
        JLabel a = child(50, 20, toB);
        FormLayoutConstraints corner = left(top(kAttachNone, 0, null, 0), kAttachNone, 0, null, 0);
        corner.bottomAttachment = kAttachForm;
        corner.rightAttachment = kAttachForm;
        form.add(b);
        layout.constrain(b, corner);

        // 107 = 10 + 50 + 7 + 30 + 10 and 55 = 10 + 20 + 5 + 10 + 10, so both offsets are kept in
        // the preferred size.
        assertEquals(new Dimension(10 + 50 + 7 + 30 + 10, 10 + 20 + 5 + 10 + 10), form.getPreferredSize());
        show(form, 107, 55);
        assertEquals(new Rectangle(10, 10, 50, 20), a.getBounds());
        // At exactly the preferred size, b lands at 10 + 50 + 7 = 67 and 10 + 20 + 5 = 35.
        assertEquals(new Rectangle(67, 35, 30, 10), b.getBounds());
    }

    @Test
    public void preferredSizeFollowsTheAttachmentsAndMargins() {
        JLabel a = child(50, 20, null);
        JLabel b = child(30, 10, left(top(kAttachComponent, 4, a, 0), kAttachComponent, 6, a, 0));
        assertEquals(new Dimension(10 + 50 + 6 + 30 + 10, 10 + 20 + 4 + 10 + 10), form.getPreferredSize());

        show(form, 106, 54);
        assertEquals(new Rectangle(10, 10, 50, 20), a.getBounds());
        // b sits 6 right of and 4 below a: 10 + 50 + 6 = 66 and 10 + 20 + 4 = 34.
        assertEquals(new Rectangle(66, 34, 30, 10), b.getBounds());
    }
}
