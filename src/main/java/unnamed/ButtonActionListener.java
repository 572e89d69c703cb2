package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Runs a user's button action on the record list whose button was pressed. */
class ButtonActionListener implements ActionListener {

    final RecordListPanel panel;
    final ButtonAction2 action;

    ButtonActionListener(RecordListPanel panel, ButtonAction2 action) {
        this.panel = panel;
        this.action = action;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.action.actionPerformed(this.panel);
    }
}
