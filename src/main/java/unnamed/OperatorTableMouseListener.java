package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A double click on a cashier of the partial clearing list opens his clearing.
 */
class OperatorTableMouseListener extends MouseAdapter {

    final PartialClearingPanel panel;

    OperatorTableMouseListener(PartialClearingPanel panel) {
        this.panel = panel;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2)
            panel.openSelectedOperator(panel.table.getSelectedRow());
    }
}
