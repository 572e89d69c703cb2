package unnamed;

/**
 * A discount rule of the promotions (items, counts, promo price, dates); its members come with the promotions part.
 */
public class PromotionRule {

    ItemKey key;
    DiscountReason type;
    boolean enabled;
    CalendarDate startDate;
    CalendarDate endDate;
    final java.util.List<CartLine> cartLines = new java.util.ArrayList<CartLine>();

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
}
