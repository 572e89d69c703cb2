package unnamed;

import java.util.UUID;

/**
 * One receipt line's share in an applied promotion rule: the line (by its reference), whether it
 * triggers the rule or takes its discount, the discount's kind, value and rate, and the quantity
 * of the line that the rule used.
 */
public class DiscountLine {

    private final UUID lineKey;
    private final DiscountKind2 kind;
    private final DiscountType discountType;
    private final Amount discountValue;
    private final Amount discountRate;
    private final Amount quantity;

    public DiscountLine(UUID lineKey, DiscountKind2 kind, DiscountType discountType, Amount discountValue, Amount discountRate, Amount quantity) {
        this.lineKey = lineKey;
        this.kind = kind;
        this.discountType = discountType;
        this.discountValue = discountValue;
        this.discountRate = discountRate;
        this.quantity = quantity;
    }

    /** The reference of the receipt line (ReceiptItem.getUuid). */
    public UUID getLineKey() {
        return lineKey;
    }

    public DiscountKind2 getKind() {
        return kind;
    }

    public DiscountType getDiscountType() {
        return discountType;
    }

    public Amount getDiscountValue() {
        return discountValue;
    }

    public Amount getDiscountRate() {
        return discountRate;
    }

    public Amount getBaseValue() {
        return getDiscountRate();
    }

    public Amount getQuantity() {
        return quantity;
    }
}
