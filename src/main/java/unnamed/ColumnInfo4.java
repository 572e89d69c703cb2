package unnamed;

/**
 * Header information of one table column.
 */
public interface ColumnInfo4 {

    /** The tooltip shown for the given row of this column. */
    String getToolTip(int row);

    String getTitle();

    boolean isSortable();
}
