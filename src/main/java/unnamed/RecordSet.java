package unnamed;

/**
 * The currencies kept by the register, read in order and saved from the back office's records.
 */
public interface RecordSet {

    DocumentItem2[] getItems();

    void update(Amount2 record) throws ReceiptSaveException;

    void insert(DocumentItem2 item) throws ReceiptSaveException;
}
