package uk.co.privevel.mwt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

/** Puts components on the display as a program does, drives them with the mouse, and paints them. */
class Screen {
    static final Color BACKGROUND = new Color(160, 160, 160);

    /** Runs each test's body on the event dispatch thread, where Swing asks to be used, and rethrows what it threw. */
    static final TestRule ON_EVENT_THREAD = new TestRule() {
        public Statement apply(final Statement body, Description description) {
            return new Statement() {
                public void evaluate() throws Throwable {
                    final Throwable[] thrown = new Throwable[1];
                    SwingUtilities.invokeAndWait(new Runnable() {
                        public void run() {
                            try {
                                body.evaluate();
                            } catch (Throwable t) {
                                thrown[0] = t;
                            }
                        }
                    });
                    if (thrown[0] != null)
                        throw thrown[0];
                }
            };
        }
    };

    /** Lays c out at w x h in a panel of a displayable (packed, unshown) frame. */
    static <C extends Component> C show(C c, int w, int h) {
        JPanel panel = new JPanel(null);
        panel.setBackground(BACKGROUND);
        panel.add(c);
        c.setBounds(0, 0, w, h);
        JFrame frame = new JFrame();
        frame.getContentPane().add(panel);
        frame.pack();
        c.validate();
        return c;
    }

    /** A component that asks for w x h. */
    static JLabel child(int w, int h) {
        JLabel label = new JLabel();
        label.setPreferredSize(new Dimension(w, h));
        return label;
    }

    /** Paints c, laid out at its size, over the background, as Swing paints it. */
    static BufferedImage paint(Component c) {
        BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics g = image.createGraphics();
        g.setColor(BACKGROUND);
        g.fillRect(0, 0, c.getWidth(), c.getHeight());
        c.paint(g);
        g.dispose();
        return image;
    }

    static Color pixel(BufferedImage image, int x, int y) {
        return new Color(image.getRGB(x, y));
    }

    static void mouse(Component c, int id, int x, int y) {
        c.dispatchEvent(new MouseEvent(c, id, 0, id == MouseEvent.MOUSE_RELEASED ? 0 : MouseEvent.BUTTON1_DOWN_MASK,
            x, y, 1, false, MouseEvent.BUTTON1));
    }

    static void click(Component c, int x, int y) {
        mouse(c, MouseEvent.MOUSE_PRESSED, x, y);
        mouse(c, MouseEvent.MOUSE_RELEASED, x, y);
    }

    static void relayout(Container c) {
        c.invalidate();
        c.validate();
    }
}
