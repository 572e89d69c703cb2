/*
 * Keeps the newest errors first in a list capped at 20: add drops the last, oldest entry once 20
 * are held, then inserts at index 0. All three methods are synchronized, so getEntries copies a
 * snapshot that no add or clear can interleave with.
 */
package unnamed;

import java.util.ArrayList;

class ErrorLog {

	private ArrayList<ErrorEntry> entries = new ArrayList<ErrorEntry>();

	private int maxEntries = 20;

	final synchronized ErrorEntry[] getEntries() {
		ErrorEntry[] out = new ErrorEntry[entries.size()];
		for (int index = 0; index < entries.size(); index++) {
			out[index] = entries.get(index);
		}
		return out;
	}

	final synchronized void add(Throwable throwable) {
		if (entries.size() >= maxEntries) {
			entries.remove(entries.size() - 1);
		}
		entries.add(0, new ErrorEntry(throwable));
	}

	final synchronized void clear() {
		entries.clear();
	}

}
