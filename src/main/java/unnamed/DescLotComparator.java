package unnamed;

import java.util.Comparator;

/**
 * Orders lots that lack expiry dates by their keys, the latest lot first.
 */
class DescLotComparator implements Comparator<Lot> {

    final ItemEditorFactory owner;

    DescLotComparator(ItemEditorFactory owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Lot first, Lot second) {
        return Integer.compare(second.getItemKey().getId(), first.getItemKey().getId());
    }
}
