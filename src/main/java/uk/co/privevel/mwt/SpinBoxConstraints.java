package uk.co.privevel.mwt;

/**
 * This class is used to constrain the possible set of values which can be taken by a text component
 * governed by a SpinBox. The constraint can either be constructed from an array of values, or from
 * a min and a max value, in order to determine the range of values that can be spun. The actual
 * direction of a spin can also be indicated, as well as whether or not a spin will wrap once it
 * reaches a maximum or minimum bound.
 *
 * Used as a constraint to be associated with text components to provide a compact and
 * space-saving method of changing the data associated with the component. The constraint itself
 * also controls the actual spin operation.
 */
public class SpinBoxConstraints {
	protected Object[] values;
	protected int index;
	protected int minValue;
	protected int maxValue;
	protected boolean wrap;

	/**
	 * The index runs over the array from 0 to its last element. With a null array the index itself
	 * is the value, fixed at 0.
	 */
	public SpinBoxConstraints(Object[] valueList, boolean cyclic) {
		wrap = cyclic;
		index = 0;
		minValue = 0;
		if (valueList != null) {
			maxValue = valueList.length - 1;
		}
		else {
			maxValue = 0;
		}
		values = valueList;
	}

	public SpinBoxConstraints(int first, int last, boolean cyclic) {
		minValue = first;
		maxValue = last;
		wrap = cyclic;
		index = first;
	}

	public void spin(boolean up) {
		setIndex(index + (up ? 1 : -1));
	}

	/**
	 * An index below the range goes to the minimum and one above goes to the maximum. With wrap it
	 * jumps to the opposite bound whatever the overshoot, so with bounds 1 and 12, 14 becomes 1.
	 */
	public void setIndex(int ix) {
		index = ix;
		if (index < minValue) {
			index = wrap ? maxValue : minValue;
		}
		else if (index > maxValue) {
			index = wrap ? minValue : maxValue;
		}
	}

	public int getIndex() {
		return index;
	}

	public Object getValue() {
		return values != null ? values[index] : new Integer(index);
	}
}
