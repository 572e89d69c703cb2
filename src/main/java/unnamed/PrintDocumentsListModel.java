package unnamed;

/**
 * The kind of the documents of the prints range, the recipes, as DocumentViewFactory hands it to the
 * range's panel.
 */
final class PrintDocumentsListModel extends FormulaDocument {

    PrintDocumentsListModel(DocumentOptions options, boolean detailed, boolean valued) {
        super(options, detailed, valued);
    }
}
