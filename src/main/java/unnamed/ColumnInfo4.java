package unnamed;

/**
 * Header information of one table column.
 */
public interface ColumnInfo4 {

    /** The tooltip shown for the given row of this column. */
    default String getToolTip(int row) {
        return getSubtitle(row);
    }

    /** Same as getToolTip, as the document list's column names it. */
    default String getSubtitle(int row) {
        return getTooltip(row);
    }

    /** Same as getToolTip, as the sortable table's column names it. */
    default String getTooltip(int row) {
        return getValue(row);
    }

    /** Same as getToolTip, as the receipt table's column names it. */
    default String getValue(int row) {
        return getToolTip(row);
    }

    default String getTitle() {
        return getName();
    }

    /** Same as getTitle, as the receipt table's column names it. */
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
