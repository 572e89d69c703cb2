package unnamed;

/**
 * A discount rule applied to a receipt (its reason, lines and total discount).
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

    /*
     * The rule's name as the loyalty system gave it, how many times it was used on the receipt, its
     * total discount, the receipt lines it took part in, and its thresholds (a multipack's).
     */
    private String name = "";
    private int executionCount;
    private Amount totalDiscount = Amounts.ZERO;
    private java.util.List<DiscountLine> discountLines = new java.util.ArrayList<>();
    private java.util.List<RuleThreshold> thresholds = new java.util.ArrayList<>();

    public ReceiptAdjustment(DiscountReason reason, ItemKey key, Amount amount, String name, int executionCount,
            Amount totalDiscount, java.util.List<DiscountLine> discountLines, java.util.List<RuleThreshold> thresholds) {
        this(reason, key, amount);
        this.name = name;
        this.executionCount = executionCount;
        this.totalDiscount = totalDiscount;
        this.discountLines = discountLines;
        this.thresholds = thresholds;
    }

    /** The kind of the rule: its reason. */
    public DiscountReason getRuleType() {
        return reason;
    }

    public String getName() {
        return name;
    }

    public int getExecutionCount() {
        return executionCount;
    }

    public Amount getTotalDiscount() {
        return totalDiscount;
    }

    public java.util.List<DiscountLine> getDiscountLines() {
        return discountLines;
    }

    public java.util.List<RuleThreshold> getThresholds() {
        return thresholds;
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
