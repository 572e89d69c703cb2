package unnamed;

/**
 * Same as StockMovementDocList, under the name that its callers use.
 */
class PriceChangedTransferDocList extends StockMovementDocList {

    PriceChangedTransferDocList(DocumentListView model, DocumentEvent window) {
        super(model, window);
    }
}
