package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** The Tab key in a record list's table: the focus goes on to the next component. */
class TabOutAction extends AbstractAction {

    final RecordListPanel panel;

    TabOutAction(RecordListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.panel.resultTable.transferFocus();
    }
}
