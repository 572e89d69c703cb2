package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The record list's choose button: the selected row is chosen. */
class ChooseListener implements ActionListener {

    final RecordListPanel panel;

    ChooseListener(RecordListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.panel.chooseRecord(this.panel.resultTable.getSelectedRow());
    }
}
