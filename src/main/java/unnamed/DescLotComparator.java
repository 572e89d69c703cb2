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
        if (first.h() == null || second.h() == null) {
            return first.h() == null ? (second.h() == null ? 0 : 1) : -1;
        }
        return second.h().compareTo(first.h());
    }
}
