package unnamed;

/**
 * Makes the table of a record list with its summary row under it.
 */
public class TableFactory {

    public static OwnerPanel create(ExtendedTableModel model, ExtendedTableModel summary, int fixedColumns) {
        return new OwnerPanel(model, summary, fixedColumns, true);
    }
}
