package unnamed;

/** The items of a receipt being edited and its total, as a summary of the receipt shows them. */
public class ReceiptContents {

    private final ReceiptEditor editor;

    ReceiptContents(ReceiptEditor editor) {
        this.editor = editor;
    }

    public int getItemCount() {
        return editor.receiptDocument.getItemCount();
    }

    public ReceiptItem getItem(int index) throws PosException {
        try {
            return editor.receiptDocument.getItem(index);
        } catch (CheckedFault e) {
            throw new PosException(ErrorCode.ITEM_NUMER_OUT_OF_RANGE, e);
        }
    }

    /** The receipt's total, less the whole receipt's discount. */
    public Amount getTotal() {
        return editor.getTotal();
    }
}
