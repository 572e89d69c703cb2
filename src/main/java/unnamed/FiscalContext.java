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

    /** The receipt's payments that hold an amount, each as a tender of its value. */
    public java.util.List<ReceiptTender> getTenders() {
        java.util.List<ReceiptTender> tenders = new java.util.ArrayList<ReceiptTender>();
        if (receipt.paymentReceipt != null) {
            for (int i = 0; i < receipt.paymentReceipt.size(); i++) {
                PaymentList list = receipt.paymentReceipt.get(i);
                for (int j = 0; j < list.size(); j++) {
                    if (!list.get(j).getAmount().isZero()) {
                        tenders.add(new ReceiptTender(list.get(j).getValue()));
                    }
                }
            }
        }
        return tenders;
    }

    /** The sum of the receipt's tenders. */
    public Amount getPaidValue() {
        Amount paid = Amounts.ZERO;
        for (ReceiptTender tender : getTenders()) {
            paid = paid.add(tender.getValue());
        }
        return paid;
    }

    ReceiptLine getLine() {
        return line;
    }
}
