package unnamed;

/**
 * What a document list panel lists and what choosing in it does, under the names that the panel
 * calls them by.
 */
public interface ListContext {

    /** The documents that the list shows. */
    DocumentListView getView();

    String getTitle();

    /** Whether the list's documents may be edited and printed. */
    boolean isEditable();

    /** Whether the list is read again after an action on a row. */
    boolean shouldRefresh();

    /** Opens the documents ticked in the list. */
    void openAll(TitledHandle[] handles);

    /** Opens the document of the row, counted from 0. */
    void open(int index);

    /** The second action on the row, counted from 0. */
    void removeRow(int index);

    /** The caption of the list's second action button; none without one. */
    String getSecondaryLabel();

    /** Whether the choose button takes the primary icon. */
    boolean usePrimaryIcon();

    /** The caption of the button that chooses the selected row. */
    String getActionLabel();

    String getSelectLabel();

    String getListTitle();
}
