package unnamed;

/**
 * The kind of the documents of the corrections range, the losses, as DocumentViewFactory hands it to the
 * range's panel.
 */
final class CorrectionDocumentsListModel extends WasteDocument {

    CorrectionDocumentsListModel(DocumentView document, boolean catalogPrices, DocumentOptions options, boolean detailed, boolean valued) {
        super(document, catalogPrices, options, detailed, valued);
    }
}
