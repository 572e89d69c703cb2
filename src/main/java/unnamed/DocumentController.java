package unnamed;

/**
 * Holds the document sessions that DocumentSourceListener hands over, shared by every
 * controller, and the discount levels and payment forms that its form handlers load.
 */
public class DocumentController {

    static DocumentSession documentSession;
    static DocumentSession contractSession;
    static DocumentSession pendingSession;

    /** The discount levels, one row each, as DiscountLevelHandler loaded them last. */
    final DictionaryList<DataRecord> discountLevelHandler = new RowList();
    /** The payment forms, one row each, as PaymentFormHandler loaded them last. */
    final DictionaryList<DataRecord> paymentFormHandler = new RowList();

    /** A dictionary list that keeps the rows as they were read. */
    private static class RowList extends DictionaryList<DataRecord> {
        @Override
        DataRecord fromRecord(DataRecord row) {
            return row;
        }
    }
}
