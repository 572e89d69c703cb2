package unnamed;

/**
 * A list of documents that a list window shows to choose from: its titles, its rows and what
 * choosing a row does.
 */
public interface ListSelection {

    /** What the list asks the user to choose. */
    default String getTitle() {
        return getDescription();
    }

    /** Same as getTitle, as the lists of the stock documents' dialogs name it. */
    default String getDescription() {
        return getTitle();
    }

    /** The caption of the button that chooses the selected row. */
    String getSelectLabel();

    default String getListTitle() {
        return getHeader();
    }

    /** Same as getListTitle, as the lists of the stock documents' dialogs name it. */
    default String getHeader() {
        return getListTitle();
    }

    /** Opens the document of the row, counted from 0. */
    default void openRow(int row) {
        onRowChosen(row);
    }

    /** Same as openRow, as the lists of the stock documents' dialogs name it. */
    default void onRowChosen(int row) {
        openDocument(row);
    }

    /** Same as openRow, as the lists of the document views name it. */
    default void openDocument(int row) {
        open(row);
    }

    /** Same as openRow, as the list of the document updates names it. */
    default void open(int row) {
        openRow(row);
    }

    /** The documents that the list shows. */
    DocumentListView getModel();

    /** Asks for a document's number and opens it; whether one was found. A list without the search finds none. */
    default boolean promptDocumentNumber() {
        return false;
    }
}
