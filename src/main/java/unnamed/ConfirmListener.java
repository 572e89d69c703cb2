package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The record list's OK button: the selected row is chosen and the list closes; with no row selected a single choice only warns. */
class ConfirmListener implements ActionListener {

    final RecordListPanel panel;

    ConfirmListener(RecordListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int row = this.panel.resultTable.getSelectedRow();
        this.panel.chooseRecord(row);
        if (row >= 0 || this.panel.recordTableModel.isMultiSelect() || this.panel.recordTableModel.isReadOnly()) {
            this.panel.refresh(true);
        }
    }
}
