package unnamed;

import java.util.Comparator;

/**
 * Orders the lots that a document's row takes: the lot that expires first comes first, lots with
 * no expiry date after those with one, and among equal dates the older lot (by its key) first.
 */
class LotComparator implements Comparator<Lot> {

    @Override
    public int compare(Lot first, Lot second) {
        if (first.getExpiryDate() != null && second.getExpiryDate() != null) {
            int byDate = first.getExpiryDate().compareTo(second.getExpiryDate());
            if (byDate != 0) {
                return byDate;
            }
        } else if (first.getExpiryDate() != null || second.getExpiryDate() != null) {
            return first.getExpiryDate() != null ? -1 : 1;
        }
        return Integer.compare(first.getItemKey().getId(), second.getItemKey().getId());
    }
}
