/*
 * Action listener that, on each click, calls browseCertPath on the card payment panel it was
 * created with.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetListener implements ActionListener {

    final ConfigOwner c;
    final CardPaymentConfigPanel panel;

    ResetListener(CardPaymentConfigPanel panel, ConfigOwner c) {
        this.panel = panel;
        this.c = c;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        panel.browseCertPath();
    }
}
