/*
 * Tests the framed, message, icon message, selection and command panels by laying each out at a
 * fixed size through Screen. The tests then check child bounds, painted pixels, visibility, list
 * contents and the actions the panels fire. Children a panel creates for itself are reached with
 * find, by component index or through the inner box, so the tests rely on the child order each
 * panel builds. The recorder appends the fired actions to events for the message panel test.
 */
package uk.co.privevel.mwt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static uk.co.privevel.mwt.Screen.child;
import static uk.co.privevel.mwt.Screen.paint;
import static uk.co.privevel.mwt.Screen.pixel;
import static uk.co.privevel.mwt.Screen.relayout;
import static uk.co.privevel.mwt.Screen.show;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/** L11 to L15: the framed, message, icon message, selection and command panels. */
public class PanelsTest {
    @Rule
    public final TestRule onEventThread = Screen.ON_EVENT_THREAD;

    /**
     * Returns the first direct child of the given type whose text equals text, or any child of
     * that type when text is null. Each non-label child is cast to AbstractButton when text is
     * given, so text searches must use label or button types. It returns null when nothing
     * matches.
     */
    private static Component find(Container c, Class type, String text) {
        Component[] children = c.getComponents();
        for (int i = 0; i < children.length; i++)
            if (type.isInstance(children[i]) && (text == null || text.equals(children[i] instanceof JLabel
                ? ((JLabel) children[i]).getText() : ((AbstractButton) children[i]).getText())))
                return children[i];
        return null;
    }

    @Test
    public void framedPanelDrawsItsFrameWithTheTitleOnTheLineAndTheWorkAreaInside() {
        FramedPanel framed = new FramedPanel();
        JLabel title = child(40, 16), work = child(50, 20);
        framed.add(title);
        framed.setTitle(title);
        framed.add(work);
        // The width is the work area's 50 plus 2. The height is the title's 16, plus the work
        // area's 20, plus 2.
        assertEquals(new Dimension(52, 38), framed.getPreferredSize());
        show(framed, 200, 100);

        assertEquals(new Rectangle(0, 0, 40, 16), title.getBounds());
        // The work area starts under the title at y 16 and 2 in from the left. That leaves 200 - 4
        // = 196 wide and 100 - 16 - 2 = 82 high.
        assertEquals(new Rectangle(2, 16, 196, 82), work.getBounds());
        Color background = framed.getBackground();
        BufferedImage etchedIn = paint(framed);
        // Row 8 is half the title's 16 height, where the frame's top line runs. Etched in, it is
        // dark at row 8 and light at row 9.
        assertEquals(background.darker(), pixel(etchedIn, 100, 8));
        assertEquals(background.brighter(), pixel(etchedIn, 100, 9));

        framed.setShadowType(FrameLayoutManager.kShadowOut);
        BufferedImage out = paint(framed);
        // With the shadow out, row 8 turns light, row 9 keeps the background colour, and the
        // bottom row 99 is dark.
        assertEquals(background.brighter(), pixel(out, 100, 8));
        assertEquals(background, pixel(out, 100, 9));
        assertEquals(background.darker(), pixel(out, 100, 99));

        framed.setTitleHorizAlignment(FrameLayoutManager.kTitleRight);
        relayout(framed);
        // With right alignment the title's x is 200 - 40 = 160, and with centring it is (200 - 40)
        // / 2 = 80. The title is laid out again before each read.
        assertEquals(new Rectangle(160, 0, 40, 16), title.getBounds());
        framed.setTitleHorizAlignment(FrameLayoutManager.kTitleCenter);
        relayout(framed);
        assertEquals(new Rectangle(80, 0, 40, 16), title.getBounds());
    }

