package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The record list's close button: the list closes with what was chosen so far. */
class CancelListener3 implements ActionListener {

    final RecordListPanel panel;

    CancelListener3(RecordListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.panel.refresh(false);
    }
}
