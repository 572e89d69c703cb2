package unnamed;

/**
 * A discount rule applied to a receipt (its reason, lines and total discount); its members come with the promotions part.
 */
public class ReceiptAdjustment {

    private final DiscountReason reason;
    private final ItemKey key;
    private final Amount amount;

    public ReceiptAdjustment(DiscountReason reason, ItemKey key, Amount amount) {
        this.reason = reason;
        this.key = key;
        this.amount = amount;
    }

    public DiscountReason getReason() {
        return reason;
    }

    /** The rule's key. */
    public ItemKey getKey() {
        return key;
    }

    /** The discount that the rule gives the receipt, negative for a discount. */
    public Amount getAmount() {
        return amount;
    }
}
