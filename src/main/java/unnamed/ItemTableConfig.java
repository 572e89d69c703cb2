package unnamed;

import java.awt.Dimension;

/**
 * The rows of a table that the user picks one from: the columns (count, titles, names, widths,
 * alignments, classes), the cell texts, the selected row and the texts of the window around it.
 */
public interface ItemTableConfig {

    int getColumnCount();

    int[] getAlignments();

    String[] getColumnTitles();

    int[] getColumnWidths();

    String[] getColumnNames();

    int getRowCount();

    String getSelectButtonText();

    String getTableDescription();

    String getValueAt(int row, int column);

    void setSelectedRow(int row);

    int getSelectedRowIndex();

    void handleKey(String key);

    boolean isLegendVisible();

    Dimension getLegendSize();

    Class<?> getColumnClass(int column);

    void setEditing(boolean editing);
}
