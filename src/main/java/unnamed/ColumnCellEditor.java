package unnamed;

/**
 * Same as CellEditor, under the name that the internal order's cell editor hook returns.
 */
interface ColumnCellEditor extends CellEditor {
}
