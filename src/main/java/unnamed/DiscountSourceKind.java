package unnamed;

/**
 * Same as LoyaltyType, under the name that the line's document discount uses.
 */
final class DiscountSourceKind {

    private DiscountSourceKind() {
    }

    static final LoyaltyType NOT_DEFINED = LoyaltyType.NOT_DEFINED;
}
