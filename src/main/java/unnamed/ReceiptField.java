package unnamed;

/**
 * One additional datum printed on a fiscal receipt, such as the buyer's NIP or a loyalty card.
 */
public class ReceiptField {

    private final ReceiptFieldType type;

    private final String text;

    public ReceiptField(ReceiptFieldType type, String text) {
        this.type = type;
        this.text = text;
    }

    public ReceiptFieldType getType() {
        return type;
    }

    public String getText() {
        return text;
    }
}
