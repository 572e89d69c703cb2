package unnamed;

/**
 * The document of a receipt: what it is issued as (receipt, WZ, RW...) and under which name,
 * whether it realizes a customer's order (then it is not modified), and whether its editing is
 * closed.
 */
public class ReceiptData2 {

    private final DocumentMode documentMode;
    private final String name;
    private boolean customerOrderRealization;
    private boolean editingLocked;
    private boolean closed;

    public ReceiptData2(DocumentMode documentMode, String name) {
        this.documentMode = documentMode;
        this.name = name == null ? "" : name;
    }

    /** The receipt that edits this document. */
    ReceiptEditor editor;

    /** The lines of the receipt. */
    public FiscalReceipt getReceipt() {
        return editor.getLines();
    }

    public DocumentMode getDocumentMode() {
        return documentMode;
    }

    /** What the receipt is issued as. */
    public PresentType getDocumentType() {
        return editor.getDocumentType();
    }

    String getName() {
        return name;
    }

    /** True when the receipt realizes a customer's order: such a document is not modified. */
    public boolean isCustomerOrderRealization() {
        return customerOrderRealization;
    }

    public boolean isFulfillingCustomerOrder() {
        return isCustomerOrderRealization();
    }

    public boolean realizesCustomerOrder() {
        return isCustomerOrderRealization();
    }

    void setCustomerOrderRealization(boolean realization) {
        this.customerOrderRealization = realization;
    }

    /** Editing ends when the receipt is closed or locked. */
    public boolean isEditingLocked() {
        return editingLocked || closed;
    }

    void setLocked(boolean locked) {
        this.editingLocked = locked;
    }

    public boolean isClosed() {
        return closed;
    }

    void close() {
        closed = true;
    }
}
