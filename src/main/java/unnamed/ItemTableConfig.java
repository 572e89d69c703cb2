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
        return getAlignments();
    }

    /** The columns' titles; a table that names its shown titles its column names answers those. */
    default String[] getColumnTitles() {
        return getColumnNames();
    }

    int[] getColumnWidths();

    String[] getColumnNames();

    /** The columns' plain labels, as getColumnNames gives them. */
    default String[] getColumnLabels() {
        return getColumnNames();
    }

    int getRowCount();

    default String getSelectButtonText() {
        return getChooseLabel();
    }

    /** The select button's text under the name of the tables that call it their choose label. */
    default String getChooseLabel() {
        return getSelectButtonText();
    }

    default String getTableDescription() {
        return getChooseItemLabel();
    }

    /** The table's description under the name of the tables that call it their choose-item label. */
    default String getChooseItemLabel() {
        return getTableDescription();
    }

    String getValueAt(int row, int column);

    default void setSelectedRow(int row) {
        setEditable(row);
    }

    /** Takes the chosen row, under the name of the tables that call it so. */
    default void setEditable(int row) {
        setSelectedRow(row);
    }

    default int getSelectedRowIndex() {
        return getSelectedIndex();
    }

    default int getSelectedIndex() {
        return getSelectedRowIndex();
    }

    default void handleKey(String key) {
        addItemByCode(key);
    }

    /** Takes the item of the typed or scanned code, under the name of the tables that call it so. */
    default void addItemByCode(String code) {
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
