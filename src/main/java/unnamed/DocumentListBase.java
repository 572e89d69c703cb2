package unnamed;

/**
 * A list of documents that a list window shows to choose from, over the rows of the model.
 */
abstract class DocumentListBase implements ListSelection {

    final DocumentListView model;

    DocumentListBase(DocumentListView model) {
        this.model = model;
    }

    /** The caption of the select button, as the document lists name it. */
    public String getSubtitle() {
        return null;
    }

    @Override
    public String getSelectLabel() {
        return getSubtitle();
    }

    /** The list's heading, as the lists of the stock documents name it. */
    public abstract String getListTitle();

    @Override
    public String getHeader() {
        return getListTitle();
    }

    @Override
    public DocumentListView getModel() {
        return model;
    }
}
