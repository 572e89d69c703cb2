package unnamed;

/**
 * A discount or surcharge on a fiscal receipt: its kind, its amount (percent for RATE) and label.
 */
public interface ReceiptPart {

    Amount getAmount();

    ValueKind getType();

    /** Same as getType, as the FPT printer names it. */
    default ValueKind getKind() {
        return getType();
    }

    String getLabel();

    default Amount a() {
        return getAmount();
    }
}
