/*
 * Action listener that calls confirm on the owner for every event, without looking at the event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ScanActionListener implements ActionListener {

    final ReceiptResult owner;

    ScanActionListener(final ReceiptResult receipt) {
        owner = receipt;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        owner.confirm();
    }

}
