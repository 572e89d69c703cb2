package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Selects the row below the selected one; the last row stays. */
class NextListener implements ActionListener {

    final RecordListPanel panel;

    NextListener(RecordListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int count = this.panel.recordTableModel.getRowCount();
        if (count > 0) {
            this.panel.selectRow(Math.min(this.panel.resultTable.getSelectedRow() + 1, count - 1));
        }
    }
}
