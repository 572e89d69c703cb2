package unnamed;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** Remembers the key of the row selected, so that the record stays selected when the rows change. */
class SelectionChangeListener implements ListSelectionListener {

    final RecordListPanel panel;

    SelectionChangeListener(RecordListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        int row = this.panel.resultTable.getSelectedRow();
        if (!e.getValueIsAdjusting() && row >= 0 && row < this.panel.recordTableModel.getRowCount()) {
            this.panel.itemKey = this.panel.recordTableModel.getKey(row);
        }
    }
}
