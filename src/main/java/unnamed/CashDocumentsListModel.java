package unnamed;

/**
 * The kind of the documents of the cash range, the inventories, as DocumentViewFactory hands it to the
 * range's panel.
 */
final class CashDocumentsListModel extends InventoryDocument {

    CashDocumentsListModel(DocumentView document, boolean catalogPrices, DocumentOptions options, boolean detailed, boolean valued) {
        super(document, catalogPrices, options, detailed, valued);
    }
}
