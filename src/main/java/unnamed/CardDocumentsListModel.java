package unnamed;

/**
 * The kind of the documents of the cards range, the receipts, as DocumentViewFactory hands it to the
 * range's panel.
 */
final class CardDocumentsListModel extends ReceiptDocument {

    CardDocumentsListModel(DocumentView document, boolean catalogPrices, DocumentOptions options) {
        super(document, catalogPrices, options);
    }
}
