/*
 * Runs on the event thread after the table gains focus. When the table holds focus and its
 * selection sits in the barcode column on a row below the last one handled, it dispatches a
 * synthetic space key press to the table.
 */
package unnamed;

import java.awt.event.KeyEvent;

class BarcodeSpaceKeyTask implements Runnable {


    @Override
    public void run() {

        int row = listener.owner.tableView.getTable().getSelectedRow();
        int column = listener.owner.tableView.getTable().getSelectedColumn();

        // A column of -1 means nothing is selected, and indexing owner.columns with it would
        // throw.
        if(column == -1) {
         return;
        }



        // Only a strictly greater row qualifies, e.g. with lastRow 2, row 3 fires but row 2 or row
        // 1 does not.
        if(listener.owner.columns[column].getColumnId() == ColumnType.BARCODE && row > listener.lastRow &&
                listener.owner.tableView.getTable().hasFocus()) {

            // remember the row so the simulated key press fires only once per newly entered row
            listener.lastRow = row;


            // A KEY_PRESSED event for VK_SPACE with no modifiers, stamped with the current time,
            // sourced from the table itself.
            KeyEvent event = new KeyEvent(listener.owner.tableView.getTable(), KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_SPACE, ' ');

            listener.owner.tableView.getTable().dispatchEvent(event);

        }


    }

    BarcodeSpaceKeyTask(BarcodeFocusListener listener) {
        this.listener = listener;
    }

    final BarcodeFocusListener listener;
}
