package unnamed;

/**
 * A list of documents of a stock document's dialog; the list says what to choose as its
 * description and gives its heading as its header.
 */
abstract class DocumentDialogList extends DocumentListBase {

    DocumentDialogList(DocumentListView model) {
        super(model);
    }

    /** What the list asks the user to choose. */
    public abstract String getDescription();

    @Override
    public abstract String getHeader();

    @Override
    public String getTitle() {
        return getDescription();
    }

    @Override
    public String getListTitle() {
        return getHeader();
    }

    /** Opens the document of the chosen row, counted from 0. */
    public abstract void onRowChosen(int row);

    @Override
    public void openRow(int row) {
        onRowChosen(row);
    }
}
