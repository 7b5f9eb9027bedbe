package uk.co.privevel.mwt;

import java.awt.Component;
import java.awt.LayoutManager;

import javax.swing.JLabel;

/**
 * A message panel with an icon.
 * The icon is set by calling {@link #setIcon}
 */

public class IconMessagePanel extends MessagePanel {
    
    static final long serialVersionUID = 4214177603930190195L;


    /**
     * A component can belong to only one container at a time, so adding one of these shared labels
     * to a panel removes it from any panel that held it before.
     */
    public static Component kErrorIcon = new JLabel("Error");
    
    public static Component kInfoIcon = new JLabel("Info");
    
    public static Component kQuestionIcon = new JLabel("Question");
    
    public static Component kWarningIcon = new JLabel("Warning");
    
    public static Component kWorkingIcon = new JLabel("Working");

    private static Component theIcon = null;


    /** Makes a panel laid out with an {@link IconDlogTemplateLayout} */

    public IconMessagePanel()
    {
        super();
        setLayout(new IconDlogTemplateLayout());
    }

    public void setIcon(Component icon)
    {
        // quick error check
        LayoutManager l = getLayout();
        // If the layout has been replaced by another kind, the icon is neither added nor recorded.
        if (l instanceof IconDlogTemplateLayout) {
            // A previous icon is taken out, so it cannot be laid out as the workarea.
            if (getIcon() != null)
                remove(getIcon());
            add(icon);
            ((IconDlogTemplateLayout)l).setIcon(icon);
        }
    }

    
    public Component getIcon()
    {
        LayoutManager l = getLayout();
        if (l instanceof IconDlogTemplateLayout) {
            return ((IconDlogTemplateLayout)l).getIcon();
        }
        else {
            return null;
        }
    }

}
