package unnamed;

/**
 * The kind of the documents of the stock range, the external orders, as DocumentViewFactory hands it to the
 * range's panel.
 */
final class StockDocumentsListModel extends ExternalOrderType {

    StockDocumentsListModel(DocumentOptions options, boolean selectable, boolean editable, boolean printable) {
        super(options, selectable, editable, printable);
    }
}
