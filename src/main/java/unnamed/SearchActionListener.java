/*
 * Action listener that starts the owner's search on every event, without looking at the event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SearchActionListener implements ActionListener {

    final ReceiptResult owner;

    SearchActionListener(final ReceiptResult receipt) {
        owner = receipt;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        owner.search();
    }

}
