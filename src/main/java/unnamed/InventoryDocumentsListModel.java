package unnamed;

/**
 * The kind of the documents of the inventory range, the external issues, as DocumentViewFactory hands it to the
 * range's panel.
 */
final class InventoryDocumentsListModel extends ExternalIssueDocument {

    InventoryDocumentsListModel(DocumentOptions options, boolean detailed, boolean valued, boolean enabled) {
        super(options, detailed, valued, enabled);
    }
}
