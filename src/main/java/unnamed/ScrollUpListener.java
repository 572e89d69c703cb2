/*
 * Moves a record list's selection up by one visible page, stopping at the first row.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Moves the selection a page of visible rows up. */
class ScrollUpListener implements ActionListener {

    final RecordListPanel panel;

    ScrollUpListener(RecordListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (this.panel.recordTableModel.getRowCount() > 0) {
            // A page is at least one row, even when the visible area is shorter than a row.
            int page = Math.max(1, this.panel.resultTable.getVisibleRect().height / this.panel.resultTable.getRowHeight());
            // Clamped at row 0, which is also chosen when nothing is selected.
            this.panel.selectRow(Math.max(this.panel.resultTable.getSelectedRow() - page, 0));
        }
    }
}
