/*
 * Keeps an ordered list of item records for a receipt editor, with add, clear, copy-out and a
 * lookup that compares records by matches rather than by identity.
 */
package unnamed;

import java.util.ArrayList;

class LineBuffer {

    private ArrayList<ItemRecord> items = null;
    final ReceiptEditor receipt;

    LineBuffer(ReceiptEditor receipt) {
        this.receipt = receipt;
        items = new ArrayList<ItemRecord>();
    }

    boolean isEmpty() {
        if (items.size() == 0) {
            return true;
        }
        return false;
    }

    void clear() {
        items.clear();
    }

    void add(ItemRecord item) {
        items.add(item);
    }

    /**
     * Copies the list into a new array in list order, so later adds or clears don't change the
     * returned array; an empty buffer gives a zero-length array.
     */
    ItemRecord[] toArray() {
        ItemRecord[] result = new ItemRecord[items.size()];
        for (int i = 0; i < items.size(); i++) {
            result[i] = items.get(i);
        }
        return result;
    }

    /**
     * Linear scan that returns true at the first stored record whose matches accepts item, so two
     * distinct record objects can count as present.
     */
    boolean contains(ItemRecord item) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).matches(item)) {
                return true;
            }
        }
        return false;
    }
}
