/*
 * Orders boxed integers ascending for sorting raw lists: compare casts both arguments to Integer
 * and delegates to compareIntegers, which returns -1, 1 or 0 by value.
 */
package unnamed;

import java.util.Comparator;

class IntegerAscendingComparator implements Comparator {
	final PrinterNumbering owner;

	IntegerAscendingComparator(PrinterNumbering owner) {
		this.owner = owner;
	}
	
	public int compareIntegers(Integer o1, Integer o2) {
		if(o1.intValue() < o2.intValue()) {
			return -1;
		} else if(o1.intValue() > o2.intValue()) {
			return 1;
		}
		return 0;
	}

	@Override
	public int compare(Object x, Object y) {
		Integer o1 = (Integer) x;
		Integer o2 = (Integer) y;
		return compareIntegers(o1, o2);
	}
}
