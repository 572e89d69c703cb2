package unnamed;

/**
 * A list of documents that a list window shows to choose from, over the rows of the model.
 */
abstract class DocumentListBase implements ListSelection {

    final DocumentListView model;

    DocumentListBase(DocumentListView model) {
        this.model = model;
    }

    @Override
    public DocumentListView getModel() {
        return model;
    }
}
