/*
 * Forwards every action event to the panel's receiptAction; the event itself is not read.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReceiptActionListener
        implements ActionListener {

    ReceiptActionListener(ProductListModel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {

        panel.receiptAction();

    }

    final ProductListModel panel;
}
