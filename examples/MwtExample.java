/*
 * Builds one Swing window from the mwt widgets and prints each action event from its message
 * panel. A text area too tall for its view goes into a scrolled panel, and two text fields go into
 * a spin box. These join a scale panel as three panes under a paned-window layout, inside a framed
 * panel titled by a label. The message panel sits below. Every component is created in open(),
 * which main queues onto the event dispatch thread.
 */
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import uk.co.privevel.mwt.FramedPanel;
import uk.co.privevel.mwt.MessagePanel;
import uk.co.privevel.mwt.PanedWindowConstraints;
import uk.co.privevel.mwt.PanedWindowLayout;
import uk.co.privevel.mwt.ScalePanel;
import uk.co.privevel.mwt.ScrolledPanel;
import uk.co.privevel.mwt.SpinBox;
import uk.co.privevel.mwt.SpinBoxConstraints;

/**
 * Opens a window built with the uk.co.privevel.mwt library and prints the
 * events of its OK, Cancel and Help buttons: java MwtExample
 */
public class MwtExample {
    public static void main(String[] args) {
        // Swing components are built and shown on the event dispatch thread, so the window is
        // created from a queued task rather than on the main thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                open();
            }
        });
    }

    static void open() {
        JTextArea text = new JTextArea();
        // Forty long lines make the text larger than the scrolled panel's view in a 420 by 480
        // frame.
        for (int i = 1; i <= 40; i++)
            text.append("Line " + i + " of a text larger than its view, scrolled by the bars of a ScrolledPanel\n");
        ScrolledPanel scrolled = new ScrolledPanel();
        scrolled.add(text);

        SpinBox spin = new SpinBox();
        spin.add(new JTextField(3), new SpinBoxConstraints(1, 12, false));
        // The second field gets its constraints from a fixed list of three values, unlike the
        // first, which is given two numbers.
        spin.add(new JTextField(4), new SpinBoxConstraints(new Object[] {"red", "green", "blue"}, true));
        JPanel spinPane = new JPanel();
        spinPane.add(spin);

        ScalePanel scale = new ScalePanel();
        scale.setShowValue(true);
        scale.add(new JLabel("high"));
        scale.add(new JLabel("low"));

        PanedWindowLayout paned = new PanedWindowLayout();
        JPanel panes = new JPanel(paned);
        panes.add(scrolled);
        panes.add(spinPane);
        panes.add(scale);
        paned.constrain(scrolled, new PanedWindowConstraints(0));
        paned.constrain(spinPane, new PanedWindowConstraints(40, 60, 1));
        paned.constrain(scale, new PanedWindowConstraints(2));

        FramedPanel framed = new FramedPanel();
        JLabel title = new JLabel("Example");
        framed.add(title);
        // The label is added as a child before it is named as the title, so it is one of the
        // framed panel's components.
        framed.setTitle(title);
        framed.add(panes);

        MessagePanel message = new MessagePanel();
        message.add(new JLabel("Press OK, Cancel or Help"));
        message.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Prints the action command and the numeric event id of whichever button fired.
                System.out.println(e.getActionCommand() + " event " + e.getID());
            }
        });

        JFrame frame = new JFrame("MwtExample");
        frame.getContentPane().add(framed, BorderLayout.CENTER);
        frame.getContentPane().add(message, BorderLayout.SOUTH);
        // Closing the window ends the JVM.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(420, 480);
        frame.setVisible(true);
    }
}
