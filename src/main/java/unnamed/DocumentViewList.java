package unnamed;

/**
 * A list of documents that opens each in its document view; the list gives its heading as its
 * description. The base of the lists whose first commit extends DocumentListView, the interface of
 * the documents that they list.
 */
abstract class DocumentViewList extends DocumentListBase {

    final DocumentListView table;

    DocumentViewList(DocumentListView model) {
        super(model);
        this.table = model;
    }

    /** The list's heading. */
    public abstract String getDescription();

    @Override
    public String getListTitle() {
        return getDescription();
    }

    /** Opens the document of the row, counted from 0, in its document view. */
    public abstract void openDocument(int row);

    @Override
    public void openRow(int row) {
        openDocument(row);
    }
}
