package unnamed;

import java.awt.Dimension;

/**
 * The rows of a table that the user picks one from: the columns (count, titles, names, widths,
 * alignments, classes), the cell texts, the selected row and the texts of the window around it.
 */
public interface ItemTableConfig {

    int getColumnCount();

    /** The columns' alignments. */
    int[] getAlignments();

    default int[] getColumnTypes() {
        return getAlignments();
    }

    default int[] getColumnSizes() {
        return getAlignments();
    }

    default int[] getColumnSpans() {
        return getAlignments();
    }

    /** The columns' titles, as the table's header shows them. */
    String[] getColumnTitles();

    /** The columns' widths. */
    int[] getColumnWidths();

    default int[] getPreferredWidths() {
        return getColumnWidths();
    }

    default int[] getColumnAlignments() {
        return getColumnWidths();
    }

    /** The columns' short names. */
    String[] getColumnNames();

    default String[] getColumnShortTitles() {
        return getColumnNames();
    }

    default String[] getColumnTooltips() {
        return getColumnNames();
    }

    default String[] getColumnLabels() {
        return getColumnNames();
    }

    /** The number of rows. */
    int getRowCount();

    default int getItemCount() {
        return getRowCount();
    }

    default int getTotalCount() {
        return getRowCount();
    }

    /** The select button's text. */
    String getSelectButtonText();

    default String getChooseLabel() {
        return getSelectButtonText();
    }

    default String getSelectPlaceholder() {
        return getSelectButtonText();
    }

    default String getSelectPrompt() {
        return getSelectButtonText();
    }

    /** The table's description. */
    String getTableDescription();

    default String getChooseItemLabel() {
        return getTableDescription();
    }

    default String getSelectProductPlaceholder() {
        return getTableDescription();
    }

    default String getSelectItemPrompt() {
        return getTableDescription();
    }

    default String getSelectProductPrompt() {
        return getTableDescription();
    }

    String getValueAt(int row, int column);

    /** Takes the chosen row. */
    void setSelectedRow(int row);

    default void setEditable(int row) {
        setSelectedRow(row);
    }

    default void selectItem(int row) {
        setSelectedRow(row);
    }

    default void addItem(int row) {
        setSelectedRow(row);
    }

    /** The selected row. */
    int getSelectedRowIndex();

    default int getSelectedIndex() {
        return getSelectedRowIndex();
    }

    default int getSelectedRow() {
        return getSelectedRowIndex();
    }

    default int getCurrentRow() {
        return getSelectedRowIndex();
    }

    /** Takes the item of the typed or scanned code. */
    void handleKey(String key);

    default void addItemByCode(String code) {
        handleKey(code);
    }

    default void selectByCode(String code) {
        handleKey(code);
    }

    default void addItemByBarcode(String code) {
        handleKey(code);
    }

    default void selectByBarcode(String code) {
        handleKey(code);
    }

    /** A table shows no legend unless it says so. */
    default boolean isLegendVisible() {
        return false;
    }

    /** The table's size. */
    Dimension getPreferredSize();

    default Dimension getLegendSize() {
        return getPreferredSize();
    }

    default Dimension getTableSize() {
        return getPreferredSize();
    }

    /** Whether the table changed its document; one that changes nothing answers false. */
    default boolean isModified() {
        return false;
    }

    Class<?> getColumnClass(int column);

    void setEditing(boolean editing);

    default void setEditable(boolean editable) {
        setEditing(editable);
    }

    default boolean isAccepted() {
        return isModified();
    }

    // The names under which the delivery editors' line picker (ItemTableModel) gives them.

    default boolean isEdited() {
        return isModified();
    }

    default String[] getHeaders() {
        return getColumnTitles();
    }

    default int[] getWidths() {
        return getColumnWidths();
    }

    default String[] getPlainHeaders() {
        return getColumnNames();
    }

    default String getEmptyLabel() {
        return getSelectButtonText();
    }

    default String getSelectLabel() {
        return getTableDescription();
    }

    default void editRow(int row) {
        setSelectedRow(row);
    }

    default void onCodeEntered(String code) {
        handleKey(code);
    }

    default void setFocused(boolean focused) {
        setEditing(focused);
    }
}
