package unnamed;

/**
 * A discount or surcharge on a fiscal receipt: its kind, its amount (percent for RATE) and label.
 */
public interface ReceiptPart {

    Amount getAmount();

    ValueKind getType();

    default ValueKind getKind() {
        return getType();
    }

    String getLabel();

}
