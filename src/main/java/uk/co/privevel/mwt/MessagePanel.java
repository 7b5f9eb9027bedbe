package uk.co.privevel.mwt;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * This class is a panel which contains standard buttons such as OK,
 * Cancel and Help.
 */
public class MessagePanel extends JPanel implements ActionListener
{
    /**
     * This attribute is the do-nothing serial version UID for this class.  This helps
     * with the integrity of object serialisation
     */
    static final long serialVersionUID = -6024718847548404392L;

    /**
     * This attribute is the event id for the first event in the group
     */
    public static final int FIRST_EVENT    = 1002;

    /**
     * This attribute indicates that the OK button has been pressed
     */
    public static final int OK_EVENT       = 1002;

    /**
     * This attribute indicates that the Cancel button has been pressed
     */
    public static final int CANCEL_EVENT   = 1003;

    /**
     * This attribute indicates that the Help button has been pressed
     */
    public static final int HELP_EVENT     = 1004;

    /**
     * This attribute is the event id for the last event in the group
     */
    public static final int LAST_EVENT     = 1004;

    /**
     * The standard buttons take child indexes 0, 1 and 2 in this order, and add() relies on that
     * order.
     */
    private JButton okB       = new JButton("OK");

    private JButton cancelB = new JButton("Cancel");

    private JButton helpB   = new JButton("Help");

    /**
     * This is the index where the next added button is inserted. Starting at 1 places extra
     * buttons after OK and before Cancel, in the order they are added.
     */
    private int currentButtonPos = 1;

    private Vector actionListeners;

    /**
     * This is the member constructor for this class
     */
    public MessagePanel()
    {
        actionListeners = new Vector();

        this.setLayout(new DlogTemplateLayout());
        // super.add is used so the standard buttons bypass the overridden add(). That add() would
        // insert at index 1, and an index past the end of an empty container is rejected.
        super.add(okB);
        super.add(cancelB);
        super.add(helpB);

        // The panel listens to its own buttons and re-fires their clicks to its own listeners with
        // the panel as source.
        okB.addActionListener(this);
        cancelB.addActionListener(this);
        helpB.addActionListener(this);
    }

    /**
     * This is the implementation of the Container.add() method
     * @param toAdd the Component to add
     */
    public Component add(Component toAdd)
    {
        if ((toAdd instanceof Button) || (toAdd instanceof ImageButton) ||
            (toAdd instanceof Checkbox) ||
            (toAdd instanceof AbstractButton))
        {
                // Each insert pushes Cancel and Help one place further along, so with two extras
                // the order is OK, extra1, extra2, Cancel, Help.
                return add(toAdd,currentButtonPos++);
        }


        // Components that are not buttons are appended after Help.
        return super.add(toAdd);
    }

    /**
     * This is the virtual method for handling action events which is
     * implements through the java.awt.event.ActionListener.
     * @param event the ActionEvent to handle
     */
    public void actionPerformed(ActionEvent event)
    {
        ActionEvent e = null;
        Object obj = event.getSource();

        // Clicks are matched by identity to the three standard buttons. Clicks from buttons added
        // later fall through, and no event is fired for them.
        if(obj == okB)
        {
            // The ids 1002 to 1004 differ from ActionEvent.ACTION_PERFORMED (1001), so listeners
            // must test getID() against OK_EVENT, CANCEL_EVENT and HELP_EVENT.
            e = new ActionEvent(this,OK_EVENT,"OK");
        }
        else if(obj == cancelB)
        {
            e = new ActionEvent(this,CANCEL_EVENT,"Cancel");
        }
        else if(obj == helpB)
        {
            e = new ActionEvent(this,HELP_EVENT,"Help");
        }

        if(e != null)
        {
            processActionEvent(e);
        }
    }

    /**
     * This is the processing of the action event received during
     * a call to actionPerformed. Subclasses should override this
     * to catch the event from this object if it is necessary to
     * do so.
     * @param e the ActionEvent to handle
     */
    protected void processActionEvent(ActionEvent e)
    {
        Enumeration myEnum = actionListeners.elements();
        while (myEnum.hasMoreElements())
        {
            ((ActionListener) myEnum.nextElement()).actionPerformed(e);
        }
    }

    /**
     * This is the method to add an action listener.
     *
     *
     * @param listener (java.awt.event.ActionListener) - The listener
     */
    public void addActionListener(ActionListener listener)
    {
        // Null and duplicate listeners are ignored, so each registered listener receives an event
        // once.
        if ((listener != null) && (! actionListeners.contains(listener)))
        {
            actionListeners.addElement(listener);
        }
    }

    /**
     * This is the method to remove an action listener.
     *
     *
     * @param listener (java.awt.event.ActionListener) - The listener
     */
    public void removeActionListener(ActionListener listener)
    {
        // Removing a listener that was never added does nothing.
        actionListeners.removeElement(listener);
    }
}
