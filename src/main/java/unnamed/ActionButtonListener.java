package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The record list's action button: the window of its columns, sort column and summary row. */
class ActionButtonListener implements ActionListener {

    final RecordListPanel panel;

    ActionButtonListener(RecordListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.panel.openColumnsDialog();
    }
}
