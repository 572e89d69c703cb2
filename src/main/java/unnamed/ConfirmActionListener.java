/*
 * OK-button listener that saves the panel's input and closes the panel only when the save was
 * accepted; any exception from saving is printed.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfirmActionListener implements ActionListener {
    final DeliveryQuantityPanel owner;

    ConfirmActionListener(DeliveryQuantityPanel dqp) {
        owner = dqp;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            owner.saveInput();
            // Invalid input leaves the panel open for correction.
            if(!owner.accepted) {
                return;
            }
            owner.close(true);
        } catch(Exception e1) {
            e1.printStackTrace();
        }
    }
}
