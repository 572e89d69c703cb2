package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** A double click on a row of a record list chooses it, as the choose button does. */
class TableMouseListener extends MouseAdapter {

    final RecordListPanel panel;

    TableMouseListener(RecordListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2 && this.panel.resultTable.rowAtPoint(e.getPoint()) >= 0) {
            this.panel.selectButton.doClick();
        }
    }
}
