package unnamed;

/**
 * Same as InternalReceiptListView, under the name that its callers use.
 */
class InternalDeliveryListView extends InternalReceiptListView {

    InternalDeliveryListView(DocumentListView model, DocumentEvent view) {
        super(model, view);
    }
}
