/*
 * Collects the key of every row in the record table model and stores the array both on the panel
 * and in the model, so the panel's own selection and the table's marking agree. An empty table
 * gives an empty array.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Marks every record of a multi-select list. */
class SelectAllListener implements ActionListener {

    final RecordListPanel panel;

    SelectAllListener(RecordListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ItemKey[] keys = new ItemKey[this.panel.recordTableModel.getRowCount()];
        for (int i = 0; i < keys.length; ++i) {
            keys[i] = this.panel.recordTableModel.getKey(i);
        }
        this.panel.selectedKeys = keys;
        this.panel.recordTableModel.setSelectedKeys(keys);
    }
}
