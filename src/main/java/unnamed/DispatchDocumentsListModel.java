package unnamed;

/**
 * The kind of the documents of the dispatch range, the reclamations, as DocumentViewFactory hands it to the
 * range's panel.
 */
final class DispatchDocumentsListModel extends ReclamationDocument {

    DispatchDocumentsListModel(DocumentOptions options) {
        super(options);
    }
}
