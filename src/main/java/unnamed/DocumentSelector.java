package unnamed;

/**
 * What a document list panel lists and what choosing in it does: its titles, its source of rows
 * and the actions on a chosen row.
 */
public interface DocumentSelector extends ListContext {

    /** Whether the list's documents may be edited and printed. */
    boolean isEditEnabled();

    /** The caption of the list's second action button; none without one. */
    String getHint();

    /** The documents that the list shows. */
    DocumentListView getSource();

    /** The caption of the button that chooses the selected row. */
    String getSelectLabel();

    String getTitle();

    /** Whether the choose button takes the primary icon. */
    boolean isSelectionEnabled();

    String getListTitle();

    /** Opens the document of the row, counted from 0. */
    void select(int index);

    /** The second action on the row, counted from 0. */
    void focusRow(int index);

    /** Opens the documents ticked in the list. */
    void setHandles(TitledHandle[] handles);

    /** Whether the list is read again after an action on a row. */
    boolean isRefreshEnabled();

    /* The same members under the names that the document list panel calls them by. */
    default DocumentListView getView() {
        return getSource();
    }

    default boolean isEditable() {
        return isEditEnabled();
    }

    default boolean shouldRefresh() {
        return isRefreshEnabled();
    }

    default void openAll(TitledHandle[] handles) {
        setHandles(handles);
    }

    default void open(int index) {
        select(index);
    }

    default void removeRow(int index) {
        focusRow(index);
    }

    default String getSecondaryLabel() {
        return getHint();
    }

    default boolean usePrimaryIcon() {
        return isSelectionEnabled();
    }

    default String getActionLabel() {
        return getSelectLabel();
    }
}
