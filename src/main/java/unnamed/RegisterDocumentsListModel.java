package unnamed;

/**
 * The kind of the documents of the register range, the orders, as DocumentViewFactory hands it to the
 * range's panel.
 */
final class RegisterDocumentsListModel extends OrderFromCustomerType {

    RegisterDocumentsListModel(DocumentOptions options, boolean withFullColumns, boolean editable) {
        super(options, withFullColumns, editable);
    }
}
