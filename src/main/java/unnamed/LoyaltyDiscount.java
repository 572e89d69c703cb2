package unnamed;

/**
 * A discount that a loyalty scheme gives, with the kind of the scheme's discount as its source.
 */
public class LoyaltyDiscount extends DiscountInfo {

    private final DiscountSource source;

    public LoyaltyDiscount(DiscountType type, Amount amount, DiscountSource source) {
        super(type, amount);
        this.source = source;
    }

    public DiscountSource getSource() {
        return source;
    }
}
