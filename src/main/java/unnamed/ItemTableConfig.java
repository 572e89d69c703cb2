package unnamed;

import java.awt.Dimension;

/**
 * The rows of a table that the user picks one from: the columns (count, titles, names, widths,
 * alignments, classes), the cell texts, the selected row and the texts of the window around it.
 */
public interface ItemTableConfig {

    int getColumnCount();

    /** The columns' alignments; a table that names them its column types answers those. */
    default int[] getAlignments() {
        return getColumnTypes();
    }

    /** The columns' alignments under the name of the tables that call them column types. */
    default int[] getColumnTypes() {
        return getColumnSizes();
    }

    /** The columns' alignments under the name of the tables that call them column sizes. */
    default int[] getColumnSizes() {
        return getColumnSpans();
    }

    /** The columns' alignments, as the internal correction's line table names them. */
    default int[] getColumnSpans() {
        return getAlignments();
    }

    /** The columns' titles; a table that names its shown titles its column names answers those. */
    default String[] getColumnTitles() {
        return getColumnNames();
    }

    /** The columns' widths. */
    default int[] getColumnWidths() {
        return getPreferredWidths();
    }

    /** The columns' widths, as the internal correction's line table names them. */
    default int[] getPreferredWidths() {
        return getColumnAlignments();
    }

    /** The columns' widths, as the delivery correction's table names them. */
    default int[] getColumnAlignments() {
        return getColumnWidths();
    }

    /** The columns' short names. */
    default String[] getColumnNames() {
        return getColumnShortTitles();
    }

    /** The columns' short names, as the internal correction's line table names them. */
    default String[] getColumnShortTitles() {
        return getColumnTooltips();
    }

    /** The columns' short names, as the delivery correction's table names them. */
    default String[] getColumnTooltips() {
        return getColumnNames();
    }

    /** The columns' plain labels, as getColumnNames gives them. */
    default String[] getColumnLabels() {
        return getColumnNames();
    }

    /** The number of rows. */
    default int getRowCount() {
        return getItemCount();
    }

    /** The number of rows, as the internal correction's line table names it. */
    default int getItemCount() {
        return getTotalCount();
    }

    /** The number of rows, as the delivery correction's table names it. */
    default int getTotalCount() {
        return getRowCount();
    }

    default String getSelectButtonText() {
        return getChooseLabel();
    }

    /** The select button's text under the name of the tables that call it their choose label. */
    default String getChooseLabel() {
        return getSelectPlaceholder();
    }

    /** The select button's text under the name of the tables that call it their select placeholder. */
    default String getSelectPlaceholder() {
        return getSelectPrompt();
    }

    /** The select button's text, as the delivery corrections' tables name it. */
    default String getSelectPrompt() {
        return getSelectButtonText();
    }

    default String getTableDescription() {
        return getChooseItemLabel();
    }

    /** The table's description under the name of the tables that call it their choose-item label. */
    default String getChooseItemLabel() {
        return getSelectProductPlaceholder();
    }

    /** The table's description under the name of the tables that call it their select-product placeholder. */
    default String getSelectProductPlaceholder() {
        return getSelectItemPrompt();
    }

    /** The table's description, as the internal correction's line table names it. */
    default String getSelectItemPrompt() {
        return getSelectProductPrompt();
    }

    /** The table's description, as the delivery correction's table names it. */
    default String getSelectProductPrompt() {
        return getTableDescription();
    }

    String getValueAt(int row, int column);

    default void setSelectedRow(int row) {
        setEditable(row);
    }

    /** Takes the chosen row, under the name of the tables that call it so. */
    default void setEditable(int row) {
        selectItem(row);
    }

    /** Takes the chosen row, under the name of the tables that call it so. */
    default void selectItem(int row) {
        addItem(row);
    }

    /** Takes the chosen row, as the internal correction's line table names it. */
    default void addItem(int row) {
        setSelectedRow(row);
    }

    default int getSelectedRowIndex() {
        return getSelectedIndex();
    }

    default int getSelectedIndex() {
        return getSelectedRow();
    }

    /** The selected row, under the name of the tables that call it so. */
    default int getSelectedRow() {
        return getCurrentRow();
    }

    /** The selected row, as the delivery correction's table names it. */
    default int getCurrentRow() {
        return getSelectedRowIndex();
    }

    default void handleKey(String key) {
        addItemByCode(key);
    }

    /** Takes the item of the typed or scanned code, under the name of the tables that call it so. */
    default void addItemByCode(String code) {
        selectByCode(code);
    }

    /** Takes the item of the typed or scanned code, under the name of the tables that call it so. */
    default void selectByCode(String code) {
        addItemByBarcode(code);
    }

    /** Takes the item of the code, as the internal correction's line table names it. */
    default void addItemByBarcode(String code) {
        selectByBarcode(code);
    }

    /** Takes the item of the code, as the delivery correction's table names it. */
    default void selectByBarcode(String code) {
        handleKey(code);
    }

    /** A table shows no legend unless it says so. */
    default boolean isLegendVisible() {
        return false;
    }

    default Dimension getLegendSize() {
        return getPreferredSize();
    }

    default Dimension getPreferredSize() {
        return getTableSize();
    }

    /** The table's size, as the internal correction's line table names it. */
    default Dimension getTableSize() {
        return getLegendSize();
    }

    /** Whether the table changed its document; one that changes nothing answers false. */
    default boolean isModified() {
        return false;
    }

    Class<?> getColumnClass(int column);

    default void setEditing(boolean editing) {
        setEditable(editing);
    }

    default void setEditable(boolean editable) {
        setEditing(editable);
    }
}
