package unnamed;

import java.util.Comparator;

/**
 * Orders lots by expiry date, the earliest first, so that a sale takes the lot that expires
 * first; every lot compared has a date.
 */
class AscLotComparator implements Comparator<Lot> {

    final ItemEditorFactory owner;

    AscLotComparator(ItemEditorFactory owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Lot first, Lot second) {
        return first.getExpiryDate().compareTo(second.getExpiryDate());
    }
}
