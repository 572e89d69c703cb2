/*
 * Button listener that delegates straight to the model's runReceiptCommand; the model decides what
 * the command does.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReceiptCommandAction implements ActionListener {
    final ProductListModel owner;
    
    ReceiptCommandAction(final ProductListModel owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(final ActionEvent e) {
        this.owner.runReceiptCommand();
    }
}
