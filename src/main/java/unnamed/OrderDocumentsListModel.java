package unnamed;

/**
 * The kind of the documents of the orders range, the internal issues, as DocumentViewFactory hands it to the
 * range's panel.
 */
final class OrderDocumentsListModel extends InternalIssueDocument {

    OrderDocumentsListModel(DocumentOptions options, boolean valued, boolean detailed) {
        super(options, valued, detailed);
    }
}
