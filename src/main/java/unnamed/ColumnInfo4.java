package unnamed;

/**
 * Header information of one table column.
 */
public interface ColumnInfo4 {

    /** The tooltip shown for the given row of this column. */
    String getToolTip(int row);

    default String getSubtitle(int row) {
        return getToolTip(row);
    }

    default String getTooltip(int row) {
        return getToolTip(row);
    }

    default String getValue(int row) {
        return getToolTip(row);
    }

    String getTitle();

    default String getName() {
        return getTitle();
    }

    default boolean isSortable() {
        return false;
    }

    /** Whether the column is kept out of view, as the sortable table's column tells it. */
    default boolean isHidden() {
        return false;
    }

    /** Whether the column holds numbers, as the receipt table's column tells it. */
    default boolean isNumeric() {
        return false;
    }
}
