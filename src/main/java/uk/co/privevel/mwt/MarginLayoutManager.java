package uk.co.privevel.mwt;

/**
 * This class is the super class for all the layout managers that have margins.  It implements
 * the setting and getting of the margin to and from the layout managers.
 */

public abstract class MarginLayoutManager implements java.awt.LayoutManager,java.io.Serializable
{
    /**
     * This attribute is the do-nothing serial version UID for this class.  This helps
     * with the integrity of object serialisation
     */
    static final long serialVersionUID = -1605564876979627184L;

    /**
     * This attribute is what is added to the layout for containers as being the additional
     * width for the container.  This is added to the additional height and the constraints
     */
    protected int marginWidth = 10;

    /**
     * This attribute is what is added to the layout for containers as being the additional
     * height for the container.  This is added to the additional width and the constraints
     */
    protected int marginHeight = 10;

    /**
     * This method sets the internal marginWidth attribute of this object.
     *
     *
     * @param inWidth (int) - The marginWidth value to set internally
     */
    public void setMarginWidth(int inWidth)
    {
        // The new width takes effect at the next layout; nothing here revalidates the container.
        // Any int is accepted, including negative values.
        marginWidth = inWidth;
    }

    /**
     * This method gets the internal marginWidth attribute of this object.
     *
     *
     * @return (int) - The marginWidth attribute
     */
    public int getMarginWidth()
    {
        // Starts at 10 until setMarginWidth is called.
        return marginWidth;
    }

    /**
     * This method sets the internal marginHeight attribute of this object.
     *
     *
     * @param inHeight (int) - The marginHeight value to set internally
     */
    public void setMarginHeight(int inHeight)
    {
        // The new height takes effect at the next layout; nothing here revalidates the container.
        // Any int is accepted, including negative values.
        marginHeight = inHeight;
    }

    /**
     * This method gets the internal marginHeight attribute of this object.
     *
     *
     * @return (int) - The marginHeight attribute
     */
    public int getMarginHeight()
    {
        return marginHeight;
    }

    /**
     * These are the java.awt.LayoutManager methods; each subclass must supply all five, since this
     * class only holds the margins.
     */
    public abstract void layoutContainer( java.awt.Container parent );
    public abstract java.awt.Dimension minimumLayoutSize( java.awt.Container parent );
    public abstract java.awt.Dimension preferredLayoutSize( java.awt.Container parent );
    public abstract void removeLayoutComponent( java.awt.Component comp );
    public abstract void addLayoutComponent( java.lang.String name, java.awt.Component comp );

    /**
     * This method returns the minimum or preferred size of the passed component
     * depending on the mininum parameter.  This allows the use of two different calls
     * from this class without having to hard code them.
     *
     *
     * @param inComponent (java.awt.Component) - The component whose size to get
     * @param minimum (boolean) - Get the minimum size (true) or the preferred size (false)
     * @return (java.awt.Dimension) - The dimension of the size of the component
     */
    protected java.awt.Dimension sizeOfComponent(java.awt.Component inComponent, boolean minimum)
    {
        // The flag lets one size routine serve both minimumLayoutSize and preferredLayoutSize,
        // because the two differ only in which component size they read.
        if (minimum)
        {
            // Get the minimum size of the component
            return inComponent.getMinimumSize();
        }
        else
        {
            // Get the preferred size of the component
            return inComponent.getPreferredSize();
        }
    }
}
