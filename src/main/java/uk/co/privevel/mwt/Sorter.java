package uk.co.privevel.mwt;

import java.util.Enumeration;

/**
 * An enumeration over a sorted copy of an array of Comparable elements.
 */
public class Sorter 
  implements Enumeration
{
/**
 * Holds the same element references as the input array, sorted in place.
 */
protected Comparable sorted[] = null;
protected int nextElt = 0;
	/** we implement sorting using quicksort. */
protected void sortMyArray() { quicksort(sorted,0,sorted.length-1); }
private
 void quicksort(Comparable[] ary, int aFirst, int aLast) {
        while (aFirst < aLast) {
            // The first element is the pivot. Its slot becomes the first hole.
            Comparable elmP = ary[aFirst];
            int p = aFirst;
            int q = aLast;
            while (p < q) {
                 /* downwards while larger than the pivot, then fill the hole at p */
                while(ary[q].compare(elmP) > 0) {
                    q--;
                }
                ary[p] = ary[q];
                 /* upwards while smaller or equal, then fill the hole at q */
                while(p < q && ary[p].compare(elmP) <= 0) {
                    p++;
                }
                ary[q] = ary[p];
            } // end while (p < q)
            // Every element left of p compares at most equal to the pivot, and every element right
            // of it compares greater.
            ary[p] = elmP;	// put the pivot in its final place
                 /* recurse on the left part, loop on the right part. */
            quicksort(ary,aFirst,p-1);
            // Looping on the right part instead of recursing keeps one side off the call stack.
            aFirst = p+1;
        } // end while (aFirst < aLast)
    } // end of quicksort(3)



	/**
	 * @param toSort is the Array of Comparable elements to sort
	 * using quick-sort.
	 */
	public Sorter(Comparable [] toSort) {
		doInit(toSort);
	}


	protected void doInit(Comparable [] toSort) {
		// A null input leaves sorted null, so numElements is 0 and hasMoreElements is false.
		if (toSort == null) return;
		sorted = new Comparable[toSort.length];
		try {
			// Only references are copied, so the caller's array order is untouched.
			System.arraycopy(toSort,0,sorted,0,(toSort.length));
		} catch (ArrayStoreException ase) {
		} catch (ArrayIndexOutOfBoundsException aibe) { }
                 /* sort it (if nothing to sort, it's a no-op). */
                sortMyArray();
                // Enumeration always starts at the smallest element after (re)initialising.
                resetEnum();
	}
		 /** go back to the first element in the list "as if it were a brand-new enum." */
	public void resetEnum() { nextElt = 0; }


		/**
		 * @return the total number of elements in the enumeration.
		 */
    public int numElements() { return (sorted != null) ? sorted.length :0; }
		/**
		 * @return true iff there are more elements on which .nextElement()
		 * can be called.
		 */
	public boolean hasMoreElements() { return (sorted == null) ?false :(nextElt < sorted.length); }
		/**
		 * @return the next element in the enumeration, or <code>null</code>
		 * if there are no more (no NoSuchElementException is thrown).
		 */
	public Object nextElement() {
		// Returns null at the end instead of throwing, so callers cannot tell this apart from a
		// null element.
		return hasMoreElements()
			?sorted[nextElt++] 	// return the object at position nextElt, increment nextElt.
			:null;
	} // end of next()

} // end of class Sorter
