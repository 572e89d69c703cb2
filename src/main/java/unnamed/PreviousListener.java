package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Selects the row above the selected one; the first row stays. */
class PreviousListener implements ActionListener {

    final RecordListPanel panel;

    PreviousListener(RecordListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (this.panel.recordTableModel.getRowCount() > 0) {
            this.panel.selectRow(Math.max(this.panel.resultTable.getSelectedRow() - 1, 0));
        }
    }
}
