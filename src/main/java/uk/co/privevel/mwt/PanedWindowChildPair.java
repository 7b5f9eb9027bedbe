package uk.co.privevel.mwt;

import java.awt.Component;

/**
 * This class is a pair of a component and a set of constraints that together are
 * used within an ordered vector in the Paned Window layout manager.
 */

class PanedWindowChildPair implements Comparable
{
    /**
     * This attribute is the child component itself.
     */
    Component theChild = null;

    /**
     * This attribute is the constraints of the child.
     */
    PanedWindowConstraints constr = null;

    public PanedWindowChildPair(Component argChild,
                                PanedWindowConstraints argConstr)
    {
        theChild = argChild;
        constr = argConstr;
    }

    /**
     * Panes are ordered by ascending positionIndex, and kLastPosition (-1) sorts after every other
     * index. A non-pair argument always yields -1.
     */
    public int compare(Comparable o)
    {
        // Check to see if this is the right instanceof
        if (o instanceof PanedWindowChildPair)
        {
            PanedWindowChildPair pair2 = (PanedWindowChildPair) o;

            // To enable LAST_POSITION constraints to be sorted, if our
            // index is -1 then we are larger
            if (pair2.constr.positionIndex == PanedWindowConstraints.kLastPosition)
            {
                // Two last-position panes compare equal, so their relative order is left to the
                // sort.
                if (this.constr.positionIndex == PanedWindowConstraints.kLastPosition)
                {
                    // If we are also LAST_POSITION then we are the same
                    return 0;
                }
                else
                {
                    // Not LAST_POSITION, so this is smaller (further
                    // up the list)
                    return -1;
                }
            }
            else
            {
                // This pane is last-position and the other is not, so this pane sorts after it.
                if (this.constr.positionIndex == PanedWindowConstraints.kLastPosition)
                {
                    // We are last_position
                    return 1;
                }
            }

            // Normal case
            return (this.constr.positionIndex - pair2.constr.positionIndex);
        }

        return -1;
    }
}
