package unnamed;

import java.util.List;

/**
 * Reads the VAT rates of the dictionary one after another, from the start after reset.
 */
public class DiscountCursor {

    private final List<Discount2> items;
    private int index = 0;

    public DiscountCursor(List<Discount2> items) {
        this.items = items;
    }

    public void reset() {
        index = 0;
    }

    public boolean hasNext() {
        return index < items.size();
    }

    public Discount2 next() {
        return items.get(index++);
    }
}
