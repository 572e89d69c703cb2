package unnamed;

/**
 * A list of documents whose list title is what the list asks the user to choose; its heading is
 * its description.
 */
abstract class ListDialog extends DocumentListBase {

    final DocumentListView rows;

    ListDialog(DocumentListView model) {
        super(model);
        this.rows = model;
    }

    /** The list's heading. */
    public abstract String getDescription();

    @Override
    public String getTitle() {
        return getListTitle();
    }

    @Override
    public String getHeader() {
        return getDescription();
    }

    /** Opens the document of the row, counted from 0. */
    public abstract void open(int row);

    @Override
    public void openRow(int row) {
        open(row);
    }
}
