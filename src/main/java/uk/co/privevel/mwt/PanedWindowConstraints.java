package uk.co.privevel.mwt;

/**
 * This class is the set of constraints that are constraints for and the Paned
 * Window Layout Manager.  They specify all the known details for resizing for
 * a particular component
 */

public class PanedWindowConstraints implements Cloneable
{
    /**
     * This attribute is a constant and is used to tell the layout manager
     * that the position this constraint is attached to, is to be at the
     * end of the list
     */
    public final static int kLastPosition = -1;
    
    /**
     * This attribute is a constant to say that this item is happy to be any
     * size
     */
    public final static int kAnySize = -1;

    /**
     * This attribute is a positive integer value that is typically smaller than
     * the paneMaximum.
     * It specifies the minimum value to which the pane can be resized.
     */
    public int paneMinimum = 1;

    /**
     * This attribute is a positive integer value.
     * It specifies the maximum value to which the pane can be resized.
     */
    public int paneMaximum = 1000;

    /**
     * This attribute is the position of this pane in the order of the panes,
     * or kLastPosition to place it at the end.
     */
    public int positionIndex = kLastPosition;

    /**
     * This attribute is the current size of the object
     */
    int currentSize = kAnySize;

    /**
     * This method is the full constructor for the constraints object.
     * 
     * 
     * @param inMin (int) - The minimum size for this object
     * @param inMax (int) - The maximum size for this object
     * @param inPos (int) - The position index of this object
     */
    public PanedWindowConstraints(int inMin, int inMax, int inPos)
    {
        // No check is made that min is at most max or that either is positive. currentSize is not
        // set here: it starts at kAnySize (-1) and PWChildVector writes it directly.
        paneMinimum = inMin;
        paneMaximum = inMax;
        positionIndex = inPos;
    }

    /**
     * This method is a partial constructor for the constraints object.
     * 
     * 
     * @param inMin (int) - The minimum size for this object
     * @param inMax (int) - The maximum size for this object
     */
    public PanedWindowConstraints(int inMin, int inMax)
    {
        // Panes built this way go at the end of the order.
        this(inMin, inMax, kLastPosition);
    }

    /**
     * This method is a partial constructor for the constraints object.
     *
     *
     * @param inPos (int) - The position index of this object
     */
    public PanedWindowConstraints(int inPos)
    {
        // The defaults 1 and 1000 match the field initialisers.
        this(1, 1000, inPos);
    }

    /**
     * This method is the default constructor for the constraints object.
     */
    public PanedWindowConstraints()
    {
        this(1, 1000, kLastPosition);
    }

    /**
     * This method is the override of the clone command for this object.
     * 
     * 
     * @return (java.lang.Object) - This objects clone
     * @exception CloneNotSupportedException The standard error for clone
     */
    public Object clone() throws CloneNotSupportedException
    {
        // All fields are primitives, so the inherited field copy duplicates everything,
        // currentSize included.
        return super.clone();
    }

    /**
     * This method sets the internal paneMaximum attribute of this object.
     *
     * @param inMax (int) - The maximum size to set
     */
    public void setPaneMaximum(int inMax)
    {
        // This is not checked against paneMinimum. PWChildVector clamps currentSize to this bound
        // on the next resize.
        paneMaximum = inMax;
    }

    /**
     * This method returns the internal paneMaximum of this item.
     *
     * @return (int) - The paneMaximum of this object
     */
    public int getPaneMaximum()
    {
        return paneMaximum;
    }

    /**
     * This method sets the internal paneMinimum attribute of this object.
     * 
     * 
     * @param inMin (int) - The minimum size to set
     */
    public void setPaneMinimum(int inMin)
    {
        paneMinimum = inMin;
    }

    /**
     * This method returns the internal paneMinimum of this item.
     * 
     * 
     * @return (int) - The paneMinimum attribute of this object
     */
    public int getPaneMinimum()
    {
        return paneMinimum;
    }

    /**
     * This method sets the internal positionIndex attribute of this object.
     * 
     * 
     * @param inPos (int) - The positionIndex size to set
     */
    public void setPositionIndex(int inPos)
    {
        // Only -1 means last. Other values, including other negatives, are ordered by plain
        // subtraction in PanedWindowChildPair.
        positionIndex = inPos;
    }

    /**
     * This method returns the internal positionIndex of this item.
     * 
     * 
     * @return (int) - The positionIndex attribute of this object
     */
    public int getPositionIndex()
    {
        return positionIndex;
    }
}
