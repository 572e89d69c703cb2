package unnamed;

import java.util.Comparator;

/**
 * Orders lots by expiry date, the latest first; lots without a date come last.
 */
class DescLotComparator implements Comparator<Lot> {

    final ItemEditorFactory owner;

    DescLotComparator(ItemEditorFactory owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Lot first, Lot second) {
        if (first.getExpiryDate() == null || second.getExpiryDate() == null) {
            return first.getExpiryDate() == null ? (second.getExpiryDate() == null ? 0 : 1) : -1;
        }
        return second.getExpiryDate().compareTo(first.getExpiryDate());
    }
}
