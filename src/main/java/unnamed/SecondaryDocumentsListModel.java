package unnamed;

/**
 * The kind of the documents of the secondary range, the returns to a supplier, as DocumentViewFactory hands it to the
 * range's panel.
 */
final class SecondaryDocumentsListModel extends ReturnToSupplierDocument {

    SecondaryDocumentsListModel(DocumentOptions options, boolean detailed, boolean valued, boolean enabled) {
        super(options, detailed, valued, enabled);
    }
}
