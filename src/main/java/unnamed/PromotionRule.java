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
    /** The rule's name (Name), that the discounts it gives show; null when it has none. */
    String name;
    /** The promotion's price (PromoPrice): what the set costs, or how many units of a group are paid. */
    Amount promoPrice;
    /** The discount of a multipack's second threshold (TierDiscount); null when it has none. */
    Amount tierDiscount;
    /** How the rule looks for its items (SearchMode): 1 lets one product fill several places of a group, or gives a multipack's size. */
    int searchMode;
    /** How a discounted unit is reckoned (DiscountMode): 0 a rate, 1 a value off each unit, 2 a price of each unit. */
    int discountMode;
    /** The rule's lines name products by their code (ByItemCode), else by the article's key. */
    boolean byItemCode;
    /** The customer's account that the rule is given to (Account); null for a rule of everyone. */
    Integer account;

    public ItemKey key() {
        return key;
    }

    public ItemKey getId() {
        return key();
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

    /** The first attribute of the code, or null when the rule has none. */
    public RuleAttribute getAttribute(int code) {
        for (RuleAttribute attribute : attributes) {
            if (attribute.getCode() == code) {
                return attribute;
            }
        }
        return null;
    }

    public String getLabel() {
        return name;
    }

    public Amount getPromoPrice() {
        return promoPrice;
    }

    public Amount getTierDiscount() {
        return tierDiscount;
    }

    public int getSearchMode() {
        return searchMode;
    }

    public int getDiscountMode() {
        return discountMode;
    }

    public boolean usesItemCode() {
        return byItemCode;
    }

    public Integer getOwner() {
        return account;
    }
}
