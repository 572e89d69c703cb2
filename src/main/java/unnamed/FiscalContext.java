package unnamed;

/**
 * The fiscal context of a receipt: the receipt editor with the mode of the document it is, handed
 * to the loyalty service and the cashier-event consumers.
 */
public class FiscalContext {

    final ReceiptEditor receipt;
    final DocumentMode mode;

    public FiscalContext(ReceiptEditor receipt) {
        this(receipt, DocumentMode.RECEIPT);
    }

    public FiscalContext(ReceiptEditor receipt, DocumentMode mode) {
        this.receipt = receipt;
        this.mode = mode;
    }

    /** The line that the line editor is accepting, when the context comes from it. */
    ReceiptLine line;

    public FiscalContext(ReceiptEditor receipt, ReceiptLine line) {
        this(receipt);
        this.line = line;
    }

    ReceiptLine b() {
        return line;
    }
}
