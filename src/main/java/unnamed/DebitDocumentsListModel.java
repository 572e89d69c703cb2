package unnamed;

/**
 * The kind of the documents of the debit range, the internal receipts and issues, as DocumentViewFactory hands it to the
 * range's panel.
 */
final class DebitDocumentsListModel extends InternalTransferDocument {

    DebitDocumentsListModel(DocumentView document, boolean catalogPrices, DocumentOptions options) {
        super(document, catalogPrices, options);
    }
}
