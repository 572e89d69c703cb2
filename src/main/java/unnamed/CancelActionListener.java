/*
 * Cancel-button listener that closes the owning quantity panel without saving; close then chooses
 * the owner panel's follow-up action from accepted.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionListener implements ActionListener {
    final DeliveryQuantityPanel owner;

    CancelActionListener(DeliveryQuantityPanel tdqp) {
        owner = tdqp;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        owner.close(true);
    }
}
