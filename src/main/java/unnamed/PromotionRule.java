package unnamed;

/**
 * A discount rule of the promotions (items, counts, promo price, dates, attributes); its members come with the promotions part.
 */
public class PromotionRule {

    ItemKey key;
    DiscountReason type;
    boolean enabled;
    CalendarDate startDate;
    CalendarDate endDate;
    final java.util.List<CartLine> cartLines = new java.util.ArrayList<CartLine>();
    /** How many items the rule takes (ItemCount); null when the rule names none. */
    Amount itemCount;
    /** The kind of reckoning of the rule (Kind). */
    int kind;
    /** The rank of the rule (Rank); a positive rank limits it. */
    int rank;
    final java.util.List<RuleAttribute> attributes = new java.util.ArrayList<RuleAttribute>();

    public ItemKey key() {
        return key;
    }

    public DiscountReason type() {
        return type;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** First day of the rule, or null when it has none. */
    public CalendarDate startDate() {
        return startDate;
    }

    /** Last day of the rule, or null when it has none. */
    public CalendarDate endDate() {
        return endDate;
    }

    public java.util.List<CartLine> cartLines() {
        return cartLines;
    }

    /** Same as key. */
    public ItemKey getId() {
        return key();
    }

    /** Same as cartLines: the products and groups that the rule takes. */
    public java.util.List<CartLine> getItems() {
        return cartLines();
    }

    public Amount getItemCount() {
        return itemCount;
    }

    public int getKind() {
        return kind;
    }

    public int getRank() {
        return rank;
    }

    public java.util.List<RuleAttribute> getAttributes() {
        return attributes;
    }
}