    /**
     * Holds "id command" strings in firing order. A Vector is a List, so it can be compared to
     * Arrays.asList.
     */
    private final Vector events = new Vector();
    private final ActionListener recorder = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            events.addElement(e.getID() + " " + e.getActionCommand());
            // The source must be the panel itself, not the button that was clicked.
            assertTrue(e.getSource() instanceof MessagePanel);
        }
    };

    @Test
    public void messagePanelRowsItsButtonsUnderASeparatorAndRefiresTheirClicks() {
        MessagePanel panel = new MessagePanel();
        JLabel work = child(100, 50);
        // Added by the test, this button lands in the button row between OK and Cancel.
        JButton extra = new JButton("Extra");
        panel.add(work);
        panel.add(extra);
        panel.addActionListener(recorder);
        show(panel, 400, 200);

        JButton ok = (JButton) find(panel, JButton.class, "OK"), cancel = (JButton) find(panel, JButton.class, "Cancel"),
            help = (JButton) find(panel, JButton.class, "Help");
        Rectangle row = ok.getBounds();
        // loc is the top of the button row: 200 minus the button height minus a bottom margin of
        // 10.
        int bh = row.height, loc = 200 - bh - 10;
        assertEquals(new Rectangle(10, loc, row.width, bh), row);
        assertTrue(extra.getX() > ok.getX() && cancel.getX() > extra.getX() && help.getX() > cancel.getX());
        // Four buttons share 380 (400 less two margins of 10), with equal gaps of (380 - 4w) / 3.
        // For w = 80 the gap is 20 and Help starts at 10 + 3 * 100 = 310.
        assertEquals(10 + 3 * ((380 - 4 * row.width) / 3 + row.width), help.getX());
        assertEquals(new Dimension(row.width, bh), help.getSize());
        // The separator spans the full width, is 10 high, and sits 20 above the button row.
        assertEquals(new Rectangle(0, loc - 20, 400, 10), find(panel, JSeparator.class, null).getBounds());
        // The work area runs from y 10 to loc - 30, leaving a gap of 10 above the separator at loc
        // - 20.
        assertEquals(new Rectangle(10, 10, 380, loc - 40), work.getBounds());

        ok.doClick();
        cancel.doClick();
        help.doClick();
        extra.doClick();
        // The extra button's click is not refired, so only the three built-in buttons appear in
        // events.
        assertEquals(Arrays.asList(MessagePanel.OK_EVENT + " OK", MessagePanel.CANCEL_EVENT + " Cancel",
            MessagePanel.HELP_EVENT + " Help"), events);
    }

    @Test
    public void templateLayoutCentresALoneButtonAndCanMinimizeButtons() {
        DlogTemplateLayout layout = new DlogTemplateLayout();
        JPanel panel = new JPanel(layout);
        JButton wide = new JButton(), narrow = new JButton();
        wide.setPreferredSize(new Dimension(80, 20));
        panel.add(wide);
        show(panel, 300, 100);
        // A lone 80-wide button is centred: (300 - 80) / 2 = 110. Its y is 100 - 20 - 10 = 70.
        assertEquals(new Rectangle(110, 70, 80, 20), wide.getBounds());

        narrow.setPreferredSize(new Dimension(40, 20));
        panel.add(narrow);
        layout.setMinimizeButtons(true);
        relayout(panel);
        // With minimising on, each button keeps its own width. The first sits at the left margin
        // 10 and the last ends at the right margin, at 300 - 10 - 40 = 250.
        assertEquals(new Rectangle(10, 70, 80, 20), wide.getBounds());
        assertEquals(new Rectangle(250, 70, 40, 20), narrow.getBounds());
        layout.setMinimizeButtons(false);
        relayout(panel);
        // With minimising off, narrow takes wide's width of 80 and starts at 300 - 10 - 80 = 210.
        assertEquals(new Rectangle(210, 70, 80, 20), narrow.getBounds());
    }

    @Test
    public void iconMessagePanelPutsTheIconLeftOfTheWorkArea() {
        IconMessagePanel panel = new IconMessagePanel();
        JLabel work = child(300, 50), icon = child(32, 64), replaced = child(16, 16);
        panel.setIcon(replaced);
        panel.add(work);
        panel.setIcon(icon);
        // Setting a second icon takes the first one out of the panel.
        assertNull(replaced.getParent());
        MessagePanel plain = new MessagePanel();
        plain.add(child(300, 50));
        Dimension size = plain.getPreferredSize();
        // The 64-high icon is 14 taller than the 50-high work area, so the panel adds 14 to a
        // plain message panel's height and 32 to its width.
        assertEquals(new Dimension(size.width + 32, size.height + 14), panel.getPreferredSize());
        show(panel, 400, 200);

        int bh = ((JButton) find(panel, JButton.class, "OK")).getHeight();
        assertEquals(new Rectangle(10, 10, 32, 64), icon.getBounds());
        // The work area starts right after the icon at 10 + 32 = 42 and runs to the right margin:
        // 400 - 42 - 10 = 348.
        assertEquals(new Rectangle(42, 10, 348, 200 - bh - 10 - 40), work.getBounds());
    }

    @Test
    public void selectionPanelStacksItsBoxAboveTheButtonsAndHidesPartsByDialogType() {
        SelectionPanel panel = new SelectionPanel();
        panel.setListLabelString("Files");
        show(panel, 400, 300);
        // The box is the first JPanel child. Its children in order are the list label, the list's
        // scroll pane, the selection label and the text field.
        Container box = (Container) find(panel, JPanel.class, null);
        Component items = box.getComponent(0), list = box.getComponent(1), label = box.getComponent(2),
            field = box.getComponent(3);
        assertEquals("Files", ((JLabel) items).getText());
        assertTrue(list instanceof JScrollPane);
        // The field ends 10 above the box's bottom, and the selection label sits directly under
        // the list.
        assertEquals(box.getHeight() - 10, field.getY() + field.getHeight());
        assertEquals(list.getY() + list.getHeight(), label.getY());
        // it starts as the work-area type, which has no Apply button
        assertEquals(SelectionPanel.kDialogWorkArea, panel.getDialogType());
        // Apply stays a child while hidden, so it can still be found by text.
        assertEquals(3, countVisible(panel, JButton.class));
        JButton apply = (JButton) find(panel, JButton.class, "Apply");

        panel.setDialogType(SelectionPanel.kDialogPrompt);
        assertFalse(items.isVisible() || list.isVisible() || apply.isVisible());
        // When the prompt type hides the list label and list, the selection label moves up to the
        // top margin of 10.
        assertEquals(10, label.getY());
        panel.setDialogType(SelectionPanel.kDialogWorkArea);
        assertTrue(items.isVisible() && list.isVisible());
        assertEquals(box.getHeight() - 10, field.getY() + field.getHeight());
        assertFalse(apply.isVisible());
        panel.setDialogType(42);
        // The type value 42 makes Apply visible again.
        assertTrue(apply.isVisible());

        JLabel work = child(60, 30), other = child(60, 30);
        panel.add(work);
        // By default the work area goes in at index 2, between the list and the selection label.
        assertSame(work, box.getComponent(2));
        panel.setWorkAreaPlacement(SelBoxPanel.kWorkAreaBelowSelection);
        // When placed below the selection, it goes after the text field, at index 4.
        assertSame(work, box.getComponent(4));
        panel.add(other);
        // Adding a second child replaces the first work area in the box.
        assertEquals(-1, Arrays.asList(box.getComponents()).indexOf(work));
        panel.setWorkAreaPlacement(SelBoxPanel.kWorkAreaAtTop);
        assertSame(other, box.getComponent(0));
        // When placed at the top, the work area is first in the box, at the top margin of 10.
        assertEquals(10, other.getY());
    }

    /**
     * Counts only direct children that are visible, since hidden ones stay in the container.
     */
    private static int countVisible(Container c, Class type) {
        int n = 0;
        for (int i = 0; i < c.getComponentCount(); i++)
            if (type.isInstance(c.getComponent(i)) && c.getComponent(i).isVisible())
                n++;
        return n;
    }

    /** Types text and Enter, which a text field posts as its action. */
    private static void enter(JTextField field, String text) {
        field.setText(text);
        field.postActionEvent();
    }

    @Test
    public void commandPanelKeepsEnteredCommandsUpToTheMaximum() {
        // The panel's own children are, in order, the history scroll pane, the prompt label and
        // the text field.
        CommandPanel panel = new CommandPanel();
        panel.setPromptString("$");
        show(panel, 300, 200);
        JScrollPane history = (JScrollPane) panel.getComponent(0);
        JLabel prompt = (JLabel) panel.getComponent(1);
        JTextField field = (JTextField) panel.getComponent(2);
        JList list = (JList) history.getViewport().getView();
        assertEquals("$", prompt.getText());
        assertEquals(prompt.getY(), history.getY() + history.getHeight());
        // The history ends where the prompt begins, and the field ends at the bottom margin: 200 -
        // 10 = 190.
        assertEquals(200 - 10, field.getY() + field.getHeight());

        enter(field, "ls");
        enter(field, "pwd");
        enter(field, "cd");
        assertEquals(3, list.getModel().getSize());
        // Lowering the maximum to 2 and entering one more command leaves only the two newest, "cd"
        // and "exit". The older "ls" and "pwd" are dropped from the front.
        panel.setMaxHistoryItems(2);
        enter(field, "exit");
        assertEquals(2, list.getModel().getSize());
        assertEquals("cd", list.getModel().getElementAt(0));
        assertEquals("exit", list.getModel().getElementAt(1));

        JLabel work = child(60, 30);
        panel.add(work);
        // By default the work area goes in at index 1, between the history and the prompt.
        assertSame(work, panel.getComponent(1));
        panel.setWorkAreaPlacement(SelBoxPanel.kWorkAreaBelowSelection);
        assertSame(work, panel.getComponent(3));
        // Placed below the selection, it goes after the field at index 3 and starts where the
        // field ends.
        assertEquals(field.getY() + field.getHeight(), work.getY());
        panel.setWorkAreaPlacement(SelBoxPanel.kWorkAreaAtTop);
        assertSame(work, panel.getComponent(0));
    }
}
