/*
 * On each resize of the component it is attached to, copies the table's current column widths into
 * the ColumnModel of a ReceiptTableModel2 and saves that model only when at least one width
 * differed.
 */
package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ColumnResizeListener extends ComponentAdapter {

    ColumnResizeListener(ProductListModel panel) {
        this.panel = panel;
    }

    public void componentResized(ComponentEvent e) {
        boolean serialize = false;
        // Tables with any other model are ignored.
        if (panel.tableView.getTable().getModel() instanceof ReceiptTableModel2) {
            ColumnModel col = ((ReceiptTableModel2) panel.tableView.getTable().getModel()).columns;

            for (int i = 0; i < panel.tableView.getTable().getColumnCount(); i++) {
                int width = panel.tableView.getTable().getColumnModel().getColumn(i).getWidth();
                // Columns are matched by index, so the model's column order has to follow the
                // table's.
                if (col.getWidth(i) != width) {
                    col.setWidth(i, width);
                    serialize = true;
                }
            }

            if (serialize) {
                col.save();
            }
        }
    }

    final ProductListModel panel;
}
