package unnamed;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * The table of a record list.
 */
public class ResultTable extends JTable {

    /** Whether a click on a column header sorts the rows by that column. */
    private boolean sortingEnabled = true;

    public ResultTable(TableModel model) {
        super(model);
    }

    /** A table whose rows have the given height; 0 keeps the default. */
    public ResultTable(TableModel model, int rowHeight) {
        this(model);
        if (rowHeight > 0) {
            setRowHeight(rowHeight);
        }
    }

    public boolean isSortingEnabled() {
        return sortingEnabled;
    }

    public void setSortingEnabled(boolean sortingEnabled) {
        this.sortingEnabled = sortingEnabled;
    }

    /** Whether a press on a row also gives the table the focus. */
    private boolean selectOnClick = false;

    /** The renderers of single cells, by row and column, before those of the columns. */
    private final java.util.Map<java.awt.Point, javax.swing.table.TableCellRenderer> cellRenderers = new java.util.HashMap<>();

    public void setSelectOnClick(boolean selectOnClick) {
        this.selectOnClick = selectOnClick;
    }

    @Override
    protected void processMouseEvent(java.awt.event.MouseEvent e) {
        if (selectOnClick && e.getID() == java.awt.event.MouseEvent.MOUSE_PRESSED) {
            requestFocusInWindow();
        }
        super.processMouseEvent(e);
    }

    /** The renderer of one cell, in place of its column's. */
    public void setCellRenderer(int row, int column, CellRenderer renderer) {
        cellRenderers.put(new java.awt.Point(column, row), renderer);
    }

    @Override
    public javax.swing.table.TableCellRenderer getCellRenderer(int row, int column) {
        javax.swing.table.TableCellRenderer renderer = cellRenderers.get(new java.awt.Point(column, row));
        return renderer != null ? renderer : super.getCellRenderer(row, column);
    }

    /** Listens to the clicks on the column headers. */
    public void addHeaderListener(java.awt.event.MouseListener listener) {
        getTableHeader().addMouseListener(listener);
    }

    /** Makes each column as wide as its header or its widest cell. */
    public void packColumns() {
        for (int column = 0; column < getColumnCount(); ++column) {
            javax.swing.table.TableColumn tableColumn = getColumnModel().getColumn(column);
            javax.swing.table.TableCellRenderer header = tableColumn.getHeaderRenderer() != null ? tableColumn.getHeaderRenderer()
                    : getTableHeader().getDefaultRenderer();
            int width = header.getTableCellRendererComponent(this, tableColumn.getHeaderValue(), false, false, -1, column)
                    .getPreferredSize().width;
            for (int row = 0; row < getRowCount(); ++row) {
                width = Math.max(width, prepareRenderer(getCellRenderer(row, column), row, column).getPreferredSize().width);
            }
            tableColumn.setPreferredWidth(width + getIntercellSpacing().width + 4);
        }
    }

    /** Shows the model's rows and columns anew after the model was read again. */
    public void refreshView() {
        revalidate();
        repaint();
    }
}
