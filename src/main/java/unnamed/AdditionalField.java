package unnamed;

/** An additional field that a receipt prints (transaction number, points, customer card, ...). */
public interface AdditionalField {

    ReceiptFieldType getType();

    String getValue();
}
