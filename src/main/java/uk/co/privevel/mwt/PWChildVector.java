package uk.co.privevel.mwt;

/**
 * This class is an extension to the vector.  It extends the vector to suit
 * the needs of the Paned Window Layout Manager, it adds the facility to
 * resize the components in it.
 */

class PWChildVector extends java.util.Vector
{
    /** 
     * This attribute is the current size of all the components in the vector 
     * added together
     */
    private int currentSize = 0;

    /**
     * This attribute is the maximum size of all the components in the vector
     * added together
     */
    private int maxSize = 0;

    /**
     * This method sets the internal maxSize attribute of this object.
     * 
     * 
     * @param inSize (int) - The maximum size value
     */
    public void setMaxSize(int inSize)
    {
        maxSize = inSize;
    }

    /**
     * This method resizes children according to a delta.  It parcels the delta
     * out to the children in the listed order intil either the entire delta 
     * has been used up or the last child is reached.  If the children are forced
     * over their minimum or maximum size, then they bale out and pass the remaining
     * delta on to the next child until that is forced over or until the entire
     * delta is used up or the last child is reached.
     * 
     * @param delta (int) - The size difference between the new layout and the old
     * layout.  If this value is positive then it is expanding the size, if it
     * is negative, then it is reducing the size of the components.
     * @param inDirection (boolean) - The direction for resizing, forwards is
     * true and backwards is false.
     * @return (int) - The amount of the total delta that was used up in this
     * resize.  If the entire delta is used up then this returns the same
     * value as passed in to the parameter.
     */
    public int resizeChildrenDelta(int delta, boolean inDirection)
    {
        // This is kept so the amount consumed can be returned as the original delta minus what is
        // left over.
        int toReturn = delta;

        if (delta == 0)
        {
            // Zero change, so return no change
            return 0;
        }

        PanedWindowChildPair pairs[];
        PanedWindowConstraints currentConstraints;

        int vectorSize = size();
        int current = 0;
        int newSize = 0;
        boolean backwards = true;

        if (vectorSize == 0)
        {
            // Don't do anything if the size is zero
            return 0;
        }

        pairs = new PanedWindowChildPair[vectorSize];

        // Set the direction to proceed in
        if (! inDirection)
        {
            // For a backward walk the copy is reversed, so the last pane is offered the delta
            // first.
            int count = vectorSize - 1;
            int source = 0;

            // Walk backwards
            while (count >= 0)
            {
                pairs[count--] = (PanedWindowChildPair) elementAt(source++);
            }
        }
        else
        {
            int count = 0;

            // Walk forwards
            while (count < vectorSize)
            {
                // The array index is evaluated before count++ on the right, so each slot gets the
                // element with the same index.
                pairs[count] = (PanedWindowChildPair) elementAt(count++);
            }
        }

        // The sign is fixed from the starting delta. The loop ends only when delta crosses to the
        // other sign or the children run out. A delta of zero still passes the test, so the
        // remaining children are all visited.
        backwards = (delta < 0);
        while ((((backwards) && (delta <= 0)) ||
                ((! backwards) && ( delta >= 0))) && (current < vectorSize))
        {
            // Resize this constraint
            currentConstraints = pairs[current].constr;

            newSize = currentConstraints.currentSize + delta;

            // Example with a pane at 50, range 10 to 100, and delta +70: the pane takes 50 and
            // reaches 100, and 20 is passed on.
            if (newSize > currentConstraints.paneMaximum)
            {
                delta -= (currentConstraints.paneMaximum - 
                            currentConstraints.currentSize);
                currentConstraints.currentSize = 
                            currentConstraints.paneMaximum;
            }
            else if (newSize < currentConstraints.paneMinimum)
            {
                // Example with a pane at 50, minimum 10, and delta -60: the pane gives 40 and
                // drops to 10, and -20 is passed on.
                delta += (currentConstraints.currentSize - 
                            currentConstraints.paneMinimum);
                currentConstraints.currentSize = 
                            currentConstraints.paneMinimum;
            }
            else
            {
                currentConstraints.currentSize = newSize;
                delta = 0;
            }

            current++;
        }

        // The new sizes are already stored before this point. The parent must use a
        // PanedWindowLayout. A child with no parent is reported, and its sizes are kept.
        try
        {
            // Once worked out all the sizes, resize the children to suit
            java.awt.Container parent = pairs[0].theChild.getParent();
            ((PanedWindowLayout) parent.getLayout()).doLayout(parent);
        }
        catch (NullPointerException e)
        {
            // This should never happen, but if it does, then this will keep it 
            // quiet
            System.err.println("Error! Impossible happened in PWChildVector::resizeChildrenDelta!!!");
        }

        // Example: +70 offered, with the first pane taking 50 and the last taking only 10, returns
        // 60.
        return (toReturn - delta);
    }

    /**
     *  Modify all the items to be the new size
     */
    public void resizeChildrenSize(int newSize, boolean forward)
    {
        // currentSize changes only through setCurrentSize, so the caller must keep it in step with
        // the children's total before calling this.
        resizeChildrenDelta(newSize - currentSize, forward);
    }

    /**
     * This method sets the internal currentSize attribute of this object.
     * 
     * 
     * @param inSize (int) - The new current size to set
     */
    public void setCurrentSize(int inSize)
    {
        currentSize = inSize;
    }
}
