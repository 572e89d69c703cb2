package unnamed;

/**
 * Keeps a receipt sold without the sale window (the self-checkout's) in the program's database, by
 * the steps of the window's activation (ReceiptActivationTask).
 */
final class ReceiptArchive {

    private ReceiptArchive() {
    }

    /** Saves the receipt with its lines and payments, keeps how it was printed and activates it. */
    static void archive(ReceiptData2 receipt) throws CashierException {
        DocumentDatabase documents = AppContext.get().getDocuments();
        documents.saveInactive(receipt);
        documents.updatePrinted(receipt.getId(), receipt.getPrintState(), receipt.getFiscalData());
        documents.activate(new FieldDescriptor(receipt.getId(), receipt.getNumber(), true), null, receipt.editor.collectBookedItems());
    }
}
