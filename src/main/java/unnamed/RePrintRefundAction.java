/*
 * Hands each button press to the settings' command runner as command 8. Settings is both the
 * target and the first argument.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Lists the receipt refunds, to print one again.
 */
class RePrintRefundAction implements ActionListener {

    final ProductListModel owner;

    RePrintRefundAction(ProductListModel owner) {
        // The model is kept as given, with no cast, unlike the sibling actions.
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Settings.getInstance().runCommand(Settings.getInstance(), 8);
    }
}
