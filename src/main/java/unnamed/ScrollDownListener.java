/*
 * Moves a record list's selection down by one visible page, stopping at the last row.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Moves the selection a page of visible rows down. */
class ScrollDownListener implements ActionListener {

    final RecordListPanel panel;

    ScrollDownListener(RecordListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int count = this.panel.recordTableModel.getRowCount();
        if (count > 0) {
            // A page is the visible height over the row height, at least 1: 200 px at 20 px a row
            // gives 10.
            int page = Math.max(1, this.panel.resultTable.getVisibleRect().height / this.panel.resultTable.getRowHeight());
            // No selection (-1) counts as row 0.
            this.panel.selectRow(Math.min(Math.max(this.panel.resultTable.getSelectedRow(), 0) + page, count - 1));
        }
    }
}
