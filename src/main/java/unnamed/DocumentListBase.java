package unnamed;

/**
 * A list of documents that a list window shows to choose from, over the rows of the model.
 */
abstract class DocumentListBase implements ListSelection {

    final DocumentListView model;
    /** Same as model, as the lists of the stock documents' dialogs name it. */
    final DocumentListView records;
    /** Same as model, as the lists of the document views name it. */
    final DocumentListView table;
    /** Same as model, as the list of the document updates names it. */
    final DocumentListView rows;

    DocumentListBase(DocumentListView model) {
        this.model = model;
        this.records = model;
        this.table = model;
        this.rows = model;
    }

    /** The caption of the select button, as the document lists name it. */
    public String getSubtitle() {
        return null;
    }

    @Override
    public String getSelectLabel() {
        return getSubtitle();
    }

    @Override
    public DocumentListView getModel() {
        return model;
    }
}
