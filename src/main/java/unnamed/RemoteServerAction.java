package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Enables the server's fields of the data exchange page as the exchange through the server is
 * chosen.
 */
class RemoteServerAction implements ActionListener {

    final ExchangeSettingsPanel panel;
    final ExchangeHost host;

    RemoteServerAction(ExchangeSettingsPanel panel, ExchangeHost host) {
        this.panel = panel;
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.updateControlStates(panel.remoteServerCombo.getSelectedIndex(), panel.formatCombo.getSelectedIndex(), panel.remoteStockCombo.getSelectedIndex());
    }
}
