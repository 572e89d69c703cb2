/*
 * Clears a record list's selection: it sets an empty key array on the panel and hands that same
 * array to the panel's table model.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Unmarks every record of a multi-select list. */
class DeselectAllListener implements ActionListener {

    final RecordListPanel panel;

    DeselectAllListener(RecordListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.panel.selectedKeys = new ItemKey[0];
        this.panel.recordTableModel.setSelectedKeys(this.panel.selectedKeys);
    }
}
