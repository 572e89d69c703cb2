package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReloadListener implements ActionListener {

    final ConfigOwner c;
    final CardPaymentConfigPanel panel;

    ReloadListener(CardPaymentConfigPanel panel, ConfigOwner c) {
        this.panel = panel;
        this.c = c;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        // Opens the DLL path chooser on the card payment panel.
        panel.browseDllPath();
    }
}
