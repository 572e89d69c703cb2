package unnamed;

/**
 * The kind of the documents of the contracts range, the packaging turnover, as DocumentViewFactory hands it to the
 * range's panel.
 */
final class ContractDocumentsListModel extends PackagingTurnoverDocument {

    ContractDocumentsListModel(DocumentOptions options, boolean detailed, boolean valued, boolean enabled) {
        super(options, detailed, valued, enabled);
    }
}
