package unnamed;

import java.util.List;

/**
 * The changes of the price schedule that are due.
 */
public class PriceChangeSet {

    private final List<PriceChangeItem> items;

    PriceChangeSet(List<PriceChangeItem> items) {
        this.items = items;
    }

    public PriceChangeItem[] getItems() {
        return items.toArray(new PriceChangeItem[items.size()]);
    }
}
