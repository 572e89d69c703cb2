package unnamed;

/**
 * A product of a receipt line as the loyalty categories are computed for it: its key and sale
 * price.
 */
public class LoyaltyItem {

    private final ItemKey key;
    private final Amount price;

    public LoyaltyItem(ItemKey key, Amount price) {
        this.key = key;
        this.price = price;
    }

    public ItemKey getKey() {
        return key;
    }

    public Amount getPrice() {
        return price;
    }
}
