package unnamed;

/**
 * A list of documents that a list window shows to choose from: its titles, its rows and what
 * choosing a row does.
 */
public interface ListSelection {

    /** What the list asks the user to choose. */
    String getTitle();

    /** The caption of the button that chooses the selected row. */
    String getSelectLabel();

    /** The list's heading above its rows. */
    String getHeader();

    /** Opens the document of the row, counted from 0. */
    void openRow(int row);

    /** The documents that the list shows. */
    DocumentListView getModel();

    /** Asks for a document's number and opens it; whether one was found. A list without the search finds none. */
    default boolean promptDocumentNumber() {
        return false;
    }
}
